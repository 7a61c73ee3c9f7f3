/*
 * Copies intent extras into PaperDetailActivity's autowired fields, keeping each field's current
 * value when its extra is absent.
 */
package com.orange.note.problem.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaperDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaperDetailActivity substitute = (PaperDetailActivity) target;
    substitute.paperId = substitute.getIntent().getIntExtra("paperId", substitute.paperId);
    // paperName is read only when an extras bundle exists.
    substitute.paperName = substitute.getIntent().getExtras() == null ? substitute.paperName : substitute.getIntent().getExtras().getString("paperName", substitute.paperName);
    // Without a position extra the field keeps its initializer -1, which disables the rename
    // rebroadcast.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    substitute.isEdit = substitute.getIntent().getBooleanExtra("isEdit", substitute.isEdit);
  }
}
