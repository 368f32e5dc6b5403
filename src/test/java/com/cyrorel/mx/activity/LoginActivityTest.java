/*
 * Checks the login screen that MainActivity opens when no one is logged in. open() signs up a
 * teacher with password "secret", then undoes the login: it blanks the token, clears the phone and
 * removes the saved user. It can then save credentials and set the auto flag before MainActivity
 * starts. The tests cover a correct password, a wrong one with the register link, and logging in
 * by itself.
 */
package com.cyrorel.mx.activity;

import static com.cyrorel.mx.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.TestSupport;
import com.cyrorel.mx.model.LoginUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The signed-up teacher's phone; login() types it.
     */
    String phone;

    /** A new teacher (password "secret"), logged out; MainActivity opens the login screen. */
    LoginActivity open(boolean saved, boolean auto) throws Exception {
        phone = TestSupport.signUp().getPhone();
        AppConfig.TOKEN = "";
        AppConfig.user.setPhone(null);
        // Removes the stored user, so logging in must come from the screen or the saved
        // credentials set up below.
        AppConfig.getAppConfig(AppContext.getInstance()).remove("user");
        if (saved) {
            LoginUser user = new LoginUser();
            user.setPhone(phone);
            user.setPassword("secret");
            AppContext.getInstance().saveUser(user);
        }
        AppContext.set("auto", auto);
        // MainActivity finds no login and starts the login screen, which next() pops and sets up.
        return TestSupport.next(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    void login(LoginActivity a, String password) {
        ((TextView) a.findViewById(R.id.phone)).setText(phone);
        ((TextView) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordLogsInAndSavesUser() throws Exception {
        LoginActivity a = open(false, false);
        login(a, "secret");
        assertTrue(idleUntil(a::isFinishing));
        assertEquals(phone, AppConfig.user.getPhone());
        // A backend call with the new token answers code 200, so the token the screen stored is
        // valid.
        assertEquals(200, TestSupport.post("getTime", "uid", "" + AppConfig.user.getId(), "token", AppConfig.TOKEN)
                .get("code").getAsInt());
        LoginUser saved = AppContext.getInstance().getLoginUser();
        assertEquals(phone + " secret", saved.getPhone() + " " + saved.getPassword());
        assertTrue(AppContext.get("auto", false));
    }

    @Test
    public void wrongPasswordShowsBackendMessageRegisterLinkAndBack() throws Exception {
        LoginActivity a = open(false, false);
        login(a, "wrong");
        assertTrue(idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertEquals("", AppConfig.TOKEN);
        a.findViewById(R.id.register).performClick();
        RegisterActivity register = TestSupport.next(a);
        // The register link closes the login screen; home on the register screen starts a new
        // login screen.
        assertTrue(a.isFinishing());
        shadowOf(register).clickMenuItem(android.R.id.home);
        assertTrue(TestSupport.next(register) instanceof LoginActivity);
    }

    @Test
    public void logsInByItselfOnlyWithAutoAndSavedUser() throws Exception {
        LoginActivity a = open(true, true);
        assertTrue(idleUntil(a::isFinishing));
        assertEquals(phone, AppConfig.user.getPhone());
        // With only one of auto or saved credentials, the screen stays open and the phone field is
        // empty.
        for (LoginActivity b : new LoginActivity[]{open(true, false), open(false, true)}) {
            assertFalse(b.isFinishing());
            assertEquals("", ((TextView) b.findViewById(R.id.phone)).getText().toString());
        }
    }
}
