/*
 * Pairs the review tag list with the average scores in one object.
 */
package edu.ralriria.android.entity;

import java.util.List;

public class CommentExtra {
    public List<AgencyLabel> labels;            //标签列表
    public AgencyScore score;                   //平均评分列表

    public CommentExtra(List<AgencyLabel> labels, AgencyScore score) {
        this.labels = labels;
        this.score = score;
    }
}
