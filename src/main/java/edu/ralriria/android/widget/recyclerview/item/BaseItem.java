package edu.ralriria.android.widget.recyclerview.item;

import android.databinding.BaseObservable;
import android.databinding.ViewDataBinding;

import edu.ralriria.android.widget.recyclerview.BaseAdapter;

import tech.ralvevan.android.drawable.BR;

/**
 * Base of the list items: an Observable, so the generated bindings observe the item they show, and
 * the holder of the binding it was last bound to.
 */
public abstract class BaseItem extends BaseObservable implements BaseAdapter.IItem {

    private ViewDataBinding viewDataBinding;

    /**
     * The id is the position, so it changes whenever an item before it is inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every module's BR gives the layouts' "item" variable the same id.
     */
    @Override
    public int getVariableId() {
        return BR.item;
    }

    @Override
    public void onAttachToView(ViewDataBinding holder) {
    }

    @Override
    public void onDetachFromView(ViewDataBinding holder) {
    }

    /**
     * Keeps the binding for getViewDataBinding; subclasses call it first.
     */
    @Override
    public void onBinding(ViewDataBinding holder) {
        this.viewDataBinding = holder;
    }

    /**
     * Null until the item is first bound.
     */
    public ViewDataBinding getViewDataBinding() {
        return viewDataBinding;
    }
}
