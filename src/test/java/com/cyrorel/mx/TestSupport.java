package com.cyrorel.mx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyrorel.mx.model.User;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker.PickerFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubs.backend.BackendServer;

/**
 * Runs the stubs/ backend in-process on a free loopback port and points MxApi at it; waits for
 * replies by idling the main looper.
 */
public class TestSupport {
    static BackendServer backend;

    public static BackendServer backend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("mx.api", "http://127.0.0.1:" + backend.port() + "/");
        }
        return backend;
    }

    static int phones = (int) (System.nanoTime() % 10000000);

    /**
     * A new phone number no other test has used in this run.
     */
    public static String newPhone() {
        return String.format("139%08d", ++phones);
    }

    /**
     * Registers a new teacher on the backend (as a parent test fixture, not through the app) and
     * logs the app in as that teacher: AppConfig.user and AppConfig.TOKEN are set.
     */
    public static User signUp() throws Exception {
        String phone = newPhone();
        post("sendCode", "phone", phone);
        JsonObject result = post("register", "phone", phone, "code", backend().codeFor(phone), "password", "secret",
                "nickname", "老师" + phone.substring(7), "sex", "1", "school", "郑州大学", "major", "数学",
                "city", "郑州", "sid", "1").getAsJsonObject("result");
        AppConfig.user = new Gson().fromJson(result.get("info"), User.class);
        AppConfig.TOKEN = result.get("token").getAsString();
        return AppConfig.user;
    }

    /**
     * Posts form fields (name, value, ...) to the backend and returns its JSON reply.
     */
    public static JsonObject post(String call, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2)
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend().port() + "/" + call).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            return new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), JsonObject.class);
        }
    }

    /**
     * A call on the backend as the logged-in user (AppConfig.user and TOKEN); its reply.
     */
    public static JsonObject call(String name, String... fields) throws Exception {
        String[] all = new String[fields.length + 4];
        all[0] = "uid";
        all[1] = String.valueOf(AppConfig.user.getId());
        all[2] = "token";
        all[3] = AppConfig.TOKEN;
        System.arraycopy(fields, 0, all, 4, fields.length);
        return post(name, all);
    }

    /**
     * The logged-in user as the backend returns it on the next login.
     */
    public static JsonObject stored() throws Exception {
        return post("login", "phone", AppConfig.user.getPhone(), "password", "secret")
                .getAsJsonObject("result").getAsJsonObject("info");
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the date picker from the view, sets y-m-d (y 0: leaves today) and presses 确定.
     */
    public static void pick(FragmentActivity a, int id, int y, int m, int d) {
        a.findViewById(id).performClick();
        idle();
        PickerFragment f = (PickerFragment) a.getSupportFragmentManager().findFragmentByTag("SlideDateTimePicker");
        if (y > 0)
            f.datePicker.updateDate(y, m - 1, d);
        ((AlertDialog) f.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Starts the activity that `from` asked for last, as the host would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The activity as Android brings it back after killing the process while another app was in
     * front: a new instance from the saved state, with the class's static fields empty again.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> reborn(ActivityController<T> old) throws Exception {
        Bundle state = new Bundle();
        old.pause().saveInstanceState(state).stop().destroy();
        for (Field f : old.get().getClass().getDeclaredFields())
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
                f.setAccessible(true);
                f.set(null, null);
            }
        return Robolectric.buildActivity((Class<T>) old.get().getClass(), old.getIntent()).setup(state);
    }

    /**
     * Idles the main looper until the condition holds, for at most five seconds.
     */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return true;
            Thread.sleep(20);
        }
        return false;
    }
}
