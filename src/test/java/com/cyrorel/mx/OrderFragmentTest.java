/*
 * Tests of the order list in MainActivity, the order detail and address map it leads to,
 * OrderAdapter's row rendering and StringUtils.displayTime. The first test walks the whole path
 * with a signed-up user and a preset city. The adapter test feeds single orders through a table of
 * cases. The time test builds timestamps at fixed ages from now and formats them back.
 */
package com.cyrorel.mx;

import static com.cyrorel.mx.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MyLocationData;
import com.cyrorel.mx.activity.MainActivity;
import com.cyrorel.mx.activity.OrderDetailActivity;
import com.cyrorel.mx.adapter.OrderAdapter;
import com.cyrorel.mx.model.Order;
import com.cyrorel.mx.ui.AddressMapActivity;
import com.cyrorel.mx.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    @Test
    public void cityOrdersListedThenDetailWithApplicantsThenAddressOnMap() throws Exception {
        TestSupport.backend();
        TestSupport.signUp();
        AppConfig.city = "郑州";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.list);
        // The list fills asynchronously, so the test waits until the city's four orders are laid
        // out.
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() == 4));
        View row = list.getChildAt(0);
        assertEquals("金水区张女士找初二数学家教", text(row, R.id.content));
        assertEquals("60-80", text(row, R.id.price));
        assertEquals("2015-06-20", text(row, R.id.time));
        assertEquals("2", text(row, R.id.apply));
        // The second order shows 面议, the text for a price range of 0 to 0.
        assertEquals("面议", text(list.getChildAt(1), R.id.price));

        list.performItemClick(row, 0, 0);
        OrderDetailActivity detail = TestSupport.next(main);
        ListView applicants = (ListView) detail.findViewById(R.id.list);
        assertTrue(TestSupport.idleUntil(() -> applicants.getChildCount() == 2));
        assertEquals("周明", text(applicants.getChildAt(0), R.id.name));
        assertEquals("吴婷", text(applicants.getChildAt(1), R.id.name));

        detail.findViewById(R.id.detail).performClick();
        ActivityController<AddressMapActivity> opened = Robolectric.buildActivity(AddressMapActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        AddressMapActivity map = opened.get();
        assertEquals("金水区文化路97号", text(map.getWindow().getDecorView(), R.id.detail));
        // The map's location marker must sit on the order's coordinates.
        MyLocationData marker = ((com.baidu.mapapi.map.MapView) map.findViewById(R.id.map)).getMap().getLocationData();
        assertEquals(34.7995, marker.latitude, 1e-9);
        assertEquals(113.6705, marker.longitude, 1e-9);
        // After destroy, no registered receiver may be the map's SDKReceiver, which means the
        // activity must have unregistered it.
        opened.pause().stop().destroy();
        for (Object r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("network error")))
            assertFalse(r instanceof AddressMapActivity.SDKReceiver);
    }

    @Test
    public void adapterPriceStatusAndGradeBranches() throws Exception {
        OrderAdapter adapter = new OrderAdapter(RuntimeEnvironment.getApplication());
        // 面议 appears only when both prices are 0; a single zero still prints a range such as 0-50
        // or 40-0. Statuses 3 and 4 share one icon, and 初一下, unlike 初一, falls back to the qita
        // icon.
        Object[][] cases = { // price, price1, status, grade, expected price, status icon, grade icon
                {0, 0, 1, "三年级", "面议", R.drawable.icon_event_status_attend, R.drawable.xiaoxue},
                {0, 50, 2, "初一", "0-50", R.drawable.icon_event_status_checked, R.drawable.chuzhong},
                {100, 150, 3, "高三", "100-150", R.drawable.icon_event_status_over, R.drawable.gaozhong},
                {40, 0, 4, "幼儿", "40-0", R.drawable.icon_event_status_over, R.drawable.xueqian},
                {80, 120, 1, "初一下", "80-120", R.drawable.icon_event_status_attend, R.drawable.qita}};
        for (Object[] c : cases) {
            Order order = new Order();
            order.setPrice((Integer) c[0]);
            order.setPrice1((Integer) c[1]);
            order.setStatus((Integer) c[2]);
            order.setGrade((String) c[3]);
            order.setCreateTime("2015-06-20 09:30:00");
            // Clearing first keeps the case's order at position 0.
            adapter.clear();
            adapter.add(order);
            View row = adapter.getView(0, null, null);
            assertEquals(c[4], text(row, R.id.price));
            assertEquals(c[5], shadowOf(row.findViewById(R.id.status).getBackground()).getCreatedFromResId());
            assertEquals(c[6], shadowOf(((ImageView) row.findViewById(R.id.category)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void displayTimeRanges() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Ages sit 30 s past a whole minute because the seconds-only format drops up to 999 ms and
        // some time passes before displayTime runs; for example, 59 min 30 s stays within minute
        // 59 either way.
        long now = System.currentTimeMillis(), min = 60000, half = 30000;
        // (7*24*60-1) minutes is 10079, one short of a week, so 10079/1440 gives 6天前; the next
        // case, just past a week, falls back to the bare date.
        Object[][] cases = { // age, expected
                {10000L, "刚刚"}, {min + half, "1分钟前"}, {59 * min + half, "59分钟前"}, {60 * min + half, "1小时前"},
                {(24 * 60 - 1) * min + half, "23小时前"}, {24 * 60 * min + half, "1天前"}, {(7 * 24 * 60 - 1) * min, "6天前"},
                {7 * 24 * 60 * min + half, new SimpleDateFormat("yyyy-MM-dd").format(new Date(now - 7 * 24 * 60 * min - half))}};
        for (Object[] c : cases)
            assertEquals(c[1], StringUtils.displayTime(format.format(new Date(now - (Long) c[0]))));
        // A date long past prints as its day alone.
        assertEquals("2015-06-20", StringUtils.displayTime("2015-06-20 09:30:00"));
    }
}
