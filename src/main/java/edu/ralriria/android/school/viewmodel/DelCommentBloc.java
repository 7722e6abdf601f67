/*
 * Chooses how to delete a comment: by server id through the API, or by local id by stopping its
 * pending upload; with neither it yields false.
 */
package edu.ralriria.android.school.viewmodel;

import edu.ralriria.android.entity.AgencyComment;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.school.service.CommentService;

import io.reactivex.Single;

public class DelCommentBloc {

    public static Single<Boolean> logic(AgencyComment comment) {
        if (comment.id > 0){//网络删除
            return ApiClient.getCommonApi().delComment(comment.id)
                    .map(o -> true);
        } else if (comment.localId > 0){//还未上传成功，停止评论上传任务
            // fromCallable delays CommentService.stop until the Single is subscribed.
            return Single.fromCallable(() -> {
                CommentService.stop(comment.localId);
                return true;
            });
        }
        return Single.just(false);
    }

}
