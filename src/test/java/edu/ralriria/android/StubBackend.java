package edu.ralriria.android;

import edu.ralriria.android.constant.NetConst;
import edu.ralriria.android.entity.PaySend;
import edu.ralriria.android.entity.RefundParam;
import edu.ralriria.android.manager.TokenManager;
import edu.ralriria.android.manager.UserManager;
import edu.ralriria.android.network.ApiClient;
import edu.ralriria.stub.StubServer;

import java.net.BindException;

import org.junit.rules.ExternalResource;

import static org.junit.Assert.assertEquals;

/**
 * Test rule (@Rule): a fresh stand-in backend (stubs/server) for each test, with the app signed out. The app talks to
 * http://api.ralriria.test/ (TestApp turned the debug host on before NetConst read it), which the hosts file named by
 * -Djdk.net.hosts.file (pom) points at this machine.
 */
public final class StubBackend extends ExternalResource {

    /** The seeded users' password "123456", as the app sends it. */
    public static final String PASSWORD_MD5 = "e14fcd72fc01736928c70c08a0328de5";

    public StubServer server;

    @Override
    protected void before() throws Exception {
        server = start();
        // This fails at once if NetConst was built before TestApp turned the debug host on.
        assertEquals("http://api.ralriria.test/", NetConst.BASE_URL);
        // the session outlives a test in the app's singletons
        TokenManager.get().clear();
        UserManager.get().clear();
    }

    @Override
    protected void after() {
        // Stopping frees port 80 for the next test's server.
        server.stop();
    }

    /** On port 80, as the app's URL has none; waits while another test run on this machine holds the port. */
    public static StubServer start() throws Exception {
        // There are 242 tries 500 ms apart, about two minutes, before the BindException is
        // rethrown.
        for (int tries = 0; ; tries++) {
            try {
                return new StubServer(80);
            } catch (BindException e) {
                if (tries > 240) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** The tokens the app keeps after this seeded user signs in. */
    public static void signIn(String phone) {
        // This blocks on a request to the server, so the server must be running.
        TokenManager.get().update(ApiClient.getCommonApi().loginByPhone(phone, PASSWORD_MD5).blockingGet());
    }

    /**
     * The seed has no paid payment: 13800000001 pays the imprest of order 1001 and the whole of 1002 here, the billing
     * side reporting each paid by the test's own call, then asks for 1002's refund. That user stays signed in.
     */
    public void payTheSeededOrders() {
        signIn("13800000001");
        for (String order : new String[]{"1001", "1002"}) {
            // The server is told each payment is paid, as the billing side would report it.
            server.markPaid(ApiClient.getCommonApi().createPay(new PaySend("AlipayMobile", order, null)).blockingGet().paymentId);
        }
        RefundParam refund = new RefundParam();
        refund.orderId = "1002";
        refund.cause = "UnableToLearn";
        refund.description = "时间冲突，无法参加";
        // This blocks until the server answers the refund request.
        ApiClient.getCommonApi().refundApply(refund).blockingGet();
    }
}
