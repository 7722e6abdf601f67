/*
 * Tests that drive the school module's agency screens under Robolectric. They build each screen
 * from the intent that an ARouter navigation recorded, lay lists out at a fixed size so their rows
 * exist, click and then drain the main looper, and check adapters, toasts, started intents, the
 * Room tables and the API. The StubBackend rule wraps every test, and setUp resets the
 * direction-cache time and the search history so each test starts alike. started(...) consumes the
 * next recorded activity, so each navigation must be read in the order it happened, and login must
 * come before any screen that needs a user.
 */
package edu.ralriria.android.school;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.imnjh.imagepicker.activity.PhotoPickerActivity;

import edu.ralriria.android.StubBackend;
import edu.ralriria.android.app.ui.LoginActivity;
import edu.ralriria.android.arouter.provider.ProviderManager;
import edu.ralriria.android.common.activity.PicPreviewActivity;
import edu.ralriria.android.database.MainDB;
import edu.ralriria.android.entity.Agency;
import edu.ralriria.android.entity.AgencyComment;
import edu.ralriria.android.entity.AgencyDirection;
import edu.ralriria.android.entity.table.CommentUploadTask;
import edu.ralriria.android.items.AttachUploadItem;
import edu.ralriria.android.launch.MainActivity;
import edu.ralriria.android.manager.ConfigManager;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.school.databinding.ActivityAgencyBinding;
import edu.ralriria.android.school.databinding.ActivityCommentCreateBinding;
import edu.ralriria.android.school.databinding.ItemAgencyCommentBinding;
import edu.ralriria.android.school.item.AgencyCommentItem;
import edu.ralriria.android.school.item.AgencyHistoryItem;
import edu.ralriria.android.school.item.AgencyItem;
import edu.ralriria.android.school.item.AgencySearchItem;
import edu.ralriria.android.school.item.AgencyTeacherItem;
import edu.ralriria.android.school.item.CommentExtraItem;
import edu.ralriria.android.school.item.MultiAttachItem;
import edu.ralriria.android.school.service.CommentService;
import edu.ralriria.android.school.ui.AgencyAchievementActivity;
import edu.ralriria.android.school.ui.AgencyActivity;
import edu.ralriria.android.school.ui.AgencyPictureActivity;
import edu.ralriria.android.school.ui.AgencyTeacherActivity;
import edu.ralriria.android.school.ui.CommentCreateActivity;
import edu.ralriria.android.school.ui.CommentListActivity;
import edu.ralriria.android.school.ui.fragment.AgencyListFragment;
import edu.ralriria.android.school.ui.fragment.AgencySearchFragment;
import edu.ralriria.android.school.viewmodel.AgencyListViewModel;
import edu.ralriria.android.school.viewmodel.AgencySearchViewModel;
import edu.ralriria.android.school.viewmodel.AgencyViewModel;
import edu.ralriria.android.school.viewmodel.FamousPeopleViewModel;
import edu.ralriria.android.utils.ListUtils;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.TagGroup;
import edu.ralriria.android.widget.Toolbar2;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.item.ErrorItem;

import java.io.File;
import java.io.FileOutputStream;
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
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agency jobs (browse, search, detail, comments, writing a comment, teachers and students, pictures) through the
 * app's screens against the stand-in backend, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AgencyJobsTest {

    @Rule
    public final StubBackend backend = new StubBackend();

    /**
     * Tests share the app's ConfigManager values and database, so both pieces of state read by the
     * agency screens are reset before every test.
     */
    @Before
    public void setUp() {
        // A cache time of 0 is far more than a day in the past, so the list screen fetches the
        // directions instead of reusing a stored list. directionsAreKeptForOneDay shows where that
        // boundary lies.
        ConfigManager.setLongValue("key_agency_direction_cache", 0);
        // Without this, histories stored by another test could show up and break the newest-first
        // check in the search test.
        MainDB.get().schoolDao().clearAgencyHistory();
    }

    /**
     * Signs in the seeded account, then blocks until the user record has been refreshed. Screens
     * that read the current user, such as the delete button on one's own comment, then see it
     * straight away.
     */
    private static void login() {
        StubBackend.signIn("13800000001");
        UserManager.get().updateSync().blockingGet();
    }

    /**
     * Measures and lays out exactly 480 by 1600 px, because a RecyclerView makes no view holders
     * until it is laid out. Only rows that fit in that height can be found by position afterwards.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /**
     * Lays the list out first so the holder at position exists. The idle afterwards runs what the
     * click posted to the main looper, such as a navigation, before the caller asserts.
     */
    private static void click(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks run their handlers and then idle the main looper, so toasts, dialogs and started
     * activities are in place when the next line checks them.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the activity the last navigation started. */
    private static Intent started(Class<? extends Activity> cls) {
        // getNextStartedActivity removes the intent from the shadow application's queue, so two
        // calls read two different navigations. The class-name check fails at once if some other
        // screen was opened.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Agency rows are reduced to their name and any other row to its class name. An unexpected
     * footer or error row therefore makes a list comparison fail instead of being skipped.
     */
    private static List<String> names(BaseAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            names.add(item instanceof AgencyItem ? ((AgencyItem) item).data.name : item.getClass().getSimpleName());
        }
        return names;
    }

    /** The list page the pager shows; null while the pager has not made it yet. */
    private static CommonRecyclerView currentPage(AgencyListFragment fragment) {
        // Each page fragment carries its own index in the "one" argument. Matching that against
        // the pager's current item picks the shown page even when the neighbouring page also
        // exists.
        ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("one") == pager.getCurrentItem()) {
                return (CommonRecyclerView) page.getView();
            }
        }
        return null;
    }

    private static ViewGroup popupContent() {
        // Only the latest popup is read. The isShowing check proves that the last click opened it,
        // rather than returning one that is already dismissed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ViewGroup) popup.getContentView();
    }

    @Test
    public void browseAgenciesByDirectionFilterAndSort() {
        // Browsing starts from the school tab of the main screen, where the list fragment is
        // registered under its route path as a tag.
        MainActivity main = schoolTab();
        AgencyListFragment fragment = (AgencyListFragment) main.getSupportFragmentManager().findFragmentByTag("/school/main");
        // The pager stays hidden until the directions arrive, so the test waits for it to be
        // visible and for the first page to have rows before reading anything.
        await(() -> fragment.getView().findViewById(R.id.view_pager).getVisibility() == View.VISIBLE
                && currentPage(fragment) != null && currentPage(fragment).getAdapter().getItemCount() > 0);
        ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        // One page per top-level direction, and the seeded data has two.
        assertEquals(2, pager.getAdapter().getCount());
        CommonRecyclerView art = currentPage(fragment);
        // 艺术 (美术, 音乐, 舞蹈): its two agencies, stars first
        assertEquals(List.of("青藤画室", "律动舞蹈"), names(art.getAdapter()));

        // 文化 starts loading, and the user is back on 艺术 before its agencies arrive
        pager.setCurrentItem(1);
        // The page-1 list is captured right after switching to it. Switching back before its data
        // arrives checks that the late answer fills page 1 and leaves the art page as it was.
        CommonRecyclerView culture = currentPage(fragment);
        pager.setCurrentItem(0);
        await(() -> names(culture.getAdapter()).equals(List.of("知行文化课")));
        assertEquals(List.of("青藤画室", "律动舞蹈"), names(art.getAdapter()));

        // the filter keeps 舞蹈 only
        TextView menuFilter = fragment.getView().findViewById(R.id.menu_filter);
        click(menuFilter);
        // While the filter popup is open the menu title takes the highlight colour. After ok it
        // goes back to the normal colour checked below.
        assertEquals(0xff5193e6, menuFilter.getCurrentTextColor());
        TagGroup tags = popupContent().findViewById(R.id.tag_group);
        // One tag per sub-direction of the shown direction. Index 2 is the third, and choosing it
        // leaves only the agency of that kind.
        assertEquals(3, tags.getChildCount());
        click(tags.getChildAt(2));
        click(popupContent().findViewById(R.id.ok));
        assertEquals(0xff333333, menuFilter.getCurrentTextColor());
        await(() -> names(art.getAdapter()).equals(List.of("律动舞蹈")));

        // sort by sign-ups after clearing the filter
        click(menuFilter);
        // Reset clears the chosen tags, and ok reloads the page. The wait for two rows shows the
        // filter is gone before sorting starts.
        click(popupContent().findViewById(R.id.reset));
        click(popupContent().findViewById(R.id.ok));
        await(() -> art.getAdapter().getItemCount() == 2);
        click(fragment.getView().findViewById(R.id.menu_order));
        ViewGroup sort = popupContent();
        // the rows of ListWindow: 综合, 评论数, 报名数
        List<TextView> rows = new ArrayList<>();
        // The sort popup's rows are gathered as text views, so the row is found by its label
        // instead of by a fixed child position.
        collectTexts(sort, rows);
        for (TextView row : rows) {
            // getText returns a CharSequence, so contentEquals compares the text itself without
            // needing a String.
            if ("报名数".contentEquals(row.getText())) {
                click(row);
            }
        }
        assertEquals("报名数", ((TextView) fragment.getView().findViewById(R.id.menu_order)).getText().toString());
        // Picking that row both relabels the menu and sets the view model's sort key to "Student",
        // which is what the reload sends.
        assertEquals("Student", android.arch.lifecycle.ViewModelProviders.of(fragment).get(AgencyListViewModel.class).getCurSortType());
        // With the seeded counts the sign-up order matches the first one shown, so this wait
        // checks that the sorted reload came back complete.
        await(() -> names(art.getAdapter()).equals(List.of("青藤画室", "律动舞蹈")));

        // Row 1 is 律动舞蹈, whose id is a3, as the sign-up dialog in
        // signedOutDetailSignUpAndAnUnknownAgency also shows.
        click(art.getRecyclerView(), 1);
        assertEquals("a3", started(AgencyActivity.class).getStringExtra("one"));
    }

    private static void collectTexts(View view, List<TextView> out) {
        // A depth-first walk that adds text views in child order. Any other kind of leaf view is
        // ignored.
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static MainActivity schoolTab() {
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitReminder();
        // The tab id comes from the app module's R class, not the school module's, because the
        // main screen's layout is defined there.
        click(main.findViewById(edu.ralriria.android.R.id.tab_school));
        return main;
    }

    @Test
    public void searchAgenciesKeepsNewestHistoryFirstAndClearsIt() {
        MainActivity main = schoolTab();
        AgencyListFragment list = (AgencyListFragment) main.getSupportFragmentManager().findFragmentByTag("/school/main");
        await(() -> list.getView().findViewById(R.id.view_pager).getVisibility() == View.VISIBLE);
        // The search button adds an AgencySearchFragment to the activity's fragment manager, and
        // the loop keeps the last instance it sees there.
        click(list.getView().findViewById(R.id.search));
        AgencySearchFragment search = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AgencySearchFragment) search = (AgencySearchFragment) f;
        }
        EditText input = search.getView().findViewById(R.id.input);
        RecyclerView results = search.getView().findViewById(R.id.recycler_view);
        BaseAdapter adapter = (BaseAdapter) results.getAdapter();
        // each stored history is read back before the next step, so no late read undoes the clearing
        AgencySearchViewModel viewModel = ViewModelProviders.of(search).get(AgencySearchViewModel.class);
        await(() -> viewModel.historyLiveData.getValue() != null);

        // The first key matches nothing: it only shows a toast and stores no history. The other
        // two are each opened, so the history ends with the 舞蹈 agency before the 画室 agency.
        for (String key : new String[]{"没有这家", "画室", "舞蹈"}) {
            input.setText(key);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            if (key.equals("没有这家")) {
                await(() -> "没有搜索到任何结果".equals(ShadowToast.getTextOfLatestToast()));
                continue;
            }
            // The search has finished once the only row is a result whose name contains the key.
            // An older or empty list fails this check.
            await(() -> adapter.getItemCount() == 1 && adapter.getItem(0) instanceof AgencySearchItem
                    && ((AgencySearchItem) adapter.getItem(0)).data.name.contains(key));
            Agency agency = ((AgencySearchItem) adapter.getItem(0)).data;
            // Opening a result both starts the detail screen and stores the agency in the history.
            // The wait below holds the loop until that stored entry is read back at the head of
            // the list.
            click(results, 0);
            assertEquals(agency.id, started(AgencyActivity.class).getStringExtra("one"));
            await(() -> ListUtils.isNotEmpty(viewModel.historyLiveData.getData())
                    && viewModel.historyLiveData.getData().get(0).agencyName.equals(agency.name));
        }
        // an empty field shows the history, the last opened first
        click(search.getView().findViewById(R.id.clear));
        await(() -> adapter.getItemCount() == 1 && adapter.getItem(0) instanceof AgencyHistoryItem);
        layout(results);
        View history = results.findViewHolderForAdapterPosition(0).itemView;
        TagGroup tags = history.findViewById(R.id.tag_group);
        // Newest first: 舞蹈 was searched last, so its agency leads.
        assertArrayEquals(new String[]{"律动舞蹈", "青藤画室"}, tags.getTags());
        // Tag 1 is 青藤画室, the agency with id a1.
        click(tags.getChildAt(1));
        assertEquals("a1", started(AgencyActivity.class).getStringExtra("one"));

        // Deleting empties the list on screen and the history table alike. The second check reads
        // the database directly so it does not rely on the screen.
        click(history.findViewById(R.id.delete));
        assertEquals(0, adapter.getItemCount());
        assertTrue(MainDB.get().schoolDao().getAgencyHistory().blockingGet().isEmpty());
    }

    private static AgencyActivity openAgency(String id) {
        // Navigation only records the intent in the shadow application. The activity is then built
        // from that very intent, so its extras arrive as in the app.
        ARouter.getInstance().build("/school/agency_detail").withString("one", id).navigation();
        return Robolectric.buildActivity(AgencyActivity.class, started(AgencyActivity.class)).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void agencyDetailFavouriteDeleteOwnCommentAndExits() {
        login();
        AgencyActivity activity = openAgency("a1");
        AgencyViewModel viewModel = ViewModelProviders.of(activity).get(AgencyViewModel.class);
        // The data binding is looked up from its root view, which gives typed access to the
        // screen's child views.
        ActivityAgencyBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.state_layout));
        // The detail screen fills from several separate requests, so every one of them is awaited
        // before any field is read.
        await(() -> binding.commentContent.getChildCount() > 0 && viewModel.studentsLiveData.getValue() != null
                && viewModel.teachersLiveData.getValue() != null && viewModel.labelLiveData.getValue() != null
                && viewModel.scoreLiveData.getValue() != null);
        assertEquals("青藤画室", text(binding.name));
        assertArrayEquals(new String[]{"艺术"}, binding.tags.getTags());
        // The direction rows sit after two other children of the container, so index 2 holds the
        // first direction and its sub-directions.
        assertEquals("艺术：美术、音乐", text(binding.directionContainer.getChildAt(2)));
        assertEquals(3, binding.teacherList.getAdapter().getItemCount());
        assertEquals(2, binding.studentList.getAdapter().getItemCount());
        // The first tag counts all comments, and each of the others counts the comments carrying
        // that label.
        assertArrayEquals(new String[]{"全部(2)", "老师负责(2)", "环境好(1)", "提分快(1)"}, binding.commentTags.getTags());
        assertEquals("师资9.0 环境8.0 教学10.0 饮食7.0", text(binding.commentScore));
        ItemAgencyCommentBinding comment = DataBindingUtil.findBinding(binding.commentContent.getChildAt(0));
        assertEquals("老师很负责，画室环境也好。", ((AgencyCommentItem) comment.getItem()).data.content);

        // the seeded user's favourite, undone from the title bar
        Toolbar2 toolbar = activity.findViewById(edu.ralriria.android.R.id.base_toolbar);
        // The seeded user already has a1 as a favourite, so the first menu item shows the
        // favourited title. Selecting it removes the favourite through the API.
        assertEquals("已收藏", toolbar.getMenu().getItem(0).getTitle().toString());
        activity.onOptionsItemSelected(toolbar.getMenu().getItem(0));
        await(() -> "收藏".contentEquals(toolbar.getMenu().getItem(0).getTitle()));
        assertTrue(ApiClient.getCommonApi().favAgencyList().blockingGet().isEmpty());

        // exits
        click(binding.commentTags.getChildAt(1));
        Intent comments = started(CommentListActivity.class);
        assertEquals("a1", comments.getStringExtra("one"));
        assertEquals(1, comments.getLongExtra("two", 0));
        click(binding.teacherMore);
        assertEquals("a1", started(AgencyTeacherActivity.class).getStringExtra("one"));
        click(binding.studentMore);
        assertEquals("a1", started(AgencyAchievementActivity.class).getStringExtra("one"));
        click(binding.coverPic);
        assertEquals("a1", started(AgencyPictureActivity.class).getStringExtra("one"));
        click(binding.certificateContainer);
        started(PicPreviewActivity.class);
        click(binding.writeComment);
        // Writing a comment is started for a result, with request code 1, so that the detail
        // screen can react when it returns.
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // the user has an order with this agency already
        click(binding.signUp);
        // The seeded user already has an order with a1, so sign-up shows a toast and no dialog.
        assertEquals("你已报名该机构", ShadowToast.getTextOfLatestToast());

        // the shown comment is the user's own: it can be deleted
        assertEquals(View.VISIBLE, comment.delete.getVisibility());
        click(comment.delete);
        // The confirm dialog is a DialogFragment found by its tag, and clicking its positive
        // button sends the delete.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GeneralDialog#1")).getDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && binding.commentContent.getChildCount() == 0);
        // After the delete the API answers this query with one comment for a1.
        assertEquals(1, ApiClient.getCommonApi().agencyComments("a1", 0, 1).blockingGet().size());
    }

    @Test
    public void signedOutDetailSignUpAndAnUnknownAgency() {
        // Without a signed-in user, no comment counts as the user's own, so the delete button
        // stays gone.
        AgencyActivity a1 = openAgency("a1");
        ActivityAgencyBinding shown = DataBindingUtil.findBinding(a1.findViewById(R.id.state_layout));
        await(() -> shown.commentContent.getChildCount() > 0);
        ItemAgencyCommentBinding comment = DataBindingUtil.findBinding(shown.commentContent.getChildAt(0));
        assertEquals(View.GONE, comment.delete.getVisibility());

        AgencyActivity activity = openAgency("a3");
        ActivityAgencyBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.state_layout));
        await(() -> binding.getData() != null);
        // signing up asks to sign in first
        click(binding.signUp);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(LoginActivity.class);
        login();
        // Once signed in, the same button opens the apply dialog, which receives the agency's id
        // and name as arguments.
        click(binding.signUp);
        DialogFragment apply = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("apply");
        assertEquals("a3", apply.getArguments().getString("one"));
        assertEquals("律动舞蹈", apply.getArguments().getString("three"));

        AgencyActivity unknown = openAgency("nope");
        // An id the backend does not know ends in the error state text instead of the detail
        // content.
        await(() -> "机构不存在".contentEquals(((TextView) unknown.findViewById(edu.ralriria.android.R.id.state_text)).getText()));
    }

    /**
     * Stores a pending upload for a1, then returns entry 0 of a1's not-uploaded list rather than
     * the object it built, so the caller gets the stored row with its id.
     */
    private static CommentUploadTask queue(String content, Integer general, String attachments) {
        CommentUploadTask task = new CommentUploadTask();
        task.orgId = "a1";
        task.content = content;
        task.general = general;
        task.insertTime = System.currentTimeMillis();
        task.attachments = attachments;
        MainDB.get().schoolDao().insertCommentUploadTask(task);
        return MainDB.get().schoolDao().getCommentNotUpload("a1").blockingGet().get(0);
    }

    /**
     * Keeps only comment rows in order, leaving out the header and any other kind of row.
     */
    private static List<String> contents(BaseAdapter adapter) {
        List<String> contents = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            if (item instanceof AgencyCommentItem) contents.add(((AgencyCommentItem) item).data.content);
        }
        return contents;
    }

    @Test
    public void commentsShowPendingFirstFilterByLabelAndDeleteOne() {
        login();
        // a comment of this user still waiting for upload, its pictures stored out of order
        CommentUploadTask task = queue("还在上传", 8, "[{\"type\":\"Image\",\"url\":\"/b.png\",\"index\":1},"
                + "{\"type\":\"Image\",\"url\":\"/a.png\",\"index\":0}]");
        // Opening the comment list also starts CommentService, and that start is consumed here so
        // later service checks see only newer ones.
        ARouter.getInstance().build("/school/agency_comment").withString("one", "a1").navigation();
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, started(CommentListActivity.class)).setup().get();
        assertEquals(CommentService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        CommonRecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseAdapter adapter = list.getAdapter();
        // Three comments appear: the pending one and the two from the server. Item 0 is the header
        // with the labels.
        await(() -> contents(adapter).size() == 3);
        assertTrue(adapter.getItem(0) instanceof CommentExtraItem);
        assertEquals(List.of("还在上传", "伙食一般，教学不错。", "老师很负责，画室环境也好。"), contents(adapter));
        AgencyComment pending = ((AgencyCommentItem) adapter.getItem(1)).data;
        // A pending comment has no server id (0) and is tied to its stored task through localId.
        // The creator comes from the signed-in user.
        assertEquals(0, pending.id);
        assertEquals(task.id, pending.localId);
        assertEquals("小明", pending.creator);
        // Pictures stored with index 1 before index 0 come out sorted by index, so /a.png is
        // first.
        assertEquals("/a.png", pending.attachments.get(0).url);
        assertEquals("/b.png", pending.attachments.get(1).url);

        // the label 环境好 (the third tag) keeps the one comment with it; the pending one stays on top
        layout(list.getRecyclerView());
        // The labels live in the header at position 0. Tag 2 shows 环境好 with one matching comment.
        TagGroup labels = list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_tags);
        assertEquals("环境好(1)", ((TextView) labels.getChildAt(2)).getText().toString());
        click(labels.getChildAt(2));
        // The filter narrows only the server comments. The pending comment stays above them.
        await(() -> contents(adapter).equals(List.of("还在上传", "老师很负责，画室环境也好。")));

        // its one picture opens the preview
        layout(list.getRecyclerView());
        // After filtering, position 0 is the header, 1 the pending comment and 2 the one server
        // comment, whose single picture sits in its own inner list.
        RecyclerView pictures = list.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recycler_view);
        click(pictures.getChildAt(0).findViewById(R.id.wrapper));
        started(PicPreviewActivity.class);

        // deleting the pending comment stops its upload
        click(list.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GeneralDialog#1")).getDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> contents(adapter).equals(List.of("老师很负责，画室环境也好。")));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting a pending comment sends CommentService a stop request, with "two" set to true
        // and "three" holding the task's id.
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue(stop.getBooleanExtra("two", false));
        assertEquals(task.id, stop.getLongExtra("three", 0));
    }

    @Test
    public void writeACommentWithAPictureAndTheServiceUploadsIt() throws Exception {
        login();
        // Clears every stored upload task so that the count after publishing is exactly the one
        // this test writes.
        MainDB.get().schoolDao().getCommentUploadTask().blockingGet().forEach(t -> MainDB.get().schoolDao().delCommentUploadTask(t.id));
        ARouter.getInstance().build("/school/agency_comment_create").withString("one", "a1").navigation();
        CommentCreateActivity activity = Robolectric.buildActivity(CommentCreateActivity.class, started(CommentCreateActivity.class)).setup().get();
        ActivityCommentCreateBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.container));
        // Wait for the four label tags, which arrive separately from the screen's setup.
        await(() -> binding.commentTags.getChildCount() == 4);
        MenuItem publish = ((Toolbar2) activity.findViewById(edu.ralriria.android.R.id.base_toolbar)).getMenu().getItem(0);

        // Publish checks the text first, then the total score, and shows one toast per missing
        // part.
        activity.onOptionsItemSelected(publish);
        assertEquals("请填写评价", ShadowToast.getTextOfLatestToast());
        binding.input.setText("环境很好");
        // The counter shows typed characters against the limit: the four characters typed give
        // (4/140).
        assertEquals("(4/140)", binding.inputHint.getText().toString());
        activity.onOptionsItemSelected(publish);
        assertEquals("请对学校总体打分", ShadowToast.getTextOfLatestToast());
        // Scores are stored at double the star count: 4.5 stars show 9分 and are saved as
        // environment 9, and a 5-star bar gives the general score of 10.
        binding.ratingBar.setRating(5);
        binding.ratingBar1.setRating(4);
        binding.ratingBar2.setRating(4.5f);
        binding.ratingBar3.setRating(5);
        binding.ratingBar4.setRating(3);
        assertEquals("超赞", binding.totalHint.getText().toString());
        assertEquals("9分", binding.hint2.getText().toString());
        click(binding.commentTags.getChildAt(1));

        // one picture through the picker
        File picture = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "room.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permissions are granted first so the picker opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseAdapter grid = (BaseAdapter) binding.recyclerView.getAdapter();
        // The grid may also hold a video upload tile, so the first picture upload tile is searched
        // for instead of taking a fixed position.
        int uploadTile = 0;
        while (!(grid.getItem(uploadTile) instanceof AttachUploadItem) || ((AttachUploadItem) grid.getItem(uploadTile)).isVideo) {
            uploadTile++;
        }
        click(binding.recyclerView, uploadTile);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        // The picker's file list is the first child of its content root's first child. The third
        // child of that same view is the button that confirms the choice.
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        files.performItemClick(null, 0, 0);
        // Setting the checked state as well as clicking makes sure row 0 counts as chosen when the
        // picker builds its result.
        files.setItemChecked(0, true);
        click(((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2));
        // The picker's result is handed back to the comment screen by hand, as the system would do
        // after it closes.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Once the picture is added it becomes the first grid item, ahead of the upload tiles.
        await(() -> grid.getItem(0) instanceof MultiAttachItem);
        // a tap on the picked picture previews it
        layout(binding.recyclerView);
        click(binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wrapper));
        started(PicPreviewActivity.class);

        activity.onOptionsItemSelected(publish);
        // A successful publish stores the task, finishes the screen with RESULT_OK and starts
        // CommentService.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<CommentUploadTask> tasks = MainDB.get().schoolDao().getCommentUploadTask().blockingGet();
        assertEquals(1, tasks.size());
        assertEquals(Integer.valueOf(10), tasks.get(0).general);
        assertEquals(Integer.valueOf(9), tasks.get(0).environment);

        // the uploader the screen started sends the picture, then the comment
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is run from the very intent the screen started, with start id 1, and it
        // uploads the picture before sending the comment.
        Robolectric.buildService(CommentService.class, start).create().startCommand(0, 1);
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The task row is deleted once the server has accepted the comment.
        assertTrue(MainDB.get().schoolDao().getCommentUploadTask().blockingGet().isEmpty());
        AgencyComment sent = ApiClient.getCommonApi().agencyComments("a1", 2, 1).blockingGet().get(0);
        assertEquals("环境很好", sent.content);
        assertEquals(1, sent.attachments.size());
        // The sent comment carries the uploaded picture's server address instead of the local file
        // path.
        assertTrue(sent.attachments.get(0).url.startsWith("http://api.ralriria.test/files/"));
    }

    @Test
    public void aCommentWithoutPicturesIsPublished() {
        login();
        ARouter.getInstance().build("/school/agency_comment_create").withString("one", "a2").navigation();
        CommentCreateActivity activity = Robolectric.buildActivity(CommentCreateActivity.class, started(CommentCreateActivity.class)).setup().get();
        ActivityCommentCreateBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.container));
        binding.input.setText("只写文字");
        // All five bars get a score, so publishing passes both checks with only text and no
        // pictures.
        for (RatingBar bar : new RatingBar[]{binding.ratingBar, binding.ratingBar1, binding.ratingBar2, binding.ratingBar3, binding.ratingBar4}) {
            bar.setRating(4);
        }
        activity.onOptionsItemSelected(((Toolbar2) activity.findViewById(edu.ralriria.android.R.id.base_toolbar)).getMenu().getItem(0));
        await(activity::isFinishing);

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CommentService.class, start).create().startCommand(0, 1);
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The comment posted for a2 has no attachments.
        AgencyComment sent = ApiClient.getCommonApi().agencyComments("a2", 0, 1).blockingGet().get(0);
        assertEquals("只写文字", sent.content);
        assertTrue(ListUtils.isEmpty(sent.attachments));
    }

    @Test
    public void uploaderSkipsTasksUnderWayDropsRejectedOnesAndStopsOnRequest() {
        login();
        MainDB.get().schoolDao().getCommentUploadTask().blockingGet().forEach(t -> MainDB.get().schoolDao().delCommentUploadTask(t.id));
        // A task flagged as already uploading is skipped by the service, so it is the one row left
        // afterwards.
        CommentUploadTask underWay = queue("上传中", 8, "[]");
        underWay.isUploading = true;
        MainDB.get().schoolDao().updateCommentUploadTask(underWay);
        // A task with no general score is dropped after the failure toast, and the server's
        // comment count for a1 stays at 2.
        CommentUploadTask unscored = queue("没有打分", null, "[]");

        CommentService.start();
        CommentService service = Robolectric.buildService(CommentService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
        await(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        List<CommentUploadTask> left = MainDB.get().schoolDao().getCommentUploadTask().blockingGet();
        assertEquals(1, left.size());
        assertEquals(underWay.id, left.get(0).id);
        assertEquals(2, ApiClient.getCommonApi().agencyComments("a1", 0, 1).blockingGet().size());

        // the user deletes another pending comment while that one uploads: the next start sends it
        CommentService.stop(queue("不要了", 8, "[]").id);
        // The stop intent reaches the running service as start id 2, and the service then stops
        // itself.
        service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A fresh start runs a new service instance, after which no upload task is left in the
        // table.
        CommentService.start();
        Robolectric.buildService(CommentService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MainDB.get().schoolDao().getCommentUploadTask().blockingGet().isEmpty());
    }

    @Test
    public void teachersStudentsAndPictures() {
        // The school module registers its provider with ProviderManager, and it must be
        // SchoolProvider.
        assertTrue(ProviderManager.getSchoolProvider() instanceof SchoolProvider);
        ARouter.getInstance().build("/school/agency_teacher").withString("one", "a1").navigation();
        AgencyTeacherActivity teachers = Robolectric.buildActivity(AgencyTeacherActivity.class, started(AgencyTeacherActivity.class)).setup().get();
        assertEquals("师资力量", teachers.getTitle().toString());
        CommonRecyclerView teacherList = teachers.findViewById(R.id.recycler_view);
        // a1 has three teachers, each shown as a teacher row.
        await(() -> teacherList.getAdapter().getItemCount() == 3);
        assertTrue(teacherList.getAdapter().getItem(0) instanceof AgencyTeacherItem);

        ARouter.getInstance().build("/school/agency_achievement").withString("one", "a3").navigation();
        AgencyAchievementActivity students = Robolectric.buildActivity(AgencyAchievementActivity.class, started(AgencyAchievementActivity.class)).setup().get();
        assertEquals("教学成果", students.getTitle().toString());
        CommonRecyclerView studentList = students.findViewById(R.id.recycler_view);
        // a3 has no students: the empty row
        await(() -> studentList.getAdapter().getItemCount() == 1 && studentList.getAdapter().getItem(0) instanceof ErrorItem);

        ARouter.getInstance().build("/school/agency_pic").withString("one", "a1").navigation();
        AgencyPictureActivity pictures = Robolectric.buildActivity(AgencyPictureActivity.class, started(AgencyPictureActivity.class)).setup().get();
        CommonRecyclerView wall = pictures.findViewById(R.id.recycler_view);
        await(() -> wall.getAdapter().getItemCount() == 3);
        // The picture wall uses a staggered grid, and tapping a picture opens the preview at that
        // picture's position.
        assertTrue(wall.getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager);
        click(wall.getRecyclerView(), 1);
        assertEquals(1, started(PicPreviewActivity.class).getIntExtra("index", -1));
    }

    @Test
    public void studentPagesCountAsStudentsWhenTheListChangesWhileTheyLoad() {
        // The view model is made directly, without a screen. bind picks the list by index (0 for
        // teachers, 1 for students) and the agency.
        FamousPeopleViewModel viewModel = new FamousPeopleViewModel();
        viewModel.bind(0, "a1");
        await(() -> viewModel.teacherLiveData.getData() != null);
        // the students start loading, and the teachers are back before they arrive
        viewModel.bind(1, "a1");
        viewModel.bind(0, "a1");
        await(() -> viewModel.studentLiveData.getData() != null);

        // a1's two students fill page 1, so the next page is empty
        viewModel.bind(1, "a1");
        // Asking for more with page 1 full of a1's two students marks the next answer as a
        // load-more answer, and it is empty.
        viewModel.requestData(true);
        await(() -> viewModel.studentLiveData.getValue().isLoadMore());
        assertTrue(ListUtils.isEmpty(viewModel.studentLiveData.getData()));
    }

    @Test
    public void directionsAreKeptForOneDay() {
        // A stored list and a cache time 24 h minus one minute ago (86,400,000 ms less 60,000 ms)
        // still count as fresh, so the stored list is used.
        ConfigManager.setStringValue("key_agency_direction", "[{\"type\":\"Old\",\"typeName\":\"缓存\"}]");
        ConfigManager.setLongValue("key_agency_direction_cache", System.currentTimeMillis() - 24 * 3600_000L + 60_000);
        AgencyListViewModel cached = new AgencyListViewModel();
        await(() -> cached.directionLiveData.getData() != null);
        assertEquals("缓存", cached.directionLiveData.getData().get(0).typeName);

        // One minute past the day, the cache has expired, so the directions come from the server.
        ConfigManager.setLongValue("key_agency_direction_cache", System.currentTimeMillis() - 24 * 3600_000L - 60_000);
        AgencyListViewModel expired = new AgencyListViewModel();
        await(() -> expired.directionLiveData.getData() != null);
        List<AgencyDirection> fetched = expired.directionLiveData.getData();
        assertEquals("艺术", fetched.get(0).typeName);
        assertEquals("美术", fetched.get(0).directions.get(0).name);
        // the fetched list is cached again, from now on
        assertTrue(System.currentTimeMillis() - ConfigManager.getLongValue("key_agency_direction_cache", 0) < 60_000);
        assertTrue(ConfigManager.getStringValue("key_agency_direction", "").contains("美术"));
    }
}
