/*
 * The main agency screen: a tab indicator over a ViewPager with one routed page per agency
 * direction, plus search, filter and sort menus. Once the directions arrive, the pager adapter and
 * indicator are built from them. A failure shows either an error message or a network state, and
 * the retry callback requests the directions again. Page changes are stored in the view model as
 * its current index, which the page fragments read. The filter and sort windows fetch the view
 * model from this fragment's scope. Two observable booleans bound to the layout mark which popup
 * is open, and each is cleared by the listener given to its window.
 */
package edu.ralriria.android.school.ui.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseFragment;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.AgencyDirection;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.constant.SortType;
import edu.ralriria.android.school.databinding.FragmentAgencyListBinding;
import edu.ralriria.android.school.ui.dialog.AgencyFilterWindow;
import edu.ralriria.android.school.ui.dialog.AgencySortWindow;
import edu.ralriria.android.school.viewmodel.AgencyListViewModel;
import edu.ralriria.android.utils.ViewKnife;

import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import tech.ralvevan.log.android.LogUtil;

@Route(path = RouterConst.SCHOOL_MAIN)
public class AgencyListFragment extends BaseFragment
{
    private FragmentAgencyListBinding binding;
    private AgencyListViewModel       viewModel;

    /**
     * Bound to the layout through setFilter and setSort. Each is set to true when its popup opens
     * and back to false by the listener passed to that popup.
     */
    private final ObservableBoolean filterObservable = new ObservableBoolean();
    private final ObservableBoolean sortObservable   = new ObservableBoolean();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The popups get this same view model class with ViewModelProviders.of(this fragment), and
        // the pages get it through bindParentViewModel.
        viewModel = bindViewModel(AgencyListViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_agency_list, container, false);
        binding.setFilter(filterObservable);
        binding.setSort(sortObservable);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        binding.stateLayout.toLoading();
        // The retry callback returns to the loading state and asks for the directions again; the
        // observer below takes the new result.
        binding.stateLayout.setCallback(() -> {
            binding.stateLayout.toLoading();
            viewModel.requestDirections();
        });

        binding.search.setOnClickListener(v ->
        {
            Fragment fragment = (Fragment) ARouter.getInstance().build(RouterConst.SCHOOL_AGENCY_SEARCH).navigation();
            openFragment(fragment);
        });

        binding.menuFilter.setOnClickListener(v ->
        {
            filterObservable.set(true);
            // mThis is passed as the fragment whose scope provides the view model, so the filter
            // applies to the state this screen shows.
            new AgencyFilterWindow(mThis).setListener(() -> filterObservable.set(false)).show(v);
        });

        binding.menuOrder.setOnClickListener(v ->
        {
            sortObservable.set(true);
            // The anonymous subclass keeps the view model request through super.onSelected and
            // also shows the chosen name on the menu button.
            new AgencySortWindow(mThis)
            {
                @Override
                protected void onSelected(int position)
                {
                    super.onSelected(position);
                    // NAMES and TYPES share the index, so the label matches the sort type just
                    // sent.
                    binding.menuOrder.setText(SortType.NAMES[position]);
                }
            }.setListener(() -> sortObservable.set(false)).show(v);
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                LogUtil.d(TAG, "onPageSelected: " + position);
                // The current index is kept in the view model so that the selected page loads its
                // agencies and filters and sorts apply to it.
                viewModel.setCurIndex(position);
            }
        });

        viewModel.directionLiveData.observe(this, result ->
        {
            LogUtil.d(TAG, "directionLiveData: ");
            if (result.isSucceed())
            {
                binding.stateLayout.toNormal();
                // Setting the limit to the page count keeps every page alive once created. For
                // example, with five directions the limit is 5, so no page is destroyed when the
                // user moves between tabs.
                binding.viewPager.setOffscreenPageLimit(result.data().size());
                binding.viewPager.setAdapter(new PageAdapter(getChildFragmentManager(), result.data().size()));
                // Reopens the view model's current index, so a retry returns to the tab that was
                // chosen before.
                binding.viewPager.setCurrentItem(viewModel.getCurIndex());
                initIndicator(result.data());
            } else
            {
                // isNetOK separates a failure that carries a message from a network failure, which
                // gets its own state.
                if (result.isNetOK())
                    binding.stateLayout.toError(result.getThrowableMsg());
                else
                    binding.stateLayout.toNet();
            }
        });
    }

    private void initIndicator(final List<AgencyDirection> directions)
    {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles across the whole indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter()
        {
            @Override
            public int getCount()
            {
                return directions.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index)
            {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // Normal and selected colours are the same, so a selected title is shown only by
                // bold text and the line indicator.
                titleView.setNormalColor(0xff333333);
                titleView.setTextSize(13);
                titleView.setSelectedColor(0xff333333);
                titleView.setGravity(Gravity.CENTER);
                titleView.setBoldWhenSelected(true);
                titleView.setText(directions.get(index).typeName);
                // Tapping a title switches the page, which fires onPageSelected and updates the
                // view model's current index.
                titleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context)
            {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(ViewKnife.dip2px(1));
                indicator.setLineHeight(ViewKnife.dip2px(2));
                // MODE_EXACTLY draws the line at the fixed 64dp width set below, whatever the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ViewKnife.dip2px(64));
                indicator.setColors(0xff6498d9);
                return indicator;
            }
        });
        binding.indicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager's scrolling and selection.
        ViewPagerHelper.bind(binding.indicator, binding.viewPager);
    }

    /**
     * A fixed page count is set from the number of directions. Each position creates its page
     * through the router, passing the position as the int "one", which the page reads back as its
     * index.
     */
    private static class PageAdapter extends FragmentPagerAdapter
    {
        private int count;

        PageAdapter(FragmentManager fm, int count)
        {
            super(fm);

            this.count = count;
        }

        @Override
        public Fragment getItem(int position)
        {
            // FragmentPagerAdapter calls this only when no fragment for the position exists yet in
            // the manager, so each page is routed once per adapter.
            return (Fragment) ARouter.getInstance()
                    .build(RouterConst.SCHOOL_AGENCY_PAGE)
                    .withInt("one", position)
                    .navigation();
        }

        @Override
        public int getCount()
        {
            return count;
        }
    }
}
