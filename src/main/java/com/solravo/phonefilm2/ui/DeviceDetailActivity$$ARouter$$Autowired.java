/*
 * Copies the intent extras classOneId, id, data and agentId into the matching fields of a
 * DeviceDetailActivity when ARouter injects it; each int field keeps its current value when its
 * extra is absent.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solravo.phonefilm2.net.db.DetailDB;

public class DeviceDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DeviceDetailActivity substitute = (DeviceDetailActivity)target;
        substitute.classOneId = substitute.getIntent().getIntExtra("classOneId", substitute.classOneId);
        substitute.productId = substitute.getIntent().getIntExtra("id", substitute.productId);
        // A missing data extra leaves detailData null, which makes the activity fetch the detail
        // from the server.
        substitute.detailData = (DetailDB) substitute.getIntent().getSerializableExtra("data");
        substitute.agentId = substitute.getIntent().getStringExtra("agentId");
    }
}
