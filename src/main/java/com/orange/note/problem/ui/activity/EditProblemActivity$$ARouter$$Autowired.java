/*
 * Copies intent extras into EditProblemActivity's autowired fields. Each field keeps its current
 * value when its extra is absent: String fields are read from the extras bundle only when that
 * bundle exists, and booleans go through getBooleanExtra with the field as default.
 */
package com.orange.note.problem.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditProblemActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditProblemActivity substitute = (EditProblemActivity) target;
    // Example: an intent with no extras at all leaves problemId unchanged instead of dereferencing
    // a null bundle.
    substitute.problemId = substitute.getIntent().getExtras() == null ? substitute.problemId : substitute.getIntent().getExtras().getString("problemId", substitute.problemId);
    substitute.matchId = substitute.getIntent().getExtras() == null ? substitute.matchId : substitute.getIntent().getExtras().getString("matchId", substitute.matchId);
    substitute.isEdited = substitute.getIntent().getBooleanExtra("isEdited", substitute.isEdited);
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.dataKey = substitute.getIntent().getExtras() == null ? substitute.dataKey : substitute.getIntent().getExtras().getString("dataKey", substitute.dataKey);
    substitute.originFilePath = substitute.getIntent().getExtras() == null ? substitute.originFilePath : substitute.getIntent().getExtras().getString("originFilePath", substitute.originFilePath);
    // The key is the field name itself because its @Autowired annotation gives no name.
    substitute.fromProblemMatch = substitute.getIntent().getBooleanExtra("fromProblemMatch", substitute.fromProblemMatch);
  }
}
