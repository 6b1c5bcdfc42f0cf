// Stands in for the app's servers (backend, SMS, config servers, article endpoints, Bmob cloud code) on 127.0.0.1.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Routes: a path ending in /Admin/interface/get (appid) -> config; /1/functions/<name> -> Bmob result;
 * a path ending in cngold_acticle (url) or jrj_acticle (new) -> article; any other path with a
 * "service" parameter -> that service; with only "url" -> article. Parameters: query and form body.
 * Data file (JSON, every part optional):
 * {"config":    {"<appid>": {"manage_app_state": "1", "manage_app_url1": "...", ...}},
 *  "functions": {"<name>": "<result text, e.g. {\"code\":200,...} or 1>"},
 *  "lists":     {"<service>/<channel>" or "<service>": [rows, keys as the app's beans]},
 *  "articles":  {"<url or id>": "<html>"},
 *  "posts":     [{"user": "...", "content": "...", "time": "...", "replies": [rows]}],  (oldest first)
 *  "perpage":   10}
 * A list is "<service>/<channel>" when the request's channel has one, else "<service>"; it answers page
 * "page" (1 when absent) of "perpage" rows; past the end [] (posts and replies: no data). Videos
 * (App.Mixed_Fx678.Get_list) are groups [{"list": [rows]}]: the answer is one group whose list is that
 * page of the videos of all the groups, in order (past the end an empty list).
 * Answers: {"code":200,"msg":"...","data":...}; a failure has another code and a msg.
 */
public class StubServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final int perpage;
    private final Map<String, String> outbox = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();      // user_id, phone, pwd, name, sex
    private final Map<String, String> tokens = new HashMap<>();    // token -> user_id
    private final List<JsonObject> posts = new ArrayList<>();      // oldest first
    private final Map<String, Set<String>> likes = new HashMap<>(); // post id -> user ids
    private final List<JsonObject> collects = new ArrayList<>();
    private final Random random = new Random();
    private int seq;
    private long lastTime;

    private StubServer(String dataJson) throws IOException {
        data = JsonParser.parseString(dataJson).getAsJsonObject();
        perpage = data.has("perpage") ? data.get("perpage").getAsInt() : 10;
        if (data.has("posts")) {
            for (JsonElement e : data.getAsJsonArray("posts")) {
                JsonObject o = e.getAsJsonObject();
                JsonArray replies = o.has("replies") ? o.getAsJsonArray("replies") : new JsonArray();
                posts.add(post("", s(o, "user"), s(o, "time"), s(o, "content"), replies));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(String dataJson) {
        try {
            return new StubServer(dataJson);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized String sms(String phone) {
        return outbox.get(phone);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || type.contains("urlencoded")) form(body, p);
        String out;
        try {
            out = route(ex.getRequestURI().getPath(), p);
        } catch (RuntimeException e) {
            out = ans(500, String.valueOf(e), null);
        }
        int status = out == null ? 404 : 200;
        if (out == null) out = "{\"code\":404,\"error\":\"not found\"}";
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static String ans(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o.toString();
    }

    private synchronized String route(String path, Map<String, String> p) {
        if (path.endsWith("/Admin/interface/get")) {
            JsonObject c = obj("config").getAsJsonObject();
            String id = p.get("appid");
            return id != null && c.has(id) ? ans(200, "ok", c.get(id)) : ans(400, "应用不存在", null);
        }
        if (path.startsWith("/1/functions/")) {
            JsonElement f = obj("functions").get(path.substring(13));
            return f == null ? null : f.isJsonPrimitive() ? f.getAsString() : f.toString();
        }
        if (path.endsWith("cngold_acticle")) return article(p.get("url"));
        if (path.endsWith("jrj_acticle")) return article(p.get("new"));
        String svc = p.get("service");
        if (svc == null) return p.containsKey("url") ? article(p.get("url")) : null;
        JsonObject me = user(p);
        switch (svc) {
            case "App.User_Sms.sendSms":
                return sendSms(p.get("mobile"), false);
            case "App.User_User.Sms":
                return sendSms(p.get("phone"), "1".equals(p.get("forgetPwd")));
            case "App.User_User.Register": {
                String phone = p.get("phone");
                if (!phone.matches("1[3-9]\\d{9}")) return ans(400, "手机号格式不正确", null);
                if (byPhone(phone) != null) return ans(400, "该手机号已注册", null);
                if (!codeOk(phone, p.get("code"))) return ans(400, "验证码错误", null);
                JsonObject u = new JsonObject();
                u.addProperty("user_id", String.valueOf(users.size() + 1));
                u.addProperty("phone", phone);
                u.addProperty("pwd", p.get("pwd"));
                u.addProperty("name", phone);
                u.addProperty("sex", "");
                users.add(u);
                return ans(200, "注册成功", null);
            }
            case "App.User_User.Login": {
                JsonObject u = byPhone(p.get("phone"));
                if (u == null) return ans(400, "该手机号未注册", null);
                if (!s(u, "pwd").equals(p.get("pwd"))) return ans(400, "密码错误", null);
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, id(u));
                JsonObject d = new JsonObject();
                d.addProperty("token", token);
                d.addProperty("user_id", id(u));
                d.addProperty("user_user", s(u, "name"));
                d.addProperty("user_phone", s(u, "phone"));
                return ans(200, "登录成功", d);
            }
            case "App.User_User.Forget_pwd": {
                JsonObject u = byPhone(p.get("phone"));
                if (u == null) return ans(400, "该手机号未注册", null);
                if (!codeOk(s(u, "phone"), p.get("code"))) return ans(400, "验证码错误", null);
                u.addProperty("pwd", p.get("pwd"));
                return ans(200, "修改成功", null);
            }
            case "App.User_User.Alter_pwd":
                if (me == null) return ans(401, "请先登录", null);
                me.addProperty("pwd", p.get("pwd"));
                return ans(200, "修改成功", null);
            case "App.User_User.Alter_data":
                if (me == null) return ans(401, "请先登录", null);
                me.addProperty("name", p.get("userName"));
                me.addProperty("sex", p.get("sex"));
                return ans(200, "修改成功", null);
            case "App.Comment_CURD.Add": {
                if (me == null) return ans(401, "请先登录", null);
                String content = p.get("content");
                if (content == null || content.isEmpty()) return ans(400, "请输入评论", null);
                JsonObject c = post(id(me), s(me, "name"), now("yyyy-MM-dd HH:mm:ss"), content, new JsonArray());
                posts.add(c);
                return ans(200, "评论成功", new JsonPrimitive(s(c, "id")));
            }
            case "App.Comment_CURD.Get_list":
            case "App.Comment_CURD.My_list": {
                if (svc.endsWith("My_list") && me == null) return ans(401, "请先登录", null);
                JsonArray rows = new JsonArray();
                for (int i = posts.size() - 1; i >= 0; i--) {
                    JsonObject c = posts.get(i);
                    if (svc.endsWith("My_list") && !s(c, "userid").equals(id(me))) continue;
                    JsonObject r = c.deepCopy();
                    r.remove("userid");
                    r.remove("replies");
                    r.addProperty("islaud", likes.get(s(r, "id")).contains(p.get("userid")) ? 1 : 0);
                    rows.add(r);
                }
                return ans(200, "ok", page(rows, p, true));
            }
            case "App.Comment_CURD.New_laud": {
                if (me == null) return ans(401, "请先登录", null);
                JsonObject c = postById(p.get("commentid"));
                if (c == null) return ans(400, "评论不存在", null);
                Set<String> who = likes.get(s(c, "id"));
                boolean removed = !who.add(id(me));
                if (removed) who.remove(id(me));
                c.addProperty("laud", String.valueOf(who.size()));
                return ans(200, removed ? "取消点赞" : "点赞成功", new JsonPrimitive(removed ? 1 : 0));
            }
            case "App.Comment_CURD.Get_reply": {
                JsonObject c = postById(p.get("commentid"));
                return c == null ? ans(400, "评论不存在", null) : ans(200, "ok", page(c.getAsJsonArray("replies"), p, true));
            }
            case "App.Comment_CollectCURD.Is_collect": {
                if (me == null) return ans(401, "请先登录", null);
                JsonObject r = collected(me, p.get("title"));
                return ans(200, "ok", new JsonPrimitive(r == null ? 0 : r.get("id").getAsInt()));
            }
            case "App.Comment_CollectCURD.Add": {
                if (me == null) return ans(401, "请先登录", null);
                if (collected(me, p.get("title")) != null) return ans(400, "已收藏", null);
                JsonObject r = new JsonObject();
                r.addProperty("id", String.valueOf(++seq));
                r.addProperty("userid", id(me));
                r.addProperty("title", p.get("title"));
                r.addProperty("url", p.get("url"));
                r.addProperty("time", now("yyyy-MM-dd HH:mm"));
                collects.add(r);
                return ans(200, "收藏成功", new JsonPrimitive(0));
            }
            case "App.Comment_CollectCURD.Delete":
                if (me == null) return ans(401, "请先登录", null);
                for (JsonObject r : collects) {
                    if (s(r, "id").equals(p.get("id")) && s(r, "userid").equals(id(me))) {
                        collects.remove(r);
                        return ans(200, "取消收藏", new JsonPrimitive(1));
                    }
                }
                return ans(400, "收藏不存在", null);
            case "App.Comment_CollectCURD.Get_list": {
                if (me == null) return ans(401, "请先登录", null);
                JsonArray rows = new JsonArray();
                for (int i = collects.size() - 1; i >= 0; i--) {
                    if (!s(collects.get(i), "userid").equals(id(me))) continue;
                    JsonObject r = collects.get(i).deepCopy();
                    r.remove("userid");
                    rows.add(r);
                }
                return ans(200, "ok", page(rows, p, false));
            }
            case "App.Mixed_App.Article": {
                JsonElement html = obj("articles").get(String.valueOf(p.get("id")));
                if (html == null) return ans(400, "暂无详情", null);
                JsonObject d = new JsonObject();
                d.add("show_content", html);
                return ans(200, "ok", d);
            }
            default:
                if (svc.endsWith(".Article")) return article(p.get("url"));
                JsonObject lists = obj("lists");
                String key = p.containsKey("channel") && lists.has(svc + "/" + p.get("channel")) ? svc + "/" + p.get("channel") : svc;
                if (!lists.has(key)) return ans(400, "没有该栏目", null);
                if (!svc.equals("App.Mixed_Fx678.Get_list")) return ans(200, "ok", page(lists.getAsJsonArray(key), p, false));
                JsonArray videos = new JsonArray(), groups = new JsonArray();
                for (JsonElement g : lists.getAsJsonArray(key)) videos.addAll(g.getAsJsonObject().getAsJsonArray("list"));
                JsonObject group = new JsonObject();
                group.add("list", page(videos, p, false));
                groups.add(group);
                return ans(200, "ok", groups);
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String id(JsonObject user) {
        return s(user, "user_id");
    }

    private JsonObject obj(String key) {
        return data.has(key) ? data.getAsJsonObject(key) : new JsonObject();
    }

    private String article(String key) {
        JsonElement html = key == null ? null : obj("articles").get(key);
        return html == null ? ans(400, "暂无详情", null) : ans(200, "ok", html);
    }

    // Rows of page p (1 when absent) of perpage rows; past the last page null (when nullPastEnd) or [].
    private JsonArray page(JsonArray rows, Map<String, String> p, boolean nullPastEnd) {
        int n = p.containsKey("perpage") ? Integer.parseInt(p.get("perpage")) : perpage;
        int pg = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        JsonArray out = new JsonArray();
        for (int i = (pg - 1) * n; i < Math.min(rows.size(), pg * n); i++) out.add(rows.get(i));
        return out.size() == 0 && pg > 1 && nullPastEnd ? null : out;
    }

    private String sendSms(String phone, boolean forget) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) return ans(400, "手机号格式不正确", null);
        if (forget && byPhone(phone) == null) return ans(400, "该手机号未注册", null);
        outbox.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ans(200, "发送成功", null);
    }

    private boolean codeOk(String phone, String code) {
        return code != null && code.equals(outbox.get(phone)) && outbox.remove(phone) != null;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : users) if (s(u, "phone").equals(phone)) return u;
        return null;
    }

    // The user whose token came with the request (and whose id, when one is sent).
    private JsonObject user(Map<String, String> p) {
        String id = tokens.get(p.get("token"));
        String sent = p.containsKey("userid") ? p.get("userid") : p.get("userId");
        if (id == null || sent != null && !sent.equals(id)) return null;
        return users.get(Integer.parseInt(id) - 1);
    }

    private JsonObject post(String userid, String user, String time, String content, JsonArray replies) {
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(++seq));
        c.addProperty("userid", userid);
        c.addProperty("user", user);
        c.addProperty("time", time);
        c.addProperty("content", content);
        c.addProperty("laud", "0");
        c.addProperty("reply_num", String.valueOf(replies.size()));
        c.add("replies", replies);
        likes.put(s(c, "id"), new HashSet<>());
        return c;
    }

    private JsonObject postById(String id) {
        for (JsonObject c : posts) if (s(c, "id").equals(id)) return c;
        return null;
    }

    private JsonObject collected(JsonObject me, String title) {
        for (JsonObject r : collects) {
            if (s(r, "userid").equals(id(me)) && Objects.equals(s(r, "title"), title)) return r;
        }
        return null;
    }

    // The current time, a second later than the last one given, so that post times stay apart.
    private String now(String pattern) {
        lastTime = Math.max(System.currentTimeMillis() / 1000, lastTime + 1);
        return new SimpleDateFormat(pattern).format(new Date(lastTime * 1000));
    }
}
