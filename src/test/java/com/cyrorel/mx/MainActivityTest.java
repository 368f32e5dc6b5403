/*
 * Robolectric tests of MainActivity with a prepared backend and a preset city. One test checks
 * that, without a token, the activity opens LoginActivity on creation and again on returning to
 * the foreground, and that each tab click moves the pager and selects only that tab. The other
 * test signs up a user and checks the me tab's texts and the screens its rows open.
 */
package com.cyrorel.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyrorel.mx.activity.CardAuthActivity;
import com.cyrorel.mx.activity.LoginActivity;
import com.cyrorel.mx.activity.MainActivity;
import com.cyrorel.mx.activity.ProfileActivity;
import com.cyrorel.mx.activity.SetTimeActivity;
import com.cyrorel.mx.activity.SettingActivity;
import com.cyrorel.mx.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // Preset as if AppStartActivity had already found the city.
        AppConfig.city = "郑州";
    }

    @Test
    public void tabsSwitchAndNoTokenOpensLogin() throws Exception {
        // An empty token counts as logged out.
        AppConfig.TOKEN = "";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Back from the register screen, still with no login: the login screen again.
        controller.pause().stop().restart().start().resume();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        View[] tabs = {main.findViewById(R.id.tab_order), main.findViewById(R.id.tab_spit),
                main.findViewById(R.id.tab_research), main.findViewById(R.id.tab_me)};
        // Because the order starts with 3 and ends with 0, no click targets the page already
        // shown, so each click really moves the pager.
        for (int i : new int[]{3, 1, 2, 0}) {
            tabs[i].performClick();
            TestSupport.idleUntil(() -> true);
            assertEquals(i, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
            // Exactly one tab, the clicked one, must be selected after each click.
            for (int k = 0; k < 4; k++)
                assertEquals(k == i, tabs[k].isSelected());
        }
    }

    @Test
    public void meTabShowsUserAndRowsOpenTheirScreens() throws Exception {
        User user = TestSupport.signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity()); // logged in: no login screen
        main.findViewById(R.id.tab_me).performClick();
        // The me page's views exist only once its fragment is built, so the test waits for
        // nickname to appear.
        TestSupport.idleUntil(() -> main.findViewById(R.id.nickname) != null);
        assertEquals(user.getNickname(), ((TextView) main.findViewById(R.id.nickname)).getText().toString());
        assertEquals(user.getPhone(), ((TextView) main.findViewById(R.id.phone)).getText().toString());
        // The two arrays are parallel: rows[i] must handle its click and start screens[i].
        int[] rows = {R.id.ly_profile, R.id.ly_time, R.id.ly_auth, R.id.ly_setting};
        Class<?>[] screens = {ProfileActivity.class, SetTimeActivity.class, CardAuthActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(main.findViewById(rows[i]).performClick());
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
