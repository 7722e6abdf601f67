/*
 * Source-only annotation holding string sort keys, with parallel arrays of display names and keys.
 */
package edu.ralriria.android.school.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 排序的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SortType {

    /**
     * Display labels in the same order as TYPES, so NAMES[i] labels TYPES[i].
     */
    String[] NAMES = {"综合", "评论数", "报名数"};

    /**
     * Holds the same values as SYNTHESIS, COMMENT and STUDENT, in that order.
     */
    String[] TYPES = {"Synthesis", "Comment", "Student"};

    /**
     * 综合
     */
    String SYNTHESIS = "Synthesis";

    /**
     * 评论
     */
    String COMMENT = "Comment";

    /**
     * 报名
     */
    String STUDENT = "Student";

}
