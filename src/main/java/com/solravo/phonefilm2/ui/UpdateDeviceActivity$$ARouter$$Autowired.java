/*
 * Reads the "agentId" string extra from the target activity's launching intent into its agentId
 * field, after first looking up ARouter's SerializationService.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateDeviceActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        UpdateDeviceActivity substitute = (UpdateDeviceActivity) target;
        substitute.agentId = substitute.getIntent().getStringExtra("agentId");
    }
}
