package edu.ralriria.android.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.user.R;
import edu.ralriria.android.user.constant.CollectionType;
import edu.ralriria.android.user.ui.fragment.UserCollectionFragment;
import edu.ralriria.android.user.viewmodel.CollectionViewModel;

/**
 * The user's favourites: agencies, universities and articles, one UserCollectionFragment per tab.
 * The tabs share the activity's CollectionViewModel; a tab loads when it is first selected.
 */
@Route(path = RouterConst.USER_COLLECTION)
public class CollectionActivity extends BaseTitleActivity {

    private CollectionViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindViewModel(CollectionViewModel.class);
        setContentView(R.layout.user_activity_collection);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return UserCollectionFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return CollectionType.TITLE.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return CollectionType.TITLE[position];
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewModel.initData(position);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        viewModel.initData(CollectionType.AGENCY);
    }
}
