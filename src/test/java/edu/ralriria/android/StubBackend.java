package edu.ralriria.android;

import edu.ralriria.android.constant.Key;
import edu.ralriria.android.constant.NetConst;
import edu.ralriria.android.manager.ConfigManager;
import edu.ralriria.android.manager.TokenManager;
import edu.ralriria.stub.StubServer;

import java.net.BindException;

import org.robolectric.RuntimeEnvironment;

import tech.ralvevan.log.android.Utils;

import static org.junit.Assert.assertEquals;

/**
 * Test helper for the stand-in backend (stubs/server): start it in @BeforeClass, stop it in @AfterClass, and call
 * {@link #useDebugHost()} in @Before. The app then talks to http://api.ralriria.test/, which the hosts file named by
 * -Djdk.net.hosts.file (pom) points at this machine.
 */
public final class StubBackend {

    /** On port 80, as the app's URL has none; waits while another test run on this machine holds the port. */
    public static StubServer start() throws Exception {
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

    /**
     * The app's context, and its debug host setting (Key.KEY_DEBUG: http on host_debug), set before NetConst first
     * reads it; NetConst keeps what it read for the rest of the run. The app starts signed out.
     */
    public static void useDebugHost() {
        Utils.init(RuntimeEnvironment.getApplication());
        ConfigManager.setBooleanValue(Key.KEY_DEBUG, true);
        assertEquals("http://api.ralriria.test/", NetConst.BASE_URL);
        // tokens an earlier test class's backend issued mean nothing to this one: start signed out
        TokenManager.get().clear();
    }
}
