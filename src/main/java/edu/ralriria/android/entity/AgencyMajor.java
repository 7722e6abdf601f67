/*
 * Enrollment option with its prices. The JSON key fee fills totalPrice and imprest fills
 * prepaidPrice.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AgencyMajor implements Serializable {

    public long id;                             //方向编号
    public String type;                             //方向类型编号
    public String typeName;                         //方向类型
    public String name;                             //方向名称
    @JSONField(name = "fee")
    public int totalPrice;                         //报名费
    @JSONField(name = "imprest")
    public int prepaidPrice;                       //预付款
    public int trialPrice;                          //试学费

    /**
     * Two majors are equal exactly when their ids match, so contains or indexOf on a list finds an
     * option by id whatever its other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof AgencyMajor && ((AgencyMajor) obj).id == id;
    }
}
