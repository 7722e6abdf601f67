package edu.ralriria.android.manage;

import edu.ralriria.android.manage.util.OrderStateUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The review states of the progress page: what each filters on and the state its batch action moves the orders to.
 */
public class OrderStateUtilTest {

    @Test
    public void eachReviewStateMovesOnToTheStateItsOrdersMayTakeNext() {
        // name, order state and apply type filtered on, state set by the batch, button text
        String[][] rows = {
                {"已支付（试学报名）", "Charged", "Preview", "Arranged", "确认安排"},
                {"已支付（正式报名）", "Charged", "Regular", "Signed", "确认签合同"},
                {"已签约（正式报名）", "Signed", null, "Arranged", "确认安排"},
                {"已安排", "Arranged", null, "Entered", "确认入学"}};
        assertEquals(rows.length, OrderStateUtil.getCheckStateNames().size());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], OrderStateUtil.getCheckStateNameBy(i));
            assertEquals(rows[i][1], OrderStateUtil.getCheckStateBy(i));
            assertEquals(rows[i][2], OrderStateUtil.getApplyTypeBy(i));
            assertEquals(rows[i][3], OrderStateUtil.getNextStateByCurrent(i));
            assertEquals(rows[i][4], OrderStateUtil.getOprNameByState(i));
        }
    }
}
