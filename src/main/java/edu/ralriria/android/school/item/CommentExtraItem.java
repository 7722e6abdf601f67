/*
 * Shows the comment-filter row of an agency: the label tags with one checked, and a line of four
 * scores. The constructor turns labels into tag text, finds the index of the label with
 * selectLabelId, and formats the scores. onBinding pushes the tags into the TagGroup only when
 * they changed and re-checks the selected one. A tag tap records the new index and passes the
 * label id to TagEvent.
 */
package edu.ralriria.android.school.item;

import android.annotation.SuppressLint;
import android.databinding.ViewDataBinding;

import edu.ralriria.android.entity.CommentExtra;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.ItemAgencyCommentExtraBinding;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.widget.TagGroup;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import java.util.Arrays;

public class CommentExtraItem extends BaseItem implements TagGroup.OnTagClickListener {
    private CommentExtra data;
    private String[] tags;
    /**
     * Defaults to 0, so the first tag is checked when no label id matches.
     */
    private int selectedTagIndex;
    private TagEvent event;
    public String info;

    @SuppressLint("DefaultLocale")
    public CommentExtraItem(CommentExtra data, long selectLabelId, TagEvent event) {
        this.data = data;
        this.event = event;

        if (ListUtils.isNotEmpty(data.labels)) {
            tags = new String[data.labels.size()];
            for (int i = 0; i < data.labels.size(); i++) {
                tags[i] = data.labels.get(i).getFormatInfo();
                if (selectLabelId == data.labels.get(i).id) {
                    selectedTagIndex = i;
                }
            }
        }
        // info stays null without scores; each score is shown with one decimal, e.g. 4 shows as
        // 4.0.
        if (data.score != null) {
            info = String.format("师资：%.1f    环境：%.1f    教学：%.1f    饮食：%.1f",
                    data.score.teacher,
                    data.score.environment,
                    data.score.teaching,
                    data.score.diet);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_agency_comment_extra;
    }

    @Override
    public void onBinding(ViewDataBinding binding) {
        super.onBinding(binding);
        ItemAgencyCommentExtraBinding itemBinding = (ItemAgencyCommentExtraBinding) getViewDataBinding();
        if (!Arrays.equals(itemBinding.commentTags.getTags(), tags)) { //避免Tag的反复setTag
            itemBinding.commentTags.setTags(tags);
            itemBinding.commentTags.setCheckable();
        }
        if (ListUtils.isNotEmpty(data.labels)) {
            // Clears the check left from an earlier bind of the recycled view before checking this
            // item's tag.
            itemBinding.commentTags.resetCheckState();
            itemBinding.commentTags.setChecked(selectedTagIndex);
        }
        itemBinding.commentTags.setOnTagClickListener(this);
    }

    @Override
    public void onTagClick(int position, String text) {
        // Without an event the tap changes nothing here, not even the stored selection.
        if (event != null) {
            selectedTagIndex = position;
            event.onTagClick(data.labels.get(position).id);
        }
    }

    public interface TagEvent {
        void onTagClick(long selectLabelId);
    }
}
