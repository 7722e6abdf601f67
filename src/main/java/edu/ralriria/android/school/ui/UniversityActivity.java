/*
 * Loads a university and the first page of its news together, both keyed by the long id in the
 * intent. Only the university result moves the state layout between loading, normal and error, and
 * retrying repeats both requests. The like button and the bound like state go through the view
 * model. The two pager pages are built through the router and given only their page index.
 */
package edu.ralriria.android.school.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.constant.PageType;
import edu.ralriria.android.school.databinding.ActivityUniversityBinding;
import edu.ralriria.android.school.viewmodel.UniversityViewModel;

/**
 * University detail: a header with the favourite button over two /school/university_content
 * pages, the summary and the news list, which share this screen's view model.
 */
@Route(path = RouterConst.SCHOOL_UNIVERSITY)
public class UniversityActivity extends BaseTitleActivity
{
    /**
     * The order sets each page's index: 0 is the summary and 1 is the news. getCount and
     * getPageTitle both read this array.
     */
    private static final String[] TITLES = {"概况", "新闻"};

    private ActivityUniversityBinding binding;
    private UniversityViewModel       viewModel;
    /**
     * This is 0 if the intent has no "one" extra.
     */
    private long                      universityId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every caller passes the university id as a long under "one".
        universityId = getIntent().getLongExtra("one", 0);

        viewModel = bindViewModel(UniversityViewModel.class);
        binding = (ActivityUniversityBinding) setDataBindingLayout(R.layout.activity_university);
        // The layout observes likeState itself, so the button follows the view model without a
        // listener here.
        binding.setLikeState(viewModel.likeState);

        initViewModel();
        initUI();
        // The loading view is shown before the requests go out. It stays until universityLiveData
        // brings a success or a failure.
        binding.stateLayout.toLoading();
        requestData();
    }

    private void requestData()
    {
        viewModel.university(universityId);
        viewModel.universityNews(universityId, false);
    }

    private void initViewModel()
    {
        // This loading dialog is separate from the state layout, which covers only the university
        // request.
        viewModel.dialogState.observe(this, loading ->
        {
            if (loading)
                showLoading();
            else
                hideLoading();
        });

        viewModel.universityLiveData.observe(this, result ->
        {
            // On failure the header keeps its old data and the error view covers it.
            if (result.isSucceed())
            {
                binding.stateLayout.toNormal();
                binding.setData(result.data());
            } else
            {
                binding.stateLayout.toError(result.getThrowableMsg());
            }
        });
    }

    private void initUI()
    {
        // Retry shows loading again and repeats both requests, including the news.
        binding.stateLayout.setCallback(() ->
        {
            binding.stateLayout.toLoading();
            requestData();
        });
        binding.like.setOnClickListener(v -> viewModel.changeLikeState(universityId));

        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                // Each page is a new fragment built by the router with its position under
                // PageType.TAG. The cast expects the route to resolve to a Fragment.
                return (Fragment) ARouter.getInstance().build(RouterConst.SCHOOL_UNIVERSITY_CONTENT)
                        .withInt(PageType.TAG, position)
                        .navigation();
            }

            @Override
            public int getCount()
            {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                return TITLES[position];
            }
        });
        // The tab labels come from getPageTitle, so they follow TITLES.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
