/*
 * Checks how server settings are read and chosen. ServerConfigParser turns an XML list of
 * ServerConfig entries into beans in document order. ConfigManage then picks the current entry:
 * the name saved under "ServerConfig" in the "config" preferences wins if it matches a loaded
 * entry, and otherwise the entry with the highest prority value is used. Choosing a name writes it
 * back to those preferences. Two tests null the static configManage field first, so init builds a
 * new instance and reads its settings afresh.
 */
package cn.com.oblenex.star.cloudtalk.general.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.oblenex.star.cloudtalk.general.configuration.bean.ServerConfigBean;
import cn.com.oblenex.star.cloudtalk.general.configuration.parser.ServerConfigParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManageTest {

    /**
     * Two entries that can be told apart by name or URL. The "low" entry has prority 1 and all
     * three URLs. The "high" entry has prority 5 and only a login URL. The tag is spelled prority,
     * matching the bean's getPrority.
     */
    private static final String TWO_CONFIGS = "<?xml version=\"1.0\" encoding=\"utf-8\"?><ServerConfigs>"
            + "<ServerConfig><configName>low</configName><prority>1</prority>"
            + "<logInUrl>http://low/login</logInUrl><getFileUrl>http://low/get-file</getFileUrl><fileUrl>http://low/file/</fileUrl></ServerConfig>"
            + "<ServerConfig><configName>high</configName><prority>5</prority>"
            + "<logInUrl>http://high/login</logInUrl></ServerConfig></ServerConfigs>";

    @Test
    public void parserReadsEachConfigInOrder() throws Exception {
        List<ServerConfigBean> configs = new ServerConfigParser().parse(
                new ByteArrayInputStream(TWO_CONFIGS.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, configs.size());
        assertEquals("low", configs.get(0).getConfigName());
        // The prority text "1" is read as the int 1, which is what allows the priority comparison
        // later.
        assertEquals(1, configs.get(0).getPrority());
        assertEquals("http://low/get-file", configs.get(0).getGetFileUrl());
        assertEquals("http://low/file/", configs.get(0).getFileUrl());
        assertEquals("http://high/login", configs.get(1).getLogInUrl());
    }

    @Test
    public void savedNameWinsElseHighestPriority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // init must run before getInstance. getFileToList then loads the two entries from the
        // temporary file into this instance.
        ConfigManage.init(app);
        ConfigManage configManage = ConfigManage.getInstance();
        File file = File.createTempFile("ServerConfig", ".xml");
        Files.write(file.toPath(), TWO_CONFIGS.getBytes(StandardCharsets.UTF_8));
        configManage.getFileToList(file);

        // A saved name that matches no loaded entry falls back to priority: 5 beats 1, so "high"
        // is chosen.
        app.getSharedPreferences("config", 0).edit().putString("ServerConfig", "unknown").commit();
        configManage.initServerConfig();
        assertEquals("high", configManage.getCurrentServerConfig().getConfigName());

        // A saved name that matches an entry wins, even though "low" has the lower priority of 1.
        app.getSharedPreferences("config", 0).edit().putString("ServerConfig", "low").commit();
        configManage.initServerConfig();
        assertEquals("http://low/login", configManage.getCurrentServerConfig().getLogInUrl());

        // For a known name, setServerConfigName returns true and stores that name under the same
        // preference key that initServerConfig reads.
        assertTrue(configManage.setServerConfigName("high"));
        assertEquals("high", app.getSharedPreferences("config", 0).getString("ServerConfig", ""));
    }

    @Test
    public void aFreshStartPicksTheShippedStandInConfig() throws Exception {
        // The singleton is cleared so init builds a new instance, instead of reusing one that an
        // earlier test filled from its own file.
        Field instance = ConfigManage.class.getDeclaredField("configManage");
        instance.setAccessible(true);
        instance.set(null, null);
        ConfigManage.init(RuntimeEnvironment.getApplication());
        ServerConfigBean config = ConfigManage.getInstance().getCurrentServerConfig();
        assertEquals("StandIn", config.getConfigName());
        assertEquals("http://127.0.0.1:18090/platform/rest/app/login", config.getLogInUrl());
        // Every public getter that returns String must give a non-null value, so no URL or name is
        // left unset in the shipped entry. getClass is skipped because it returns Class.
        for (Method getter : ServerConfigBean.class.getMethods()) {
            if (getter.getName().startsWith("get") && getter.getReturnType() == String.class) {
                assertNotNull(getter.getName(), getter.invoke(config));
            }
        }
    }

    @Test
    public void aConfigInTheAppsOwnFolderWinsOverTheShippedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is written before init, so init finds it in the app's files folder. The result
        // is the higher-priority "high" entry instead of the shipped one.
        Files.write(new File(app.getFilesDir(), "ServerConfig.xml").toPath(), TWO_CONFIGS.getBytes(StandardCharsets.UTF_8));
        Field instance = ConfigManage.class.getDeclaredField("configManage");
        instance.setAccessible(true);
        instance.set(null, null);
        ConfigManage.init(app);
        assertEquals("high", ConfigManage.getInstance().getCurrentServerConfig().getConfigName());
    }
}
