package edu.ralriria.android.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享平台
 *
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({ShareTarget.WX, ShareTarget.QQ, ShareTarget.WB})
public @interface ShareTarget {
    /* 微信 */
    int WX = 0;
    /* QQ */
    int QQ = 1;
    /* 微博 */
    int WB = 2;
}
