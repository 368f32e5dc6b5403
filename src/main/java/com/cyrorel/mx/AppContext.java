package com.cyrorel.mx;

import android.app.Application;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrorel.mx.model.LoginUser;
import com.cyrorel.mx.util.StringUtils;

/**
 * The application: toasts and the settings kept in AppConfig's file ("user" holds the saved
 * LoginUser as JSON, "auto" whether to log in by itself).
 */
public class AppContext extends Application {

    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static void showToast(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }

    public static void set(String key, boolean value) {
        set(key, String.valueOf(value));
    }

    public static void set(String key, String value) {
        AppConfig.getAppConfig(instance).set(key, value);
    }

    public static boolean get(String key, boolean defValue) {
        String value = AppConfig.getAppConfig(instance).get(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public void saveUser(LoginUser user) {
        set("user", new Gson().toJson(user));
    }

    /**
     * The saved user, or null when none is saved.
     */
    public LoginUser getLoginUser() {
        String json = AppConfig.getAppConfig(this).get("user");
        return StringUtils.isEmpty(json) ? null : new Gson().fromJson(json, LoginUser.class);
    }
}
