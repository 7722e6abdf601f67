/*
 * Builds a refund approval for one order by chaining append calls, each adding a refund id and an
 * approved amount to the refunds list.
 */
package edu.ralriria.android.entity;

import java.util.ArrayList;
import java.util.List;

public class RefundAgreeParam {

    public String     orderId;//订单ID。string
    public final List<RefundsBean> refunds = new ArrayList<>();
    public String     vCode;

    /**
     * Returns this so calls can chain. A refund id appended twice gives two entries, not one
     * merged entry.
     */
    public RefundAgreeParam append(String refundId,int amount){
        refunds.add(new RefundsBean(refundId, amount));
        return this;
    }

    /**
     * True once at least one refund has been appended.
     */
    public boolean isNotEmpty(){
        return !refunds.isEmpty();
    }

    public static class RefundsBean {

        public String refundId;//退款ID。string
        public int    amount;//同意的数量。int

        public RefundsBean() {
        }

        public RefundsBean(String refundId, int amount) {
            this.refundId = refundId;
            this.amount = amount;
        }
    }
}
