/*
 * Full teacher profile: the same fields as AgencyTeacher, plus a description text.
 */
package edu.ralriria.android.entity;

public class AgencyTeacherDetail {

    public String photo;                        //照片
    public String actor;                        //身份
    public String description;                  //介绍
    public String name;                         //姓名
    public long id;                             //id
}
