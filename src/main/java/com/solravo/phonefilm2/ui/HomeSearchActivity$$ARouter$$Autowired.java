package com.solravo.phonefilm2.ui;

import d.a.a.a.d.c.f_2;
import d.a.a.a.d.d.i_2;
import d.a.a.a.e.a_2;

public class HomeSearchActivity$$ARouter$$Autowired implements i_2 {
  private f_2 serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.i().o(f_2.class);
    HomeSearchActivity substitute = (HomeSearchActivity)target;
    // Keeps the field's current value, 0 by default, when the extra is absent.
    substitute.classOneId = substitute.getIntent().getIntExtra("classOneId", substitute.classOneId);
  }
}
