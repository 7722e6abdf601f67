/*
 * Pages through the user's messages of one type and marks a type as read. A successful mark-read
 * asks MsgUnReadFetcher to refresh the shared unread counts. The view's MessageType constants are
 * turned into the server's type strings by formatType.
 */
package edu.ralriria.android.user.viewmodel;

import edu.ralriria.android.entity.Message;
import edu.ralriria.android.mvvm.AbsViewModel;
import edu.ralriria.android.mvvm.ComplexLiveData;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.user.constant.MessageType;
import edu.ralriria.android.utils.ListUtils;

import java.util.List;

public class MessageViewModel extends AbsViewModel {

    private int pageIndex;

    public final ComplexLiveData<List<Message>> messageLiveData = new ComplexLiveData<>();

    public void markRead(@MessageType int messageType) {
        // Clears the shown list first by pushing null as page 1 with no load-more, before the
        // server confirms the read.
        messageLiveData.setData(null, 1, false);
        doTask(ApiClient.getCommonApi().markMsgRead(formatType(messageType)), new SimpleObserver<Boolean>() {
            @Override
            protected void onSucceed(Boolean data) {
                MsgUnReadFetcher.get().trigger();
            }
        });
    }

    public void getList(@MessageType int messageType, boolean isLoadMore) {
        int currentIndex = isLoadMore ? pageIndex + 1 : 1;

        doTask(ApiClient.getCommonApi().getMsgList(formatType(messageType), currentIndex),
                new SimpleObserver<List<Message>>() {
                    @Override
                    protected void onSucceed(List<Message> data) {
                        messageLiveData.setData(data, currentIndex, isLoadMore);
                        // Unlike the page number sent to the server, pageIndex moves forward only
                        // when the page had items, so an empty page is asked for again on the next
                        // load-more.
                        if (ListUtils.isNotEmpty(data)) {
                            pageIndex = currentIndex;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        messageLiveData.setError(t, currentIndex, isLoadMore);
                    }
                });
    }

    private String formatType(@MessageType int messageType) {
        switch (messageType) {
            case MessageType.DEAL:
                return Message.Type.TRADE;
            case MessageType.ORDER:
                return Message.Type.APPLY;
            case MessageType.ACTIVITY:
                return Message.Type.ACTIVITY;
        }
        // Any type without a case here is sent as an empty string.
        return "";
    }

}
