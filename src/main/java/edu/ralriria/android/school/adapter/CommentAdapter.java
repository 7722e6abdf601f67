/*
 * Adapter for comment rows that each hold a nested RecyclerView; every nested list shares one
 * recycled-view pool, so attachment views can move between rows instead of being inflated again.
 */
package edu.ralriria.android.school.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.ItemAgencyCommentBinding;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;

public class CommentAdapter extends BaseAdapter {

    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool() {
        {
            // Raises the cap for item_attach_multi views to 18; other view types keep the pool's
            // default of 5.
            setMaxRecycledViews(R.layout.item_attach_multi, 18);
        }
    };

    @Override
    protected void onCreateViewHolderCallback(ItemViewHolder holder, ViewDataBinding binding) {
        // Only comment-row bindings get the shared pool; other row types are left unchanged.
        if (binding instanceof ItemAgencyCommentBinding) {
            ((ItemAgencyCommentBinding) binding).recyclerView.setRecycledViewPool(recycledViewPool);
        }
    }
}
