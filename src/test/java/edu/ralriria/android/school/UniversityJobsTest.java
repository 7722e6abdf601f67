/*
 * Drives the university list, search, detail and news screens by routing through ARouter and
 * building each started activity with Robolectric against the StubBackend rule. It also checks the
 * one-day caches in MainDB and the news paging in the view models. Helpers open a route, take the
 * intent the application recorded, and build that activity from the same intent. Loads finish off
 * the main thread, so await and page poll until fragments or adapters have content. setUp clears
 * stored groups, search history and university 1 so each test starts from the server's data rather
 * than from an earlier test's cache.
 */
package edu.ralriria.android.school;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.StubBackend;
import edu.ralriria.android.common.activity.PicPreviewActivity;
import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.FavUniversity;
import edu.ralriria.android.entity.table.University;
import edu.ralriria.android.entity.table.UniversityGroup;
import edu.ralriria.android.manager.ConfigManager;
import edu.ralriria.android.manager.TokenManager;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.school.item.GroupItem;
import edu.ralriria.android.school.item.NewsItem;
import edu.ralriria.android.school.item.SearchHistoryItem;
import edu.ralriria.android.school.item.SearchHotTitleItem;
import edu.ralriria.android.school.item.UniversityItemItem;
import edu.ralriria.android.school.ui.UniversityActivity;
import edu.ralriria.android.school.ui.UniversityListActivity;
import edu.ralriria.android.school.ui.UniversityNewsActivity;
import edu.ralriria.android.school.ui.fragment.UniversitySearchFragment;
import edu.ralriria.android.school.viewmodel.UniversityListViewModel;
import edu.ralriria.android.school.viewmodel.UniversityViewModel;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.Toolbar2;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static edu.ralriria.android.Waits.await;
import static edu.ralriria.android.Waits.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The university jobs (list by group, search, detail, news page) through the app's screens against the stand-in
 * backend, and the caches and paging they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversityJobsTest {

    /**
     * One day in milliseconds; the cache tests put a timestamp one minute inside or one minute
     * outside this window.
     */
    private static final long DAY = 24 * 3600_000L;
    /**
     * A new backend for every test, as a JUnit rule, so server state such as added news or
     * favourites does not carry over between tests.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * The database outlives a single test, so cached groups, the history and university 1 are
     * removed here; otherwise the cache and list tests could read rows another test left behind.
     */
    @Before
    public void setUp() {
        MainDB.get().schoolDao().clearUniversityGroup();
        MainDB.get().schoolDao().clearHistory();
        MainDB.get().schoolDao().deleteUniversity(1);
    }

    /**
     * Labels each adapter item for comparison: university rows by name, group rows by group name,
     * and any other row by its simple class name, so header rows appear as e.g.
     * "SearchHotTitleItem".
     */
    private static List<String> names(BaseAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            names.add(item instanceof UniversityItemItem ? ((UniversityItemItem) item).data.name
                    : item instanceof GroupItem ? ((GroupItem) item).group.name : item.getClass().getSimpleName());
        }
        return names;
    }

    /**
     * The list is measured and laid out at 480x1600 so the row's view holder exists;
     * findViewHolderForAdapterPosition finds only laid-out rows, and a missing one would end in a
     * NullPointerException. Idling the main looper afterwards runs the work the click posted.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the last navigation started, built from the intent the route produced. */
    private static <T extends Activity> T started(Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each navigation is checked
        // once; asserting the component catches a route that leads to a different screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static UniversityListActivity openList() {
        ARouter.getInstance().build("/school/university_list").navigation();
        return started(UniversityListActivity.class);
    }

    /**
     * The id travels as a long in the "one" extra, the same key the click tests read back from the
     * intents they capture.
     */
    private static UniversityActivity openUniversity(long id) {
        ARouter.getInstance().build("/school/university").withLong("one", id).navigation();
        return started(UniversityActivity.class);
    }

    /**
     * Scans the fragments for the one whose "PageType" argument equals index and which already has
     * a view; the one-element array lets the lambda hand out its result, and await retries until
     * the view exists. If several match, the last in the manager's list wins.
     */
    private static RecyclerView page(FragmentActivity activity, int index) {
        RecyclerView[] page = new RecyclerView[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getArguments() != null && f.getArguments().getInt("PageType") == index && f.getView() != null) {
                    page[0] = (RecyclerView) f.getView();
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void universitiesByGroupLoadMoreAndOpenOne() {
        UniversityListActivity activity = openList();
        BaseAdapter groups = (BaseAdapter) ((RecyclerView) activity.findViewById(R.id.group)).getAdapter();
        CommonRecyclerView universities = activity.findViewById(R.id.university);
        // The universities arrive asynchronously, so the test waits for the first row before
        // comparing both lists.
        await(() -> universities.getAdapter().getItemCount() > 0);
        // Three groups come from the server, and the university list shows the first group's two
        // universities without any tap.
        assertEquals(List.of("985", "211", "艺术院校"), names(groups));
        assertEquals(List.of("北京大学", "北京师范大学"), names(universities.getAdapter()));

        // pulling past the end asks for page 2, which is empty here and leaves the list as it was
        pullUp(universities);
        // ViewModelProviders returns the activity's own view model, so the test observes the same
        // LiveData the list screen uses.
        UniversityListViewModel viewModel = ViewModelProviders.of(activity).get(UniversityListViewModel.class);
        // The item count does not change on an empty page 2, so the wait is on the load-more
        // answer itself.
        await(() -> viewModel.universityLiveData.getValue().isLoadMore());
        assertEquals(List.of("北京大学", "北京师范大学"), names(universities.getAdapter()));

        // Group row 2 is the third group; tapping it marks it selected and reloads the
        // universities for that group.
        click(activity.findViewById(R.id.group), 2);
        await(() -> names(universities.getAdapter()).contains("中央美术学院"));
        assertTrue(((GroupItem) groups.getItem(2)).selected);
        assertEquals(List.of("中央美术学院", "中国美术学院"), names(universities.getAdapter()));

        // Row 1 of that group is its second university, and the detail intent carries its id 3.
        click(universities.getRecyclerView(), 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UniversityActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getLongExtra("one", 0));
    }

    @Test
    public void loadMoreOfAGroupWhoseFirstPageCameBackEmpty() {
        // Group 9 is unknown to the server, so its first page comes back empty; stored with a
        // fresh cache timestamp, it is used without fetching groups.
        UniversityGroup none = new UniversityGroup();
        none.id = 9;
        none.name = "无学校";
        MainDB.get().schoolDao().setUniversityGroup(Collections.singletonList(none));
        ConfigManager.setLongValue("key_university_cache", System.currentTimeMillis());
        UniversityListActivity activity = openList();
        UniversityListViewModel viewModel = ViewModelProviders.of(activity).get(UniversityListViewModel.class);
        await(() -> viewModel.universityLiveData.getValue() != null);

        // Loading more after an empty first page must still end in a successful load-more answer
        // rather than an error.
        pullUp(activity.findViewById(R.id.university));
        await(() -> viewModel.universityLiveData.getValue().isLoadMore());
        assertTrue(viewModel.universityLiveData.getValue().isSucceed());
    }

    @Test
    public void groupsAreKeptForOneDay() {
        UniversityGroup cached = new UniversityGroup();
        cached.id = 9;
        cached.name = "缓存";
        // The cached group is one minute younger than a day, so a new view model serves it from
        // the database.
        MainDB.get().schoolDao().setUniversityGroup(Collections.singletonList(cached));
        ConfigManager.setLongValue("key_university_cache", System.currentTimeMillis() - DAY + 60_000);
        // Built directly rather than through an activity, so its own construction starts the group
        // load.
        UniversityListViewModel fresh = new UniversityListViewModel();
        await(() -> fresh.groupLiveData.getData() != null);
        assertEquals("缓存", fresh.groupLiveData.getData().get(0).name);

        // One minute older than a day: the groups are fetched again, the server's three replace
        // the cached one, and the database is overwritten with them.
        ConfigManager.setLongValue("key_university_cache", System.currentTimeMillis() - DAY - 60_000);
        UniversityListViewModel stale = new UniversityListViewModel();
        await(() -> stale.groupLiveData.getData() != null);
        assertEquals(3, stale.groupLiveData.getData().size());
        assertEquals(3, MainDB.get().schoolDao().getUniversityGroup().blockingGet().size());
    }

    @Test
    public void searchShowsHotListResultsAndHistory() {
        UniversityListActivity activity = openList();
        Toolbar2 toolbar = activity.findViewById(R.id.base_toolbar);
        // Menu item 0 opens the search fragment; idling lets its transaction commit before the
        // fragments are scanned.
        activity.onOptionsItemSelected(toolbar.getMenu().getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        UniversitySearchFragment search = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UniversitySearchFragment) {
                search = (UniversitySearchFragment) f;
            }
        }
        RecyclerView list = search.getView().findViewById(R.id.recycler_view);
        BaseAdapter adapter = (BaseAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() > 0);
        // With empty input and no history, the list is the hot-list title row followed by the hot
        // universities.
        assertEquals(List.of("SearchHotTitleItem", "北京大学", "中央美术学院"), names(adapter));

        EditText input = search.getView().findViewById(R.id.input);
        input.setText("美术");
        // Typing alone does not search; advancing the main looper by 800 ms lets the input's
        // delayed search run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        await(() -> !(adapter.getItem(0) instanceof SearchHotTitleItem));
        assertEquals(List.of("中央美术学院", "中国美术学院"), names(adapter));

        // Row 1 is the university with id 3; opening it also stores one history entry, written
        // asynchronously, hence the wait on the database.
        click(list, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, intent.getLongExtra("one", 0));
        await(() -> MainDB.get().schoolDao().getHistory().blockingGet().size() == 1);

        // a search without results says so and keeps the list
        input.setText("没有这所");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The empty result is reported by toast, and the previous results stay in the adapter.
        await(() -> "没有搜索到任何结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("中央美术学院", "中国美术学院"), names(adapter));

        // clearing the field brings back the history row above the hot list; its delete empties the history
        search.getView().findViewById(R.id.clear).performClick();
        // Clearing the input restores the default list, now topped by the history row because one
        // entry was stored above.
        await(() -> adapter.getItemCount() > 0);
        assertEquals(List.of("SearchHistoryItem", "SearchHotTitleItem", "北京大学", "中央美术学院"), names(adapter));
        // Laid out like click() does, but the tap goes to the history row's delete view instead of
        // the row itself.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting removes the history row from the adapter in place and empties the stored
        // history.
        assertEquals(List.of("SearchHotTitleItem", "北京大学", "中央美术学院"), names(adapter));
        assertTrue(MainDB.get().schoolDao().getHistory().blockingGet().isEmpty());
    }

    @Test
    public void detailShowsHeaderSummaryNewsAndTogglesFavourite() {
        // Signs in first so the favourite calls below are made for a user; the token from the
        // login answer is stored in TokenManager.
        TokenManager.get().update(ApiClient.getCommonApi()
                .loginByPhone("13800000001", StubBackend.PASSWORD_MD5).blockingGet());
        UniversityActivity activity = openUniversity(1);
        TextView name = activity.findViewById(R.id.name);
        // The header name is filled once the detail load returns, which also shows the page tabs
        // were built.
        await(() -> "北京大学".contentEquals(name.getText()));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("概况", tabs.getTabAt(0).getText().toString());
        assertEquals("新闻", tabs.getTabAt(1).getText().toString());

        // Page 0 is the summary with a single row; clicking it also lays the list out, so its
        // nested picture list exists.
        RecyclerView summary = page(activity, 0);
        await(() -> summary.getAdapter().getItemCount() == 1);
        click(summary, 0);
        // The nested scenery list inside the summary row holds one picture; tapping it opens the
        // preview at index 0.
        RecyclerView scenery = summary.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        assertEquals(1, scenery.getAdapter().getItemCount());
        click(scenery, 0);
        // The preview starts asynchronously, so the intent is peeked (which leaves it in place)
        // until present and only then taken.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(0, preview.getIntExtra("index", -1));

        // Selecting tab 1 creates the news page, which loads the two seeded news items.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView news = page(activity, 1);
        await(() -> news.getAdapter().getItemCount() == 2);
        assertEquals("艺术特长生测试安排", ((NewsItem) ((BaseAdapter) news.getAdapter()).getItem(0)).data.title);

        // The favourite label switches between the two texts, and after each tap the server's
        // favourite list is read: one entry, then none.
        TextView like = activity.findViewById(R.id.like);
        assertEquals("收藏", like.getText().toString());
        like.performClick();
        await(() -> "已收藏".contentEquals(like.getText()));
        List<FavUniversity> favourites = ApiClient.getCommonApi().favUniversityList().blockingGet();
        assertEquals(1, favourites.size());
        like.performClick();
        await(() -> "收藏".contentEquals(like.getText()));
        assertTrue(ApiClient.getCommonApi().favUniversityList().blockingGet().isEmpty());
    }

    @Test
    public void newsPageRebuiltByThePagerAddsALoadedPageOnce() {
        backend.server.addNews(1, 250);     // 252 news: pages of 200 and 52
        UniversityActivity activity = openUniversity(1);
        activity.<TabLayout>findViewById(R.id.tab_layout).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The news page shows the first page of 200 items out of 252.
        await(() -> page(activity, 1).getAdapter().getItemCount() == 200);

        // the pager drops a page's view when it leaves the screen and builds a new one on return
        Fragment news = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("PageType") == 1) {
                news = f;
            }
        }
        // Detaching and attaching rebuilds the page's view while the fragment and its view model
        // live on; the new list must show the 200 items it had.
        activity.getSupportFragmentManager().beginTransaction().detach(news).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(news).commitNow();
        RecyclerView list = page(activity, 1);
        await(() -> list.getAdapter().getItemCount() == 200);

        // A load-more call on the activity's shared view model, as scrolling to the end would
        // make.
        ViewModelProviders.of(activity).get(UniversityViewModel.class).universityNews(1, true);
        await(() -> ViewModelProviders.of(activity).get(UniversityViewModel.class).newsLiveData.getValue().isLoadMore());
        // 200 + 52 = 252 shows the second page was added exactly once to the rebuilt list; adding
        // it twice would give 304.
        assertEquals(252, list.getAdapter().getItemCount());
    }

    @Test
    public void unknownUniversityShowsTheServersError() {
        // Id 99 is not on the server, so the state view shows the server's error text; await also
        // covers the state view not existing yet.
        UniversityActivity activity = openUniversity(99);
        TextView state = activity.findViewById(edu.ralriria.android.common.R.id.state_text);
        await(() -> state != null && "学校不存在".contentEquals(state.getText()));
    }

    @Test
    public void newsRowOpensTheArticle() {
        UniversityActivity activity = openUniversity(1);
        activity.<TabLayout>findViewById(R.id.tab_layout).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView news = page(activity, 1);
        await(() -> news.getAdapter().getItemCount() == 2);
        // Row 1 is the second news item, whose tap starts the article screen.
        click(news, 1);

        UniversityNewsActivity article = started(UniversityNewsActivity.class);
        // The article's title becomes the activity title, and its page is loaded in the WebView
        // that is the first child of base_content.
        assertEquals("2024 年招生简章", article.getTitle().toString());
        WebView web = (WebView) ((android.view.ViewGroup) article.findViewById(R.id.base_content)).getChildAt(0);
        assertEquals("http://api.ralriria.test/files/n1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void universityIsKeptForOneDay() {
        // Same rule as the group cache, but the age comes from the cached university row's own
        // createTime.
        University cached = new University();
        cached.id = 1;
        cached.name = "缓存的北大";
        cached.createTime = System.currentTimeMillis() - DAY + 60_000;
        MainDB.get().schoolDao().setUniversity(cached);
        // A minute younger than a day: a new view model serves the cached name instead of asking
        // the server.
        UniversityViewModel fresh = new UniversityViewModel();
        fresh.university(1);
        await(() -> fresh.universityLiveData.getData() != null);
        assertEquals("缓存的北大", fresh.universityLiveData.getData().name);

        MainDB.get().schoolDao().deleteUniversity(1);
        // Deleted and stored again with a createTime one minute older than a day, so the next load
        // goes to the server.
        cached.createTime = System.currentTimeMillis() - DAY - 60_000;
        MainDB.get().schoolDao().setUniversity(cached);
        UniversityViewModel stale = new UniversityViewModel();
        stale.university(1);
        await(() -> stale.universityLiveData.getData() != null);
        // The server's name is shown, and the fetched university is written back over the cached
        // row.
        assertEquals("北京大学", stale.universityLiveData.getData().name);
        assertEquals("北京大学", MainDB.get().schoolDao().getUniversity(1).blockingGet().name);
    }

    @Test
    public void newsPagingStartsOverOnRefresh() {
        // 250 news for university 4 make one full page of 200 and a second of 50.
        backend.server.addNews(4, 250);     // pages of 200: 200 + 50
        UniversityViewModel viewModel = new UniversityViewModel();
        List<Integer> sizes = new ArrayList<>();    // as each answer arrived
        // Without a lifecycle owner the LiveData is observed forever; each answer records only its
        // own page's size, not the list's total.
        viewModel.newsLiveData.observeForever(d -> sizes.add(d.data().size()));

        // Refresh, load more, refresh, load more: the third step giving 200 again shows a refresh
        // starts over from page 1 instead of continuing after page 2.
        int[][] steps = {{0, 200}, {1, 50}, {0, 200}, {1, 50}};  // loadMore?, size: page 1, then page 2
        for (int[] step : steps) {
            // The count before the call lets await wait for this step's answer and the assertion
            // read exactly that answer.
            int before = sizes.size();
            viewModel.universityNews(4, step[0] == 1);
            await(() -> sizes.size() > before);
            assertEquals(step[1], (int) sizes.get(before));
        }
    }
}
