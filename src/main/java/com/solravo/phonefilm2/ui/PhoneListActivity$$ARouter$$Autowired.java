/*
 * Fills PhoneListActivity's routed fields from its launch intent. Extra "id" goes to classId and
 * keeps the field's current value when the extra is absent, while "title" and "agentId" become
 * null when missing. It looks up ARouter's SerializationService before reading the extras.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhoneListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhoneListActivity substitute = (PhoneListActivity)target;
    substitute.classId = substitute.getIntent().getIntExtra("id", substitute.classId) ;
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    substitute.agentId = substitute.getIntent().getStringExtra("agentId");
  }
}
