/*
 * Copies ARouter navigation extras from the launching Intent into ThreeSearchActivity's four
 * @Autowired fields when inject is called with that activity.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ThreeSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThreeSearchActivity substitute = (ThreeSearchActivity)target;
    // A missing int extra falls back to the field's current value, so an absent classOneId or
    // classTwoId stays 0. A missing string extra becomes null.
    substitute.classOneId = substitute.getIntent().getIntExtra("classOneId", substitute.classOneId);
    substitute.classTwoId = substitute.getIntent().getIntExtra("classTwoId", substitute.classTwoId);
    substitute.classTwoName = substitute.getIntent().getStringExtra("classTwoName");
    substitute.classTwoEnName = substitute.getIntent().getStringExtra("classTwoEnName");
  }
}
