/*
 * Drives the home screens through Robolectric against the seeded data of a StubBackend rule,
 * signing in before each test. Each test builds a real activity, or the ArticleViewModel on its
 * own, and uses the Waits helpers to wait for asynchronous loads to reach adapters or views. It
 * then asserts what is shown and follows clicks. Navigation is checked through started(), which
 * consumes one recorded intent per call, so each click must be followed by its own started() call,
 * in order.
 */
package edu.ralriria.android.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.StubBackend;
import edu.ralriria.android.entity.Article;
import edu.ralriria.android.home.databinding.ItemHomeInfoBinding;
import edu.ralriria.android.home.item.HomeInfoItem;
import edu.ralriria.android.home.item.HomeNewsItem;
import edu.ralriria.android.home.item.MajorItem;
import edu.ralriria.android.home.ui.ArticleActivity;
import edu.ralriria.android.home.ui.ArticleListActivity;
import edu.ralriria.android.home.ui.MajorActivity;
import edu.ralriria.android.home.viewmodel.ArticleViewModel;
import edu.ralriria.android.launch.MainActivity;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;

import net.arvin.socialhelper.SocialHelper;

import java.util.ArrayList;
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
import static edu.ralriria.android.Waits.awaitReminder;
import static edu.ralriria.android.Waits.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home jobs as a user reaches them, against the stand-in backend: the feed on the main screen's
 * first tab, majors, the article list and an article with its like and share.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * JUnit creates a new test instance per test, so each test gets its own StubBackend and its
     * seeded counts.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Before
    public void setUp() {
        // Later assertions, such as the article already being liked, depend on this seeded user
        // being signed in.
        StubBackend.signIn("13800000001");
    }

    @Test
    public void feedShowsBannersNoticesAgenciesAndNewsAndItsEntriesNavigate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's reminder has to settle before the home fragment is inspected.
        awaitReminder();
        // The home tab fragment is tagged with its route path, so it is looked up by that tag.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("/home/main");
        CommonRecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // The feed loads asynchronously, so the test waits until there are four rows: the info
        // header at position 0 and news at position 3.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(list.getAdapter().getItem(0) instanceof HomeInfoItem);
        assertTrue(list.getAdapter().getItem(3) instanceof HomeNewsItem);

        // The header item's data binding gives direct access to its indicator, marquee and agency
        // list.
        ItemHomeInfoBinding info = (ItemHomeInfoBinding) ((HomeInfoItem) list.getAdapter().getItem(0)).getViewDataBinding();
        // Two circles on the indicator mean that two banners were bound.
        assertEquals(2, ((net.lucode.hackware.magicindicator.buildins.circlenavigator.SegmentNavigator) info.indicator.getNavigator()).getCircleCount());
        assertEquals("2024 年美术联考报名开始", ((TextView) info.marqueeView.getCurrentView()).getText().toString());
        assertEquals(3, info.agencyList.getAdapter().getItemCount());

        // Each of these clicks starts an activity through ARouter, and started() takes that intent
        // before the next click.
        info.actionArticle.performClick();
        assertEquals(MajorActivity.class.getName(), started().getComponent().getClassName());
        info.newsEntry.performClick();
        assertEquals(ArticleListActivity.class.getName(), started().getComponent().getClassName());
        info.marqueeView.performClick();
        // The marquee opens its notice by a url extra rather than by activity class, so only the
        // url is compared.
        assertEquals("http://api.ralriria.test/files/ar2.html", started().getStringExtra("url"));
    }

    @Test
    public void majorsListAndTheTappedOneIsDescribed() throws Exception {
        MajorActivity activity = Robolectric.buildActivity(MajorActivity.class).setup().get();
        // base_content is the base activity's container, and its first child is the page root. The
        // page root holds the list first and the description second, so these lookups depend on
        // that order.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(edu.ralriria.android.R.id.base_content)).getChildAt(0);
        RecyclerView rows = (RecyclerView) root.getChildAt(0);
        TextView description = (TextView) root.getChildAt(1);
        await(() -> rows.getAdapter().getItemCount() == 3);
        // Before any tap, the description shows the first major.
        assertEquals("美术\n\n素描、色彩、速写", description.getText().toString());
        assertTrue(((BaseAdapter) rows.getAdapter()).getItem(1) instanceof MajorItem);

        // A RecyclerView has no child views until it is measured and laid out, so this layout pass
        // must come before getChildAt(1).
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        rows.getChildAt(1).performClick();
        await(() -> description.getText().toString().startsWith("音乐"));
    }

    @Test
    public void articleListShowsTheFirstPageAndARowOpensItsArticle() throws Exception {
        ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
        // The list is the only content under base_content.
        CommonRecyclerView list = (CommonRecyclerView) ((ViewGroup) activity.findViewById(edu.ralriria.android.R.id.base_content)).getChildAt(0);
        // Ten rows is one full page, even though more articles exist.
        await(() -> list.getAdapter().getItemCount() == 10);

        HomeNewsItem first = (HomeNewsItem) list.getAdapter().getItem(0);
        // A null view is passed, which works only while the click handler ignores its argument.
        first.onClick(null);
        Intent article = started();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries the content url under "one" and the id under "two".
        assertEquals(first.data.id, article.getLongExtra("two", 0));
        assertEquals(first.data.contentUrl, article.getStringExtra("one"));
    }

    @Test
    public void listLoadsMoreUntilThePagesRunOut() throws Exception {
        ArticleViewModel viewModel = new ArticleViewModel();
        List<Integer> sizes = new ArrayList<>();
        // observeForever needs no lifecycle owner, and it records the size of every page
        // delivered.
        viewModel.listLiveData.observeForever(data -> sizes.add(data.data().size()));
        // false loads the first page and true loads the next one.
        viewModel.getList(false);
        await(() -> sizes.size() == 1);
        for (int i = 2; i <= 4; i++) {
            viewModel.getList(true);
            // The loop counter is copied into a local so that the lambda can capture it.
            int n = i;
            await(() -> sizes.size() == n);
        }
        // 12 articles, 10 a page: past the end, each load-more brings nothing
        assertEquals(List.of(10, 2, 0, 0), sizes);
    }

    @Test
    public void articleShowsItsContentTogglesItsLikeAndSharesThroughTheStandIn() throws Exception {
        // The article is fetched straight from the API, blocking, so its fields can be compared
        // with the screen.
        Article article = ApiClient.getCommonApi().articleList(1).blockingGet().get(0);
        new HomeNewsItem(article).onClick(null);
        // The intent recorded by the item click is reused, so the activity is built with the same
        // extras.
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, started()).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(edu.ralriria.android.R.id.base_content)).getChildAt(0);
        // The page root holds the WebView, then a row containing like and share, in that order.
        WebView content = (WebView) root.getChildAt(0);
        TextView like = (TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        TextView share = (TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(1);
        // The content is loaded asynchronously through loadDataWithBaseURL, so the shadow's last
        // call is polled.
        await(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<html"));
        assertEquals(article.title, activity.getTitle().toString());
        // the seeded user liked article 1
        assertEquals("已赞", like.getText().toString());

        like.performClick();
        await(() -> like.getText().toString().equals("点赞"));
        // The backend confirms that the unlike was saved, not only that the label changed.
        assertFalse(ApiClient.getCommonApi().isArticleLiked(article.id).blockingGet());
        like.performClick();
        await(() -> like.getText().toString().equals("已赞"));

        share.performClick();
        // Idling the main looper lets the share dialog fragment be added before it is looked up by
        // tag.
        idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("ShareDialog").getView();
        dialog.findViewById(edu.ralriria.android.R.id.share_wx).performClick();
        idle();
        assertEquals("分享未完成", ShadowToast.getTextOfLatestToast());
        // the test's own call has the stand-in report the next share done
        SocialHelper.completeNextShare();
        share.performClick();
        idle();
        // The dialog is looked up again by tag instead of reusing the view from the first share.
        activity.getSupportFragmentManager().findFragmentByTag("ShareDialog").getView()
                .findViewById(edu.ralriria.android.R.id.share_qq).performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** the activity a route navigation started (ARouter starts it after its interceptors, on a pool thread) */
    private static Intent started() throws InterruptedException {
        // Peeking first leaves the intent in the queue until it exists, and only then is it
        // consumed.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
