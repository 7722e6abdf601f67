/*
 * Looks up ARouter's SerializationService on every inject call. If a service is registered, it
 * parses the intent's compacts string extra into a List<Compact>; otherwise the field is left
 * untouched and an error is logged.
 */
package edu.ralriria.android.order.ui;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.entity.Compact;

import java.util.List;

/**
 * Fills CompactActivity's fields from its launch intent when ARouter's inject is called.
 */
public class CompactActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompactActivity substitute = (CompactActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic List<Compact> type for the
      // service, rather than a raw List.
      substitute.compacts = serializationService.parseObject(substitute.getIntent().getStringExtra("compacts"), new TypeWrapper<List<Compact>>(){}.getType());
    } else {
      // Without the service, compacts keeps its previous value, which is null for a fresh
      // activity.
      Log.e("ARouter::", "You want automatic inject the field 'compacts' in class 'CompactActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
