/*
 * Order row in the review list. The JSON key class fills clazz because class is a reserved word.
 * createTime is parsed without milliseconds. selectMode is transient multi-select state.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class CheckOrder {
    public String id;
    public String userRealName;
    public String idNum;
    public String paymentType;
    public String gender;
    public String school;
    @JSONField(name = "class")
    public int clazz;
    public int grade;
    public String orgName;
    public String orgDirection;
    public String phone;
    @JSONField(name = "createTime", format = "yyyy-MM-dd HH:mm:ss")
    public Date createTime;
    public String orderState;
    public String applyType;

    public transient boolean selectMode;
}
