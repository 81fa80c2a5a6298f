/*
 * Copies the launch intent's extras into a ProfileCustomActivity when ARouter injects it.
 * productId falls back to the field's current value when the extra is absent, while
 * currentFileName and imagePath become null.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProfileCustomActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ProfileCustomActivity substitute = (ProfileCustomActivity) target;
        // The field's own value is the default, so productId stays 0 unless the caller set it.
        substitute.productId = substitute.getIntent().getIntExtra("productId", substitute.productId);
        //被@Autowired注解标注的currentFileName属性的值或在跳转时赋值
        substitute.currentFileName = substitute.getIntent().getStringExtra("currentFileName");
        substitute.imagePath = substitute.getIntent().getStringExtra("imagePath");
    }
}
