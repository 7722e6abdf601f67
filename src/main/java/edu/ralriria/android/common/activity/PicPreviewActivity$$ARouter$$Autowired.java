/*
 * Fills PicPreviewActivity's fields from the intent that started it. The "data" extra is parsed
 * from a string into a list of strings by the router's serialization service, and "index" is read
 * as an int. When that service is missing, "data" is left unset and an error is logged.
 */
package edu.ralriria.android.common.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class PicPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PicPreviewActivity substitute = (PicPreviewActivity)target;
    if (null != serializationService) {
      substitute.data = serializationService.parseObject(substitute.getIntent().getStringExtra("data"), new TypeWrapper<List<java.lang.String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'data' in class 'PicPreviewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // Passing the field's own value as the default keeps it, 0 for a fresh activity, when no
    // "index" extra was sent.
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);

  }
}
