package com.cyrorel.mx;

import android.app.Application;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrorel.mx.model.LoginUser;
import com.cyrorel.mx.model.User;
import com.cyrorel.mx.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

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
     * Takes a login or register reply's result ("info" and "token") as the signed-in user, and
     * saves it with password so that the next start logs in by itself.
     */
    public void signIn(JSONObject result, String password) throws JSONException {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        AppConfig.user = gson.fromJson(result.getString("info"), User.class);
        AppConfig.TOKEN = result.getString("token");
        LoginUser loginUser = gson.fromJson(result.getString("info"), LoginUser.class);
        loginUser.setPassword(password);
        saveUser(loginUser);
        set("auto", true);
    }

    /**
     * The saved user, or null when none is saved.
     */
    public LoginUser getLoginUser() {
        String json = AppConfig.getAppConfig(this).get("user");
        return StringUtils.isEmpty(json) ? null : new Gson().fromJson(json, LoginUser.class);
    }
}
