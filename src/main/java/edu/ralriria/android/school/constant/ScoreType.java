package edu.ralriria.android.school.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分数的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ScoreType {

    /**
     * 总分
     */
    int TOTAL = 0;

    /**
     * 师资力量
     */
    int TEACHER = 1;

    /**
     * 教学环境
     */
    int ENVIRONMENT = 2;

    /**
     * 教学成果
     */
    int TEACHING = 3;

    /**
     * 饮食分数
     */
    int DIET = 4;

}
