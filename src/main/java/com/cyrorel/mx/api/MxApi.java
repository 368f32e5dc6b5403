/*
 * Static wrappers for the backend's POST calls, all sent through one shared AsyncHttpClient. Each
 * method builds a RequestParams and passes it with the call name to post, which prefixes the base
 * URL. Calls tied to the signed-in user get their uid and token from user. Each call returns at
 * once, and the reply reaches the caller's handler later.
 */
package com.cyrorel.mx.api;

import android.net.Uri;

import com.cyrorel.mx.AppContext;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.FileNotFoundException;

/**
 * The backend's calls. Each one posts its parameters to base URL + call name; the reply
 * ({"code":200,"result":...} or {"code":...,"message":...}) goes to the caller's handler.
 */
public class MxApi {

    /**
     * Shared by every call, so settings such as timeouts or headers set on this client apply to
     * all requests.
     */
    static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The backend's address, from the system property "mx.api" (read on every call).
     */
    public static String getBaseUrl() {
        // The call name is appended with no separator, so the value must end in a slash: a base
        // ending in "/api/" plus "login" gives ".../api/login".
        return System.getProperty("mx.api", "http://127.0.0.1:8765/");
    }

    static void post(String name, RequestParams params, AsyncHttpResponseHandler handler) {
        // Every public call goes through here, so the URL rule and the client are changed in one
        // place.
        client.post(getBaseUrl() + name, params, handler);
    }

    static RequestParams user(int uid, String token) {
        RequestParams params = new RequestParams();
        // uid and token go first; callers then add their own keys to the same params.
        params.put("uid", uid);
        params.put("token", token);
        return params;
    }

    public static void sendCode(String phone, AsyncHttpResponseHandler handler) {
        // Needs no login, so no uid or token is sent.
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        post("sendCode", params, handler);
    }

    public static void register(String phone, String code, String password, String nickname, int sex, String school,
                                String major, String city, int sid, AsyncHttpResponseHandler handler) {
        // sex and sid go as numbers and the rest as text; there is no uid or token, since the
        // account does not exist yet.
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("school", school);
        params.put("major", major);
        params.put("city", city);
        params.put("sid", sid);
        post("register", params, handler);
    }

    public static void login(String phone, String password, AsyncHttpResponseHandler handler) {
        // Phone and password go as given; LoginActivity passes the reply's result object on to
        // AppContext.signIn.
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", password);
        post("login", params, handler);
    }

    public static void getCityList(AsyncHttpResponseHandler handler) {
        // Sends an empty parameter set; the call name alone selects the list.
        post("getCityList", new RequestParams(), handler);
    }

    public static void getSideList(String city, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("city", city);
        post("getSideList", params, handler);
    }

    public static void getArea(int uid, String token, int sid, AsyncHttpResponseHandler handler) {
        RequestParams params = user(uid, token);
        params.put("sid", sid);
        post("getArea", params, handler);
    }

    public static void setRegBase(int uid, String token, String icon, String qq, String birthday, String startYear,
                                  String hometown, String custom, int degree, String area, AsyncHttpResponseHandler handler) {
        // The strings go as given and degree as a number; nothing is checked here.
        RequestParams params = user(uid, token);
        params.put("icon", icon);
        params.put("qq", qq);
        params.put("birthday", birthday);
        params.put("startYear", startYear);
        params.put("hometown", hometown);
        params.put("custom", custom);
        params.put("degree", degree);
        params.put("area", area);
        post("setRegBase", params, handler);
    }

    /**
     * Sends the file at uri.getPath() as the multipart part "file". A missing file is reported
     * and the request goes without it, so the server's refusal reaches the handler.
     */
    public static void upload(Uri uri, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        try {
            // openInputStream reads through the ContentResolver from the uri itself, so a content
            // uri works as well as a file one, and the part is named photo.jpg whatever the
            // source.
            params.put("file", AppContext.getInstance().getContentResolver().openInputStream(uri), "photo.jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        post("upload", params, handler);
    }

    public static void setAuth(int sid, int uid, String token, String card, String realName, String cardPic,
                               String degreePic, AsyncHttpResponseHandler handler) {
        // Note the argument order: sid comes before uid and token here, unlike getArea.
        RequestParams params = user(uid, token);
        params.put("sid", sid);
        params.put("card", card);
        params.put("realName", realName);
        params.put("cardPic", cardPic);
        params.put("degreePic", degreePic);
        post("setAuth", params, handler);
    }

    public static void getClassCourse(int uid, String token, AsyncHttpResponseHandler handler) {
        // Same parameters as getCourse; only the call name differs.
        post("getClassCourse", user(uid, token), handler);
    }

    public static void getCourse(int uid, String token, AsyncHttpResponseHandler handler) {
        post("getCourse", user(uid, token), handler);
    }

    public static void addCourse(int uid, String token, int coursePid, String courseClassName, int courseTypeId,
                                 String courseName, int tg, AsyncHttpResponseHandler handler) {
        // coursePid, courseTypeId and tg go as numbers, and the two names as text.
        RequestParams params = user(uid, token);
        params.put("coursePid", coursePid);
        params.put("courseClassName", courseClassName);
        params.put("courseTypeId", courseTypeId);
        params.put("courseName", courseName);
        params.put("tg", tg);
        post("addCourse", params, handler);
    }

    public static void delCourse(int uid, String token, int id, AsyncHttpResponseHandler handler) {
        // id is the course row's own id, as CourseActivity passes item.getId().
        RequestParams params = user(uid, token);
        params.put("id", id);
        post("delCourse", params, handler);
    }

    public static void setTime(int uid, String token, String key, int value, AsyncHttpResponseHandler handler) {
        // Sets one key per call, with an int value, unlike set, whose value is text.
        RequestParams params = user(uid, token);
        params.put("key", key);
        params.put("value", value);
        post("setTime", params, handler);
    }

    public static void getTime(int uid, String token, AsyncHttpResponseHandler handler) {
        post("getTime", user(uid, token), handler);
    }

    public static void getExperience(int uid, String token, AsyncHttpResponseHandler handler) {
        post("getExperience", user(uid, token), handler);
    }

    public static void addExperience(int uid, String token, String start, String end, String company, String content,
                                     AsyncHttpResponseHandler handler) {
        // start and end go as text in whatever format the caller built.
        RequestParams params = user(uid, token);
        params.put("start", start);
        params.put("end", end);
        params.put("company", company);
        params.put("content", content);
        post("addExperience", params, handler);
    }

    public static void delExperience(int uid, String token, int id, AsyncHttpResponseHandler handler) {
        RequestParams params = user(uid, token);
        params.put("id", id);
        post("delExperience", params, handler);
    }

    public static void set(int uid, String token, String key, String value, AsyncHttpResponseHandler handler) {
        // A generic key and text value for the signed-in user, one pair per call.
        RequestParams params = user(uid, token);
        params.put("key", key);
        params.put("value", value);
        post("set", params, handler);
    }

    public static void setLocation(int uid, String token, String detail, double lat, double lng,
                                   AsyncHttpResponseHandler handler) {
        RequestParams params = user(uid, token);
        params.put("detail", detail);
        // Coordinates go as decimal strings from String.valueOf: 31.25 becomes "31.25", while
        // 0.0001 becomes "1.0E-4".
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        post("setLocation", params, handler);
    }

    public static void getOrderList(String city, AsyncHttpResponseHandler handler) {
        // Needs no login: only the city is sent.
        RequestParams params = new RequestParams();
        params.put("city", city);
        post("getOrderList", params, handler);
    }

    public static void getApplyList(int orderId, AsyncHttpResponseHandler handler) {
        // Sent without uid or token; OrderDetailActivity calls it with the order's id.
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        post("getApplyList", params, handler);
    }
}
