/*
 * Wraps a RecyclerView inside the pull-to-refresh layout and turns its pull gestures into calls on
 * a RecyclerViewEventListener. Callers answer those calls through addItems, setItems, setErrorItem
 * or setEmptyItem. These fill the adapter, end the running refresh or load, and decide whether
 * load-more stays enabled. A single ErrorItem is reused to show both error and empty states, and
 * clicks on it are reported as error clicks instead of item clicks. Drag-to-reorder is opt-in
 * through setCanItemDrag.
 */
package edu.ralriria.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.BaseAdapter.IItem;
import edu.ralriria.android.widget.recyclerview.item.ErrorItem;
import edu.ralriria.android.widget.recyclerview.listener.RecyclerViewEventListener;

import java.util.Collections;
import java.util.List;

public class CommonRecyclerView extends TwinklingRefreshLayout {

    /**
     * Optional; every callback checks it for null, so events before setEventListener are dropped.
     */
    private RecyclerViewEventListener eventListener;
    private RecyclerView recyclerView;
    private BaseAdapter multiTypeAdapter;
    /**
     * One instance is shared by setErrorItem and setEmptyItem; its state (0 or 1) and its text
     * carry over between calls.
     */
    private ErrorItem errorItem = new ErrorItem();

    static {
        // Runs once when the class loads, before any instance exists, passing the two view classes
        // by name as the default header and footer to the refresh layout.
        setDefaultHeader(CommonRefreshView.class.getName());
        setDefaultFooter(CommonLoadMoreView.class.getName());
    }

    public CommonRecyclerView(@NonNull Context context) {
        super(context, null);
        init(context);
    }


    public CommonRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Must be created before setAdapter and setEnableOverScroll below, since both dereference
        // recyclerView.
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new BaseAdapter());
        setMaxHeadHeight(100f);
        setOverScrollBottomShow(false);
        setEnableOverScroll(false);
        setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (eventListener != null) {
                    eventListener.onLoadMoreData();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh starts a new first page, so load-more is switched back on after
                // setErrorItem, setEmptyItem or a short page turned it off.
                setEnableLoadmore(true);
                if (eventListener != null) {
                    eventListener.onRefreshData();
                }
            }
        });
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(recyclerView, params);

    }


    @Override
    public void setEnableOverScroll(boolean enableOverScroll) {
        super.setEnableOverScroll(enableOverScroll);
        // the layout draws its own over-scroll, so the native glow is turned off while it is enabled
        if (enableOverScroll) {
            recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        } else {
            recyclerView.setOverScrollMode(OVER_SCROLL_ALWAYS);
        }
    }

    public void requestRefresh() {
        startRefresh();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public BaseAdapter getAdapter() {
        return multiTypeAdapter;
    }

    public void setEventListener(RecyclerViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setAdapter(BaseAdapter multiTypeAdapter) {
        // The listeners read the field again on each click rather than capturing this argument, so
        // they act on whichever adapter is currently held. A null adapter gets no listeners and is
        // still passed to the RecyclerView.
        this.multiTypeAdapter = multiTypeAdapter;
        if (this.multiTypeAdapter != null) {
            this.multiTypeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (eventListener != null) {
                        // A click on the error row reports only whether it shows the empty state
                        // and then returns, so neither onItemClick overload fires for it.
                        if (CommonRecyclerView.this.multiTypeAdapter.getItem(position) instanceof ErrorItem) {
                            eventListener.onErrorClick(((ErrorItem) CommonRecyclerView.this.multiTypeAdapter.getItem(position)).isEmpty());
                            return;
                        }
                        // Both overloads are called, in this order, for each ordinary click.
                        eventListener.onItemClick(position);
                        eventListener.onItemClick(CommonRecyclerView.this.multiTypeAdapter,position);
                    }
                }
            });
            this.multiTypeAdapter.setOnItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int position) {
                    if (eventListener != null) {
                        // Long presses on the error row are ignored entirely.
                        if (CommonRecyclerView.this.multiTypeAdapter.getItem(position) instanceof ErrorItem) {
                            return;
                        }
                        eventListener.onItemLongClick(position);
                        eventListener.onItemLongClick(CommonRecyclerView.this.multiTypeAdapter,position);
                    }
                }
            });
        }
        recyclerView.setAdapter(multiTypeAdapter);
    }


    /**
     * During load-more the list is left untouched and only the spinner is ended. For a first load
     * or refresh, the error row replaces the content and load-more is turned off.
     */
    public void setErrorItem(boolean isLoadMore, String hint) {
        if (!isLoadMore) {
            if (multiTypeAdapter != null) {
                errorItem.setState(0);
                // An empty hint keeps whatever text the shared item already had.
                if (!TextUtils.isEmpty(hint)) {
                    errorItem.setTxt(hint);
                }
                multiTypeAdapter.setItem(errorItem);
                multiTypeAdapter.notifyDataSetChanged();
            }
            setEnableLoadmore(false);
        }
        endRefreshOrLoadMore();
    }

    public void setEmptyItem(boolean isLoadMore, String hint) {
        if (!isLoadMore) {
            if (multiTypeAdapter != null) {
                errorItem.setState(1);
                if (!TextUtils.isEmpty(hint)) {
                    errorItem.setTxt(hint);
                }
                multiTypeAdapter.setItem(errorItem);
                multiTypeAdapter.notifyDataSetChanged();
            }

        }
        endRefreshOrLoadMore();
        // Unlike setErrorItem, this disables load-more on both paths.
        setEnableLoadmore(false);
    }


    public void addItems(boolean isLoadMore, List<? extends IItem> items) {
        addItems(isLoadMore, items, -1);
    }

    /**
     * A first load or refresh clears the adapter before appending, while load-more only appends.
     * With a positive pageSize, load-more stays on only when a full page arrived: pageSize 20 with
     * 20 items keeps it on, and 12 items turns it off. The default -1 leaves the setting
     * unchanged.
     */
    public void addItems(boolean isLoadMore, List<? extends IItem> items, int pageSize) {
        if (multiTypeAdapter != null) {
            if (!isLoadMore) {
                multiTypeAdapter.clearItems();
            }
            multiTypeAdapter.addItems(items);
            multiTypeAdapter.notifyDataSetChanged();
        }
        // Ends only the gesture that matches the request.
        if (isLoadMore) {
            finishLoadmore();
        } else {
            finishRefreshing();
        }

        if (pageSize > 0) {
            setEnableLoadmore(pageSize <= items.size());
        }
    }

    /**
     * Replaces the whole list and ends both gestures, since the caller does not say which one was
     * running; load-more is left as it is.
     */
    public void setItems(List<? extends IItem> items) {
        if (multiTypeAdapter != null) {
            multiTypeAdapter.setItems(items);
            multiTypeAdapter.notifyDataSetChanged();
        }
        finishLoadmore();
        finishRefreshing();
    }

    public void endRefreshOrLoadMore() {
        finishLoadmore();
        finishRefreshing();
    }


    /**
     * Requires an adapter to be set; only the given position is rebound.
     */
    public void refreshItem(int position, IItem item) {
        multiTypeAdapter.setItem(item, position);
        multiTypeAdapter.notifyItemChanged(position);
    }

    /**
     * Requires an adapter to be set; the whole list is rebound after removal.
     */
    public void removeItem(int position) {
        multiTypeAdapter.removeItem(position);
        multiTypeAdapter.notifyDataSetChanged();
    }
    public void removeItem(IItem item) {
        multiTypeAdapter.removeItem(item);
        multiTypeAdapter.notifyDataSetChanged();
    }


    /**
     * Replacing the layout manager also changes the drag directions, which getMovementFlags picks
     * from the manager type at drag time.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }


    public void setCanItemDrag(){
        setItemDrag();
    }

    /**
     * 提供item拖拽功能
     * 已经完成item方向移动的基本功能
     */
    private void setItemDrag() {
        // Swipe is disabled in both branches. Only drag is offered, in four directions for grids
        // and vertically otherwise.
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //上下左右拖拽
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //拿到当前拖拽到的item的viewHolder
                int fromPosition = viewHolder.getAdapterPosition();
                // Moves the item by adjacent swaps so the other items keep their order. Dragging
                // from 2 to 5 swaps (2,3), (3,4) and (4,5), leaving the dragged item at 5 and
                // shifting the three others up one. The swaps act on the list getItems returns,
                // and notifyItemMoved then reports the single move.
                int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(multiTypeAdapter.getItems(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(multiTypeAdapter.getItems(), i, i - 1);
                    }
                }
                multiTypeAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //当选择某个item时调用
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Highlights the held row; clearView removes the highlight when the drag ends.
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Off so that a drag starts only through startDrag in the long-press listener
                // below, which can refuse some rows.
                return false;
            }


            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                //当释放某个item时调用，令item恢复到正常背景
                super.clearView(recyclerView, viewHolder);
                // Color 0 is fully transparent, which also drops any background the row had before
                // the drag.
                viewHolder.itemView.setBackgroundColor(0);
            }
        });

        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Rows at layout positions 0 and 1 never start a drag.
                if (vh.getLayoutPosition() == 0 || vh.getLayoutPosition() == 1) {
                    return;
                }
                //item 拖动
                itemTouchHelper.startDrag(vh);
                Vibrator vibrator = (Vibrator) CommonRecyclerView.this.recyclerView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // A 70 ms pulse confirms the drag has started; the suppressed lint check covers
                // the vibrate permission.
                vibrator.vibrate(70);
            }
        });

        // Binds the callback above to this list.
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

}
