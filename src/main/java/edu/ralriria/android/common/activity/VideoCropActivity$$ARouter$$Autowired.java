/*
 * Copies the five VideoCropActivity launch values from the intent extras. The two URLs are read as
 * strings and become null when absent. The length and dimensions keep the field's current value
 * when their extra is missing. The serialization service is looked up but not used for any of
 * these fields.
 */
package edu.ralriria.android.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoCropActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoCropActivity substitute = (VideoCropActivity)target;
    substitute.videoUrl = substitute.getIntent().getStringExtra("videoUrl");
    substitute.coverUrl = substitute.getIntent().getStringExtra("coverUrl");
    substitute.videoLength = substitute.getIntent().getLongExtra("videoLength", substitute.videoLength);
    substitute.videoWidth = substitute.getIntent().getIntExtra("videoWidth", substitute.videoWidth);
    substitute.videoHeight = substitute.getIntent().getIntExtra("videoHeight", substitute.videoHeight);

  }
}
