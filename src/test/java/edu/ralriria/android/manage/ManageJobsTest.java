/*
 * Exercises the manage screens reached at /manage/main: progress review, application search, the
 * refund list, and the refund decision with its SMS check. It also drives CheckViewModel's search
 * query directly. Each test pays the seeded orders, signs in as the manager, opens CheckActivity
 * through ARouter and waits for its pager pages to have views. The helpers click a view and then
 * idle the main looper, force a RecyclerView layout before touching rows, and find dialogs by tag.
 * Results are read from adapters, toasts and the backend's records.
 */
package edu.ralriria.android.manage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.StubBackend;
import edu.ralriria.android.app.ui.PhoneVerifyActivity;
import edu.ralriria.android.entity.Bill;
import edu.ralriria.android.entity.CheckOrder;
import edu.ralriria.android.manage.item.ProgressCheckItem;
import edu.ralriria.android.manage.item.RefundCheckItem;
import edu.ralriria.android.manage.ui.CheckActivity;
import edu.ralriria.android.manage.ui.RefundCheckActivity;
import edu.ralriria.android.manage.ui.fragment.CheckFragment;
import edu.ralriria.android.manage.ui.fragment.ProgressCheckFragment;
import edu.ralriria.android.manage.ui.fragment.ProgressSearchFragment;
import edu.ralriria.android.manage.viewmodel.CheckViewModel;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.item.ErrorItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static edu.ralriria.android.Waits.await;
import static edu.ralriria.android.Waits.awaitToast;
import static edu.ralriria.android.Waits.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manage jobs from /manage/main (progress review, application search, refund list) and the refund decision,
 * signed in as the seed's manager of agencies a1 and a2, against a fresh stand-in backend per test whose seeded orders
 * are paid first (StubBackend.payTheSeededOrders).
 */
@RunWith(RobolectricTestRunner.class)
public class ManageJobsTest {

    /**
     * JUnit makes a new instance per test, so every test starts from a freshly seeded backend.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Before
    public void setUp() {
        // Payment comes before sign-in so that the progress page's default paid state has orders
        // to list.
        backend.payTheSeededOrders();
        // Signing in also refreshes UserManager, so the manager's agencies are known before any
        // page loads.
        signIn("13800000002");
    }

    @Test
    public void progressReviewAdvancesTheSelectedOrdersOfTheChosenState() {
        ProgressCheckFragment page = page(openMain(), ProgressCheckFragment.class);
        // The agency menu showing its default value signals that the page has finished its first
        // load.
        await(() -> "全部".equals(text(page, R.id.menu_agency)));
        assertEquals("已支付（试学报名）", text(page, R.id.menu_state));

        // Row 1 is the second state. Only order 1001 is in it, and the ok label follows the chosen
        // state.
        pickState(page, 1);
        CommonRecyclerView list = page.getView().findViewById(R.id.recycler_view);
        await(() -> ids(list.getAdapter()).equals(List.of("1001")));
        assertEquals("确认签合同", text(page, R.id.ok));

        // a tap outside review mode selects nothing, so ok in review mode has nothing to send
        click(list.getRecyclerView(), 0);
        // This switches the list into review mode, in which taps select rows.
        click(page, R.id.switch_select);
        click(page, R.id.ok);
        awaitToast("请选择需要审核的进度单");

        // The same tap now selects the row, so ok has one order to advance.
        click(list.getRecyclerView(), 0);
        click(page, R.id.ok);
        awaitToast("操作成功");
        // After it advances, 1001 leaves this state, so the first item is no longer an order row.
        await(() -> !(list.getAdapter().getItem(0) instanceof ProgressCheckItem));

        // The next state now lists 1001, which shows the order moved forward exactly one step.
        pickState(page, 2);
        await(() -> ids(list.getAdapter()).equals(List.of("1001")));
        assertEquals("确认安排", text(page, R.id.ok));
    }

    @Test
    public void applicationSearchFiltersByTypeAndNameWithCounts() {
        ProgressSearchFragment page = page(openMain(), ProgressSearchFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.list_layout);

        // The type picker opens as a list dialog hosted in the page's child fragment manager.
        click(page, R.id.type);
        chooseInListDialog(page, "试学报名");
        assertEquals("试学报名", text(page, R.id.type));
        click(page, R.id.ok);
        // Two orders match, with 1003 listed first.
        await(() -> ids((BaseAdapter) list.getAdapter()).equals(List.of("1003", "1002")));
        // The counts describe the filtered result: two paid in full, none prepaid and one
        // refunded.
        assertEquals("全款人数：2", text(page, R.id.count_full));
        assertEquals("预付人数：0", text(page, R.id.count_advance));
        assertEquals("退款人数：1", text(page, R.id.count_refund));

        ((TextView) page.getView().findViewById(R.id.name)).setText("王");
        // A name that matches no order leaves a single ErrorItem in place of rows.
        click(page, R.id.ok);
        await(() -> ((BaseAdapter) list.getAdapter()).getItem(0) instanceof ErrorItem);

        // Reset clears the type, and with no filters all three orders come back.
        click(page, R.id.reset);
        assertEquals("", text(page, R.id.type));
        click(page, R.id.ok);
        await(() -> ids((BaseAdapter) list.getAdapter()).equals(List.of("1003", "1002", "1001")));
    }

    @Test
    public void searchPageRebuiltByThePagerReportsEachResultOnce() {
        CheckActivity main = openMain();
        ProgressSearchFragment page = page(main, ProgressSearchFragment.class);
        // the pager drops a page's view and builds it again while the page itself lives on
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        // commitNow is synchronous, so the page's view is rebuilt before the click below.
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();

        // A baseline count lets the test prove that exactly one toast follows.
        int shown = ShadowToast.shownToastCount();
        // With tokens expired, the next request fails with the login-expired message.
        backend.server.expireTokens(true);
        click(page, R.id.ok);
        awaitToast("登录过期，请重新登录");
        // One more toast means the rebuilt page reported the result once.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void refundRefusedWithAReasonReloadsTheList() {
        CheckActivity main = openMain();
        CheckFragment page = page(main, CheckFragment.class);
        CommonRecyclerView list = (CommonRecyclerView) page.getView();
        // The first row must be a refund item rather than a placeholder before it is tapped.
        await(() -> list.getAdapter().getItemCount() > 0 && list.getAdapter().getItem(0) instanceof RefundCheckItem);
        assertEquals("未处理", statusOf(list));

        click(list.getRecyclerView(), 0);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // Only the low 16 bits are compared, because the support library packs the fragment's
        // index into the upper bits of the request code when a fragment starts an activity for a
        // result.
        assertEquals(1, opened.requestCode & 0xffff);
        RefundCheckActivity refund = Robolectric.buildActivity(RefundCheckActivity.class, opened.intent).setup().get();
        // The bottom bar with refuse and agree is waited for before either is clicked.
        await(() -> refund.findViewById(R.id.bottom).getVisibility() == View.VISIBLE);

        click(refund, R.id.refuse);
        DialogFragment dialog = dialog(refund, "InputRefuseCauseDialog");
        click(dialog, R.id.ok);
        // An empty reason is rejected with a toast and the dialog stays open.
        awaitToast("请输入拒绝退款原因");
        ((TextView) find(dialog, R.id.input)).setText("已开课，不能退款");
        click(dialog, R.id.ok);
        awaitToast("操作成功");
        // A successful refusal finishes the activity with RESULT_OK.
        assertTrue(refund.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());

        // Robolectric does not deliver activity results by itself, so the result is handed back by
        // hand, and that causes the list reload.
        shadowOf(main).receiveResult(opened.intent, shadowOf(refund).getResultCode(), null);
        // After the reload, the first row's status shows the refund as handled.
        await(() -> "已处理".equals(statusOf(list)));
    }

    @Test
    public void refundAgreedAfterTheSmsCheckRefundsTheTypedYuanInFen() {
        CheckActivity main = openMain();
        CheckFragment page = page(main, CheckFragment.class);
        CommonRecyclerView list = (CommonRecyclerView) page.getView();
        await(() -> list.getAdapter().getItemCount() > 0 && list.getAdapter().getItem(0) instanceof RefundCheckItem);
        click(list.getRecyclerView(), 0);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        RefundCheckActivity refund = Robolectric.buildActivity(RefundCheckActivity.class, intent).setup().get();
        await(() -> refund.findViewById(R.id.bottom).getVisibility() == View.VISIBLE);

        click(refund, R.id.agree);
        DialogFragment dialog = dialog(refund, "RefundSureDialog");
        RecyclerView rows = (RecyclerView) find(dialog, R.id.recycler_view);
        // The dialog's rows exist only after a layout pass.
        layout(rows);
        // an amount on an unticked row does not count
        android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(0);
        ((TextView) row.getChildAt(1)).setText("0.53");
        // No row is ticked yet, so the amount is ignored and sure is rejected.
        click(dialog, R.id.sure);
        awaitToast("请勾选退款单或输入退款金额");
        // The row's first child is its tick control.
        row.getChildAt(0).performClick();
        // nor does text that is no number
        ((TextView) row.getChildAt(1)).setText(".");
        // The count proves that a new toast appeared rather than the earlier one being read again.
        int shown = ShadowToast.shownToastCount();
        click(dialog, R.id.sure);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("请勾选退款单或输入退款金额", ShadowToast.getTextOfLatestToast());
        ((TextView) row.getChildAt(1)).setText("0.53");
        // A ticked row with 0.53 passes validation and opens the phone check.
        click(dialog, R.id.sure);

        ShadowActivity.IntentForResult check = shadowOf(refund).getNextStartedActivityForResult();
        // The activity itself starts the check, so its request code is not masked.
        assertEquals(1, check.requestCode);
        // The verify screen is opened with the boolean extra "one" set to true.
        assertTrue(check.intent.getBooleanExtra("one", false));
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, check.intent).setup().get();
        click(verify, edu.ralriria.android.R.id.req_code);
        // req_code asks the backend to send a code, which the test reads back from the server.
        await(() -> backend.server.smsCode("13800000002") != null);
        ((TextView) verify.findViewById(edu.ralriria.android.R.id.code)).setText(backend.server.smsCode("13800000002"));
        click(verify, edu.ralriria.android.R.id.next);
        await(verify::isFinishing);

        // Passing the verify result back by hand is what triggers the refund request.
        shadowOf(refund).receiveResult(check.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        awaitToast("操作成功");
        assertTrue(refund.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());

        // The student is signed in to read the student's own refund bills.
        signIn("13800000001");
        List<Bill> bills = ApiClient.getCommonApi().getBillList(1, "Refund").blockingGet();
        // 0.53 yuan typed is stored as 0.53 × 100 = 53 fen.
        assertEquals(53, bills.get(0).amount);
    }

    @Test
    public void searchQueryTakesTheAgencyByNameAndPadsTheAreaCode() {
        CheckViewModel model = new CheckViewModel();
        model.getAgencyList();
        // The agency list must arrive before a name can be resolved to an id.
        await(() -> model.getAllAgency().size() == 3);

        // The agency is chosen by its display name, which the model maps to an id.
        model.setQueryAgency("知行文化课");
        assertEquals(List.of("1002"), search(model));
        // "全部" has no id, so the query is no longer filtered by agency
        model.setQueryAgency("全部");
        // 1101 is sent as 110100, the district of the seed's school 110101
        model.setQueryAdCode(1101);
        // With the agency filter dropped and area 110100, all three orders match.
        assertEquals(List.of("1003", "1002", "1001"), search(model));
        // 3301 becomes 330100, a district with no seeded order.
        model.setQueryAdCode(3301);
        assertEquals(List.of(), search(model));
    }

    // ------------------------------------------------------------------ helpers

    private static List<String> search(CheckViewModel model) {
        // The value is cleared first so the wait below sees the new result, not the previous one.
        model.searchLiveData.setValue(null);
        model.doSearch(false);
        await(() -> model.searchLiveData.getValue() != null);
        List<String> ids = new ArrayList<>();
        for (CheckOrder order : model.searchLiveData.getValue().data()) {
            ids.add(order.id);
        }
        return ids;
    }

    private static void signIn(String phone) {
        StubBackend.signIn(phone);
        // updateSync is blocked on so the user's profile is current before anything opens.
        UserManager.get().updateSync().blockingGet();
    }

    private static CheckActivity openMain() {
        // Under Robolectric, navigation only records the intent, and the activity is then built
        // from it.
        ARouter.getInstance().build("/manage/main").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CheckActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CheckActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> cls) {
        List<T> found = new ArrayList<>();
        // Pages appear asynchronously. An exact class match with a created view picks the page
        // that is ready to use.
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getClass() == cls && f.getView() != null) {
                    found.add(cls.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** Opens the state window and taps its row. */
    private static void pickState(ProgressCheckFragment page, int row) {
        click(page, R.id.menu_state);
        // The state rows are tagged with their Integer position, which findViewWithTag matches
        // with equals.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(row).performClick();
        idle();
    }

    private static void chooseInListDialog(Fragment host, String value) {
        // The list dialog is the host's first child fragment once it has been added.
        await(() -> !host.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment dialog = (DialogFragment) host.getChildFragmentManager().getFragments().get(0);
        idle();
        // The dialog's list is the first child of its root view.
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) dialog.getView()).getChildAt(0);
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = (TextView) ((android.view.ViewGroup) rows.getChildAt(i)).getChildAt(0);
            // contentEquals compares the String with the row's CharSequence text.
            if (value.contentEquals(text.getText())) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        fail("no row " + value);
    }

    private static List<String> ids(BaseAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            // Non-order items are recorded by class simple name, so an empty result reads as
            // ["ErrorItem"].
            ids.add(item instanceof ProgressCheckItem ? ((ProgressCheckItem) item).data.id : item.getClass().getSimpleName());
        }
        return ids;
    }

    private static String statusOf(CommonRecyclerView list) {
        RecyclerView rows = list.getRecyclerView();
        layout(rows);
        View row = rows.getChildAt(0);
        // With no row laid out, null is returned, so awaits on the status keep polling.
        if (row == null) {
            return null;
        }
        // the status value sits right of its title (the row's last text)
        android.view.ViewGroup group = (android.view.ViewGroup) row;
        return ((TextView) group.getChildAt(group.getChildCount() - 1)).getText().toString();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // The extra idle lets the dialog create its view after the fragment is found.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View find(Fragment page, int id) {
        View view = page.getView() != null ? page.getView().findViewById(id) : null;
        // When the fragment's own view lacks the id, the dialog's window is searched, which
        // requires the fragment to be a DialogFragment.
        return view != null ? view : ((DialogFragment) page).getDialog().findViewById(id);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) find(page, id)).getText().toString();
    }

    private static void click(Fragment page, int id) {
        find(page, id).performClick();
        // Idling runs any work the click posted before the test continues.
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void layout(RecyclerView list) {
        // Exact 480×1600 specs give the list a fixed size, so its visible rows get child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    private static void click(RecyclerView list, int position) {
        layout(list);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the layout above must run first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
