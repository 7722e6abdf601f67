/*
 * Agency list item that adds display fields to the id and name from AgencyCore. fastjson fills it
 * and maps the JSON key "abstract" onto summary, because abstract is a reserved word in Java.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Agency extends AgencyCore {
    public boolean verified;            //是否认证
    @JSONField(name = "logo")
    public String logo;                 //LOGO
    public String banner;               //大图片
    @JSONField(name = "abstract")
    public String summary;              //简介
    public int studentCount;            //加入学生数
    public int commentCount;            //评价条数
    public int generalStar;             //平均分  1~5
    public List<String> types;          //报名方向（传给列表界面）
}
