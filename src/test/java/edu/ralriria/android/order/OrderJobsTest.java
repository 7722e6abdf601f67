/*
 * Drives the order module's screens in Robolectric the way a user would. Each test navigates by an
 * ARouter route, takes the Intent that navigation started, builds that Activity, lays it out at a
 * fixed size, then clicks views and waits for the backend's answers to appear. Helpers find views
 * by type, check which text is shown, and click RecyclerView rows. Before each test, setUp pays
 * the seeded orders and logs in as the first user. Some tests then log in as another user or first
 * create and pay orders through ApiClient.
 */
package edu.ralriria.android.order;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.imnjh.imagepicker.activity.PhotoPickerActivity;

import edu.ralriria.android.StubBackend;
import edu.ralriria.android.arouter.provider.IOrderProvider;
import edu.ralriria.android.arouter.provider.ProviderManager;
import edu.ralriria.android.entity.PaySend;
import edu.ralriria.android.manager.ConfigManager;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.order.item.BillItem;
import edu.ralriria.android.order.item.OrderProgressDetailItem;
import edu.ralriria.android.order.item.OrderProgressItem;
import edu.ralriria.android.order.ui.AttendanceActivity;
import edu.ralriria.android.order.ui.BillListActivity;
import edu.ralriria.android.order.ui.CompactActivity;
import edu.ralriria.android.order.ui.OrderActivity;
import edu.ralriria.android.order.ui.OrderListActivity;
import edu.ralriria.android.order.ui.OrderProgressActivity;
import edu.ralriria.android.order.ui.PayDetailActivity;
import edu.ralriria.android.order.ui.PayWayActivity;
import edu.ralriria.android.order.ui.RefundApplyActivity;
import edu.ralriria.android.order.viewmodel.OrderApplyViewModel;
import edu.ralriria.android.order.viewmodel.PayViewModel;
import edu.ralriria.android.order.widget.ProgressDivider;
import edu.ralriria.android.school.ui.AgencyActivity;
import edu.ralriria.android.school.viewmodel.AgencyViewModel;
import edu.ralriria.android.user.ui.UserInfoActivity;
import edu.ralriria.android.widget.CommonRecyclerView;
import edu.ralriria.android.widget.recyclerview.BaseAdapter;
import edu.ralriria.android.widget.recyclerview.item.ErrorItem;

import io.reactivex.schedulers.Schedulers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static edu.ralriria.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order module's jobs, each from the route the app navigates, against the stand-in backend (a fresh one for each
 * test, its seeded orders paid as StubBackend.payTheSeededOrders says).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Being a rule field, the backend is rebuilt for every test, so orders created in one test are
     * not seen in another.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Before
    public void setUp() {
        // Paying the seeded orders gives the tests paid history: order 1001 offers a refund, and
        // order 1002's paid trial is deducted from later prices.
        backend.payTheSeededOrders();
        logIn("13800000001");
    }

    /** The session the app keeps after a log-in: the tokens and the user's profile. */
    private static void logIn(String phone) {
        // signIn stores the tokens; updateSync then fetches the profile. subscribeOn moves that
        // request off the test thread, and blockingGet waits for it, so the profile is loaded
        // before any screen reads it.
        StubBackend.signIn(phone);
        UserManager.get().updateSync().subscribeOn(Schedulers.io()).blockingGet();
    }

    private static boolean started() {
        // Peeking leaves the Intent queued, so await can poll this repeatedly and a later
        // nextStarted still receives it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    private static Intent nextStarted() {
        // Idling the main looper first runs any posted navigation work, so its Activity has been
        // started before the Intent is taken off the queue.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Navigates as the app does and opens the screen that navigation started. */
    private static <T extends Activity> T open(Postcard postcard, Class<T> cls) {
        // navigation() only starts the Activity through the platform; the test builds that screen
        // itself from the captured Intent.
        postcard.navigation();
        return open(nextStarted(), cls);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Fails at once if the route led to a different screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup takes the Activity through create, start and resume and makes it visible, and the
        // layout pass that follows gives its views real sizes.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    private static void layout(View root) {
        // The width is exactly 480 px and the height at most 1600, so lists bind their rows; the
        // root is then given the height its measure asked for.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
    }

    private static void click(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout, and only for rows that fit.
        // Without this call, or for a row below the 1600 px bound,
        // findViewHolderForAdapterPosition returns null.
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static RecyclerView list(Activity activity) {
        // Uses the first CommonRecyclerView found depth-first in the window's tree and returns the
        // RecyclerView it wraps.
        return first(activity.getWindow().getDecorView(), CommonRecyclerView.class).getRecyclerView();
    }

    private static <T> T row(RecyclerView list, int position) {
        // The item is returned under whatever type the caller expects, so a wrong expectation
        // fails with a ClassCastException at the call site.
        return ((BaseAdapter) list.getAdapter()).getItem(position);
    }

    /**
     * Searches depth-first in pre-order, checking the view itself before each child in turn, and
     * returns null when nothing matches.
     */
    private static <V extends View> V first(View view, Class<V> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = first(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether some TextView of the screen shows exactly this text. */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Only TextViews that are shown count, with isShown checking their ancestors too, and the
        // whole text must match: "1003" does not match "订单号  1003".
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The agency detail's sign-up opens the apply dialog; returns its view once the majors are in. */
    private static View openApply(String agencyId) {
        // The agency id goes in extra "one". The test waits for the agency to load before tapping
        // sign-up.
        AgencyActivity agency = open(ARouter.getInstance().build("/school/agency_detail").withString("one", agencyId), AgencyActivity.class);
        AgencyViewModel agencyModel = ViewModelProviders.of(agency).get(AgencyViewModel.class);
        await(() -> agencyModel.agencyLiveData.getData() != null);
        agency.findViewById(edu.ralriria.android.school.R.id.sign_up).performClick();
        // Idling lets the fragment transaction commit, so the "apply" DialogFragment can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) agency.getSupportFragmentManager().findFragmentByTag("apply")).getView();
        RecyclerView majors = dialog.findViewById(R.id.type_list);
        // Waits until the agency's two majors are bound, then lays out the dialog so that its rows
        // can be clicked.
        await(() -> majors.getAdapter().getItemCount() == 2);
        layout(dialog);
        return dialog;
    }

    @Test
    public void applyPicksModeAndMajorAndSubmitsToTheNewOrder() {
        // Sets the stored flag explicitly so the flow does not depend on a value left by an
        // earlier run; the contract test sets it true.
        ConfigManager.setBooleanValue("key_order_hint", false);
        View dialog = openApply("a3");
        TextView submit = dialog.findViewById(R.id.to_sure);
        // Submit stays disabled until a major is chosen.
        assertFalse(submit.isEnabled());
        dialog.findViewById(R.id.see_contract).performClick();
        // Agency a3 has no contract sample, so the button only shows a toast.
        await(() -> "暂无合同样本".equals(ShadowToast.getTextOfLatestToast()));

        // Choosing the first major enables submit and shows the imprest amount, ¥4000.00.
        click(dialog.findViewById(R.id.type_list), 0);
        assertEquals("提交：¥4000.00", submit.getText().toString());
        // pay in full rather than the imprest first
        dialog.findViewById(R.id.option_pay_first).performClick();
        assertEquals("提交：¥26000.00", submit.getText().toString());
        // the first tap shows the notes, the next one applies
        submit.performClick();
        assertTrue(dialog.findViewById(R.id.question_layout).isShown());
        submit.performClick();
        // Applying is asynchronous, so the test waits until the new order's detail screen has been
        // started.
        await(OrderJobsTest::started);
        OrderActivity order = open(nextStarted(), OrderActivity.class);
        // The new order belongs to a3 and shows full payment of ¥26000.00, and because it is
        // unpaid the pay button is shown.
        assertEquals("a3", order.data.orgId);
        assertTrue(shows(order, "全款"));
        assertTrue(shows(order, "¥26000.00"));
        assertTrue(order.findViewById(R.id.pay).isShown());
    }

    @Test
    public void applyShowsTheContractSamplesAndAnIncompleteProfileIsSentToCompleteIt() {
        // The test expects this user's profile to be incomplete, so the apply stops before an
        // order is made.
        logIn("13800000003");
        ConfigManager.setBooleanValue("key_order_hint", true);
        View dialog = openApply("a1");
        dialog.findViewById(R.id.see_contract).performClick();
        await(OrderJobsTest::started);
        CompactActivity compact = open(nextStarted(), CompactActivity.class);
        // Agency a1 has two contract samples, and the first listed has sort 1.
        assertEquals(1, compact.compacts.get(0).sort);
        assertEquals(2, compact.compacts.size());

        // Choosing the second major and submitting leads to a toast and to UserInfoActivity,
        // started with extra "one" set true.
        click(dialog.findViewById(R.id.type_list), 1);
        dialog.findViewById(R.id.to_sure).performClick();
        await(OrderJobsTest::started);
        assertEquals("请先完善个人信息", ShadowToast.getTextOfLatestToast());
        Intent info = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(info.getBooleanExtra("one", false));
    }

    @Test
    public void priceFollowsModeAndMajorAndRegularOrdersDeductThePaidTrial() {
        // The view model is used without a screen, so the price arithmetic is checked directly.
        OrderApplyViewModel viewModel = new OrderApplyViewModel();
        viewModel.setAgencyId("a2");
        await(() -> viewModel.majorLiveData.getData() != null);
        // order 1002's trial, paid in setUp
        int deducted = viewModel.getDiscountPrice();
        assertEquals(50000, deducted);
        // There is no price until a major is picked.
        assertNull(viewModel.priceLiveData.getValue());
        viewModel.setSelectedMajor(viewModel.majorLiveData.getData().get(0));
        // For the first major of a2: 300000 - 50000 = 250000.
        assertEquals(300000 - deducted, (int) viewModel.priceLiveData.getValue());
        // Toggling the prepaid state switches to the full price: 1500000 - 50000 = 1450000.
        viewModel.changePrepaidState();
        assertEquals(1500000 - deducted, (int) viewModel.priceLiveData.getValue());
        viewModel.changePayMode(true);
        // With changePayMode(true) the price is 50000 and no deduction is taken, matching the rule
        // that only regular orders deduct.
        assertEquals(50000, (int) viewModel.priceLiveData.getValue());
    }

    @Test
    public void myOrdersListTheUsersOrdersAndARowOpensItsDetail() {
        OrderListActivity activity = open(ARouter.getInstance().build("/order/list"), OrderListActivity.class);
        RecyclerView list = list(activity);
        // Waits for at least the three seeded orders; the detail Intent below carries the order id
        // as a long in extra "one".
        await(() -> list.getAdapter().getItemCount() >= 3);
        layout(list);
        assertTrue(shows(activity, "订单号  1001"));

        // newest first: the first seeded order is the last row
        click(list, list.getAdapter().getItemCount() - 1);
        Intent detail = nextStarted();
        assertEquals(OrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getLongExtra("one", 0));
    }

    @Test
    public void orderDetailShowsTheOrderCopiesItsNumberAndOffersTheNextStep() {
        // Order 1003 is unpaid, so no refund button is shown, and the copy button puts its number
        // on the clipboard.
        OrderActivity unpaid = open(ARouter.getInstance().build("/order/detail").withLong("one", 1003), OrderActivity.class);
        await(() -> shows(unpaid, "1003"));
        assertFalse(unpaid.findViewById(R.id.refund).isShown());
        unpaid.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) unpaid.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        unpaid.findViewById(R.id.pay).performClick();
        // Pay is started for a result so the detail screen hears the outcome. The order id travels
        // as a String in extra "one", while the detail route takes it as a long.
        Intent pay = shadowOf(unpaid).getNextStartedActivityForResult().intent;
        assertEquals(PayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1003", pay.getStringExtra("one"));

        // Order 1001 was paid in setUp, so its detail offers a refund.
        OrderActivity paid = open(ARouter.getInstance().build("/order/detail").withLong("one", 1001), OrderActivity.class);
        await(() -> shows(paid, "¥5000.00"));
        assertTrue(paid.findViewById(R.id.refund).isShown());
    }

    @Test
    public void payStaysUnpaidUntilTheBillingSideSaysPaid() {
        // Creates a new order for a2 through the API, so this test pays an order that no seeded
        // state touches.
        String orderId = ApiClient.getCommonApi().applyOrder("a2", 4, "Regular", "Advance").blockingGet().orderNo;
        PayWayActivity activity = open(ARouter.getInstance().build("/order/pay").withString("one", orderId), PayWayActivity.class);
        View aliPay = activity.findViewById(R.id.ali_pay);
        await(aliPay::isShown);
        // Alipay is the method selected by default.
        assertTrue(aliPay.isSelected());

        // no Alipay app on the phone: the payment is not started
        activity.findViewById(R.id.to_pay).performClick();
        await(() -> "未安装支付宝，无法支付".equals(ShadowToast.getTextOfLatestToast()));

        // Registers an activity for the alipays scheme, so the app finds Alipay installed; tapping
        // pay now starts the payment and opens the result query dialog.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        activity.findViewById(R.id.to_pay).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PayResultQueryDialog") != null);

        // the billing side knows the payment by the trade number the app handed to Alipay; a result for another
        // payment counts for nothing
        PayViewModel viewModel = ViewModelProviders.of(activity).get(PayViewModel.class);
        // aliPayData is a query string; prefixing "?" lets Uri parse it and read out_trade_no.
        String paymentId = Uri.parse("?" + viewModel.startPayAction.getData().aliPayData).getQueryParameter("out_trade_no");
        viewModel.markGotPayResult("p-other");
        assertNull(viewModel.payResultAction.getData());
        // Once the backend marks this payment paid, the query reports it, and the screen toasts
        // success, sets RESULT_OK and finishes.
        backend.server.markPaid(paymentId);
        await(activity::isFinishing);
        assertEquals(paymentId, viewModel.payResultAction.getData());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the imprest is paid first
        assertEquals("PartialCharged", ApiClient.getCommonApi().getOrder(Long.parseLong(orderId)).blockingGet().paymentState);
    }

    @Test
    public void billsListByTypeAndOneBillShowsItsDetailAndOrder() {
        BillListActivity bills = open(ARouter.getInstance().build("/order/bill_list"), BillListActivity.class);
        RecyclerView list = list(bills);
        // Tab 2 has no bills, so its first row is an ErrorItem; switching back to tab 1 brings
        // back BillItem rows, and the last one is opened.
        await(() -> list.getAdapter().getItemCount() >= 2);
        TabLayout tabs = first(bills.getWindow().getDecorView(), TabLayout.class);
        tabs.getTabAt(2).select();
        await(() -> row(list, 0) instanceof ErrorItem);
        tabs.getTabAt(1).select();
        await(() -> row(list, 0) instanceof BillItem);
        click(list, list.getAdapter().getItemCount() - 1);

        PayDetailActivity bill = open(nextStarted(), PayDetailActivity.class);
        await(() -> shows(bill, "¥5000.00"));
        assertEquals("支付详情", bill.getTitle().toString());
        bill.findViewById(R.id.see_detail).performClick();
        // The bill's see_detail button opens its order, 1001.
        assertEquals(1001, nextStarted().getLongExtra("one", 0));

        // An unknown bill id shows a "bill does not exist" message instead of details.
        PayDetailActivity missing = open(ARouter.getInstance().build("/order/pay_detail").withString("one", "b404"), PayDetailActivity.class);
        await(() -> shows(missing, "账单不存在"));
    }

    @Test
    public void progressShowsEveryOrderOrOneOrdersTimeline() {
        // With no order id, the progress screen lists every order, at least the three seeded ones.
        OrderProgressActivity all = open(ARouter.getInstance().build("/order/progress"), OrderProgressActivity.class);
        await(() -> list(all).getAdapter().getItemCount() >= 3);

        // With order 1002, the screen shows one row that holds a divider and a nested list of
        // three steps. Only the last step has isLast set.
        OrderProgressActivity one = open(ARouter.getInstance().build("/order/progress").withLong("one", 1002), OrderProgressActivity.class);
        RecyclerView list = list(one);
        await(() -> row(list, 0) instanceof OrderProgressItem);
        assertEquals(1, list.getAdapter().getItemCount());
        layout(list);
        assertTrue(first(list.getChildAt(0), ProgressDivider.class).isShown());
        RecyclerView steps = first(list.getChildAt(0), RecyclerView.class);
        assertEquals(3, steps.getAdapter().getItemCount());
        assertEquals("未支付", ((OrderProgressDetailItem) row(steps, 0)).formatProgress());
        assertFalse(((OrderProgressDetailItem) row(steps, 1)).isLast);
        assertTrue(((OrderProgressDetailItem) row(steps, 2)).isLast);
    }

    @Test
    public void refundTakesACauseARemarkAndPicturesAndMarksTheOrderRefunding() throws Exception {
        // Creates and pays an order through createPay and markPaid, so the refund screen receives
        // a paid order.
        long orderId = Long.parseLong(ApiClient.getCommonApi().applyOrder("a2", 5, "Preview", "Full").blockingGet().orderNo);
        backend.server.markPaid(ApiClient.getCommonApi().createPay(new PaySend("AlipayMobile", String.valueOf(orderId), null)).blockingGet().paymentId);
        RefundApplyActivity activity = open(ARouter.getInstance().build("/order/refund")
                .withObject("data", ApiClient.getCommonApi().getOrder(orderId).blockingGet()), RefundApplyActivity.class);
        TextView submit = activity.findViewById(R.id.submit);
        // no cause chosen: the backend refuses
        submit.performClick();
        await(() -> "提交失败：请选择退款原因".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.cause_select).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        assertTrue(shows(activity, "未上本科线（艺术类）"));
        ((TextView) activity.findViewById(R.id.refund_mark)).setText("联考未过线");

        // Writes a 20x20 JPEG into a folder and points the picker at it through the
        // imagepicker.dir system property.
        File dir = new File(activity.getFilesDir(), "pictures");
        dir.mkdirs();
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "receipt.jpg"));
        System.setProperty("imagepicker.dir", dir.getPath());
        // Storage permissions are granted beforehand, so the picker opens without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView attach = activity.findViewById(R.id.attach);
        // The first attach row opens the picker for a result.
        click(attach, 0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        ListView files = first(picker.getWindow().getDecorView(), ListView.class);
        files.performItemClick(null, 0, 0);
        // the picker's rows, its "原图" box, then its done button
        ((ViewGroup) files.getParent()).getChildAt(2).performClick();
        // Hands the picker's result back to the refund screen, whose attach list then holds two
        // rows.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, attach.getAdapter().getItemCount());

        // With a cause, a remark and a picture, the submit succeeds and the order turns to
        // Refunding.
        submit.performClick();
        await(activity::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("Refunding", ApiClient.getCommonApi().getOrder(orderId).blockingGet().paymentState);
    }

    @Test
    public void attendanceShowsOnePagePerRecord() {
        AttendanceActivity activity = open(ARouter.getInstance().build("/order/attendance"), AttendanceActivity.class);
        ViewPager pager = first(activity.getWindow().getDecorView(), ViewPager.class);
        await(() -> pager.getAdapter() != null);
        // One page per attendance record; a page title joins the date and the status.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2024-03-02 迟到", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void orderProviderNamesStatesAndRefundCausesForOtherModules() {
        // Other modules use the provider. An unknown state maps to an empty name.
        IOrderProvider provider = ProviderManager.getOrderProvider();
        assertEquals("已签约", provider.getStateNameBy("Signed"));
        assertEquals("", provider.getStateNameBy("Unknown"));
        assertEquals("未上本科线（艺术类）", provider.getRefundReason("BelowLine"));
        assertEquals("其它", provider.getRefundReason("Other"));
    }
}
