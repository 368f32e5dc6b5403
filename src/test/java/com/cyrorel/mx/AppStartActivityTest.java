/*
 * Follows app start: the launcher intent must name AppStartActivity. After setup, that activity
 * turns the device location into a city, stores it in AppConfig.city and hands over to
 * MainActivity.
 */
package com.cyrorel.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyrorel.mx.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {

    @Test
    public void fixIsGeocodedToCityThenMainOpens() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyrorel.mx");
        assertEquals(AppStartActivity.class.getName(), launch.getComponent().getClassName());
        final AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class, launch).setup().get();
        // The test waits for finishing before it reads the started intent; assertTrue fails if
        // idleUntil gives up first.
        assertTrue(TestSupport.idleUntil(() -> activity.isFinishing()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("郑州", AppConfig.city);
    }
}
