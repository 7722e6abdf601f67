/*
 * Shows one paged message list per message type and puts a date header before each run of messages
 * from the same day. Paging goes through the activity-scoped MessageViewModel. The list's refresh
 * and load-more events call getList with this fragment's type, and messageLiveData returns pages
 * that become header and message items. The first refresh is posted 300 ms after the view is
 * created and is cancelled if the view goes first. Destroying the fragment marks the type as read,
 * and clicks on trade or enrolment messages open order screens by the message's targetId.
 */
package edu.ralriria.android.user.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseTitleFragment;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Message;
import edu.ralriria.android.user.constant.MessageType;
import edu.ralriria.android.user.item.MessageActivityItem;
import edu.ralriria.android.user.item.MessageDealItem;
import edu.ralriria.android.user.item.MessageTimeItem;
import edu.ralriria.android.user.viewmodel.MessageViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.RvHelper;
import edu.ralriria.android.utils.TimeConstants;
import edu.ralriria.android.utils.TimeUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One message list for a type: DEAL is trade, ORDER is enrolment notices, ACTIVITY is featured
 * activities. The type selects the title, the item class and the click target.
 */
public class MessageFragment extends BaseTitleFragment {
    /**
     * The type is stored under "one"; onCreate reads it back and keeps 0 when there are no
     * arguments.
     */
    public static MessageFragment newInstance(@MessageType int type) {

        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("one", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private MessageViewModel viewModel;
    private CommonRecyclerView refreshLayout;
    /**
     * Besides the title, it picks the item class built for each message and the click handling.
     */
    @MessageType
    public int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindActivityViewModel(MessageViewModel.class);

        if (getArguments() != null) {
            type = getArguments().getInt("one");
        }
    }

    @Override
    public void onDestroyView() {
        if (getView() != null) {
            // Cancels the delayed first refresh if the view is torn down within 300 ms, so task
            // never runs against a destroyed view.
            getView().removeCallbacks(task);
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Marking as read happens when the fragment itself is destroyed, not when its view goes
        // away, and covers only this fragment's type.
        viewModel.markRead(type);
        super.onDestroy();
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        refreshLayout = new CommonRecyclerView(getContext());

        // 12dp of top padding with clipToPadding off lets rows scroll through the padding, and the
        // transparent 12dp dividers leave gray gaps between rows.
        refreshLayout.setPadding(0, ViewKnife.dip2px(12), 0, 0);
        refreshLayout.setClipToPadding(false);
        refreshLayout.setClipChildren(false);
        refreshLayout.setBackgroundColor(0xffeeeeee);
        refreshLayout.getRecyclerView().addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(Color.TRANSPARENT).size(ViewKnife.dip2px(12)).build());

        return refreshLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switch (type) {
            case MessageType.DEAL:
                setTitle("交易消息");
                break;
            case MessageType.ORDER:
                setTitle("报名通知");
                break;
            case MessageType.ACTIVITY:
                setTitle("精选活动");
                break;
        }

        refreshLayout.setEventListener(new SimpleEventListener(){

            @Override
            public void onRefreshData() {
                viewModel.getList(type,false);
            }

            @Override
            public void onErrorClick(boolean isEmpty) {
                // Tapping the error or empty state retries with a full refresh rather than
                // repeating a failed load-more.
                refreshLayout.requestRefresh();
            }

            @Override
            public void onLoadMoreData() {
                viewModel.getList(type,true);
            }

            @Override
            public void onItemClick(BaseAdapter adapter, int position) {
                // Date headers (MessageTimeItem) share the list and open nothing.
                if (!(adapter.getItem(position) instanceof MessageDealItem)) {
                    return;
                }
                switch (type){
                    // Refund messages open the bill list and all others open the payment detail,
                    // each with targetId passed as a string.
                    case MessageType.DEAL:{
                        MessageDealItem item = adapter.getItem(position);
                        if (item.data.isRefund()){
                            ARouter.getInstance().build(RouterConst.ORDER_BILL_LIST).withString("one",item.data.targetId).navigation();
                        }
                        else{
                            ARouter.getInstance().build(RouterConst.ORDER_PAY_DETAIL).withString("one",item.data.targetId).navigation();
                        }
                        break;
                    }
                    case MessageType.ORDER:{
                        MessageDealItem item = adapter.getItem(position);
                        // For enrolment notices targetId must parse as a long, or the click throws
                        // NumberFormatException. ACTIVITY clicks do nothing.
                        ARouter.getInstance().build(RouterConst.ORDER_PROGRESS).withLong("one", Long.parseLong(item.data.targetId)).navigation();
                        break;
                    }
                }
            }
        });

        // The view's lifecycle owner stops delivery when the view is destroyed, while the
        // activity-scoped view model lives on.
        viewModel.messageLiveData.observe(getViewLifecycleOwner(), data -> {
            if (data.isSucceed()) {
                if (ListUtils.isNotEmpty(data.data())) {
                    List<BaseItem> items = new ArrayList<>();

                    // last holds the previous message's date text within this page, and a header
                    // is added whenever the date changes. Messages must therefore arrive grouped
                    // by day: dates A, A, B give header A, A, A, header B, B.
                    String last = null;
                    for (Message message : data.data()) {
                        String time = formatCreateTime(message.createTime);
                        if (last == null || !TextUtils.equals(last, time)) {
                            last = time;
                            items.add(new MessageTimeItem(time));
                        }

                        // DEAL and ORDER share MessageDealItem, which the click handler's
                        // instanceof check depends on; any other type adds headers only.
                        switch (type) {
                            case MessageType.DEAL:
                                items.add(new MessageDealItem(message));
                                break;
                            case MessageType.ORDER:
                                items.add(new MessageDealItem(message));
                                break;
                            case MessageType.ACTIVITY:
                                items.add(new MessageActivityItem(message));
                                break;
                        }
                    }

                    // The page's isLoadMore flag is passed on with the items, as it is to the
                    // empty and error helpers below.
                    refreshLayout.addItems(data.isLoadMore(), items);
                } else {
                    RvHelper.handleEmpty(refreshLayout, data.isLoadMore());
                }
            } else {
                RvHelper.handleError(refreshLayout, data.isLoadMore(), data.getThrowableMsg());
            }
        });

        view.postDelayed(task, 300);
    }

    private String formatCreateTime(Date date) {
        // The formatted day text is both the header label and the grouping key compared in the
        // observer.
        return TimeUtils.date2String(date, TimeConstants.YYYY_MM_DD_ZH);
    }

    /**
     * Kept in a field so the same instance posted in onViewCreated can be removed in
     * onDestroyView.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            refreshLayout.requestRefresh();
        }
    };

}
