package cn.com.oblenex.star.cloudtalk.general.cloud.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import cn.com.oblenex.star.cloudtalk.general.cloud.call.CloudCallControl;
import cn.com.oblenex.star.cloudtalk.general.configuration.ConfigManage;

import java.io.File;
import java.lang.reflect.Proxy;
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

import standin.CloudPlatformServer;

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
        ConfigManage.init(app);
        ConfigManage.getInstance().getFileToList(new File("src/main/assets/ServerConfig.xml"));
        ConfigManage.getInstance().initServerConfig();

        final BlockingQueue<String> callLogins = new LinkedBlockingQueue<>();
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
        manage.setiCloudServerStateListener((state, msg) -> states.add(state));

        manage.login("13800000001", "secret");
        assertEquals(CloudServerManage.SERVER_LOGINING, (int) states.poll(5, TimeUnit.SECONDS));
        assertEquals(CloudServerManage.SERVER_LOGIN_SUCCESS, (int) states.poll(5, TimeUnit.SECONDS));
        LoginInfoBean info = manage.getLoginInfoBean();
        assertEquals("u1001", info.getUserId());
        assertNotNull(info.getToken());
        assertEquals("u1001 " + info.getUserToken(), callLogins.poll(5, TimeUnit.SECONDS));

        info.setToken("expired");
        assertEquals(0, CloudServerRequest.getDeviceList(null));
        assertEquals(CloudServerManage.SERVER_LOGIN_OVERDUE, (int) states.poll(5, TimeUnit.SECONDS));
    }
}
