/*
 * Student shown on an agency page: photo, name, university and major type, all stored as plain
 * strings.
 */
package edu.ralriria.android.entity;

public class AgencyStudent {

    public String photo;                        //头像
    public String name;                         //姓名
    public String university;                   //学校
    public String major;                        //专业类型
}
