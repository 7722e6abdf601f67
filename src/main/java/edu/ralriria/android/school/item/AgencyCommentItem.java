/*
 * Represents one agency comment as a list row and lays its attachments out in a nested grid. The
 * constructor turns the comment's attachments into cell items once. One attachment gets a single
 * large cell; more get grid cells. Each cell's tap goes back to onItemClick with that attachment's
 * index. onBinding then sizes and reuses the row's inner RecyclerView for that cell list, and
 * onItemClick opens the video player or the image preview.
 */
package edu.ralriria.android.school.item;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.AgencyComment;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.constant.AttachType;
import edu.ralriria.android.school.databinding.ItemAgencyCommentBinding;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.TimeUtils;
import edu.ralriria.android.utils.Tools;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.GridDividerDecoration;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class AgencyCommentItem extends BaseItem {
    public AgencyComment data;
    private List<AttachItem> items;
    /**
     * Cap on images kept in the grid when the comment also has a video; the video then takes the
     * cell after them.
     */
    private int maxPictureCountWhenVideoExist = 8;
    private View.OnClickListener onDelListener;
    /**
     * Grid width in pixels: the screen width less 94dp of horizontal space used by the rest of the
     * row, e.g. a 1080px screen at 3x density gives 1080 - 282 = 798.
     */
    private final int WIDTH = Tools.getScreenWidth() - ViewKnife.dip2px(94);

    public AgencyCommentItem(AgencyComment data, View.OnClickListener onDelListener) {
        this.onDelListener = onDelListener;
        this.data = data;

        // items stays null when there are no attachments; onBinding hides the grid in that case
        // and never reads it.
        int size = countAttach();
        if (size > 0) {
            items = new ArrayList<>(size);
            if (size == 1) {
                // A lone attachment gets the wide single-cell item, sized to the full grid width.
                SingleAttachItem item = new SingleAttachItem(data.attachments.get(0), WIDTH);
                items.add(item);
                item.setClickListener(() -> onItemClick(0));
            } else {
                AttachItem videoItem = null;
                for (int i = 0; i < size; i++) {
                    AttachItem attachItem;
                    // A video cell is held back instead of added, so that it lands after the
                    // images.
                    if (TextUtils.equals(data.attachments.get(i).type, AttachType.VIDEO)) {
                        attachItem = new MultiAttachItem(data.attachments.get(i));
                        videoItem = attachItem;
                    } else {
                        attachItem = new MultiAttachItem(data.attachments.get(i));
                        items.add(attachItem);
                    }
                    // The click uses the index in data.attachments, not the position in items,
                    // since a held-back video and trimmed images make the two differ.
                    int finalI = i;
                    attachItem.setClickListener(() -> onItemClick(finalI));
                }
                if (videoItem != null) {
                    // 有视频时最多保留前8张图，视频放在最后
                    if (items.size() > maxPictureCountWhenVideoExist) {
                        // Removes from the end, keeping the first eight images; e.g. ten images
                        // and a video leave images 0-7 plus the video, nine cells.
                        for (int i = items.size() - 1; i >= maxPictureCountWhenVideoExist; i--) {
                            items.remove(i);
                        }
                    }
                    items.add(videoItem);
                }
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_agency_comment;
    }

    @Override
    public void onBinding(ViewDataBinding binding) {
        super.onBinding(binding);
        ItemAgencyCommentBinding itemBinding = (ItemAgencyCommentBinding) getViewDataBinding();
        // The delete button only shows for the comment's own creator (none while signed out); the
        // listener is cleared otherwise so a recycled view cannot delete another comment.
        User user = UserManager.get().getUser();
        if (user != null && TextUtils.equals(user.userId, data.creatorId)) {
            itemBinding.delete.setVisibility(View.VISIBLE);
            itemBinding.delete.setOnClickListener(onDelListener);
        } else {
            itemBinding.delete.setVisibility(View.GONE);
            itemBinding.delete.setOnClickListener(null);
        }

        // The layout is chosen from the attachment count, not the size of items, which can be
        // smaller after trimming.
        int size = countAttach();
        if (size == 0) {
            itemBinding.recyclerView.setVisibility(View.GONE);
        } else {
            itemBinding.recyclerView.setVisibility(View.VISIBLE);
            itemBinding.recyclerView.setNestedScrollingEnabled(false);
            // The row's RecyclerView is reused across binds, so the 2dp divider is added only on
            // the first bind.
            if (itemBinding.recyclerView.getItemDecorationCount() == 0) {
                itemBinding.recyclerView.addItemDecoration(new GridDividerDecoration.Builder()
                        .setThickness(ViewKnife.dip2px(2)).build());
            }
            // Three columns by default; one attachment fills one column, and four attachments use
            // a 2x2 grid.
            int spanCount = 3;
            if (size == 1) {
                spanCount = 1;
            } else if (size == 4) {
                spanCount = 2;
            }
            // A 2-column grid is two thirds of WIDTH wide so its cells match the size of 3-column
            // cells; e.g. WIDTH 798 gives 266 * 2 = 532.
            if (spanCount == 2) {
                itemBinding.recyclerView.getLayoutParams().width = WIDTH / 3 * 2;
            } else {
                itemBinding.recyclerView.getLayoutParams().width = WIDTH;
            }
            if (itemBinding.recyclerView.getLayoutManager() == null) {
                GridLayoutManager layoutManager = new GridLayoutManager(itemBinding.recyclerView.getContext(), spanCount) {
                    @Override
                    public boolean supportsPredictiveItemAnimations() {
                        return false;
                    }
                };
                itemBinding.recyclerView.setLayoutManager(layoutManager);
            } else {
                // A recycled view keeps its layout manager; only the span count is updated when it
                // differs from this comment's.
                GridLayoutManager layoutManager = (GridLayoutManager) itemBinding.recyclerView.getLayoutManager();
                if (layoutManager.getSpanCount() != spanCount) {
                    layoutManager.setSpanCount(spanCount);
                }
            }
            BaseAdapter adapter = null;
            if (itemBinding.recyclerView.getAdapter() == null) {
                adapter = new BaseAdapter();
                itemBinding.recyclerView.setAdapter(adapter);
            } else {
                adapter = (BaseAdapter) itemBinding.recyclerView.getAdapter();
            }
            // The cell list is replaced outright and the whole grid redrawn, since the adapter may
            // still hold another comment's cells.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Relative time of the comment measured against now, worked out by TimeUtils.
     */
    public String getFormatDate() {
        return TimeUtils.getFriendlyTimeSpanByNow(data.dateTime);
    }

    /**
     * Number of attachments, or 0 when the list is null or empty.
     */
    private int countAttach() {
        if (ListUtils.isNotEmpty(data.attachments)) {
            return data.attachments.size();
        }
        return 0;
    }

    /**
     * position is an index into data.attachments; a video opens the player with its URL and cover,
     * anything else opens the preview over the comment's images only.
     */
    public void onItemClick(int position) {
        if (TextUtils.equals(data.attachments.get(position).type, AttachType.VIDEO)) {
            ARouter.getInstance().build(RouterConst.COMMON_VIDEO_PLAY)
                    .withString("videoUrl", data.attachments.get(position).url)
                    .withString("coverUrl", data.attachments.get(position).thumb)
                    .navigation();
        } else {
            // Builds the preview list from images alone and shifts the index by the non-image
            // attachments before position; e.g. [video, image, image] with position 2 gives both
            // image URLs and index 2 - 1 = 1.
            List<String> urls = new ArrayList<>();
            int shift = 0;
            for (int i = 0; i < data.attachments.size(); i++) {
                if (TextUtils.equals(data.attachments.get(i).type, AttachType.IMAGE)) {
                    urls.add(data.attachments.get(i).url);
                } else if (position > i) {
                    shift++;
                }
            }
            ARouter.getInstance().build(RouterConst.COMMON_PREVIEW)
                    .withObject("data", urls)
                    .withInt("index", position - shift)
                    .navigation();
        }
    }
}
