/*
 * Copies the "deviceId" and "iTempId" intent extras into the target JPrintActivity's fields. When
 * "iTempId" is absent, templateId keeps whatever value the activity already held.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JPrintActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        JPrintActivity activity = (JPrintActivity) target;
        activity.deviceId = activity.getIntent().getStringExtra("deviceId");
        activity.templateId = activity.getIntent().getIntExtra("iTempId", activity.templateId);
    }
}
