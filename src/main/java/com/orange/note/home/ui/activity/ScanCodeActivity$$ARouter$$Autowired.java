/*
 * On ARouter injection, this copies "eventId" and "type" from the launching Intent into a
 * ScanCodeActivity. eventId keeps its current value when extras are missing. type is read with
 * getIntExtra, which falls back to the field's current value, 1 unless changed.
 */
package com.orange.note.home.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeActivity substitute = (ScanCodeActivity)target;
    substitute.eventId = substitute.getIntent().getExtras() == null ? substitute.eventId : substitute.getIntent().getExtras().getString("eventId", substitute.eventId);
    substitute.barcodeType = substitute.getIntent().getIntExtra("type", substitute.barcodeType);
  }
}
