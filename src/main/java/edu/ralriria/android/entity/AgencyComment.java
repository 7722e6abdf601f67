/*
 * One agency review filled by fastjson. The avatar comes from creatorAvatar, and dateTime must
 * match the pattern yyyy-MM-dd HH:mm:ss SSS, where milliseconds follow the seconds after a space.
 * general holds the overall score as a float, and attachments holds the media list.
 */
package edu.ralriria.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

public class AgencyComment {

    @JSONField(name = "creatorAvatar")
    public String headerUrl;                //创建者头像
    public String creator;                  //创建者
    public String creatorId;                //创建者id
    @JSONField(name="dateTime", format = "yyyy-MM-dd HH:mm:ss SSS")
    public Date dateTime;                   //评论时间
    public String content;                  //评论内容
    public float general;            //最终打分
    public List<Attachment> attachments; //附件
    public long id;                          //评价编号

    public long localId;
}
