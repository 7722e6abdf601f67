/*
 * Copies the launching intent's "videoUrl" and "coverUrl" string extras into the matching public
 * fields of a VideoPlayActivity. A missing extra leaves its field null, and inject throws
 * ClassCastException when given any other target.
 */
package edu.ralriria.android.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoPlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoPlayActivity substitute = (VideoPlayActivity)target;
    substitute.videoUrl = substitute.getIntent().getStringExtra("videoUrl");
    substitute.coverUrl = substitute.getIntent().getStringExtra("coverUrl");
  }
}
