/*
 * Enrollment options for an agency, returned together with the prepayment amount and its deduction
 * amount.
 */
package edu.ralriria.android.entity;

import java.util.List;

public class AgencyMajorWrapper {
    public int preview;                             //预付款
    public int deducted;                            //预付款抵扣金额
    public List<AgencyMajor> majors;                //报名方向
}
