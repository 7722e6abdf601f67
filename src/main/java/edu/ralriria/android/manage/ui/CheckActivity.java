/*
 * Hosts the three review pages in a tabbed ViewPager, with one CheckFragment per position. The
 * activity also observes the view model's dialogState and shows or hides the loading dialog, so
 * any page can drive it.
 */
package edu.ralriria.android.manage.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.manage.R;
import edu.ralriria.android.manage.ui.fragment.CheckFragment;
import edu.ralriria.android.manage.viewmodel.CheckViewModel;

/**
 * 机构管理：进度审核、报名查询、退款审核三页共用本页的 CheckViewModel
 */
@Route(path = RouterConst.MANAGE_MAIN)
public class CheckActivity extends BaseTitleActivity
{
    /**
     * The order here fixes each page's position, 0 to 2, and that position is both its tab title
     * and the argument to CheckFragment.
     */
    private static final String[] TITLES = {"进度审核", "报名查询", "退款审核"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        bindViewModel(CheckViewModel.class).dialogState.observe(this, loading -> {
            if (loading)
                showLoading();
            else
                hideLoading();
        });

        ViewPager viewPager = findViewById(R.id.view_pager);
        // Keeps all three pages, so a page's filters and list survive a switch to another tab.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                // FragmentPagerAdapter calls this only when no fragment exists yet for the
                // position, and the position tells CheckFragment which page to build.
                return CheckFragment.newInstance(position);
            }

            @Override
            public int getCount()
            {
                // The page count follows TITLES, so the tabs, titles and pages always match in
                // number.
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
