package edu.ralriria.android.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 跳转类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({From.ACTIVITY, From.FRAGMENT})
public @interface From {

    /* 从Activity跳转到Fragment */
    int ACTIVITY = 0;
    /* 从Fragment跳转到Fragment */
    int FRAGMENT = 1;

}
