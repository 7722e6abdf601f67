/*
 * Room table row that queues one comment upload: the target org, five rating fields, tag ids, text
 * and attachments, plus an insert time and an in-progress flag. The ratings are Integer, so each
 * can be stored as null.
 */
package edu.ralriria.android.entity.table;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@SuppressWarnings("ALL")
@Entity(tableName = "school_comment_upload")
public class CommentUploadTask {

    /**
     * Room assigns the id on insert when it is still 0.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long insertTime;
    public boolean isUploading;

    public String orgId;
    public Integer general;
    public Integer environment;
    public Integer diet;
    public Integer teacher;
    public Integer teaching;
    public String tagIds;
    public String content;
    public String attachments;

}
