/*
 * Robolectric tests of the profile area and the screens it reaches, each run against a prepared
 * backend with a freshly signed-up user. Helpers drive the UI like a user: input fills and
 * confirms a text dialog, pick sets date rows, shoot plays the camera or crop app, and back
 * returns a child's result. After each action, stored() and call read back the backend's state,
 * and AppConfig.user holds the local copy. The assertions compare all three with what the screen
 * shows.
 */
package com.cyrorel.mx;

import static com.cyrorel.mx.TestSupport.call;
import static com.cyrorel.mx.TestSupport.idle;
import static com.cyrorel.mx.TestSupport.pick;
import static com.cyrorel.mx.TestSupport.stored;
import static com.cyrorel.mx.TestSupport.text;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.cyrorel.mx.activity.AddExperienceActivity;
import com.cyrorel.mx.activity.CardAuthActivity;
import com.cyrorel.mx.activity.InputEditActivity;
import com.cyrorel.mx.activity.MyExperienceActivity;
import com.cyrorel.mx.activity.ProfileActivity;
import com.cyrorel.mx.activity.SetTimeActivity;
import com.cyrorel.mx.model.User;
import com.cyrorel.mx.ui.AreaSelectActivity;
import com.cyrorel.mx.ui.MapActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Profile, my experiences, free time, identity again and address pick. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * ROWS are the dialog-edited rows, and the first five VIEWS are their text views in the same
     * order; all nine VIEWS line up with keys and values in eachEditReachesBackendAndUser.
     */
    static final int[] ROWS = {R.id.ly_nickname, R.id.ly_qq, R.id.ly_school, R.id.ly_major, R.id.ly_hometown};
    static final int[] VIEWS = {R.id.nickname, R.id.qq, R.id.school, R.id.major, R.id.hometown, R.id.birthday,
            R.id.startYear, R.id.custom, R.id.area};

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.signUp();
    }

    /**
     * setup() runs create, start and resume with a default intent.
     */
    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Expects the row click to show an AlertDialog whose custom view is an EditText; idle lets the
     * save triggered by OK run.
     */
    static void input(Activity a, int row, String value) {
        a.findViewById(row).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(value);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Hands the finished child's result back to the activity that started it, as Android would. */
    static void back(Activity a, Activity child) {
        // Robolectric finds the request code by matching child.getIntent(), so the child must be
        // built from the intent that a started.
        shadowOf(a).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The camera (or crop) app writes a picture to the asked output and returns OK. */
    static void shoot(Activity a) throws Exception {
        // Must run right after a starts the camera or crop intent. It expects EXTRA_OUTPUT to be a
        // file URI, since the png is copied to its path.
        Intent i = shadowOf(a).getNextStartedActivity();
        Uri out = i.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get("src/main/res/drawable/jie.png"), Paths.get(out.getPath()), REPLACE_EXISTING);
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void eachEditReachesBackendAndUser() throws Exception {
        ProfileActivity a = open(ProfileActivity.class);
        assertEquals(AppConfig.user.getPhone(), text(a, R.id.phone));
        assertEquals(AppConfig.user.getNickname(), text(a, R.id.nickname));
        String[] keys = {"nickname", "qq", "school", "major", "hometown", "birthday", "startYear", "custom", "area"};
        String[] values = {"小王", "12345", "河南大学", "物理", "开封", "1995-03-01", "2015-03-01", "爱教书", "二七区"};
        // The five text fields go through dialogs, the two dates through pickers, custom through
        // InputEditActivity and area through AreaSelectActivity.
        for (int i = 0; i < 5; i++)
            input(a, ROWS[i], values[i]);
        pick(a, R.id.ly_birthday, 1995, 3, 1);
        pick(a, R.id.ly_startYear, 2015, 3, 1);
        a.findViewById(R.id.ly_custom).performClick();
        InputEditActivity edit = TestSupport.next(a);
        ((EditText) edit.findViewById(R.id.data)).setText("爱教书");
        edit.findViewById(R.id.btn_login).performClick();
        back(a, edit);
        a.findViewById(R.id.ly_area).performClick();
        AreaSelectActivity area = TestSupport.next(a);
        ListView list = area.findViewById(R.id.list);
        // Waits for more than one entry so that position 1 exists before it is clicked.
        assertTrue(TestSupport.idleUntil(() -> list.getCount() > 1));
        list.performItemClick(null, 1, 1);
        back(a, area);
        ImageView icon = a.findViewById(R.id.icon);
        Object before = icon.getDrawable();
        icon.performClick();
        // Item 0 of the photo dialog leads to the camera intent; the first shoot answers it and
        // the second answers the crop that follows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shoot(a);
        shoot(a);
        // Done only when the backend holds all nine values plus the uploaded icon path the user
        // has, and the icon view has a new drawable.
        assertTrue(TestSupport.idleUntil(() -> {
            JsonObject s = stored();
            for (int i = 0; i < keys.length; i++)
                if (!values[i].equals(s.get(keys[i]).getAsString()))
                    return false;
            return s.get("icon").getAsString().equals(AppConfig.user.getIcon()) && icon.getDrawable() != before;
        }));
        assertTrue(AppConfig.user.getIcon().startsWith("upload/"));
        // Gson turns the local user into JSON so its fields can be read by the same keys as the
        // backend record.
        JsonObject mine = new Gson().toJsonTree(AppConfig.user).getAsJsonObject();
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], text(a, VIEWS[i]));
            assertEquals(values[i], mine.get(keys[i]).getAsString());
        }
        // With a token the backend does not accept, the next edit must end in the 网络错误 toast.
        AppConfig.TOKEN = "expired";
        input(a, R.id.ly_qq, "54321");
        assertTrue(TestSupport.idleUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void sexAndDegreeMapBothWays() throws Exception {
        // Code 8 shows as 博士后, even though the degree dialog only offers codes 5 to 7.
        AppConfig.user.setDegree(8);
        assertEquals("博士后", text(open(ProfileActivity.class), R.id.degree));
        AppConfig.user.setSex(2);
        AppConfig.user.setDegree(6);
        ProfileActivity a = open(ProfileActivity.class);
        assertEquals("女", text(a, R.id.sex));
        assertEquals("硕士", text(a, R.id.degree));
        String[][] labels = {{"男", "女"}, {"本科", "硕士", "博士"}};
        // first holds each list's lowest code (sex 1 and 2, degree 5 to 7), so dialog position =
        // code − first; for example, degree 6 checks position 1, 硕士.
        int[] rows = {R.id.ly_sex, R.id.ly_degree}, views = {R.id.sex, R.id.degree}, first = {1, 5};
        for (int pick = 0; pick < 3; pick++)
            for (int i = 0; i < 2; i++) {
                // Sex has only two labels, so its third round is skipped.
                if (pick == labels[i].length)
                    continue;
                a.findViewById(rows[i]).performClick();
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                User u = AppConfig.user;
                // The dialog must open on the item for the current code.
                assertEquals((i == 0 ? u.getSex() : u.getDegree()) - first[i], d.getListView().getCheckedItemPosition());
                shadowOf(d).clickOnItem(pick);
                assertEquals(labels[i][pick], text(a, views[i]));
                int code = first[i] + pick;
                assertEquals(code, i == 0 ? u.getSex() : u.getDegree());
                String key = i == 0 ? "sex" : "degree";
                // key and code are effectively final copies for the lambda; the save lands
                // asynchronously, so the test waits for it.
                assertTrue(TestSupport.idleUntil(() -> stored().get(key).getAsInt() == code));
            }
    }

    @Test
    public void emptyInputChangesNothing() throws Exception {
        ProfileActivity a = open(ProfileActivity.class);
        // A JSON snapshot of the user taken before the empty inputs, to show that none of them
        // changed it.
        String user = new Gson().toJson(AppConfig.user);
        for (int i = 0; i < 5; i++) {
            String shown = text(a, VIEWS[i]);
            input(a, ROWS[i], "");
            assertEquals(shown, text(a, VIEWS[i]));
        }
        assertEquals(user, new Gson().toJson(AppConfig.user));
    }

    @Test
    public void myExperiencesAddAndDeleteOutsideWizard() throws Exception {
        ProfileActivity a = open(ProfileActivity.class);
        a.findViewById(R.id.ly_exprience).performClick();
        MyExperienceActivity m = TestSupport.next(a);
        assertEquals("教学经历", m.getActionBar().getTitle());
        m.findViewById(R.id.add).performClick();
        AddExperienceActivity add = TestSupport.next(m);
        pick(add, R.id.ly_start, 2010, 3, 1);
        pick(add, R.id.ly_end, 0, 0, 0);
        ((EditText) add.findViewById(R.id.data)).setText("初中数学");
        add.findViewById(R.id.btn_login).performClick();
        // Saving is asynchronous; add finishes once the save is done, and only then is its result
        // handed back.
        assertTrue(TestSupport.idleUntil(add::isFinishing));
        back(m, add);
        ListView list = m.findViewById(R.id.list);
        // The list holds the new entry right after back, and the backend's getExperience returns
        // it.
        assertEquals(1, list.getCount());
        assertEquals("初中数学", call("getExperience").getAsJsonArray("result").get(0).getAsJsonObject().get("content").getAsString());
        // The row is built from the adapter directly, and its del button must remove the entry
        // both from the list and on the backend.
        list.getAdapter().getView(0, null, list).findViewById(R.id.del).performClick();
        assertTrue(TestSupport.idleUntil(() -> list.getCount() == 0 && call("getExperience").getAsJsonArray("result").size() == 0));
    }

    @Test
    public void freeTimeTogglesAndComesBackChecked() throws Exception {
        // Seeds slot w73 on the backend before opening, so the list must come up with row 20
        // checked.
        call("setTime", "key", "w73", "value", "1");
        SetTimeActivity a = open(SetTimeActivity.class);
        ListView list = a.findViewById(R.id.list);
        assertTrue(TestSupport.idleUntil(() -> list.isItemChecked(20)));
        // Unchecking row 20 is saved at once, not on submit.
        list.performItemClick(null, 20, 20);
        assertTrue(TestSupport.idleUntil(() -> call("getTime").getAsJsonObject("result").get("w73").getAsInt() == 0));
        a.findViewById(R.id.btn_login).performClick();
        // With no slot checked, submit is refused with a toast and the screen stays open.
        assertEquals("至少选择一段可上课时间", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        list.performItemClick(null, 1, 1);
        a.findViewById(R.id.btn_login).performClick();
        // Submit finishes the screen at once while the w12 save lands later, hence the wait.
        assertTrue(a.isFinishing());
        assertTrue(TestSupport.idleUntil(() -> call("getTime").getAsJsonObject("result").get("w12").getAsInt() == 1));
        // Reopening must show the saved state: row 1 checked and row 20 not.
        ListView again = open(SetTimeActivity.class).findViewById(R.id.list);
        assertTrue(TestSupport.idleUntil(() -> again.isItemChecked(1)));
        assertFalse(again.isItemChecked(20));
    }

    @Test
    public void cardAuthUploadsSubmitsAndComesBackPrefilled() throws Exception {
        CardAuthActivity a = open(CardAuthActivity.class);
        ((EditText) a.findViewById(R.id.realName)).setText("张三");
        ((EditText) a.findViewById(R.id.number)).setText("410102199001011234");
        // For each photo: pick item 0, answer the camera with one shoot, then wait for the view to
        // show the upload.
        for (int id : new int[]{R.id.card, R.id.degree}) {
            ImageView photo = a.findViewById(id);
            photo.performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            shoot(a);
            assertTrue(TestSupport.idleUntil(() -> photo.getDrawable() != null));
        }
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(TestSupport.idleUntil(() -> "信息已提交，请等待".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject s = stored();
        assertEquals("张三", s.get("realName").getAsString());
        assertTrue(s.get("cardPic").getAsString().startsWith("upload/"));
        assertTrue(s.get("degreePic").getAsString().startsWith("upload/"));
        // Each photo gets its own upload path.
        assertFalse(s.get("cardPic").equals(s.get("degreePic")));
        // Adopting the backend record as the local user lets the reopened screen prefill from it,
        // including loading the card photo.
        AppConfig.user = new Gson().fromJson(s, User.class);
        CardAuthActivity again = open(CardAuthActivity.class);
        assertEquals("张三", text(again, R.id.realName));
        assertEquals("410102199001011234", text(again, R.id.number));
        ImageView card = again.findViewById(R.id.card);
        assertTrue(TestSupport.idleUntil(() -> card.getDrawable() != null));
    }

    @Test
    public void mapLocatesDragsAndSavesToProfile() throws Exception {
        ProfileActivity p = open(ProfileActivity.class);
        p.findViewById(R.id.ly_detail).performClick();
        MapActivity m = TestSupport.next(p);
        // MapActivity starts from the current location, and the detail text shows that location's
        // address once it is resolved.
        assertTrue(TestSupport.idleUntil(() -> "德化街8号".equals(text(m, R.id.detail))));
        View map = m.findViewById(R.id.map);
        // drags the map 0.0235° east and 0.0102° north at zoom 19: onto 花园路27号
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == 0 ? 0 : -8762, action == 0 ? 0 : 4629, 0));
        assertTrue(TestSupport.idleUntil(() -> "花园路27号".equals(text(m, R.id.detail))));
        // The action_settings menu item saves the mark and finishes with RESULT_OK.
        shadowOf(m).clickMenuItem(R.id.action_settings);
        assertTrue(TestSupport.idleUntil(m::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        back(p, m);
        assertEquals("花园路27号", text(p, R.id.detail));
        JsonObject s = stored();
        assertEquals("花园路27号", s.get("detail").getAsString());
        // The backend keeps the dragged-to coordinates, within 0.001°, and the local user gets the
        // same values.
        assertEquals(34.757, s.get("lat").getAsDouble(), 0.001);
        assertEquals(113.649, s.get("lng").getAsDouble(), 0.001);
        assertEquals(s.get("lat").getAsDouble(), AppConfig.user.getLat(), 1e-9);
        assertEquals(s.get("lng").getAsDouble(), AppConfig.user.getLng(), 1e-9);
    }

    @Test
    public void mapShowsSavedAddressAsItIsAndRefusesNoText() throws Exception {
        // no fix, then a fix where nothing is found
        for (String fix : new String[]{"none", "34.75,113.62"}) {
            // The system properties are set only around the open and cleared in finally, so later
            // tests in the same JVM do not see them.
            System.setProperty("stubs.location", fix);
            System.setProperty("stubs.dir", "no-such-folder");
            try {
                MapActivity m = open(MapActivity.class);
                idle();
                shadowOf(m).clickMenuItem(R.id.action_settings);
            } finally {
                System.clearProperty("stubs.location");
                System.clearProperty("stubs.dir");
            }
            // In both cases there is no address to save, so saving is refused with 请标记位置.
            assertEquals("请标记位置", ShadowToast.getTextOfLatestToast());
        }
        // A saved address is shown as typed rather than replaced by a looked-up one, and the map
        // centres on its coordinates.
        AppConfig.user.setDetail("我家楼下");
        AppConfig.user.setLat(34.669);
        AppConfig.user.setLng(112.442);
        MapActivity saved = open(MapActivity.class);
        idle();
        assertEquals("我家楼下", text(saved, R.id.detail));
        assertEquals(112.442, ((MapView) saved.findViewById(R.id.map)).getMap().getMapStatus().target.longitude, 1e-9);
        shadowOf(saved).clickMenuItem(R.id.action_settings);
        assertTrue(TestSupport.idleUntil(saved::isFinishing));
        // Saving without moving keeps the saved coordinates and text.
        assertEquals(34.669, stored().get("lat").getAsDouble(), 1e-9);
        assertEquals("我家楼下", stored().get("detail").getAsString());
    }
}
