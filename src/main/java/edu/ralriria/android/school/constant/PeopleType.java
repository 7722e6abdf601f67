/*
 * Source-only annotation with int codes for teachers and students, plus a title for each.
 */
package edu.ralriria.android.school.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 学校成绩的人的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PeopleType {

    /**
     * 老师
     */
    int TEACHER = 0;

    /**
     * 学生
     */
    int STUDENT = 1;

    /**
     * Indexed by the codes above: TEACHER (0) takes the first title, STUDENT (1) the second.
     */
    String[] TITLE = {"师资力量", "教学成果"};

}
