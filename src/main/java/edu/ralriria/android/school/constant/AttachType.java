package edu.ralriria.android.school.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 附件的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AttachType {

    /**
     * 图片
     */
    String IMAGE = "Image";

    /**
     * 视频
     */
    String VIDEO = "Video";

}
