/*
 * Fills a PcPrentActivity's filePath, deviceId and iTempId from the extras of the intent that
 * started it, when inject is run on that activity.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PcPrentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PcPrentActivity substitute = (PcPrentActivity)target;
    substitute.filePath = substitute.getIntent().getStringExtra("filePath");
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    // The field's own value is passed as the default, so a missing extra leaves iTempId unchanged.
    substitute.iTempId = substitute.getIntent().getIntExtra("iTempId", substitute.iTempId);
  }
}
