/*
 * Sets RefundApplyActivity's data field on ARouter inject. The "data" string extra is parsed into
 * an OrderDetail by the SerializationService that ARouter finds.
 */
package edu.ralriria.android.order.ui;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.entity.OrderDetail;

/**
 * Fills RefundApplyActivity's fields from its launch intent when ARouter's inject is called.
 */
public class RefundApplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is fetched anew on each inject call; the field only holds the latest result.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RefundApplyActivity substitute = (RefundApplyActivity)target;
    if (null != serializationService) {
      substitute.data = serializationService.parseObject(substitute.getIntent().getStringExtra("data"), OrderDetail.class);
    } else {
      // Without a service, data keeps its current value (null on a fresh activity) and only this
      // error is logged.
      Log.e("ARouter::", "You want automatic inject the field 'data' in class 'RefundApplyActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
