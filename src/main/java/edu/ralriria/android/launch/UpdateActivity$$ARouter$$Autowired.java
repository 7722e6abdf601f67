package edu.ralriria.android.launch;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.entity.table.ReleaseVersion;

/**
 * Fills UpdateActivity's fields from its launch intent when ARouter's inject is called.
 */
public class UpdateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateActivity substitute = (UpdateActivity)target;
    if (null != serializationService) {
      substitute.version = serializationService.parseObject(substitute.getIntent().getStringExtra("one"), new TypeWrapper<ReleaseVersion>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'version' in class 'UpdateActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.remindMode = substitute.getIntent().getBooleanExtra("two", substitute.remindMode);
  }
}
