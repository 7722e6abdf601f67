/*
 * Exercises the user module's screens by building the app's activities with Robolectric against
 * the StubBackend rule, checking both what the screens show and what the backend holds afterwards.
 * This covers my page, profile, the address and grade pickers, collections, messages, push
 * notifications, feedback, settings and app update. setUp signs in the seeded account and loads
 * the user into UserManager synchronously, so every screen sees a signed-in user from its first
 * frame. Tests that expect app Events register this instance and collect them in events, and
 * tearDown unregisters it. The helpers at the end start routes, click and idle, answer pickers and
 * find picker rows, so each test reads in the order a user would act.
 */
package edu.ralriria.android.user;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jzxiang.pickerview.wheel.WheelView;

import edu.ralriria.android.R;
import edu.ralriria.android.StubBackend;
import edu.ralriria.android.app.ui.LoginActivity;
import edu.ralriria.android.app.ui.fragment.PwdModifyFragment;
import edu.ralriria.android.arouter.provider.ProviderManager;
import edu.ralriria.android.base.BaseActivity;
import edu.ralriria.android.constant.Key;
import edu.ralriria.android.constant.PathConst;
import edu.ralriria.android.entity.table.ReleaseVersion;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.items.ImageAttachItem;
import edu.ralriria.android.launch.MainActivity;
import edu.ralriria.android.launch.UpdateActivity;
import edu.ralriria.android.manager.ConfigManager;
import edu.ralriria.android.manager.TokenManager;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.order.ui.PayDetailActivity;
import edu.ralriria.android.pojo.AddrResult;
import edu.ralriria.android.pojo.Event;
import edu.ralriria.android.pojo.Remind;
import edu.ralriria.android.user.item.CollectAgencyItem;
import edu.ralriria.android.user.item.CollectUniversityItem;
import edu.ralriria.android.user.item.MessageDealItem;
import edu.ralriria.android.user.item.MessageTimeItem;
import edu.ralriria.android.user.ui.AboutActivity;
import edu.ralriria.android.user.ui.CollectionActivity;
import edu.ralriria.android.user.ui.FeedbackActivity;
import edu.ralriria.android.user.ui.MessageActivity;
import edu.ralriria.android.user.ui.SetActivity;
import edu.ralriria.android.user.ui.UserInfoActivity;
import edu.ralriria.android.user.ui.fragment.MessageFragment;
import edu.ralriria.android.user.ui.fragment.UserCollectionFragment;
import edu.ralriria.android.user.viewmodel.AddrViewModel;
import edu.ralriria.android.user.viewmodel.MsgPushReceiver;
import edu.ralriria.android.user.viewmodel.UserViewModel;
import edu.ralriria.android.widget.CommonRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static edu.ralriria.android.Waits.await;
import static edu.ralriria.android.Waits.awaitReminder;
import static edu.ralriria.android.Waits.awaitToast;
import static edu.ralriria.android.Waits.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user module's jobs, each from where a user starts it, through the app's screens against the
 * stand-in backend (a fresh one per test), signed in as the seeded user u1.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    /**
     * A new backend per test, so orders, favourites, feedback and expired tokens from one test do
     * not reach the next.
     */
    @Rule
    public final StubBackend backend = new StubBackend();
    /**
     * Events received while registered, in arrival order; tests read index 0 as the first one
     * posted.
     */
    private final List<Event> events = new ArrayList<>();

    @Before
    public void setUp() {
        // blockingGet makes the user load finish before any screen is built, so the nick, badge
        // and profile fields have data.
        StubBackend.signIn("13800000001");
        UserManager.get().updateSync().blockingGet();
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never registered, so this instance stops
        // receiving events posted later.
        Event.unregister(this);
    }

    /**
     * Called by EventBus for each Event posted while this test instance is registered.
     */
    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    @Test
    public void myPageShowsTheUserAndUnreadCountAndOpensItsScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen issues its update reminder on start; waiting for it first keeps that
        // start apart from the shortcut intents read below.
        awaitReminder();
        main.findViewById(R.id.tab_user).performClick();
        idle();
        // The badge shows the unread count 2 once the user page has loaded it.
        await(() -> "2".equals(text(main, R.id.badge)));
        assertEquals("小明", text(main, R.id.nick));

        // Shortcuts and screen class names are paired by index; each tap must start that screen,
        // and the screen built from that intent must not be finishing straight away.
        int[] shortcuts = {R.id.message, R.id.action0, R.id.action1, R.id.action3, R.id.user_head, R.id.my_order,
                R.id.my_collect, R.id.feedback, R.id.set};
        String[] screens = {"user.ui.MessageActivity", "order.ui.OrderListActivity", "order.ui.OrderProgressActivity",
                "order.ui.AttendanceActivity", "user.ui.UserInfoActivity", "order.ui.BillListActivity",
                "user.ui.CollectionActivity", "user.ui.FeedbackActivity", "user.ui.SetActivity"};
        for (int i = 0; i < shortcuts.length; i++) {
            main.findViewById(shortcuts[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals("edu.ralriria.android." + screens[i], started.getComponent().getClassName());
            // Class.forName on the started component lets one loop build each screen without
            // naming its type.
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
            assertFalse(screens[i], screen.isFinishing());
        }
    }

    @Test
    public void profileIsCheckedEditedAndSaved() throws Exception {
        UserInfoActivity info = start("/user/info", UserInfoActivity.class);
        await(() -> "张明".equals(text(info, R.id.content_name)));
        // The save button stays hidden until menu item 0 switches the profile into editing.
        assertFalse(info.findViewById(R.id.sure).isShown());
        shadowOf(info).clickMenuItem(0);
        idle();

        // Validation runs in order: the empty real name is rejected first, then the missing
        // school.
        type(info, R.id.content_name, "");
        click(info, R.id.sure);
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        type(info, R.id.content_name, "张小明");
        // the seeded user's school is only known once the school list has been fetched
        click(info, R.id.sure);
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());

        // Item 1 of the sex dialog is the choice saved as "Female" below.
        click(info, R.id.title_sex);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        click(info, R.id.title_school);
        // The school picker goes province, city, district, school, and the dialog's own sure
        // button confirms the choice.
        click(pickInAddrDialog(info.getSupportFragmentManager(), "北京市", "北京市", "西城区", "北京市第二中学"), R.id.sure);
        assertEquals("北京市第二中学", text(info, R.id.content_school));
        // Granting the storage permission lets the avatar tap open the picture picker instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.avatar);
        File avatar = picture();
        pick(info, avatar);
        UserViewModel model = ViewModelProviders.of(info).get(UserViewModel.class);
        // The view model's avatar field takes the picked file's path once the result is handled.
        await(() -> avatar.getAbsolutePath().equals(model.avatarObservable.get()));
        click(info, R.id.sure);
        awaitToast("保存成功");

        // Read back from the server: the new name, the gender from item 1, school id 1002 for the
        // chosen school, and an avatar that now points at an uploaded file.
        User saved = ApiClient.getCommonApi().userInfo().blockingGet();
        assertEquals("张小明", saved.realName);
        assertEquals("Female", saved.gender);
        assertEquals(1002, saved.schoolId);
        assertTrue(saved.avatar, saved.avatar.contains("/files/"));
        // After saving, the profile leaves editing, so the save button is hidden again.
        assertFalse(info.findViewById(R.id.sure).isShown());

        // to complete the profile before an order: editable at once, and a save reports back and closes
        Event.register(this);
        // With "one" set to true the profile opens in completing mode, which shows the hint and
        // hides the nick field.
        Intent complete = new Intent(info, UserInfoActivity.class).putExtra("one", true);
        UserInfoActivity completing = Robolectric.buildActivity(UserInfoActivity.class, complete).setup().get();
        await(() -> "北京市第二中学".equals(text(completing, R.id.content_school)));
        assertTrue(completing.findViewById(R.id.hint).isShown());
        assertFalse(completing.findViewById(R.id.content_nick).isShown());
        click(completing, R.id.sure);
        await(completing::isFinishing);
        // Saving in that mode posts event code 1 and closes the screen.
        assertEquals(1, events.get(0).getCode());
    }

    @Test
    public void addressAndGradePickersServeOtherModules() {
        // An empty fragment inside a plain BaseActivity acts as the calling page of another
        // module, since the pickers are shown from a fragment.
        FragmentActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Fragment page = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();

        // the page's picker model loads once created; loaded before the dialog asks again, so no second load
        // lands after a tap and takes the picker back to its first level
        AddrViewModel model = ViewModelProviders.of(page).get(AddrViewModel.class);
        await(() -> Boolean.TRUE.equals(model.loadState.getData()));
        AtomicReference<AddrResult> addr = new AtomicReference<>();
        // The picker hands its result to the callback, kept in an AtomicReference for the
        // assertions.
        ProviderManager.getUserProvider().showAddrSelectDialog(page, addr::set);
        idle();
        DialogFragment dialog = pickInAddrDialog(page.getChildFragmentManager(), "浙江省", "杭州市");
        // back to the first level: another province drops the city picked under the old one
        click(dialog, R.id.indicator, 0);
        pickInAddrDialog(page.getChildFragmentManager(), "北京市", "北京市", "东城区", "北京市第一中学");
        click(dialog, R.id.sure);
        assertEquals("北京市第一中学", addr.get().schoolName);
        assertEquals(1001, addr.get().schoolId);
        // adCode is the code of the chosen district, and areaName its name.
        assertEquals(110101, addr.get().adCode);
        assertEquals("东城区", addr.get().areaName);

        AtomicReference<int[]> grade = new AtomicReference<>();
        ProviderManager.getUserProvider().showGradeSelectDialog(page, grade::set);
        idle();
        // The grade dialog is found by its tag in the page's child fragment manager.
        DialogFragment wheels = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("GradeSelectDialog");
        // Confirming without turning the wheels gives the current year and -1, meaning no class.
        click(wheels, R.id.sure);
        // the current year, and no class
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        assertEquals(year, grade.get()[0]);
        assertEquals(-1, grade.get()[1]);
        // the first year of the window comes right after "不选择"
        ProviderManager.getUserProvider().showGradeSelectDialog(page, grade::set);
        idle();
        wheels = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("GradeSelectDialog");
        ((WheelView) wheels.getDialog().findViewById(R.id.gradeList)).setCurrentItem(1);
        click(wheels, R.id.sure);
        assertEquals(year - 3, grade.get()[0]);
    }

    @Test
    public void collectionsListEachKindOpenTheirDetailAndFollowFavouriteChanges() {
        CollectionActivity collection = start("/user/collection", CollectionActivity.class);
        // Page 0 lists agencies and page 1 universities, chosen by each fragment's "one" argument.
        CommonRecyclerView agencies = page(collection, 0);
        await(() -> agencies.getAdapter().getItemCount() == 1 && agencies.getAdapter().getItem(0) instanceof CollectAgencyItem);
        assertEquals("青藤画室", ((CollectAgencyItem) agencies.getAdapter().getItem(0)).data.name);
        // The agency row opens its detail with the agency id "a1" in "one".
        clickRow(agencies.getRecyclerView(), 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("a1", detail.getStringExtra("one"));

        // the seeded user has no university yet; one favourited elsewhere shows on the event
        CommonRecyclerView universities = page(collection, 1);
        collection.<android.support.v4.view.ViewPager>findViewById(R.id.view_pager).setCurrentItem(1);
        idle();
        // Before any favourite the university page holds one row of another type.
        await(() -> universities.getAdapter().getItemCount() == 1 && !(universities.getAdapter().getItem(0) instanceof CollectUniversityItem));
        // The favourite is made on the server directly; event 8 with object 1 is what makes the
        // open page reload and show it.
        ApiClient.getCommonApi().doFavorite("School", "2").blockingGet();
        Event.create(8).setObj(1).post();
        await(() -> universities.getAdapter().getItem(0) instanceof CollectUniversityItem);
        assertEquals("中央美术学院", ((CollectUniversityItem) universities.getAdapter().getItem(0)).data.name);
        clickRow(universities.getRecyclerView(), 0);
        // The university row opens its detail with the id as a long.
        assertEquals(2L, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("one", 0));
    }

    @Test
    public void messagesShowPerCategoryOpenTheirListAndAreMarkedRead() {
        MessageActivity messages = start("/user/message", MessageActivity.class);
        // The order category shows one unread message and its latest text; the trade category has
        // none, so its count is hidden.
        await(() -> "1".equals(text(messages, R.id.order_count)));
        assertEquals("您已报名青藤画室，请尽快支付", text(messages, R.id.order_content));
        assertFalse(messages.findViewById(R.id.deal_count).isShown());

        click(messages, R.id.order);
        // 300 ms of main-looper time let the opened list fragment finish its delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The list fragment is the first in the manager; its CommonRecyclerView is the first child
        // of base_content.
        MessageFragment list = (MessageFragment) messages.getSupportFragmentManager().getFragments().get(0);
        CommonRecyclerView rows = (CommonRecyclerView) ((ViewGroup) list.getView().findViewById(R.id.base_content)).getChildAt(0);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // Rows are a date header and then the message, whose targetId 1001 is the order it refers
        // to.
        assertTrue(rows.getAdapter().getItem(0) instanceof MessageTimeItem);
        assertEquals("1001", ((MessageDealItem) rows.getAdapter().getItem(1)).data.targetId);
        // a date header opens nothing
        clickRow(rows.getRecyclerView(), 0);
        assertNull(shadowOf(messages).getNextStartedActivity());
        // The message row opens the order's progress screen with the target id parsed to a long.
        clickRow(rows.getRecyclerView(), 1);
        Intent progress = shadowOf(messages).getNextStartedActivity();
        assertEquals("edu.ralriria.android.order.ui.OrderProgressActivity", progress.getComponent().getClassName());
        assertEquals(1001L, progress.getLongExtra("one", 0));

        messages.onBackPressed();
        // Going back marks the category read: the count view hides and the server's unread order
        // count is 0.
        await(() -> !messages.findViewById(R.id.order_count).isShown());
        assertEquals(0, ApiClient.getCommonApi().getUnReadMsgCount().blockingGet().getOrderCount());
    }

    @Test
    public void tradeMessagesSkipTheirDateHeaderAndHandleEachResultOnceAfterTheListViewIsRebuilt() {
        // Paying the seeded orders creates the trade messages this test lists.
        backend.payTheSeededOrders();
        MessageActivity messages = start("/user/message", MessageActivity.class);
        click(messages, R.id.deal);
        MessageFragment list = (MessageFragment) messages.getSupportFragmentManager().getFragments().get(0);
        // the list's view is built again while the fragment lives on
        messages.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        messages.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CommonRecyclerView rows = (CommonRecyclerView) ((ViewGroup) list.getView().findViewById(R.id.base_content)).getChildAt(0);
        // Three rows with a date header first; the header click starts nothing, the row after it
        // opens the payment detail.
        await(() -> rows.getAdapter().getItemCount() == 3);
        clickRow(rows.getRecyclerView(), 0);
        assertNull(shadowOf(messages).getNextStartedActivity());
        clickRow(rows.getRecyclerView(), 1);
        assertEquals(PayDetailActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

        // the next page fails once the session has expired, and says so once
        int shown = ShadowToast.shownToastCount();
        backend.server.expireTokens(true);
        long t = SystemClock.uptimeMillis();
        // A DOWN at y 400, MOVEs to 300 and 0, and an UP at -300, 10 ms apart: a 700 px upward
        // swipe that pulls the list past its end and asks for the next page.
        float[] ys = {400, 300, 0, -300};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0));
        }
        awaitToast("登录过期，请重新登录");
        // Exactly one more toast than before the swipe, so the expired session is reported once.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void pushShowsANotificationAfterLogInAndStopsAfterLogOut() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // paid orders leave room for new ones: an unpaid order of an agency and kind blocks another
        backend.payTheSeededOrders();
        // Logging in through the provider with user id u1 starts the push connection.
        ProviderManager.handleLogin("u1");
        // the broker connection opens in the background: apply (to another agency or kind each
        // time) until the first notice arrives
        String[][] applies = {{"a3", "3", "Preview"}, {"a3", "3", "Regular"}, {"a2", "4", "Regular"}, {"a2", "4", "Preview"}};
        // Counters held in arrays so the await lambda can change them: one apply at most every
        // second until notification 3 appears.
        int[] used = {0};
        long[] next = {0};
        await(() -> {
            if (System.currentTimeMillis() > next[0]) {
                next[0] = System.currentTimeMillis() + 1000;
                apply(applies[used[0]++]);
            }
            return shadowOf(notifications).getNotification(3) != null;
        });
        // Notification id 3 is the apply notice, and its tap intent opens MessageActivity.
        Notification notice = shadowOf(notifications).getNotification(3);
        assertEquals("报名通知", shadowOf(notice).getContentTitle());
        assertEquals(MessageActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        SetActivity set = start("/user/set", SetActivity.class);
        // After logging out, earlier notifications are cleared and the disconnect gets a second
        // before the account signs in again without the provider login.
        click(set, R.id.logout);
        notifications.cancelAll();
        Thread.sleep(1000);
        StubBackend.signIn("13800000001");
        apply(new String[]{"a1", "1", "Regular"});
        Thread.sleep(1500);
        idle();
        // An apply after logout, given 1.5 s, brings no notification 3, so pushes stopped with the
        // logout.
        assertNull(shadowOf(notifications).getNotification(3));
    }

    @Test
    public void pushedMessagesAreParsedAndDispatchedByType() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Event.register(this);
        MsgPushReceiver receiver = MsgPushReceiver.get();
        // The receiver's private taskEmitter is read by reflection; it being set is taken as the
        // receiver being ready to take messages.
        java.lang.reflect.Field emitter = MsgPushReceiver.class.getDeclaredField("taskEmitter");
        emitter.setAccessible(true);
        await(() -> {
            try {
                return emitter.get(receiver) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        // Malformed JSON first; the two valid messages after it are still handled.
        receiver.dispatch("{not json");
        receiver.dispatch("{\"type\":\"Trade\",\"content\":\"您已支付 10 元\",\"targetId\":\"b9\"}");
        receiver.dispatch("{\"type\":\"Attendance\",\"content\":\"考勤正常\"}");
        await(() -> shadowOf(notifications).getNotification(4) != null);
        // A Trade message becomes notification 2 and an Attendance message notification 4, and
        // only those two exist.
        assertEquals("交易信息", shadowOf(shadowOf(notifications).getNotification(2)).getContentTitle());
        assertEquals("精选活动", shadowOf(shadowOf(notifications).getNotification(4)).getContentTitle());
        assertEquals(2, shadowOf(notifications).size());
        // The Trade message also posts event code 3 carrying its targetId "b9".
        assertEquals(3, events.get(0).getCode());
        assertEquals("b9", events.get(0).getObj());
    }

    @Test
    public void feedbackIsSentWithItsPicture() throws Exception {
        FeedbackActivity feedback = start("/user/feedback", FeedbackActivity.class);
        click(feedback, R.id.submit);
        // Submitting with no text is rejected by toast before anything is sent.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.input, "希望增加夜间模式");
        // The counter shows the typed length against the limit of 200, here 8 characters.
        assertEquals("8/200", text(feedback, R.id.input_hint));
        RecyclerView pictures = feedback.findViewById(R.id.recycler_view);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Row 0 is the add-picture entry; after the pick, row 0 holds the image attachment.
        clickRow(pictures, 0);
        pick(feedback, picture());
        assertTrue(((edu.ralriria.android.widget.recyclerview.BaseAdapter) pictures.getAdapter()).getItem(0) instanceof ImageAttachItem);
        click(feedback, R.id.submit);
        awaitToast("提交成功，感谢你的反馈");
        // A successful submit reports by toast and closes the screen.
        assertTrue(feedback.isFinishing());

        // The backend keeps received feedback as a JSON array; its first entry holds the text and
        // one attachment.
        JSONObject sent = JSON.parseArray(backend.server.feedback()).getJSONObject(0);
        assertEquals("希望增加夜间模式", sent.getString("content"));
        assertEquals(1, sent.getJSONArray("attachment").size());
    }

    @Test
    public void settingsClearCacheCheckVersionOpenAccountScreensAndLogOut() throws Exception {
        SetActivity set = start("/user/set", SetActivity.class);
        // The cache size is computed asynchronously, so the test waits for it before clearing.
        await(() -> !text(set, R.id.cache_size).isEmpty());
        click(set, R.id.clear_cache);
        awaitToast("缓存已清除");

        click(set, R.id.check_version);
        // The check offers versionId 2 from the server.
        assertEquals(2, awaitUpdateOffer(set).versionId);
        // offline, the version the last check stored is offered
        backend.server.stop();
        click(set, R.id.check_version);
        assertEquals(2, awaitUpdateOffer(set).versionId);
        // A new server replaces the stopped one for the rest of the test.
        backend.server = StubBackend.start();

        click(set, R.id.modify_pwd);
        // Changing the password opens PwdModifyFragment in this activity; back pops it before the
        // next taps.
        assertTrue(set.getSupportFragmentManager().getFragments().get(0) instanceof PwdModifyFragment);
        set.onBackPressed();
        idle();
        click(set, R.id.rebind);
        assertEquals("edu.ralriria.android.app.ui.RebindPhoneActivity", shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        click(set, R.id.bind);
        assertEquals("edu.ralriria.android.app.ui.BindListActivity", shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        click(set, R.id.about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        idle();
        // The about screen shows the app version name.
        assertEquals("版本 1.0.0", text(about, R.id.version));

        // Logout empties the access token, drops the user, starts the login screen and finishes
        // settings.
        click(set, R.id.logout);
        assertEquals("", TokenManager.get().getAccessToken());
        assertNull(UserManager.get().getUser());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    @Test
    public void updateHonoursDontRemindAndDownloadsResumablyToTheInstaller() throws Exception {
        // The server's release version, used later to open the update screen directly.
        ReleaseVersion version = ApiClient.getCommonApi().getReleaseVersion().blockingGet();
        // Cleared so the reminder below is not suppressed by an earlier test's choice.
        ConfigManager.clearKey(Key.KEY_UPGRADE_NOT_REMIND);
        // the main screen checks on start and reminds of the newer version
        start("/launch/main", MainActivity.class);
        UpdateActivity offer = Robolectric.buildActivity(UpdateActivity.class, awaitReminder()).setup().get();
        assertTrue(offer.findViewById(R.id.not_remind).isShown());
        // Choosing not to remind and then cancelling stores a Remind with versionCode 2 and closes
        // the offer.
        click(offer, R.id.not_remind);
        click(offer, R.id.cancel);
        assertTrue(offer.isFinishing());
        assertEquals(2, ConfigManager.getObject(Key.KEY_UPGRADE_NOT_REMIND, Remind.class).versionCode);
        start("/launch/main", MainActivity.class);
        // On the next start the reminder for that same version is built but finishes at once.
        assertTrue(Robolectric.buildActivity(UpdateActivity.class, awaitReminder()).setup().get().isFinishing());

        // asked for from the settings: offered anyway; a corrupt partial file fails the check and is dropped
        ARouter.getInstance().build("/launch/update").withObject("one", version).withBoolean("two", false)
                .navigation(RuntimeEnvironment.getApplication());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        File apk = new File(PathConst.PATH_APK, "release-2.apk");
        apk.getParentFile().mkdirs();
        // PathConst keeps the external cache dir of the first test of the run that read it; the
        // FileProvider roots are this test's, so both are pointed at the same storage
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().getParentFile().toPath());
        // A partial file whose bytes fail the package check is reported by toast and deleted.
        Files.write(apk.toPath(), "broken ".getBytes(StandardCharsets.UTF_8));
        click(update, R.id.update);
        awaitToast("下载失败：安装包校验失败");
        assertFalse(apk.exists());

        // a good partial file is continued from its end
        Files.write(apk.toPath(), "stand-in ".getBytes(StandardCharsets.UTF_8));
        click(update, R.id.update);
        ShadowActivity shadow = shadowOf(update);
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent install = shadow.getNextStartedActivity();
        // The finished download is handed to the installer by an ACTION_VIEW intent with the APK
        // MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("stand-in release package 1.1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ helpers

    private static void apply(String[] order) {
        // Agency id, numeric id and kind come from the array, always with "Full".
        ApiClient.getCommonApi().applyOrder(order[0], Long.parseLong(order[1]), order[2], "Full").blockingGet();
    }

    /**
     * Navigates the route as a caller does and creates the activity it started. The context is given
     * because ARouter keeps the one of the test that first initialized it.
     */
    private static <T extends Activity> T start(String path, Class<T> cls) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Peeks until an activity start appears, then takes it; "two" must be false, and the version
     * is parsed from the JSON in "one".
     */
    private static ReleaseVersion awaitUpdateOffer(Activity from) {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("two", true));
        return JSON.parseObject(intent.getStringExtra("one"), ReleaseVersion.class);
    }

    /** Taps the rows with these names, one level after the other, in the open address picker. */
    private static DialogFragment pickInAddrDialog(android.support.v4.app.FragmentManager manager, String... names) {
        // Each name is awaited because the next level loads asynchronously after a tap; the dialog
        // is returned for a later sure click.
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag("AddrSelectDialog");
        RecyclerView rows = dialog.getDialog().findViewById(R.id.recycler_view);
        for (String name : names) {
            await(() -> row(rows, name) != null);
            row(rows, name).performClick();
            idle();
        }
        return dialog;
    }

    /**
     * Only rows currently attached to the list are searched, matched on the text of each row's
     * first child; null if none matches.
     */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Idles first so the pager has created its pages; fails when no collection page has that "one"
     * argument.
     */
    private static CommonRecyclerView page(CollectionActivity activity, int type) {
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserCollectionFragment && fragment.getArguments().getInt("one") == type) {
                return (CommonRecyclerView) fragment.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** Answers the picker the screen opened with this file. */
    private static void pick(Activity activity, File file) {
        // Answers the last started-for-result intent with RESULT_OK and the file's path as the
        // only entry under "EXTRA_RESULT_SELECTION".
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Intent result = new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION",
                new ArrayList<>(Collections.singletonList(file.getAbsolutePath())));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        idle();
    }

    private static File picture() throws Exception {
        // A real 40x40 PNG, so screens that decode or upload the picture get a valid image.
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void clickRow(RecyclerView list, int position) {
        // Idling before the tap lets pending layout run so the row's view holder exists; idling
        // after runs the click's posted work.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        idle();
    }

    private static void click(DialogFragment dialog, int id, int child) {
        ((ViewGroup) dialog.getDialog().findViewById(id)).getChildAt(child).performClick();
        idle();
    }
}
