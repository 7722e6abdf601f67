/*
 * Drives each sign-in flow end to end under Robolectric. A test opens a screen by its ARouter
 * route through start, fills fields through type, and taps through click, which idles the main
 * looper so quick replies land. Slower replies are awaited. The StubBackend rule's server exposes
 * smsCode and pictureCode, so a test reads the exact code a screen just requested instead of
 * guessing it. awaitPage and awaitGraphKey poll until fragment or view-model state settles, and
 * signIn puts a user into UserManager before the flows that need one. The countdown test swaps
 * RxJava's io scheduler for a TestScheduler and restores it in finally.
 */
package edu.ralriria.android.app.ui;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import edu.ralriria.android.R;
import edu.ralriria.android.StubBackend;
import edu.ralriria.android.app.ui.fragment.CodeInputFragment;
import edu.ralriria.android.app.ui.fragment.PhoneInputFragment;
import edu.ralriria.android.app.ui.fragment.PwdInputFragment;
import edu.ralriria.android.app.ui.fragment.PwdSetFragment;
import edu.ralriria.android.app.viewmodel.VerifyViewModel;
import edu.ralriria.android.base.BaseActivity;
import edu.ralriria.android.entity.OpenInfo;
import edu.ralriria.android.entity.table.User;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.android.utils.StringUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.arvin.socialhelper.SocialHelper;
import net.arvin.socialhelper.entities.ThirdInfoEntity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in module's jobs, each from where a user starts it, through the app's screens against
 * the stand-in backend (a fresh one per test, so the SMS request limit starts from zero).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Tests answer the screens with codes read from backend.server, which this rule provides.
     */
    @Rule
    public final StubBackend backend = new StubBackend();

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = start("/public/login", LoginActivity.class);
        type(login, R.id.phone, "13800000001");
        // With only the phone typed, Next stays disabled; it takes both fields to enable it.
        assertFalse(login.findViewById(R.id.next).isEnabled());
        type(login, R.id.password, "654321");
        // A wrong password is tried first: the backend's rejection comes back as a toast and the
        // screen stays open for a retry.
        click(login, R.id.next);
        awaitToast("手机号或密码错误");

        type(login, R.id.password, "123456");
        click(login, R.id.next);
        // Success finishes LoginActivity once the reply reaches the main looper, so the test polls
        // isFinishing rather than asserting at once.
        await(login::isFinishing);
        assertEquals("u1", UserManager.get().getUser().userId);
    }

    @Test
    public void registerWithAnSmsCode() {
        LoginActivity login = start("/public/login", LoginActivity.class);
        click(login, R.id.register);
        // Register is started for a result, so the test builds RegisterActivity from the captured
        // intent and later hands its result back to login.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        type(register, R.id.phone, "13900000001");
        click(register, R.id.req_code);
        // Poll until the backend has issued a code for this phone, then type exactly that code.
        await(() -> backend.server.smsCode("13900000001") != null);
        type(register, R.id.code, backend.server.smsCode("13900000001"));
        type(register, R.id.password, "123456");
        // Next enables with phone, code and password filled even though the password is all
        // digits; the password rule is checked only on click.
        assertTrue(register.findViewById(R.id.next).isEnabled());
        click(register, R.id.next);
        // The rule warning is shown synchronously on click, so no await is needed; 123456 fails
        // because it has no letter.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_warn_rules), ShadowToast.getTextOfLatestToast());

        type(register, R.id.password, "abc123");
        click(register, R.id.next);
        await(register::isFinishing);
        assertEquals("13900000001", UserManager.get().getUser().phone);
        // Feeding register's result code back to login makes login finish too, which is how a
        // completed registration closes the login screen.
        shadowOf(login).receiveResult(started.intent, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatSignInOfABoundAccount() {
        LoginActivity login = start("/public/login", LoginActivity.class);
        // With no social login result queued, SocialHelper reports the login as not completed and
        // the screen stays put.
        click(login, R.id.login_wx);
        awaitToast("登录未完成");

        // Queues a WeChat identity that the backend resolves to the existing account u3.
        SocialHelper.completeNextLogin(new ThirdInfoEntity(ThirdInfoEntity.PLATFORM_WX, "wx-u3", "小红", "F", null));
        click(login, R.id.login_wx);
        await(login::isFinishing);
        assertEquals("u3", UserManager.get().getUser().userId);
    }

    @Test
    public void qqSignInBindsANewPhoneWithAnSmsCode() throws Exception {
        LoginActivity login = start("/public/login", LoginActivity.class);
        // An identity the backend does not know makes login ask for a phone, opening
        // PhoneInputFragment inside LoginActivity.
        SocialHelper.completeNextLogin(new ThirdInfoEntity(ThirdInfoEntity.PLATFORM_QQ, "qq-9", "小芳", "F", null));
        click(login, R.id.login_qq);
        PhoneInputFragment phonePage = awaitPage(login, PhoneInputFragment.class);
        type(phonePage, R.id.phone, "13900000005");
        // A phone with no account leads to the code page, then to setting a password.
        click(phonePage, R.id.next);

        // the code page asks for an SMS as it opens
        CodeInputFragment codePage = awaitPage(login, CodeInputFragment.class);
        await(() -> backend.server.smsCode("13900000005") != null);
        type(codePage, R.id.code, backend.server.smsCode("13900000005"));
        click(codePage, R.id.next);
        PwdSetFragment pwdPage = awaitPage(login, PwdSetFragment.class);
        type(pwdPage, R.id.password, "abc123");
        type(pwdPage, R.id.password_again, "abc123");
        click(pwdPage, R.id.next);

        await(login::isFinishing);
        User user = UserManager.get().getUser();
        assertEquals("13900000005", user.phone);
        assertEquals("小芳", user.nickName);
        // The identity's gender F ends up stored as Female on the new user.
        assertEquals("Female", user.gender);
        // Reading the open list through the app's own API confirms the QQ identity was bound to
        // the new user.
        List<OpenInfo> open = ApiClient.getCommonApi().getOpenList().blockingGet();
        assertEquals("Qq", open.get(0).source);
        assertEquals("qq-9", open.get(0).openId);
    }

    @Test
    public void qqSignInBindsAnExistingPhoneWithItsPassword() {
        LoginActivity login = start("/public/login", LoginActivity.class);
        SocialHelper.completeNextLogin(new ThirdInfoEntity(ThirdInfoEntity.PLATFORM_QQ, "qq-8", "李", "M", null));
        click(login, R.id.login_qq);
        PhoneInputFragment phonePage = awaitPage(login, PhoneInputFragment.class);
        // This phone already has an account, so after the phone page the flow asks for its
        // password instead of an SMS code.
        type(phonePage, R.id.phone, "13800000002");
        click(phonePage, R.id.next);

        PwdInputFragment pwdPage = awaitPage(login, PwdInputFragment.class);
        type(pwdPage, R.id.password, "654321");
        click(pwdPage, R.id.next);
        awaitToast("手机号或密码错误");
        // A wrong password leaves the whole flow open for another try.
        assertFalse(login.isFinishing());

        type(pwdPage, R.id.password, "123456");
        click(pwdPage, R.id.next);
        await(login::isFinishing);
        assertEquals("u2", UserManager.get().getUser().userId);
    }

    @Test
    public void resetAForgottenPasswordFromTheLoginScreen() {
        LoginActivity login = start("/public/login", LoginActivity.class);
        click(login, R.id.forget_pwd);
        // PhoneVerifyActivity is started for a result; its result intent later goes back to login.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, started.intent).setup().get();
        type(verify, R.id.phone, "13800000002");
        String code = requestCode(verify, "13800000002");
        type(verify, R.id.code, code);
        click(verify, R.id.next);
        await(verify::isFinishing);
        // Handing back both the result code and the intent makes login open PwdSetFragment for the
        // reset.
        shadowOf(login).receiveResult(started.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        // Idling runs the fragment transaction that the result handler queued.
        idle();

        PwdSetFragment page = awaitPage(login, PwdSetFragment.class);
        type(page, R.id.password, "abc123");
        // Mismatched confirmation is rejected on click with password_warn_same, before any network
        // call.
        type(page, R.id.password_again, "abc124");
        click(page, R.id.next);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_warn_same), ShadowToast.getTextOfLatestToast());
        type(page, R.id.password_again, "abc123");
        click(page, R.id.next);
        awaitToast("重置密码成功");
        // After success the page removes itself while login stays open.
        await(() -> !page.isAdded());
        assertFalse(login.isFinishing());
        // blockingGet throws if the backend rejects the login, so this fails the test unless the
        // new password took effect; it is sent MD5-hashed as the app sends it.
        ApiClient.getCommonApi().loginByPhone("13800000002", StringUtils.encryptMD5("abc123")).blockingGet();
    }

    @Test
    public void changeThePassword() {
        signIn("13800000001");
        // The password_modify route yields a Fragment rather than starting an activity, so a bare
        // BaseActivity hosts it.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Fragment page = (Fragment) ARouter.getInstance().build("/public/password_modify").navigation();
        // Adding to the back stack lets the page pop itself after a successful change, which the
        // test awaits below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).addToBackStack(null).commit();
        idle();
        type(page, R.id.password_old, "654321");
        type(page, R.id.password_new, "abc123");
        type(page, R.id.password_again, "abc123");
        click(page, R.id.next);
        awaitToast("原密码错误");

        type(page, R.id.password_old, "123456");
        click(page, R.id.next);
        awaitToast("修改密码成功");
        await(() -> !page.isAdded());
        // Logging in with the new password proves the change reached the backend.
        ApiClient.getCommonApi().loginByPhone("13800000001", StringUtils.encryptMD5("abc123")).blockingGet();
    }

    @Test
    public void verifyTheOwnPhoneForACaller() {
        signIn("13800000001");
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as RefundSureDialog opens it
        ARouter.getInstance().build("/public/phone_verify").withBoolean("one", true).navigation(caller, 1);
        // The started intent carries request code 1 from the navigation, and with the one extra
        // the screen shows the signed-in user's phone locked, as the assertions check.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, started.intent).setup().get();
        TextView phone = verify.findViewById(R.id.phone);
        assertEquals("13800000001", phone.getText().toString());
        assertFalse(phone.isEnabled());

        String code = requestCode(verify, "13800000001");
        // Types a code certain to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        type(verify, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.next);
        awaitToast("请输入正确的验证码");
        // A rejected code clears the code field.
        assertEquals("", ((TextView) verify.findViewById(R.id.code)).getText().toString());

        type(verify, R.id.code, code);
        click(verify, R.id.next);
        await(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // The verified code itself is returned under RESULT_CODE.
        assertEquals(code, shadowOf(verify).getResultIntent().getStringExtra(PhoneVerifyActivity.RESULT_CODE));
    }

    @Test
    public void rebindThePhone() {
        signIn("13800000001");
        RebindPhoneActivity rebind = start("/public/rebind", RebindPhoneActivity.class);
        type(rebind, R.id.phone, "13800000002");
        click(rebind, R.id.req_code);
        // The backend refuses a code for a number that already has an account, answering with a
        // toast.
        awaitToast("该手机号已注册");

        type(rebind, R.id.phone, "13900000007");
        String code = requestCode(rebind, "13900000007");
        type(rebind, R.id.code, code);
        click(rebind, R.id.next);
        await(rebind::isFinishing);
        // On success the toast names the new number and UserManager's user holds it.
        assertEquals("手机号已更换为13900000007", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000007", UserManager.get().getUser().phone);
    }

    @Test
    public void bindAndUnbindWeChat() {
        signIn("13800000001");
        BindListActivity bind = start("/public/bind", BindListActivity.class);
        TextView wx = bind.findViewById(R.id.wx_action);
        // The nickname label is read as the second child of the row holding the action.
        TextView wxNick = (TextView) ((ViewGroup) wx.getParent()).getChildAt(1);
        // The bind list loads asynchronously; wait until the WeChat row shows its unbound label.
        await(() -> "绑定".contentEquals(wx.getText()));
        assertEquals("未绑定", wxNick.getText().toString());
        click(bind, R.id.qq_action);
        // A QQ tap with no queued result fails with the same not-completed toast as on the login
        // screen.
        awaitToast("登录未完成");

        SocialHelper.completeNextLogin(new ThirdInfoEntity(ThirdInfoEntity.PLATFORM_WX, "wx-new", "阿明", "M", null));
        click(bind, R.id.wx_action);
        // After binding, the action flips to its unbind label and the identity's nickname replaces
        // the placeholder.
        await(() -> "解绑".contentEquals(wx.getText()));
        assertEquals("阿明", wxNick.getText().toString());
        assertEquals("WeChat", ApiClient.getCommonApi().getOpenList().blockingGet().get(0).source);

        // A second tap on the same action unbinds, leaving the open list empty.
        click(bind, R.id.wx_action);
        await(() -> "绑定".contentEquals(wx.getText()));
        assertTrue(ApiClient.getCommonApi().getOpenList().blockingGet().isEmpty());
    }

    // ------------------------------------------------------------------ VerifyViewModel's rules

    @Test
    public void overTheRequestLimitAPictureCodeComesFirst() throws Exception {
        PhoneVerifyActivity verify = start("/public/phone_verify", PhoneVerifyActivity.class);
        // Three requests for three different numbers (…11 to …13), each awaited until its SMS
        // exists, stay under the limit, so no dialog fragment is ever added.
        for (int i = 1; i <= 3; i++) {
            type(verify, R.id.phone, "1390000001" + i);
            requestCode(verify, "1390000001" + i);
        }
        assertTrue(verify.getSupportFragmentManager().getFragments().isEmpty());

        type(verify, R.id.phone, "13900000014");
        // The fourth request shows GraphCodeDialog instead of sending an SMS.
        click(verify, R.id.req_code);
        await(() -> verify.getSupportFragmentManager().findFragmentByTag("GraphCodeDialog") != null);
        Fragment dialog = verify.getSupportFragmentManager().findFragmentByTag("GraphCodeDialog");
        VerifyViewModel model = ViewModelProviders.of(verify).get(VerifyViewModel.class);
        // Passing null accepts any key; the returned key is kept so the next wait can demand a
        // different one.
        String key = awaitGraphKey(model, null);
        type(dialog, R.id.edit, "abcd");
        click(dialog, R.id.btn_sure);
        awaitToast("图形验证码错误");
        // a new picture after a wrong answer
        key = awaitGraphKey(model, key);
        // No SMS exists for the fourth number while the picture code is unanswered.
        assertEquals(null, backend.server.smsCode("13900000014"));

        // The backend's answer for the current key is the correct picture code.
        type(dialog, R.id.edit, backend.server.pictureCode(key));
        click(dialog, R.id.btn_sure);
        await(() -> backend.server.smsCode("13900000014") != null);
        // A correct answer sends the SMS and closes the dialog.
        await(() -> !dialog.isAdded());
    }

    @Test
    public void requestButtonCountsDownFromThirtyAndComesBackAtZero() {
        // The countdown ticks run on this test clock, moving only when the test advances it.
        TestScheduler clock = new TestScheduler();
        // Every request for the io scheduler now returns the test clock.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        try {
            PhoneVerifyActivity verify = start("/public/phone_verify", PhoneVerifyActivity.class);
            TextView req = verify.findViewById(R.id.req_code);
            type(verify, R.id.phone, "13900000021");
            click(verify, R.id.req_code);
            // triggerActions runs the work due at time zero, which shows the first value, 30s.
            clock.triggerActions();
            idle();
            assertEquals("30s", req.getText().toString());
            assertFalse(req.isEnabled());

            // 29 of the 30 seconds elapsed leaves 1s; the 30th restores the label and re-enables
            // the button.
            clock.advanceTimeBy(29, TimeUnit.SECONDS);
            idle();
            assertEquals("1s", req.getText().toString());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
            assertEquals("获取", req.getText().toString());
            assertTrue(req.isEnabled());
        } finally {
            // Restores the default io scheduler so later tests get real threads again.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Navigates the route as a caller does and creates the activity it started. The context is given
     * because ARouter keeps the one of the test that first initialized it.
     */
    private static <T extends Activity> T start(String path, Class<T> cls) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        // Robolectric records the start instead of launching; taking it off the queue keeps later
        // start calls from seeing it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void signIn(String phone) {
        StubBackend.signIn(phone);
        // Loads the backend's signed-in user into UserManager; blockingGet makes it finish before
        // the test goes on.
        UserManager.get().updateSync().blockingGet();
    }

    /** Taps the request button and waits for the stand-in's SMS. */
    private String requestCode(Activity activity, String phone) {
        click(activity, R.id.req_code);
        await(() -> backend.server.smsCode(phone) != null);
        return backend.server.smsCode(phone);
    }

    private static String awaitGraphKey(VerifyViewModel model, String old) throws Exception {
        // graphKey is private, so reflection reads the model's current picture key.
        Field field = VerifyViewModel.class.getDeclaredField("graphKey");
        field.setAccessible(true);
        await(() -> {
            try {
                Object key = field.get(model);
                // A key counts only when non-null and different from old, so passing the previous
                // key waits for a fresh picture.
                return key != null && !key.equals(old);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return (String) field.get(model);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T awaitPage(FragmentActivity activity, Class<T> cls) {
        await(() -> {
            List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
            // The last fragment in the manager's list is taken as the page on top.
            return !pages.isEmpty() && cls.isInstance(pages.get(pages.size() - 1));
        });
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // Read again after the wait; the cast matches the isInstance check done in the loop.
        return (T) pages.get(pages.size() - 1);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void type(Fragment page, int id, String text) {
        ((TextView) find(page, id)).setText(text);
    }

    /**
     * Looks in the fragment's own view first, then in its dialog's window when the view is absent
     * or lacks the id.
     */
    private static View find(Fragment page, int id) {
        View view = page.getView() != null ? page.getView().findViewById(id) : null;
        // a dialog's content lives in its window
        return view != null ? view : ((android.support.v4.app.DialogFragment) page).getDialog().findViewById(id);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // One idle after each tap runs the follow-ups queued on the main looper, such as toasts
        // and fragment transactions; slower replies still need await.
        idle();
    }

    private static void click(Fragment page, int id) {
        // Same as the activity variant, resolving the view through find so dialog fragments work
        // too.
        find(page, id).performClick();
        idle();
    }
}
