/*
 * Grid cell for one attachment with a delete button and a tap handler. onBinding wires both to
 * listeners that are read at click time, so they can be set before or after binding.
 */
package edu.ralriria.android.school.item;

import android.databinding.ViewDataBinding;
import android.view.View;

import edu.ralriria.android.entity.Attachment;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.ItemAttachMultiBinding;

public class MultiAttachItem extends AttachItem {
    public boolean canDelete;

    public MultiAttachItem(Attachment data) {
        super(data);
    }

    public MultiAttachItem(Attachment data, boolean canDelete) {
        super(data);
        this.canDelete = canDelete;
    }

    @Override
    public int getLayout() {
        return R.layout.item_attach_multi;
    }

    @Override
    public void onBinding(ViewDataBinding binding) {
        super.onBinding(binding);
        ItemAttachMultiBinding itemBinding = (ItemAttachMultiBinding) getViewDataBinding();
        // The delete callback gets this item and whether it is a video.
        itemBinding.delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(this, isVideo());
            }
        });
        // Without a click listener (the comment screen's grid) the tap goes on to the row, whose
        // adapter handles it.
        itemBinding.wrapper.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            } else {
                itemBinding.getRoot().performClick();
            }
        });
    }

    /**
     * Null until setDelListener is called; a delete tap does nothing while it is null.
     */
    private DeleteListener listener;

    public void setDelListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        void onDelete(MultiAttachItem item, boolean isVideo);
    }
}
