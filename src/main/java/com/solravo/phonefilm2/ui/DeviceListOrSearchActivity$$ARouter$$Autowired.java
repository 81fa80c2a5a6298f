/*
 * Copies the launch Intent's extras into the target DeviceListOrSearchActivity's routed fields
 * when the router injects it.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceListOrSearchActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The int extras fall back to the field's current value when the key is absent, so those
        // fields keep their defaults; a missing string extra sets the field to null.
        DeviceListOrSearchActivity substitute = (DeviceListOrSearchActivity)target;
        substitute.classOneId = substitute.getIntent().getIntExtra("classOneId", substitute.classOneId);
        // The extra key "id" fills classTwoId, matching the @Autowired name on that field.
        substitute.classTwoId = substitute.getIntent().getIntExtra("id", substitute.classTwoId);
        substitute.classThreeId = substitute.getIntent().getIntExtra("classThreeId", substitute.classThreeId);
        substitute.titleText = substitute.getIntent().getStringExtra("title");
        substitute.agentId = substitute.getIntent().getStringExtra("agentId");
        substitute.classTwoName = substitute.getIntent().getStringExtra("classTwoName");
        substitute.classTwoEnName = substitute.getIntent().getStringExtra("classTwoEnName");
        substitute.classThreeName = substitute.getIntent().getStringExtra("classThreeName");
        substitute.classThreeEnName = substitute.getIntent().getStringExtra("classThreeEnName");
    }
}
