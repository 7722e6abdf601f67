/*
 * Static helpers that turn server-side order values into display data. A charge-state name becomes
 * an OrderType constant, which type2Icon then turns into a drawable. A progress name becomes a
 * label by matching positions in two parallel lists, and a refund cause constant becomes one of
 * the texts in causeListString. Lookups that match nothing fall back to -1, an empty string, the
 * paid icon or a fixed text, except that a null String reaching a switch throws.
 */
package edu.ralriria.android.order.util;

import android.support.annotation.DrawableRes;

import edu.ralriria.android.order.R;
import edu.ralriria.android.order.constant.OrderType;
import edu.ralriria.android.order.constant.RefundCause;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderUtil {

    /**
     * Maps a server charge-state name to the OrderType that type2Icon expects; any unknown name
     * gives -1, and a null state throws because switch on a String dereferences it.
     */
    public static int state2Type(String state) {
        switch (state) {
            case "UnCharged":
                return OrderType.PAY_WAIT;
            case "PartialCharged":
                return OrderType.PREPAID;
            case "Charged":
                return OrderType.PAYED;
            case "Refunding":
                return OrderType.REFUNDING;
            case "Refunded":
                return OrderType.REFUND;
        }
        return -1;
    }

    @DrawableRes
    public static int type2Icon(int type) {
        // Any type without a case, including the -1 that state2Type returns for unknown names,
        // falls through to the paid icon below.
        switch (type) {
            case OrderType.PAY_WAIT:
                return R.drawable.order_state_no_pay;
            case OrderType.PREPAID:
                return R.drawable.order_state_paying;
            case OrderType.PAYED:
                return R.drawable.order_state_payed;
            case OrderType.REFUNDING:
                return R.drawable.order_state_refunding;
            case OrderType.REFUND:
                return R.drawable.order_state_refund;
        }
        return R.drawable.order_state_payed;
    }

    /**
     * Double-brace initialization: an anonymous ArrayList subclass whose instance initializer adds
     * four texts. causeType2Plain reads them by position 0 to 3, so reordering or removing entries
     * changes which cause each constant shows.
     */
    public final static List<String> causeListString = new ArrayList<String>() {
        {
            add("未签订本科协议合同");
            add("因个人原因无法继续学习");
            add("学校无法正常教学");
            add("未上本科线（艺术类）");
        }
    };

    /**
     * ALL_NAME and ALL_STATE are parallel: a state's label sits at the same index, so both must
     * keep the same length and order. For example, "Signed" is at index 2 in ALL_STATE and maps to
     * the third entry here.
     */
    private final static List<String> ALL_NAME = Arrays.asList("未支付", "已支付", "已签约", "已安排", "已入学", "已取消", "已终止", "已完成");
    private final static List<String> ALL_STATE = Arrays.asList("Created", "Charged", "Signed", "Arranged", "Entered", "Canceled", "Breaking", "Final");

    public static String progress2String(String progress) {
        // indexOf compares with equals, so a null or unknown progress gives -1 and therefore the
        // empty string rather than an exception.
        int index = ALL_STATE.indexOf(progress);
        return index == -1 ? "" : ALL_NAME.get(index);
    }

    public static String causeType2Plain(String causeType) {
        // A null causeType throws here because the switch dereferences it; any unlisted cause gets
        // the fallback text below.
        switch (causeType) {
            case RefundCause.UNSIGNED:
                return causeListString.get(0);
            case RefundCause.UNABLE_TO_LEARN:
                return causeListString.get(1);
            case RefundCause.SCHOOL_UNUSUAL:
                return causeListString.get(2);
            case RefundCause.UNDERLINE:
                return causeListString.get(3);
        }
        return "其它";
    }

}
