/*
 * Robolectric tests of AppConfig's file storage. They find its properties file through the context
 * it holds, seed or delete that file directly, act through AppConfig and AppContext, and read the
 * file back with java.util.Properties. The shared config instance comes from
 * AppConfig.getAppConfig, so both tests touch the same file, and each one first resets it.
 */
package com.cyrorel.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyrorel.mx.model.LoginUser;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    AppConfig config = AppConfig.getAppConfig(AppContext.getInstance());

    /** AppConfig's properties file (in the storage of the context it keeps). */
    File file() throws Exception {
        // mContext is private, so reflection reads it; the test only works while AppConfig keeps
        // its file in dir "config" under the name "config".
        Field context = AppConfig.class.getDeclaredField("mContext");
        context.setAccessible(true);
        return new File(((Context) context.get(config)).getDir("config", Context.MODE_PRIVATE), "config");
    }

    Properties read() throws Exception {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(file())) {
            p.load(in);
        }
        return p;
    }

    @Test
    public void appContextKeepsAutoAndUserInTheFile() throws Exception {
        // The foreign key other=1 must still be present afterwards, which shows that saves merge
        // into the file rather than replace it.
        try (FileWriter out = new FileWriter(file())) {
            out.write("other=1\n");
        }
        LoginUser user = new LoginUser();
        user.setPhone("13900000000");
        user.setPassword("pw");
        AppContext.getInstance().saveUser(user);
        AppContext.set("auto", true);
        Properties p = read();
        assertEquals("1 true", p.getProperty("other") + " " + p.getProperty("auto"));
        assertEquals("pw", new Gson().fromJson(p.getProperty("user"), LoginUser.class).getPassword());
        assertEquals("13900000000", AppContext.getInstance().getLoginUser().getPhone());
        assertTrue(AppContext.get("auto", false));
    }

    @Test
    public void setMergesRemoveDropsOnlyNamedKeysNoFileGivesDefaults() throws Exception {
        // With no file every lookup misses, so get gives null, AppContext.get gives its default
        // and no login user exists.
        file().delete();
        assertNull(config.get("auto"));
        assertTrue(AppContext.get("auto", true));
        assertNull(AppContext.getInstance().getLoginUser());
        config.set("a", "1");
        config.set("b", "2");
        Properties ps = new Properties();
        ps.setProperty("a", "3");
        ps.setProperty("c", "4");
        config.set(ps);
        assertEquals("3 2 4", config.get("a") + " " + config.get("b") + " " + config.get("c"));
        config.remove("b", "missing");
        Properties p = read();
        // remove ignores the absent key and drops only b, leaving a=3 and c=4, so the file holds 2
        // entries.
        assertEquals("2 3 null 4", p.size() + " " + p.getProperty("a") + " " + p.getProperty("b") + " " + p.getProperty("c"));
    }
}
