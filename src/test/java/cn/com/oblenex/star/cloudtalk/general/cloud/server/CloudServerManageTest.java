/*
 * Robolectric tests of the cloud login against a local platform HTTP server started once for the
 * class. The first two load ServerConfig.xml and log in through the shared CloudServerManage
 * instance, whose results arrive asynchronously and are read from BlockingQueues or polled with
 * timeouts; the third drives CloudCallManager alone, running its main-looper work by hand.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server;

import static com.zenrevo.smart.communities.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.com.oblenex.star.cloudtalk.general.cloud.call.CloudCallControl;
import cn.com.oblenex.star.cloudtalk.general.cloud.call.CloudCallManager;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import com.sun.net.httpserver.HttpServer;
import com.yzxtcp.data.UcsReason;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.CloudPlatformServer;

/**
 * A plain Application replaces the project's own application class, so none of its startup code
 * runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudServerManageTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        CloudPlatformServer.start();
    }

    @AfterClass
    public static void stopStandIn() {
        CloudPlatformServer.stop();
    }

    @Test
    public void loginHandsTheCallModuleItsIdsAndABadTokenEndsTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config must be loaded in this order before any login; the file path is relative to
        // the tests' working directory.
        ConfigManage.init(app);
        ConfigManage.getInstance().getFileToList(new File("src/main/assets/ServerConfig.xml"));
        ConfigManage.getInstance().initServerConfig();

        final BlockingQueue<String> callLogins = new LinkedBlockingQueue<>();
        // The proxy records each login call as "userId token" and answers other calls with 1001
        // for int results, false for boolean ones and null otherwise.
        CloudCallControl callModule = (CloudCallControl) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CloudCallControl.class}, (proxy, method, args) -> {
                    if (method.getName().equals("login")) {
                        callLogins.add(args[0] + " " + args[1]);
                    }
                    return method.getReturnType() == int.class ? 1001 : method.getReturnType() == boolean.class ? false : null;
                });
        final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
        CloudServerManage manage = CloudServerManage.getInstance();
        manage.installCloudModule(app, callModule);
        // States are queued in the order reported, so successive polls read them in sequence.
        manage.setiCloudServerStateListener((state, msg) -> states.add(state));

        manage.login("13800000001", "secret");
        // A poll that times out returns null, and the unboxing cast then throws instead of the
        // assertion failing.
        assertEquals(CloudServerManage.SERVER_LOGINING, (int) states.poll(5, TimeUnit.SECONDS));
        assertEquals(CloudServerManage.SERVER_LOGIN_SUCCESS, (int) states.poll(5, TimeUnit.SECONDS));
        LoginInfoBean info = manage.getLoginInfoBean();
        assertEquals("u1001", info.getUserId());
        assertNotNull(info.getToken());
        // The call module gets the user token, not the platform token checked just above.
        assertEquals("u1001 " + info.getUserToken(), callLogins.poll(5, TimeUnit.SECONDS));

        // With the token replaced, getDeviceList still returns 0 at once; the server's refusal
        // arrives later as SERVER_LOGIN_OVERDUE.
        info.setToken("expired");
        assertEquals(0, CloudServerRequest.getDeviceList(null));
        assertEquals(CloudServerManage.SERVER_LOGIN_OVERDUE, (int) states.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aRepairUploadAnsweredWithAnHttpErrorFails() throws Exception {
        ConfigManage.init(RuntimeEnvironment.getApplication());
        ConfigManage.getInstance().getFileToList(new File("src/main/assets/ServerConfig.xml"));
        ConfigManage.getInstance().initServerConfig();
        CloudServerManage.getInstance().installCloudModule(RuntimeEnvironment.getApplication(), null);
        CloudServerManage.getInstance().login("13800000001", "secret");
        waitUntil(() -> CloudServerManage.getInstance().getLogInState() == CloudServerManage.SERVER_LOGIN_SUCCESS);
        // Port 0 lets the system choose a free port; the handler answers every path with HTTP 500
        // and, through the -1 length, no body.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        refusing.start();
        try {
            ConfigManage.getInstance().getCurrentServerConfig().setAddRepairInfoUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/repair");
            final BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
            // addRepairInfo returns 0 when dispatched; the outcome comes only through the
            // callback, here failure with a null ret.
            assertEquals(0, CloudServerRequest.addRepairInfo("c1", "Li", "13800000001", "h1", "door", "broken",
                    Collections.<String>emptyList(), (success, ret) -> results.add(new Object[]{success, ret})));
            Object[] result = results.poll(10, TimeUnit.SECONDS);
            assertEquals(false, result[0]);
            assertNull(result[1]);
        } finally {
            refusing.stop(0);
            // Logout runs in finally so a failed assertion does not leave the shared instance
            // logged in for later tests.
            CloudServerManage.getInstance().logout();
        }
    }

    @Test
    public void aRefreshAfterAFailedCallLoginLogsInAgain() {
        CloudCallManager calls = new CloudCallManager(RuntimeEnvironment.getApplication());
        calls.login("u1001", "token");
        calls.onConnectionFailed(new UcsReason(300104, "connection failed"));
        // The failure's effect runs on the main looper, so its queued work must run before the
        // state is read; refreshLogin needs the same.
        ShadowLooper.idleMainLooper();
        assertEquals(1003, calls.getLoginState());
        calls.refreshLogin();
        ShadowLooper.idleMainLooper();
        assertEquals(1000, calls.getLoginState());
    }
}
