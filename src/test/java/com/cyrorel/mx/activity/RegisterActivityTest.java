/*
 * Checks the register screen reached from the login screen's link. Each test starts the backend,
 * removes any saved auto flag and user, and follows the link. The tests cover a full sign-up with
 * the code the backend sent, the phone-number check and the code button's countdown, and the order
 * of empty-field messages. The city and side rows open list screens; pick() drives those lists and
 * delivers their results back by hand. The screen's countdown timer is cancelled after each test,
 * so it cannot fire in a later one.
 */
package com.cyrorel.mx.activity;

import static com.cyrorel.mx.TestSupport.backend;
import static com.cyrorel.mx.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.mx.AppConfig;
import com.cyrorel.mx.AppContext;
import com.cyrorel.mx.R;
import com.cyrorel.mx.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    RegisterActivity a;

    /** The login screen's link, with no user saved. */
    RegisterActivity open() throws Exception {
        // Starting the backend also sets mx.api, so the screen's requests reach it.
        backend();
        AppConfig.getAppConfig(AppContext.getInstance()).remove("auto", "user");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        return a = TestSupport.next(login);
    }

    @After
    public void stopCountdown() {
        // Stops the code button's countdown.
        if (a.timer != null)
            a.timer.cancel();
    }

    void text(int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the city or side row, then the given row of the list it opens, and hands the result back. */
    void pick(int id, int row) throws Exception {
        a.findViewById(id).performClick();
        Intent request = shadowOf(a).peekNextStartedActivity();
        // The list screen is started from the popped intent; its rows load from the backend, so
        // the tap waits for them.
        Activity child = TestSupport.next(a);
        ListView list = child.findViewById(R.id.list);
        assertTrue(idleUntil(() -> list.getCount() > row));
        // The row number is also passed as the item id.
        list.performItemClick(null, row, row);
        shadowOf(a).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void newPhoneRegistersWithSentCodeAndOpensTip() throws Exception {
        open();
        String phone = TestSupport.newPhone();
        text(R.id.phone, phone);
        a.findViewById(R.id.key).performClick();
        // Pressing the code button makes the backend issue a code for this phone; the test reads
        // it back later.
        assertTrue(idleUntil(() -> backend().codeFor(phone) != null));
        pick(R.id.city, 1);
        pick(R.id.side, 1);
        assertEquals("洛阳 洛阳师范学院站", text(R.id.city) + " " + text(R.id.side));
        text(R.id.code, backend().codeFor(phone));
        text(R.id.password, "pw");
        text(R.id.nickname, "小王");
        text(R.id.school, "河南科技大学");
        text(R.id.major, "物理");
        a.findViewById(R.id.sex_female).performClick();
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(idleUntil(a::isFinishing));
        assertTrue(TestSupport.next(a) instanceof TipActivity);
        JsonObject u = TestSupport.post("login", "phone", phone, "password", "pw")
                .getAsJsonObject("result").getAsJsonObject("info");
        // The backend stored the chosen city, the side row as sid 4, the female button as sex 2,
        // and the typed fields.
        assertEquals("洛阳 4 2 小王 河南科技大学 物理", u.get("city").getAsString() + " " + u.get("sid") + " "
                + u.get("sex") + " " + u.get("nickname").getAsString() + " " + u.get("school").getAsString() + " "
                + u.get("major").getAsString());
        assertEquals(u.get("id").getAsInt(), AppConfig.user.getId());
        assertEquals(phone, AppContext.getInstance().getLoginUser().getPhone());
        // Registering also saves the login and turns on auto login, like a successful login.
        assertTrue(AppContext.get("auto", false));
    }

    @Test
    public void badPhoneIsRefusedAndCountdownComesBack() throws Exception {
        open();
        Button key = a.findViewById(R.id.key);
        // Numbers of 10 and 12 digits, and an 11-digit one starting with 12, are all refused
        // before any request, and the button stays usable.
        for (String bad : new String[]{"1390000000", "12900000000", "139000000001"}) {
            text(R.id.phone, bad);
            key.performClick();
            assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
            assertTrue(key.isClickable());
        }
        String phone = TestSupport.newPhone();
        text(R.id.phone, phone);
        key.performClick();
        // The button counts down from 90, so a two-digit label starting with 8 shows the timer
        // started; the code must also have reached the backend.
        assertTrue(idleUntil(() -> key.getText().toString().matches("8\\d") && backend().codeFor(phone) != null));
        assertTrue(!key.isClickable());
        a.current = 1; // the last second of the 90
        // Once the countdown ends, the button is clickable again and shows its first label.
        assertTrue(idleUntil(key::isClickable));
        assertEquals("获取验证码", key.getText().toString());
    }

    @Test
    public void emptyFieldsInOrderSideNeedsCityWrongCodeRefused() throws Exception {
        open();
        // The side row needs a city first: it shows a toast and starts no list screen.
        a.findViewById(R.id.side).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        int[] ids = {R.id.phone, R.id.password, R.id.code, R.id.school, R.id.major, R.id.city, R.id.side, R.id.nickname};
        String[] names = {"手机号", "密码", "验证码", "学校", "专业", "城市", "分站", "昵称"};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(R.id.btn_login).performClick();
            assertEquals(names[i] + "不能为空", ShadowToast.getTextOfLatestToast());
            // Each submit names the first empty field in this order, which is then filled; the
            // phone needs a new valid number, the rest any text.
            text(ids[i], i == 0 ? TestSupport.newPhone() : "1");
        }
        pick(R.id.city, 0);
        assertEquals("郑州", text(R.id.city));
        // Picking a city clears the side, so it is picked again.
        assertEquals("", text(R.id.side));
        pick(R.id.side, 0);
        a.findViewById(R.id.btn_login).performClick();
        // All fields are filled but the code is 1, which the backend refuses, and its message is
        // shown.
        assertTrue(idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
    }
}
