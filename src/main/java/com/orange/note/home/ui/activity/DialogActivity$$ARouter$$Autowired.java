/*
 * When ARouter injects into a DialogActivity, this copies the launching Intent's "title" and
 * "message" extras into its fields. A field keeps its current value when there are no extras or
 * the key is absent.
 */
package com.orange.note.home.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DialogActivity substitute = (DialogActivity)target;
    // getExtras() is checked for null first, and the field's own value serves as the getString
    // default.
    substitute.message = substitute.getIntent().getExtras() == null ? substitute.message : substitute.getIntent().getExtras().getString("message", substitute.message);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
