package edu.ralriria.android.entity;

import java.util.List;

/**
 * Comment submission; the Integer scores can stay null and are then left out of the JSON body.
 */
public class CommentReq {
    public String content;                      //评论内容
    public Integer general;                    //机构评分
    public Integer teaching;                    //教学评分
    public Integer environment;                  //环境评分
    public Integer diet;                      //伙食评分
    public Integer teacher;                     //老师评分
    public List<Attachment> attachments;        //附件管理
    public Long[] tagIds;                       //评论标签管理
    public String orgId;

    /**
     * Shared mutable instance; writing to it changes it for every user.
     */
    public static final CommentReq EMPTY = new CommentReq();

    /**
     * Transient, so it is not sent to the server.
     */
    public transient long localId;


}
