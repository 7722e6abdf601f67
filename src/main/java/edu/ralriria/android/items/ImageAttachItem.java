/*
 * A row that shows an attached image at path; tapping its delete button hands the item back
 * through DeleteListener so the owner can remove it.
 */
package edu.ralriria.android.items;

import android.databinding.ViewDataBinding;
import android.view.View;

import edu.ralriria.android.common.R;
import edu.ralriria.android.common.databinding.ItemAttachImageBinding;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

public class ImageAttachItem extends BaseItem implements View.OnClickListener {

    public String path;
    private DeleteListener listener;

    public ImageAttachItem(String path, DeleteListener listener) {
        this.path = path;
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.item_attach_image;
    }

    @Override
    public void onBinding(ViewDataBinding viewDataBinding) {
        // After the base binding, the delete button is wired to this item, so a recycled view
        // always reports the item it currently shows.
        super.onBinding(viewDataBinding);

        ((ItemAttachImageBinding) getViewDataBinding()).delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // With a null listener, a tap on delete does nothing.
        if (listener != null) {
            listener.onDelete(this);
        }
    }


    public interface DeleteListener {
        void onDelete(ImageAttachItem item);
    }
}
