/*
 * Fills HomeSearchActivity.classOneId from the launching intent's "classOneId" int extra; when the
 * extra is absent, the field keeps its current value, which is 0 unless it was set earlier.
 */
package com.solravo.phonefilm2.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeSearchActivity substitute = (HomeSearchActivity)target;
    substitute.classOneId = substitute.getIntent().getIntExtra("classOneId", substitute.classOneId);
  }
}
