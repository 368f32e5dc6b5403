/*
 * Drives the teacher onboarding screens under Robolectric against the in-process backend, one
 * screen or rule per test. Each test signs up a fresh teacher first, then clicks views, fills
 * fields and passes results between screens by hand, and at the end checks what the backend stored
 * through stored() or call(). The camera, gallery and cropper are faked by writing PNG files to
 * the paths their requests name and then delivering their results. The picture's width marks which
 * file ended up in the view. The started field links open() to back(), so each back() must follow
 * its own open().
 */
package com.cyrorel.mx;

import static com.cyrorel.mx.TestSupport.call;
import static com.cyrorel.mx.TestSupport.pick;
import static com.cyrorel.mx.TestSupport.stored;
import static com.cyrorel.mx.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyrorel.mx.activity.*;
import com.cyrorel.mx.api.MxApi;
import com.cyrorel.mx.model.ClassCourse;
import com.cyrorel.mx.ui.AreaSelectActivity;
import com.cyrorel.mx.ui.MapActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The five-step wizard and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class WizardTest {
    /**
     * Intent of the last screen opened through open(); back() uses it to match the child's result
     * to its request, and a second open() before back() overwrites it.
     */
    Intent started;

    /**
     * Gives every test a new teacher with AppConfig.user and TOKEN set, so call() and stored()
     * work and no test sees another's courses, times or experiences.
     */
    @Before
    public void signUp() throws Exception {
        TestSupport.signUp();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * R.id.btn_login is the submit button on every screen tested here. The toast is read at once
     * without idling, so this only checks messages raised synchronously by the form's own checks,
     * one missing field per press.
     */
    static void submit(Activity a, String toast) {
        click(a, R.id.btn_login);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * setup() runs create, start and resume, so the views can be found and clicked right away; no
     * intent is given.
     */
    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Taps 拍照 (0) or 相册 (1) in the photo dialog the view opens: the other app's request. */
    static IntentForResult photo(Activity a, int id, int item) {
        // The click opens a list dialog; tapping an item starts the other app's request, which is
        // then popped from the shadow.
        click(a, id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Popping removes the request, so a later call returns the next request or null; the
        // assertNull in the auth test relies on this.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Writes a size x size PNG where the other app would. */
    static Uri png(Uri uri, int size) throws Exception {
        File file = new File(uri.getPath());
        // Creates the parent folders the app named in its request but may not have created.
        file.getParentFile().mkdirs();
        // An all-black RGB image; only its width is checked later, by shown().
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return uri;
    }

    static Uri output(IntentForResult request) {
        // The camera and crop requests name their target file under MediaStore.EXTRA_OUTPUT; this
        // is null if a request has none.
        return request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /** Waits for KJBitmap to show the uploaded size x size picture in the view. */
    static void shown(Activity a, int id, int size) throws Exception {
        ImageView v = a.findViewById(id);
        // The sizes differ on purpose: in the first test the camera file is 6 wide and the crop
        // output 3 wide, so width 3 proves the cropped file, not the raw photo, was uploaded and
        // shown.
        assertTrue(TestSupport.idleUntil(() -> v.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == size));
    }

    /** Clicks the view and starts the in-app screen it asked for, as the host would. */
    <T extends Activity> T open(Activity a, int id) throws Exception {
        click(a, id);
        // Peek leaves the intent queued, so TestSupport.next can still pop and start it; reading
        // it afterwards would find the queue empty.
        started = shadowOf(a).peekNextStartedActivity();
        return TestSupport.next(a);
    }

    /** Hands the finished screen's result back to the one that opened it. */
    void back(Activity a, Activity child) throws Exception {
        // The child sets its result and finishes; this waits for that, then hands its code and
        // data to the opener as if the child had returned.
        assertTrue(TestSupport.idleUntil(child::isFinishing));
        shadowOf(a).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void tap(Activity a, int position) {
        ListView list = a.findViewById(R.id.list);
        // The adapter's own item id is passed so the list's item click listener sees the same
        // values a real tap gives it; the row view is null.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    static View row(Activity a, int position) {
        ListView list = a.findViewById(R.id.list);
        // Builds a fresh row from the adapter instead of reading a laid-out child, so it reflects
        // the adapter's data whether or not the list has drawn.
        return list.getAdapter().getView(position, null, list);
    }

    static void next(Activity a, Class<?> type) throws Exception {
        // Each wizard step moves on by starting the next screen and finishing itself; this waits
        // for the finish, then pops the started intent and compares class names.
        assertTrue(TestSupport.idleUntil(a::isFinishing));
        assertEquals(type.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tipThenBaseInfoAsksFieldsInOrderAndSaves() throws Exception {
        TipActivity tip = start(TipActivity.class);
        click(tip, R.id.ok);
        BaseInfoActivity a = TestSupport.next(tip);
        // Each submit below shows the next rule: the form reports the first missing field, the
        // field is filled, and the next press moves to the following one.
        submit(a, "头像不能为空");
        IntentForResult camera = photo(a, R.id.icon, 0);
        // Request code 1 is the camera; the gallery test expects 2 and both expect 3 for the
        // cropper.
        assertEquals(1, camera.requestCode);
        png(output(camera), 6);
        // The camera result has no data, so the screen must find the photo through the output path
        // it chose itself.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        // The cropper's input is the camera's output file.
        assertEquals(output(camera), crop.intent.getData());
        png(output(crop), 3);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Width 3 is the crop output's size, not the camera photo's size of 6.
        shown(a, R.id.icon, 3);
        submit(a, "QQ不能为空");
        type(a, R.id.qq, "10001");
        submit(a, "出生年月不能为空");
        pick(a, R.id.birthday, 1995, 3, 8);
        submit(a, "学历不能为空");
        // Choosing the second degree item is stored as 6 on the backend, checked below.
        click(a, R.id.degree);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        submit(a, "入学年份不能为空");
        pick(a, R.id.startYear, 2013, 9, 1);
        // The field shows only the year, while the backend keeps the full date 2013-09-01.
        assertEquals("2013", text(a, R.id.startYear));
        submit(a, "高考省份不能为空");
        type(a, R.id.hometown, "河南");
        submit(a, "自我描述不能为空");
        InputEditActivity edit = open(a, R.id.custom);
        type(edit, R.id.data, "耐心");
        click(edit, R.id.btn_login);
        back(a, edit);
        submit(a, "所在区域不能为空");
        AreaSelectActivity area = open(a, R.id.area);
        // The area list loads from the backend, so the tap waits for more than one row to be
        // present.
        assertTrue(TestSupport.idleUntil(() -> ((ListView) area.findViewById(R.id.list)).getCount() > 1));
        tap(area, 1);
        back(a, area);
        submit(a, "详细地址不能为空");
        MapActivity map = open(a, R.id.detail);
        // The map screen fills the address text itself; confirming before that would return an
        // empty address.
        assertTrue(TestSupport.idleUntil(() -> !text(map, R.id.detail).isEmpty()));
        shadowOf(map).clickMenuItem(R.id.action_settings);
        back(a, map);
        // Every field is now filled, so no toast is checked; the screen saves and moves to the
        // next step.
        click(a, R.id.btn_login);
        next(a, AuthActivity.class);
        JsonObject u = stored();
        assertEquals(AppConfig.user.getIcon(), u.get("icon").getAsString());
        assertEquals("10001", u.get("qq").getAsString());
        assertEquals("1995-03-08", u.get("birthday").getAsString());
        assertEquals("2013-09-01", u.get("startYear").getAsString());
        assertEquals(6, u.get("degree").getAsInt());
        assertEquals("河南", u.get("hometown").getAsString());
        assertEquals("耐心", u.get("custom").getAsString());
        assertEquals(AppConfig.user.getDetail(), u.get("detail").getAsString());
        assertEquals("二七区", u.get("area").getAsString());
        // The app's own copy of the user is updated too, not only the backend record.
        assertEquals("二七区", AppConfig.user.getArea());
        assertEquals("10001", AppConfig.user.getQq());
    }

    @Test
    public void galleryPickGoesToCropBeforeUpload() throws Exception {
        BaseInfoActivity a = start(BaseInfoActivity.class);
        // The gallery's chosen image already exists as a 5-wide file in the cache folder before
        // the dialog opens.
        Uri picked = png(Uri.fromFile(new File(a.getCacheDir(), "picked.png")), 5);
        IntentForResult gallery = photo(a, R.id.icon, 1);
        assertEquals(2, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery returns the picked image's URI as the result data.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        // The cropper's input is the URI the gallery returned, so the 2-wide crop output, not the
        // 5-wide pick, should appear.
        assertEquals(picked, crop.intent.getData());
        png(output(crop), 2);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        shown(a, R.id.icon, 2);
    }

    @Test
    public void authUploadsPhotosWithoutCropThenCourses() throws Exception {
        AuthActivity a = start(AuthActivity.class);
        // Keeps the card image's bytes to compare with what the backend serves after upload.
        byte[] card = Files.readAllBytes(new File(png(Uri.fromFile(new File(a.getCacheDir(), "card.png")), 5).getPath()).toPath());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A content URI with no backing file; the screen can only read it through the content
        // resolver, which Robolectric serves from these bytes.
        shadowOf(AppContext.getInstance().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(card));
        IntentForResult gallery = photo(a, R.id.card, 1);
        assertEquals(2, gallery.requestCode);
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Width 5 is the picked file's own size, so the card is uploaded as picked with no
        // cropper.
        shown(a, R.id.card, 5);
        IntentForResult camera = photo(a, R.id.degree, 0);
        assertEquals(1, camera.requestCode);
        png(output(camera), 4);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shown(a, R.id.degree, 4);
        // Neither photo started a cropper request.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        type(a, R.id.realName, "张三");
        type(a, R.id.number, "410102199503080011");
        click(a, R.id.btn_login);
        next(a, CourseActivity.class);
        JsonObject u = stored();
        assertEquals("张三", u.get("realName").getAsString());
        assertEquals("410102199503080011", u.get("card").getAsString());
        assertEquals(AppConfig.user.getCardPic(), u.get("cardPic").getAsString());
        // Fetching base URL plus the stored relative path returns the exact bytes picked, so the
        // upload is byte for byte.
        assertArrayEquals(card, new URL(MxApi.getBaseUrl() + u.get("cardPic").getAsString()).openStream().readAllBytes());
        assertEquals(AppConfig.user.getDegreePic(), u.get("degreePic").getAsString());
        assertTrue(u.get("degreePic").getAsString().startsWith("upload/"));
    }

    @Test
    public void coursesListAddDeleteThenTime() throws Exception {
        // Seeds one course on the backend before the screen opens, so its first load shows one
        // row.
        call("addCourse", "coursePid", "1", "courseClassName", "幼儿", "courseTypeId", "9", "courseName", "拼音", "tg", "50");
        CourseActivity a = start(CourseActivity.class);
        ListView list = a.findViewById(R.id.list);
        assertTrue(TestSupport.idleUntil(() -> list.getCount() == 1));
        // A row shows the grade and course name joined with a dash.
        assertEquals("幼儿-拼音", text(row(a, 0), R.id.name));
        AddCourseActivity add = open(a, R.id.add);
        // The grade name fills in once grades have loaded, and only then can the pickers be used.
        assertTrue(TestSupport.idleUntil(() -> !text(add, R.id.className).isEmpty()));
        click(add, R.id.ly_class);
        tap(add, 1);
        click(add, R.id.ly_course);
        // Grade row 1 and course row 2 give the course shown below and stored with coursePid 2 and
        // courseTypeId 3.
        tap(add, 2);
        type(add, R.id.price, "80");
        click(add, R.id.btn_login);
        back(a, add);
        assertEquals("三年级-英语", text(row(a, 1), R.id.name));
        assertEquals("80", text(row(a, 1), R.id.price));
        JsonObject c = call("getCourse").getAsJsonArray("result").get(1).getAsJsonObject();
        // The adapter's second item carries the id the backend gave the new course.
        assertEquals(((ClassCourse) list.getAdapter().getItem(1)).getId(), c.get("id").getAsInt());
        assertEquals(2, c.get("coursePid").getAsInt());
        assertEquals(3, c.get("courseTypeId").getAsInt());
        assertEquals(80, c.get("tg").getAsInt());
        row(a, 1).findViewById(R.id.del).performClick();
        // Delete goes to the backend and the list shrinks once the reply arrives; the backend
        // check follows.
        assertTrue(TestSupport.idleUntil(() -> list.getCount() == 1));
        String left = call("getCourse").get("result").toString();
        assertTrue(left.contains("拼音") && !left.contains("英语"));
        assertEquals("幼儿-拼音", text(row(a, 0), R.id.name));
        click(a, R.id.btn_login);
        // With at least one course left, submit moves on to the time step.
        next(a, TimeActivity.class);
    }

    @Test
    public void courseNeededAndCourseListFollowsGrade() throws Exception {
        CourseActivity a = start(CourseActivity.class);
        submit(a, "至少添加一门课程");
        AddCourseActivity add = open(a, R.id.add);
        View form = add.getWindow().getDecorView();
        // After grades load, the form starts on the first grade, 幼儿.
        assertTrue(TestSupport.idleUntil(() -> text(form, R.id.className).equals("幼儿")));
        submit(add, "科目不能为空");
        click(add, R.id.ly_course);
        tap(add, 0);
        assertEquals("拼音", text(form, R.id.courseName));
        click(add, R.id.ly_class);
        tap(add, 2);
        assertEquals("初二", text(form, R.id.className));
        // Changing the grade clears the chosen course, so the course must be picked again.
        assertEquals("", text(form, R.id.courseName));
        submit(add, "科目不能为空");
        click(add, R.id.ly_course);
        // The course list follows the grade: grade row 2 offers four courses.
        assertEquals(4, ((ListView) add.findViewById(R.id.list)).getCount());
        tap(add, 3);
        assertEquals("物理", text(form, R.id.courseName));
        submit(add, "价格不能为空");
        type(add, R.id.price, "12.5");
        // Both rules are checked without saving: 12.5 is refused with a format message, while the
        // previous test saved 80.
        submit(add, "价格格式错误");
    }

    @Test
    public void coursePickerOpenedBeforeGradesLoadIsEmpty() throws Exception {
        AddCourseActivity add;
        synchronized (TestSupport.backend()) { // holds the backend's answers back
            add = start(AddCourseActivity.class);
            click(add, R.id.ly_course);
            // No grade has loaded yet, so the course picker opens with no rows.
            assertEquals(0, ((ListView) add.findViewById(R.id.list)).getCount());
        }
        // the held answer lands in this test, not a later one
        assertTrue(TestSupport.idleUntil(() -> text(add, R.id.className).equals("幼儿")));
    }

    @Test
    public void photoReachesScreenRecreatedWhileCameraOrCropperIsOpen() throws Exception {
        // For each photo screen, Android kills and recreates it while the camera or cropper is in
        // front.
        for (Class<? extends Activity> type : Arrays.asList(AuthActivity.class, CardAuthActivity.class,
                BaseInfoActivity.class, ProfileActivity.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type).setup();
            // Screens with a card view take the photo there; the others use the icon.
            int view = c.get().findViewById(R.id.card) != null ? R.id.card : R.id.icon;
            IntentForResult request = photo(c.get(), view, 0);
            png(output(request), 3);
            // Static fields are cleared and a new instance is built from saved state, so the
            // output path has to survive the saved state for the result to work.
            c = TestSupport.reborn(c);
            // The new instance never started the request itself, so the result is delivered
            // straight to onActivityResult with the old request code.
            shadowOf(c.get()).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
            IntentForResult crop = shadowOf(c.get()).getNextStartedActivityForResult();
            // Screens that crop start a cropper and are recreated once more while it is open; the
            // others show the photo straight away.
            if (crop != null) {
                png(output(crop), 3);
                c = TestSupport.reborn(c);
                shadowOf(c.get()).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent());
            }
            shown(c.get(), view, 3);
        }
    }

    /**
     * Each tap saves on its own, so this waits until the backend reports the slot's new value.
     */
    void slot(TimeActivity a, int position, String key, int value) throws Exception {
        tap(a, position);
        // Rows run three to a day: position p maps to key w(p/3+1)(p%3+1), so 0 is w11, 3 is w21
        // and 20 is w73.
        assertTrue(TestSupport.idleUntil(() -> call("getTime").getAsJsonObject("result").get(key).getAsInt() == value));
    }

    @Test
    public void timeSlotsMapToWeekKeysThenExperience() throws Exception {
        TimeActivity a = start(TimeActivity.class);
        submit(a, "至少选择一段可上课时间");
        slot(a, 0, "w11", 1);
        slot(a, 2, "w13", 1);
        slot(a, 3, "w21", 1);
        slot(a, 20, "w73", 1);
        // A second tap on the same row toggles w21 back to 0.
        slot(a, 3, "w21", 0);
        JsonObject time = call("getTime").getAsJsonObject("result");
        int sum = 0;
        for (String key : time.keySet())
            sum += time.get(key).getAsInt();
        // Of the four slots set, one was cleared again, so exactly three keys are 1.
        assertEquals(3, sum);
        click(a, R.id.btn_login);
        next(a, ExperienceActivity.class);
    }

    @Test
    public void experiencesListAddDeleteThenFinish() throws Exception {
        // Seeds one experience with an empty company before the screen opens.
        call("addExperience", "start", "2010-09-01", "end", "2012-06-30", "company", "", "content", "家教");
        ExperienceActivity a = start(ExperienceActivity.class);
        ListView list = a.findViewById(R.id.list);
        assertTrue(TestSupport.idleUntil(() -> list.getCount() == 1));
        assertEquals("2010-09-01到2012-06-30", text(row(a, 0), R.id.time));
        AddExperienceActivity add = open(a, R.id.add);
        pick(add, R.id.ly_start, 2015, 9, 1);
        // A year of 0 keeps today's date, which is shown as 至今 rather than a date.
        pick(add, R.id.ly_end, 0, 0, 0);
        type(add, R.id.data, "初中数学");
        click(add, R.id.btn_login);
        back(a, add);
        // An open end shows as 至今, after a space.
        assertEquals("2015-09-01到 至今", text(row(a, 1), R.id.time));
        JsonObject e = call("getExperience").getAsJsonArray("result").get(1).getAsJsonObject();
        // The backend stores the open end as 1970-01-01.
        assertEquals("1970-01-01", e.get("end").getAsString());
        assertEquals("初中数学", e.get("content").getAsString());
        row(a, 1).findViewById(R.id.del).performClick();
        assertTrue(TestSupport.idleUntil(() -> list.getCount() == 1));
        String left = call("getExperience").get("result").toString();
        assertTrue(left.contains("家教") && !left.contains("初中数学"));
        assertEquals("2010-09-01到2012-06-30", text(row(a, 0), R.id.time));
        click(a, R.id.btn_login);
        // The last step submits by finishing the screen; no following screen is checked.
        assertTrue(a.isFinishing());
    }

    @Test
    public void experienceDateRules() throws Exception {
        AddExperienceActivity a = start(AddExperienceActivity.class);
        View form = a.getWindow().getDecorView();
        submit(a, "开始时间不能为空");
        // Today's date is refused as a start: a toast appears and the field stays empty.
        pick(a, R.id.ly_start, 0, 0, 0);
        assertEquals("开始时间应早于今日", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.start));
        pick(a, R.id.ly_start, 2015, 1, 1);
        submit(a, "结束时间不能为空");
        // An end before the chosen start is refused and the end field stays empty.
        pick(a, R.id.ly_end, 2014, 1, 1);
        assertEquals("开始时间应早于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.end));
        pick(a, R.id.ly_end, 2016, 1, 1);
        // A start after the chosen end is refused too, and the earlier start stays.
        pick(a, R.id.ly_start, 2017, 1, 1);
        assertEquals("2015-01-01", text(form, R.id.start));
        pick(a, R.id.ly_end, 0, 0, 0);
        assertEquals("至今", text(form, R.id.end));
        // With the end set to 至今 there is no end date to compare, so this later start is accepted.
        pick(a, R.id.ly_start, 2020, 1, 1);
        assertEquals("2020-01-01", text(form, R.id.start));
        submit(a, "工作经历不能为空");
    }
}
