/*
 * Drives the header row of the home list: a looping banner pager with a segment indicator, a
 * scrolling notice marquee, three shortcut buttons and a horizontal strip of agencies. The
 * constructor flattens HomeData once into banner image URLs, notice titles and HomeAgencyItem
 * rows. onBinding then wires those lists into the views and routes taps through ARouter.
 * onAttachToView starts a 3-second auto-scroll subscription whose Disposable is kept in a field,
 * and onDetachFromView disposes it, so each attach should be paired with a detach.
 */
package edu.ralriria.android.home.item;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.HomeData;
import edu.ralriria.android.home.R;
import edu.ralriria.android.home.databinding.ItemHomeInfoBinding;
import edu.ralriria.android.rx.RxAutoDispose;
import edu.ralriria.android.rx.SimpleObserver;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.FakeLoopPagerAdapter;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.item.BaseItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.SegmentNavigator;

import tech.ralvevan.log.android.LogUtil;

public class HomeInfoItem extends BaseItem {
    private final static String TAG = "HomeInfoItem";
    private List<String> banners = new ArrayList<>();
    private List<String> marquees = new ArrayList<>();
    private List<HomeAgencyItem> agencyItems = new ArrayList<>();
    public HomeData data;
    private Disposable disposable;

    public HomeInfoItem(HomeData data) {
        this.data = data;
        // Each block is skipped when ListUtils reports its source list empty, which leaves the
        // matching derived list empty.
        if (ListUtils.isNotEmpty(data.banners)) {
            for (HomeData.Banners banner : data.banners) {
                // Banner order is kept, so index i of banners matches data.banners.get(i) in the
                // click handler in onBinding.
                banners.add(banner.imgUrl);
            }
        }
        if (ListUtils.isNotEmpty(data.notices)) {
            for (HomeData.Notices notice : data.notices) {
                marquees.add(notice.title);
            }
        }
        if (ListUtils.isNotEmpty(data.orgs)) {
            for (HomeData.Orgs agency : data.orgs) {
                agencyItems.add(new HomeAgencyItem(agency));
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_home_info;
    }

    @Override
    public void onBinding(ViewDataBinding binding) {
        super.onBinding(binding);
        LogUtil.d(TAG, "onBinding: ");

        ItemHomeInfoBinding itemBinding = (ItemHomeInfoBinding) binding;
        FakeLoopPagerAdapter.attach(itemBinding.viewPager, banners, position -> {
            // The reported position is checked against the URL list before it indexes
            // data.banners. An empty targetUrl opens nothing.
            if (position >= banners.size()) return;
            String target = data.banners.get(position).targetUrl;
            if (TextUtils.isEmpty(target)) return;
            ARouter.getInstance()
                    .build(RouterConst.COMMON_WEBVIEW)
                    .withString("url", target)
                    .navigation();
        });
        // A new navigator is built only when none exists or its circle count differs from the
        // banner count. For example, a reused view with 4 dots that now shows 3 banners gets a new
        // 3-dot navigator.
        if (itemBinding.indicator.getNavigator() == null ||
                ((SegmentNavigator) itemBinding.indicator.getNavigator()).getCircleCount() != banners.size()) {
            SegmentNavigator navigator = new SegmentNavigator(itemBinding.indicator.getContext());
            navigator.setColor(ViewKnife.getColor(R.color.colorAccent), 0xFFFFFFFF);
            navigator.setCircleCount(banners.size());
            itemBinding.indicator.setNavigator(navigator);
        }
        // Each call to onBinding replaces the pager's page listener with a new one.
        bindIndicatorAndViewPager(itemBinding.indicator, itemBinding.viewPager);
        // Restarts the marquee with the notice titles on every bind.
        itemBinding.marqueeView.startWithList(marquees);

        itemBinding.marqueeView.setOnItemClickListener((position, textView) -> {
            // Marquee positions index data.notices directly, which works because marquees was
            // built in the same order.
            String target = data.notices.get(position).targetUrl;
            if (TextUtils.isEmpty(target)) return;
            ARouter.getInstance()
                    .build(RouterConst.COMMON_WEBVIEW)
                    .withString("url", target)
                    .navigation();
        });

        itemBinding.actionUniversity.setOnClickListener(v -> ARouter.getInstance()
                .build(RouterConst.SCHOOL_UNIVERSITY_LIST)
                .navigation());

        itemBinding.actionArticle.setOnClickListener(v -> ARouter.getInstance()
                .build(RouterConst.HOME_MAJOR)
                .navigation());

        itemBinding.newsEntry.setOnClickListener(v -> ARouter.getInstance()
                .build(RouterConst.HOME_ARTICLE)
                .navigation());

        itemBinding.agencyList.setNestedScrollingEnabled(false);
        // A reused view's strip is emptied when the new data has no agencies.
        if (ListUtils.isNotEmpty(agencyItems) || itemBinding.agencyList.getAdapter() != null) {
            // A layout manager is created once per view; a reused view keeps the horizontal one it
            // already has.
            if (itemBinding.agencyList.getLayoutManager() == null) {
                itemBinding.agencyList.setLayoutManager(new LinearLayoutManager(itemBinding.agencyList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
            BaseAdapter adapter;
            if (itemBinding.agencyList.getAdapter() == null) {
                adapter = new BaseAdapter();
                itemBinding.agencyList.setAdapter(adapter);
            } else {
                adapter = (BaseAdapter) itemBinding.agencyList.getAdapter();
            }
            // List equality uses HomeAgencyItem.equals, which compares agency ids. Rebinding the
            // same agencies therefore skips setItems and the full notifyDataSetChanged.
            if (!agencyItems.equals(adapter.getItems())) {
                adapter.setItems(agencyItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDetachFromView(ViewDataBinding binding) {
        LogUtil.d(TAG, "onDetachFromView: ");
        // Disposing here stops the auto-scroll while the row is detached.
        if (disposable != null) disposable.dispose();
    }

    @Override
    public void onAttachToView(ViewDataBinding binding) {
        LogUtil.d(TAG, "onAttachToView: ");
        startAutoScroll(((ItemHomeInfoBinding) binding).viewPager);
    }

    private void startAutoScroll(ViewPager target) {
        LogUtil.d(TAG, "startAutoScroll: ");
        // Ticks every 3000 ms on the io scheduler, then switches to the main thread before
        // touching the pager. The cast requires the pager's context to be a LifecycleOwner, which
        // RxAutoDispose.byDestroy receives.
        Observable.interval(3000, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> LogUtil.w(TAG, "startAutoScroll: doOnDispose"))
                .as(RxAutoDispose.byDestroy((LifecycleOwner) target.getContext()))
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription so onDetachFromView can stop it. A second attach
                        // with no detach in between overwrites the earlier one.
                        disposable = d;
                    }

                    @Override
                    protected void onSucceed(Long aLong) {
                        // Advances one page per tick without wrapping. The page listener maps each
                        // pager position to a banner index through decideRealPos.
                        target.setCurrentItem(target.getCurrentItem() + 1);
                    }
                });
    }

    private void bindIndicatorAndViewPager(MagicIndicator indicator, ViewPager pager) {
        int pos = pager.getCurrentItem();
        // Syncs the indicator to the current page right away, before any page event arrives.
        indicator.onPageSelected(pos);
        // Clearing first leaves exactly one listener, so a rebound view does not forward each page
        // event to the indicator twice.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Turns the looping pager position into a banner index before forwarding it. The
                // cast requires the adapter that FakeLoopPagerAdapter.attach installed.
                int pos = ((FakeLoopPagerAdapter) pager.getAdapter()).decideRealPos(position);
                indicator.onPageScrolled(pos, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                int pos = ((FakeLoopPagerAdapter) pager.getAdapter()).decideRealPos(position);
                indicator.onPageSelected(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
