/*
 * Source-only int constants for an order's payment stage, from 0 awaiting payment to 4 refunded.
 */
package edu.ralriria.android.order.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OrderType {
    int PAY_WAIT = 0;
    int PREPAID = 1;
    int PAYED = 2;
    int REFUNDING = 3;
    int REFUND = 4;
}
