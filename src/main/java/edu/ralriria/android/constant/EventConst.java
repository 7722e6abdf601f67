package edu.ralriria.android.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * EventBus fixed event type constant
 *
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({EventConst.EXIT, EventConst.USER_INFO_COMPLETED, EventConst.PAY_RESULT, EventConst.DOWNLOAD_START,
        EventConst.DOWNLOAD_ING, EventConst.DOWNLOAD_END, EventConst.STOP_DOWNLOAD, EventConst.COLLECT,
        EventConst.COMMENT_PUBLISHED})
public @interface EventConst {

    /* exit app */
    int EXIT = 0;
    /* user info changed */
    int USER_INFO_COMPLETED = 1;
    /* 支付结果 */
    int PAY_RESULT = 3;
    /* 开始下载 */
    int DOWNLOAD_START = 4;
    /* 下载中 */
    int DOWNLOAD_ING = 5;
    /* 下载完成 */
    int DOWNLOAD_END = 6;
    /* 停止下载，只触发下载暂停时执行 */
    int STOP_DOWNLOAD = 7;
    /* 收藏事件 */
    int COLLECT = 8;
    /* 评论发表事件 */
    int COMMENT_PUBLISHED = 9;
}
