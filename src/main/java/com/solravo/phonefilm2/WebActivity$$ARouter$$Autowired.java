/*
 * Copies the Intent string extras "h5_xieyi" and "titleStr" into the target WebActivity's url and
 * pageTitle fields. The cast requires the target to be a WebActivity.
 */
package com.solravo.phonefilm2;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity substitute = (WebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("h5_xieyi");
    substitute.pageTitle = substitute.getIntent().getStringExtra("titleStr");
  }
}
