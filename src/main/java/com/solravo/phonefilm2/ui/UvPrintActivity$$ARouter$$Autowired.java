/*
 * Fills a UvPrintActivity's routed fields from its launching intent: inject casts the target and
 * copies the "filePath" and "deviceId" string extras and the "iTempId" int extra, keeping the
 * field's current value when that int extra is absent.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UvPrintActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        UvPrintActivity substitute = (UvPrintActivity)target;
        substitute.filePath = substitute.getIntent().getStringExtra("filePath");
        substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
        substitute.tempId = substitute.getIntent().getIntExtra("iTempId", substitute.tempId);
    }
}
