/*
 * Four per-aspect average ratings. empty() returns the same shared instance on every call, and its
 * scores start at 0.
 */
package edu.ralriria.android.entity;

public class AgencyScore {
    public float diet;                         //伙食评分
    public float environment;                  //环境评分
    public float teacher;                      //老师评分
    public float teaching;                     //教学评分

    private static final AgencyScore EMPTY = new AgencyScore();

    public static AgencyScore empty() {
        return EMPTY;
    }

}
