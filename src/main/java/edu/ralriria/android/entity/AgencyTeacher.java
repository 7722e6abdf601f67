/*
 * Teacher list entry with photo, role and name, plus the long id that identifies the teacher.
 */
package edu.ralriria.android.entity;

public class AgencyTeacher {

    public String photo;                        //老师头像
    public String actor;                        //老师身份
    public String name;                         //老师姓名
    public long id;                             //老师 id
}
