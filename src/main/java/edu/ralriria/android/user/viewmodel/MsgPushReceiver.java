/*
 * Receives push messages for the signed-in user from a RabbitMQ connection and shows them as
 * notifications. A single instance builds a reactive pipeline in its constructor. dispatch feeds
 * raw JSON strings into it, each string is parsed into a Message, and unparsable strings are
 * dropped. Valid messages are handled on the main thread, where trade messages also post an event.
 * open and close connect and disconnect the queue named by a prefix plus a user id.
 */
package edu.ralriria.android.user.viewmodel;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import edu.ralriria.android.constant.EventConst;
import edu.ralriria.android.entity.Message;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.message.MessageListener;
import edu.ralriria.android.message.RabbitMqFactory;
import edu.ralriria.android.pojo.Event;
import edu.ralriria.android.rx.RxAsyncCreator;
import edu.ralriria.android.user.ui.MessageActivity;
import edu.ralriria.android.utils.NotifyManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import tech.ralvevan.log.android.L2F;
import tech.ralvevan.log.android.LogUtil;
import tech.ralvevan.log.android.Utils;

public class MsgPushReceiver implements MessageListener {

    private static final String TAG = "MsgPushReceiver";
    /**
     * Joined with the user id to form the connection key used by both open and close.
     */
    private static final String PREFIX = "user.";
    private static final MsgPushReceiver INSTANCE = new MsgPushReceiver();

    /**
     * Set once inside createEmitter, and every later dispatch pushes into it.
     */
    private FlowableEmitter<String> taskEmitter;
    private Subscription subscription;

    private MsgPushReceiver() {
        createEmitter();
    }

    public static MsgPushReceiver get() {
        return INSTANCE;
    }

    public void open() {
        L2F.MQ.d(TAG, "open");
        RxAsyncCreator.fromNone(() -> {
            User user = UserManager.get().getUser();
            if (user != null) {
                // Does nothing when no user is signed in. It passes this instance as the listener,
                // so incoming messages arrive through dispatch.
                RabbitMqFactory.get().newConnect(PREFIX.concat(user.userId), this);
            }
        })
                .subscribe();
    }

    public void close(String userId) {
        L2F.MQ.d(TAG, "close");
        RxAsyncCreator.fromNone(() -> RabbitMqFactory.get().close(PREFIX.concat(userId)))
                .subscribe();
    }

    @Override
    public void dispatch(String message) {
        // Relies on createEmitter having already set taskEmitter during construction.
        taskEmitter.onNext(message);
    }

    private void createEmitter() {
        // BUFFER keeps messages that arrive faster than they are handled instead of dropping them.
        Flowable.create((FlowableOnSubscribe<String>) taskEmitter -> {
            LogUtil.d(TAG, "createEmitter: create");
            MsgPushReceiver.this.taskEmitter = taskEmitter;
        }, BackpressureStrategy.BUFFER)
                .flatMapSingle(json -> Single.fromCallable(() -> (Message) JSON.parseObject(json, new TypeReference<Message>() {
                }.getType()))
                        .onErrorReturn(throwable -> {
                            throwable.printStackTrace();
                            // A parse failure becomes the shared EMPTY sentinel rather than an
                            // error, so one bad message does not end the stream. The sentinel is
                            // skipped when the message is handled.
                            return Message.EMPTY;
                        }))
                // Subscribed on the calling thread, so taskEmitter is set before the constructor
                // returns.
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // Requests more items after each message, alongside the first request in
                    // onSubscribe.
                    subscription.request(Integer.MAX_VALUE);
                    if (message != Message.EMPTY) {
                        // Trade messages also post PAY_RESULT carrying the target id.
                        if (message.belong(Message.Type.TRADE)) {
                            Event.create(EventConst.PAY_RESULT).setObj(message.targetId).post();
                        }
                        notify(message.type, message.content);
                    }
                    LogUtil.d(TAG, "createEmitter subscribe: onNext: ");
                }, throwable -> LogUtil.d(TAG, "createEmitter subscribe: onError: " + throwable.getMessage()), () -> LogUtil.d(TAG, "createEmitter subscribe: onComplete: "), subscription -> {
                    MsgPushReceiver.this.subscription = subscription;
                    LogUtil.d(TAG, "createEmitter subscribe: onSubscribe: ");
                    subscription.request(Integer.MAX_VALUE);
                });
    }

    private void notify(String type, String content) {
        // Each message kind gets its own id and title: trade is 2, apply is 3, and anything else
        // is 4. A newer message of the same kind replaces the one already shown.
        int notifyId = TextUtils.equals(type, Message.Type.TRADE) ? 2 : TextUtils.equals(type, Message.Type.APPLY) ? 3 : 4;
        String title = TextUtils.equals(type, Message.Type.TRADE) ? "交易信息" : TextUtils.equals(type, Message.Type.APPLY) ? "报名通知" : "精选活动";

        Intent intent = new Intent(Utils.getContext(), MessageActivity.class);
        NotifyManager.get().normal(notifyId, title, content, PendingIntent.getActivity(Utils.getContext(), 0, intent, 0));
    }

}
