/*
 * Shows universities in two linked lists: a list of groups and, beside it, a paged list of the
 * universities for the selected group. onCreate binds the view model and layout, registers the
 * observers, sets up the lists and starts in the loading state. Each group result rebuilds the
 * group adapter, marks the view model's selected index and requests a first page of universities.
 * The university observer either replaces that list or extends it, depending on the result's
 * load-more flag. A group click moves the selection flag and hands the new index to the view
 * model. The only menu item opens a routed search fragment.
 */
package edu.ralriria.android.school.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.base.BaseTitleActivity;
import edu.ralriria.android.constant.RouterConst;
import edu.ralriria.android.entity.UniversityItem;
import edu.ralriria.android.school.R;
import edu.ralriria.android.school.databinding.ActivityUniversityListBinding;
import edu.ralriria.android.school.item.GroupItem;
import edu.ralriria.android.school.item.UniversityItemItem;
import edu.ralriria.android.school.viewmodel.UniversityListViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.utils.ToastUtils;
import edu.ralriria.android.utils.ViewKnife;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import edu.ralriria.android.widget.recyclerview.listener.SimpleEventListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouterConst.SCHOOL_UNIVERSITY_LIST)
public class UniversityListActivity extends BaseTitleActivity
{
    private ActivityUniversityListBinding binding;
    private UniversityListViewModel       viewModel;
    /**
     * Created with the field, so the adapter already exists when initUI attaches it to the group
     * list and when the group observer fills it.
     */
    private BaseAdapter                   groupAdapter = new BaseAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // viewModel and binding must both be assigned before initViewModel and initUI run, since
        // both read these fields.
        viewModel = bindViewModel(UniversityListViewModel.class);
        binding = (ActivityUniversityListBinding) setDataBindingLayout(R.layout.activity_university_list);

        initViewModel();
        initUI();
        // The group observer later moves the state layout to normal, empty or error.
        binding.stateLayout.toLoading();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // This is the only menu item, so onOptionsItemSelected does not check which item was
        // picked.
        menu.add("搜索").setIcon(R.drawable.school_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The routed target is cast to Fragment, so the search route must resolve to a Fragment.
        Fragment fragment = (Fragment) ARouter.getInstance().build(RouterConst.SCHOOL_UNIVERSITY_SEARCH).navigation();
        openFragment(fragment);
        return true;
    }

    private void initViewModel()
    {
        viewModel.dialogState.observe(this, loading ->
        {
            if (loading)
                showLoading();
            else
                hideLoading();
        });

        viewModel.groupLiveData.observe(this, result ->
        {
            if (result.isSucceed())
            {
                if (ListUtils.isNotEmpty(result.data()))
                {
                    binding.stateLayout.toNormal();

                    // A raw list is used because setItems takes the adapter's generic item type.
                    List items = new ArrayList<>(result.data().size());
                    for (int i = 0; i < result.data().size(); i++)
                    {
                        GroupItem item = new GroupItem(result.data().get(i));
                        // Only the item at the view model's selected index is flagged. For
                        // example, with five groups and a selected index of 2, the third item is
                        // selected; with an index of 5 or more, no item is flagged.
                        if (i == viewModel.getSelectedIndex())
                            item.selected = true;

                        items.add(item);
                    }
                    groupAdapter.setItems(items);
                    groupAdapter.notifyDataSetChanged();
                    // The university list is requested only after a non-empty group list has been
                    // shown; false marks a first page rather than a next page.
                    viewModel.universityItems(false);
                }
                else
                {
                    // With no groups, no university request is made.
                    binding.stateLayout.toEmpty();
                }
            } else
            {
                binding.stateLayout.toError();
                ToastUtils.shortToast(result.getThrowableMsg());
            }
        });

        viewModel.universityLiveData.observe(this, result ->
        {
            if (result.isSucceed())
            {
                // When a successful result holds no data, this list stays empty and is still
                // handed to addItems.
                List baseItems = new ArrayList<>();

                if (ListUtils.isNotEmpty(result.data()))
                {
                    for (UniversityItem item : result.data())
                    {
                        baseItems.add(new UniversityItemItem(item));
                    }
                }

                // The result's load-more flag is passed through, so the list can tell a next page
                // from a fresh first page.
                binding.university.addItems(result.isLoadMore(), baseItems);

                if (!result.isLoadMore())
                {
                    // A fresh first page, for example after a group change, starts at the top
                    // instead of at the old scroll offset.
                    binding.university.getRecyclerView().scrollToPosition(0);
                }
            } else
            {
                // A failed university load only shows a toast; the state layout stays as the group
                // observer left it.
                ToastUtils.shortToast(result.getThrowableMsg());
            }
        });
    }

    private void initUI()
    {
        binding.group.setLayoutManager(new LinearLayoutManager(this));
        binding.group.setAdapter(groupAdapter);
        binding.group.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(0xffeeeeee)
                .size(ViewKnife.dip2px(0.5f))
                .build());

        binding.university.getRecyclerView()
                .addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                        .margin(ViewKnife.dip2px(12), ViewKnife.dip2px(12))
                        .color(0xffeeeeee)
                        .size(ViewKnife.dip2px(1))
                        .build());

        // Pull-to-refresh is off on the university list; it is filled only through the group flow
        // and load-more.
        binding.university.setEnableRefresh(false);

        groupAdapter.setOnItemClickListener(position ->
        {
            // Clicking the group that is already selected does nothing.
            if (position == viewModel.getSelectedIndex()) return;

            ((GroupItem) groupAdapter.getItem(viewModel.getSelectedIndex())).selected = false;
            ((GroupItem) groupAdapter.getItem(position)).selected = true;
            // The stored index still holds the old position here, because setSelectedIndex is
            // called only after both flags have been swapped.
            groupAdapter.notifyDataSetChanged();
            viewModel.setSelectedIndex(position);
        });

        binding.university.setEventListener(new SimpleEventListener()
        {
            @Override
            public void onItemClick(BaseAdapter adapter, int position)
            {
                // Items in the university list are UniversityItemItem, and their data id is passed
                // as a long extra under the key "one".
                long id = ((UniversityItemItem) adapter.getItem(position)).data.id;

                ARouter.getInstance().build(RouterConst.SCHOOL_UNIVERSITY)
                        .withLong("one", id)
                        .navigation();
            }

            @Override
            public void onLoadMoreData()
            {
                // true asks the view model for the next page, which arrives on universityLiveData
                // flagged as load-more.
                viewModel.universityItems(true);
            }
        });
    }

}
