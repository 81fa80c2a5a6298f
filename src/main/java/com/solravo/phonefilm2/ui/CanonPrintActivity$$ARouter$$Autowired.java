/*
 * Reads the launch Intent of the CanonPrintActivity passed to inject and copies six extras into
 * its fields, mapping "origFilePath" to originalFilePath and "iTempId" to tempId.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CanonPrintActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CanonPrintActivity substitute = (CanonPrintActivity)target;
    substitute.filePath = substitute.getIntent().getStringExtra("filePath");
    // Int extras fall back to the field's current value when the extra is absent, while string
    // extras are read with no default.
    substitute.canonType = substitute.getIntent().getIntExtra("canonType", substitute.canonType);
    substitute.originalFilePath = substitute.getIntent().getStringExtra("origFilePath");
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.tempId = substitute.getIntent().getIntExtra("iTempId", substitute.tempId);
    substitute.editType = substitute.getIntent().getIntExtra("editType", substitute.editType);
  }
}
