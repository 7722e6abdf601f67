package edu.ralriria.android.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 下载通道
 *
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({Channel.DOWNLOAD, Channel.TRADE, Channel.APPLY, Channel.ACTIVITY})
public @interface Channel {

    /* 下载 */
    int DOWNLOAD = 1;
    /* 交易 */
    int TRADE = 2;
    /* 报名 */
    int APPLY = 3;
    /* 活动 */
    int ACTIVITY = 4;

}
