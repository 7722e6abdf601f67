package edu.ralriria.android.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import edu.ralriria.android.R;
import edu.ralriria.android.widget.Toolbar2;

/**
 * Activity under a title bar. The bar is the action bar, so options menus show in it; its title is
 * the activity's label and its back arrow acts as the Back key (it does not reach
 * onOptionsItemSelected). setContentView and {@link #setDataBindingLayout} put the content below
 * the bar.
 */
public class BaseTitleActivity extends BaseActivity {

    private ViewGroup content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is called because the overrides below add into content, which is not set yet.
        super.setContentView(R.layout.base_title_layout);
        content = findViewById(R.id.base_content);
        Toolbar2 toolbar = findViewById(R.id.base_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The back arrow acts as the Back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Subclasses call these only after super.onCreate, because content is null before it. Each
     * call replaces the previous content.
     */
    @Override
    public void setContentView(int layoutResID) {
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    /**
     * Inflates the layout with data binding as the content below the title bar.
     */
    protected ViewDataBinding setDataBindingLayout(@LayoutRes int layoutId) {
        // The layout is not attached here; setContentView clears content and then adds it.
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, content, false);
        setContentView(binding.getRoot());
        return binding;
    }
}
