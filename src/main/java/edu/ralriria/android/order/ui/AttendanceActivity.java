/*
 * Builds an attendance screen in code: a scrollable tab strip sits over a ViewPager, and both sit
 * inside a StatefulLayout that switches between loading, empty, error and content. onCreate shows
 * the loading state and asks the view model for data. The observer on attendanceLiveData then
 * installs a fresh pager adapter with one page per record, or shows the empty or error state. The
 * retry callback repeats the same load.
 */
package edu.ralriria.android.order.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.Attendance;
import edu.ralriria.android.order.ui.fragment.AttendanceFragment;
import edu.ralriria.android.order.viewmodel.AttendanceViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.widget.StatefulLayout;

import java.util.List;

/**
 * 考勤记录：每条记录一页，页签显示日期和考勤结果
 */
@Route(path = RouterConst.ORDER_ATTENDANCE)
public class AttendanceActivity extends BaseTitleActivity {
    private AttendanceViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = bindViewModel(AttendanceViewModel.class);

        TabLayout tabLayout = new TabLayout(this);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        ViewPager viewPager = new ViewPager(this);
        // FragmentPagerAdapter names its fragments from the pager's view id, so a pager created in
        // code needs a generated id.
        viewPager.setId(View.generateViewId());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(tabLayout);
        // A height of 0 with weight 1 lets the pager take all the height left below the tabs.
        content.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        StatefulLayout stateLayout = new StatefulLayout(this);
        stateLayout.addView(content);
        setContentView(stateLayout);

        stateLayout.setCallback(() -> {
            stateLayout.toLoading();
            viewModel.getData();
        });
        viewModel.attendanceLiveData.observe(this, r -> {
            // A success with a non-empty list shows pages, a success with an empty list shows the
            // empty state, and any failure shows its message.
            if (r.isSucceed() && ListUtils.isNotEmpty(r.data())) {
                List<Attendance> list = r.data();
                // A new adapter is set for each successful result, and it captures that result's
                // list for the page count and titles.
                viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Each page fragment receives only its index, not the list itself.
                        return AttendanceFragment.newInstance(position);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        // Each title joins the date and the record with one space.
                        return list.get(position).date + " " + list.get(position).record;
                    }
                });
                // Rebuilds the tabs from the adapter's page titles.
                tabLayout.setupWithViewPager(viewPager);
                stateLayout.toNormal();
            } else if (r.isSucceed()) {
                stateLayout.toEmpty();
            } else {
                stateLayout.toError(r.getThrowableMsg());
            }
        });
        // The initial load runs after the observer is attached; the same two calls serve as the
        // retry action.
        stateLayout.toLoading();
        viewModel.getData();
    }
}
