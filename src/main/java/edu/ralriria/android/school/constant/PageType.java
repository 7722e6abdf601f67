/*
 * Source-only annotation whose int constants mark a page as summary (0) or news (1).
 */
package edu.ralriria.android.school.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PageType {

    /**
     * A String, unlike the int page kinds below.
     */
    String TAG = "PageType";

    /**
     * 简介
     */
    int SUMMARY = 0;

    /**
     * 新闻
     */
    int NEWS = 1;

}
