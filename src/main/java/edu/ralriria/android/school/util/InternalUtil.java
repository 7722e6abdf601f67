/*
 * Turns a locally stored CommentUploadTask into an AgencyComment that can be displayed like one
 * from the server. The author fields come from the user currently held by UserManager. The
 * attachments are parsed from the task's JSON text and sorted by their index.
 */
package edu.ralriria.android.school.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import edu.ralriria.android.entity.AgencyComment;
import edu.ralriria.android.entity.Attachment;
import edu.ralriria.android.entity.table.CommentUploadTask;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.TimeUtils;

import java.util.Collections;
import java.util.List;

public class InternalUtil {
    public static AgencyComment convert(CommentUploadTask task) {
        AgencyComment comment = new AgencyComment();
        comment.localId = task.id;
        // Each UserManager lookup reads the signed-in user at conversion time, so creatorId,
        // creator and headerUrl describe whoever is logged in now, not necessarily whoever wrote
        // the task.
        comment.creatorId = UserManager.get().getUser().userId;
        comment.id = 0;
        comment.general = task.general;
        comment.content = task.content;
        comment.dateTime = TimeUtils.millis2Date(task.insertTime);
        comment.creator = UserManager.get().getUser().nickName;
        comment.headerUrl = UserManager.get().getUser().avatar;
        comment.attachments = JSON.parseObject(task.attachments, new TypeReference<List<Attachment>>() {
        }.getType());
        if (ListUtils.isNotEmpty(comment.attachments)) {
            // Sorts ascending by subtracting indexes, e.g. indexes 2 and 0 compare as 2, so the
            // attachment with index 0 comes first; skipped when parsing gave null or an empty
            // list.
            Collections.sort(comment.attachments, (o1, o2) -> o1.index - o2.index);
        }
        return comment;
    }
}
