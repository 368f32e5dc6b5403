/*
 * Stand-in for the app's HTTP backend (the service behind com.cyrorel.mx.api.MxApi, and the SMS
 * gateway that sends its verification codes): a small in-memory server answering every MxApi
 * call with {"code":200,"result":...} or {"code":<other>,"message":"..."}. Cities, sides, areas,
 * grades/courses, orders and applications (the parents' side, which the app does not hold) come
 * from the JSON files in <stubs.dir>/data. Run alone with: mvn -q compile exec:java [-Dexec.args=PORT]
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BackendServer implements HttpHandler {

    static final List<String> FIELDS = Arrays.asList("id", "sid", "phone", "nickname", "sex", "qq", "city", "area",
            "detail", "lat", "lng", "school", "major", "degree", "startYear", "custom", "hometown", "birthday", "icon",
            "card", "realName", "cardPic", "degreePic");
    static final List<String> INTS = Arrays.asList("id", "sid", "sex", "degree");
    static final List<String> DOUBLES = Arrays.asList("lat", "lng");
    static final List<String> ROW_INTS = Arrays.asList("coursePid", "courseTypeId", "tg");
    static final List<String> USER_CALLS = Arrays.asList("getArea", "getClassCourse", "set", "setRegBase", "setAuth",
            "setLocation", "getTime", "setTime", "getCourse", "addCourse", "delCourse", "getExperience",
            "addExperience", "delExperience");

    HttpServer server;
    Random random = new Random();
    int nextId = 1;
    Map<String, String> codes = new HashMap<>();
    Map<Integer, JsonObject> users = new HashMap<>();
    Map<Integer, String> passwords = new HashMap<>();
    Map<String, Integer> tokens = new HashMap<>();
    Map<Integer, JsonObject> times = new HashMap<>();
    Map<Integer, JsonArray> courses = new HashMap<>();
    Map<Integer, JsonArray> experiences = new HashMap<>();
    Map<String, byte[]> files = new HashMap<>();

    /** A refused call: its code and message go back to the app. */
    static class Fail extends RuntimeException {
        int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to phone, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("backend at http://127.0.0.1:" + backend.port() + "/");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (files.containsKey(path)) {
            String type = URLConnection.guessContentTypeFromName(path);
            send(ex, type == null ? "application/octet-stream" : type, files.get(path));
            return;
        }
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, parts);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        JsonObject reply = new JsonObject();
        try {
            JsonElement result = answer(path, p, parts);
            reply.addProperty("code", 200);
            reply.add("result", result);
        } catch (Fail e) {
            reply.addProperty("code", e.code);
            reply.addProperty("message", e.getMessage());
        } catch (NumberFormatException e) {
            reply.addProperty("code", 400);
            reply.addProperty("message", "参数错误");
        }
        send(ex, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    JsonElement answer(String path, Map<String, String> p, Map<String, byte[]> parts) throws IOException {
        switch (path) {
            case "sendCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(need(p, "phone"), code);
                // A real SMS gateway texts the code to the phone, but this stub only prints it to
                // standard output, and codeFor reads the same code back.
                System.out.println("SMS to " + p.get("phone") + ": 验证码 " + code);
                return new JsonObject();
            }
            case "register": {
                String phone = need(p, "phone");
                if (!need(p, "code").equals(codes.get(phone))) throw new Fail(400, "验证码错误");
                if (findByPhone(phone) != null) throw new Fail(409, "该手机号已注册");
                JsonObject u = new JsonObject();
                for (String f : FIELDS) {
                    if (INTS.contains(f) || DOUBLES.contains(f)) u.addProperty(f, 0);
                    else u.addProperty(f, "");
                }
                int id = nextId++;
                u.addProperty("id", id);
                for (String f : new String[]{"sid", "phone", "nickname", "sex", "school", "major", "city"}) {
                    put(u, f, need(p, f));
                }
                users.put(id, u);
                passwords.put(id, need(p, "password"));
                codes.remove(phone);
                return session(u);
            }
            case "login": {
                JsonObject u = findByPhone(need(p, "phone"));
                if (u == null || !passwords.get(u.get("id").getAsInt()).equals(p.get("password"))) {
                    throw new Fail(401, "手机号或密码错误");
                }
                return session(u);
            }
            case "getCityList":
                return data("cities.json");
            case "getSideList": {
                JsonElement sides = data("sides.json").getAsJsonObject().get(need(p, "city"));
                return sides == null ? new JsonArray() : sides;
            }
            case "getOrderList": {
                JsonArray result = new JsonArray();
                for (JsonElement e : data("orders.json").getAsJsonArray()) {
                    JsonObject order = e.getAsJsonObject();
                    if (order.get("city").getAsString().equals(need(p, "city"))) {
                        order.addProperty("employCount", applies(order.get("id").getAsInt()).size());
                        result.add(order);
                    }
                }
                return result;
            }
            case "getApplyList":
                return applies(Integer.parseInt(need(p, "orderId")));
            case "upload": {
                if (!parts.containsKey("file")) throw new Fail(400, "没有上传文件");
                String name = p.get("file");
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "bin";
                String stored = "upload/" + (files.size() + 1) + "." + ext;
                files.put(stored, parts.get("file"));
                JsonArray result = new JsonArray();
                result.add(stored);
                return result;
            }
        }
        if (!USER_CALLS.contains(path)) throw new Fail(404, "接口不存在");
        JsonObject u = auth(p);
        int uid = u.get("id").getAsInt();
        switch (path) {
            case "getArea": {
                JsonElement areas = data("areas.json").getAsJsonObject().get(need(p, "sid"));
                return areas == null ? new JsonArray() : areas;
            }
            case "getClassCourse":
                return data("courses.json");
            case "set": {
                String key = need(p, "key");
                if (!FIELDS.contains(key) || key.equals("id") || key.equals("phone")) {
                    throw new Fail(400, "不能修改该项");
                }
                put(u, key, need(p, "value"));
                return u;
            }
            case "setRegBase":
                return putAll(u, p, "icon", "qq", "birthday", "startYear", "hometown", "custom", "degree", "area");
            case "setAuth":
                return putAll(u, p, "card", "realName", "cardPic", "degreePic");
            case "setLocation":
                return putAll(u, p, "detail", "lat", "lng");
            case "getTime":
                return time(uid);
            case "setTime": {
                String key = need(p, "key");
                String value = need(p, "value");
                if (!key.matches("w[1-7][1-3]") || !value.matches("[01]")) throw new Fail(400, "参数错误");
                time(uid).addProperty(key, Integer.parseInt(value));
                return time(uid);
            }
            case "getCourse":
                return list(courses, uid);
            case "addCourse":
                return add(list(courses, uid), p, "coursePid", "courseClassName", "courseTypeId", "courseName", "tg");
            case "delCourse":
                return del(list(courses, uid), p, "课程不存在");
            case "getExperience":
                return list(experiences, uid);
            case "addExperience":
                return add(list(experiences, uid), p, "start", "end", "company", "content");
            case "delExperience":
                return del(list(experiences, uid), p, "经历不存在");
        }
        throw new Fail(404, "接口不存在");
    }

    JsonObject findByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (u.get("phone").getAsString().equals(phone)) return u;
        }
        return null;
    }

    JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id").getAsInt());
        JsonObject result = new JsonObject();
        result.add("info", u);
        result.addProperty("token", token);
        return result;
    }

    JsonObject auth(Map<String, String> p) {
        Integer uid = tokens.get(p.get("token"));
        if (uid == null || !uid.toString().equals(p.get("uid"))) throw new Fail(403, "登录已失效，请重新登录");
        return users.get(uid);
    }

    static String need(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null) throw new Fail(400, "缺少参数" + key);
        return value;
    }

    static void put(JsonObject o, String key, String value) {
        if (INTS.contains(key)) o.addProperty(key, Integer.parseInt(value.trim()));
        else if (DOUBLES.contains(key)) o.addProperty(key, Double.parseDouble(value.trim()));
        else o.addProperty(key, value);
    }

    /** Sets the given fields that were sent; those left out keep their value. */
    static JsonObject putAll(JsonObject u, Map<String, String> p, String... keys) {
        for (String key : keys) {
            if (p.containsKey(key)) put(u, key, p.get(key));
        }
        return u;
    }

    JsonObject time(int uid) {
        if (!times.containsKey(uid)) {
            JsonObject t = new JsonObject();
            for (int week = 1; week <= 7; week++) {
                for (int day = 1; day <= 3; day++) t.addProperty("w" + week + day, 0);
            }
            times.put(uid, t);
        }
        return times.get(uid);
    }

    static JsonArray list(Map<Integer, JsonArray> lists, int uid) {
        if (!lists.containsKey(uid)) lists.put(uid, new JsonArray());
        return lists.get(uid);
    }

    /** Appends a row of the given fields with a new id; the new id is the result, as a string. */
    JsonElement add(JsonArray rows, Map<String, String> p, String... keys) {
        JsonObject row = new JsonObject();
        int id = nextId++;
        row.addProperty("id", id);
        for (String key : keys) {
            String value = need(p, key);
            if (ROW_INTS.contains(key)) row.addProperty(key, Integer.parseInt(value));
            else row.addProperty(key, value);
        }
        rows.add(row);
        return new JsonPrimitive(String.valueOf(id));
    }

    static JsonElement del(JsonArray rows, Map<String, String> p, String missing) {
        int id = Integer.parseInt(need(p, "id"));
        for (Iterator<JsonElement> it = rows.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("id").getAsInt() == id) {
                it.remove();
                return new JsonObject();
            }
        }
        throw new Fail(404, missing);
    }

    JsonArray applies(int orderId) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement e : data("applies.json").getAsJsonArray()) {
            JsonObject apply = e.getAsJsonObject();
            if (apply.remove("orderId").getAsInt() == orderId) result.add(apply);
        }
        return result;
    }

    static JsonElement data(String name) throws IOException {
        File file = new File(new File(System.getProperty("stubs.dir", "stubs"), "data"), name);
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /**
     * Splits a multipart/form-data body: text parts go into p; file parts go into parts by name,
     * with their file name in p.
     */
    static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> parts) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int end = indexOf(data, delimiter, headStart);
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (end < 0 || headEnd < 0 || headEnd > end) return;
            String head = new String(data, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, end);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                p.put(name, fileName);
                parts.put(name, content);
            }
            start = end;
        }
    }

    static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) at = head.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int from = at + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int k = 0; k < what.length; k++) {
                if (data[i + k] != what[k]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
