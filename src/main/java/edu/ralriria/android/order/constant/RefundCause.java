/*
 * Source-only string constants naming refund causes; the annotation is dropped at compile time,
 * while its constants stay usable.
 */
package edu.ralriria.android.order.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RefundCause {
    String UNSIGNED = "UnSigned";
    String UNDERLINE = "BelowLine";
    String SCHOOL_UNUSUAL = "SchoolUnNormal";
    String UNABLE_TO_LEARN = "UnableToLearn";
}
