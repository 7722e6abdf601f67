/*
 * Pending counts for prepayment, full payment and refund orders, returned alongside one page of
 * orders.
 */
package edu.ralriria.android.entity;

import java.util.List;

public class CheckOrderWrapper {
    public int advance;                     //待办预付款
    public int full;                        //待办全款
    public int refunded;                    //待办退款
    public List<CheckOrder> orders;         //数据
}
