/*
 * Holds a static onBinding that takes an item, a binding and a position and does nothing with
 * them.
 */
package edu.ralriria.android.widget.recyclerview;

import android.databinding.ViewDataBinding;

@SuppressWarnings("ALL")
public abstract class BaseAdapter$IItem$$CC {
	public static void onBinding(BaseAdapter.IItem item, ViewDataBinding holder, int pos) {
	}
}
