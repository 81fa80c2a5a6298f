/*
 * Copies the "deviceId" and "iTempId" intent extras into the matching fields of a
 * HPRTPrintActivity passed to inject. The serialization service is fetched but unused here. When
 * the "iTempId" extra is absent, the field keeps its current value.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HPRTPrintActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HPRTPrintActivity substitute = (HPRTPrintActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.iTempId = substitute.getIntent().getIntExtra("iTempId", substitute.iTempId);
  }
}
