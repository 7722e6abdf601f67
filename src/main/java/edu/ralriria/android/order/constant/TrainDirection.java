/*
 * Source-only string constants for the two training directions, art and culture.
 */
package edu.ralriria.android.order.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TrainDirection {
    String ART = "Art";
    String CULTURE = "Culture";
}
