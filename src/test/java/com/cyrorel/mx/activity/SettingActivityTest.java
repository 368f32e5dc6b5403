/*
 * Drives the settings screen's quit action under Robolectric with three screens open (main,
 * settings, about), a signed-in user whose phone is saved, and auto login on. Quit is answered
 * first with cancel and then with confirm. Afterwards every screen must be finishing, the session
 * and saved user must be cleared, and a fresh MainActivity must lead to an empty login form.
 */
package com.cyrorel.mx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.TestSupport;
import com.cyrorel.mx.model.LoginUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void quitAsksThenLogsOutAndClosesEveryScreen() throws Exception {
        TestSupport.signUp();
        // The saved user carries a phone, so the empty phone field at the end shows that logout
        // removed it, not that it was never there.
        LoginUser saved = new LoginUser();
        saved.setPhone(AppConfig.user.getPhone());
        AppContext.getInstance().saveUser(saved);
        AppContext.set("auto", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // Runs the work the tab click posted to the main looper before ly_setting is looked up and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ly_setting).performClick();
        SettingActivity setting = TestSupport.next(main);
        setting.findViewById(R.id.ly_about).performClick();
        AboutActivity about = TestSupport.next(setting);
        // Negative comes first. The check at the top of the second pass then proves that
        // cancelling left settings open and the token set.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            setting.findViewById(R.id.ly_quit).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确定退出系统", shadowOf(dialog).getMessage().toString());
            assertFalse(setting.isFinishing() || AppConfig.TOKEN.isEmpty());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(main.isFinishing() && setting.isFinishing() && about.isFinishing());
        assertEquals("", AppConfig.TOKEN);
        assertEquals(0, AppConfig.user.getId());
        assertFalse(AppContext.get("auto", true));
        assertNull(AppContext.getInstance().getLoginUser());
        // With no saved user and auto off, a new main screen is expected to hand over to
        // LoginActivity.
        LoginActivity login = TestSupport.next(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("", login.phone.getText().toString());
    }
}
