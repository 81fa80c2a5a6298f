/*
 * Copies launch-intent extras into a PhoneListThreeActivity's fields when ARouter injects it. The
 * two int fields keep their current values if their extra is absent, while each of the four string
 * fields becomes null when its extra is missing.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhoneListThreeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhoneListThreeActivity substitute = (PhoneListThreeActivity)target;
    substitute.classOneId = substitute.getIntent().getIntExtra("classOneId", substitute.classOneId);

    // The extra named "id" supplies classTwoId.
    substitute.classTwoId = substitute.getIntent().getIntExtra("id", substitute.classTwoId);

    substitute.pageTitle = substitute.getIntent().getStringExtra("title");

    substitute.agentId = substitute.getIntent().getStringExtra("agentId");

    substitute.classTwoName = substitute.getIntent().getStringExtra("classTwoName");

    substitute.classTwoEnName = substitute.getIntent().getStringExtra("classTwoEnName");
  }
}
