// Stand-in for the app's own HTTP server (the rider back end), which can't be had. Written from the app's
// calls: http/ApiService.java, the screens that parse the answers, and /work/shared/jobs.md. One root serves
// both the OLD and the NEW base URL; "X/v340/..." is taken as "X/..." (RetrofitConfig.handleUrl). Answers
// are the envelope GsonResponseBodyConverter reads, {"code":200,"message":"...","data":...}, computed from
// the in-memory data (StandInData, seeded from seed.json); code 403 = not logged in (unknown header "token").
// It also serves files/<path> (uploads), pages/<name>.html, update/info + the APK, tinker/info + the patch.
// Run: java -cp target/classes:$(cat target/cp.txt) standin.server.StandInServer [port]
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

import static standin.server.StandInData.all;
import static standin.server.StandInData.find;
import static standin.server.StandInData.id;
import static standin.server.StandInData.of;
import static standin.server.StandInData.round2;

public final class StandInServer {
    /** A refused request: answered as {"code":code,"message":message}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: path (without "v340" segments), query (with the fields of a form body), body, and the rider its token belongs to. */
    static final class Req {
        String path, tail, token, base, contentType, method;
        final Map<String, String> q = new HashMap<>();
        byte[] body;
        JSONObject rider;

        String s(String k) {
            String v = q.get(k);
            if (v == null) throw new Fail(400, "缺少参数" + k);
            return v;
        }

        int i(String k, int def) {
            return q.containsKey(k) ? Integer.parseInt(q.get(k)) : def;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JSONObject json() {
            JSONObject j = JSON.parseObject(text());
            if (j == null) throw new Fail(400, "请求数据为空");
            return j;
        }
    }

    /** The private half (PKCS#8, Base64) of the key pair whose public half is the app's withdrawal_public_key. */
    private static final String WITHDRAWAL_PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgFXCaEZUQV5c80DOewFYTru6Yrmtb55d5ofetp1ncQdgtx/8e96Wj7oi8Zvz2kjc7BR85HO4bJXP9Xs9xAcB6ik/YotkCJOGWzBvLjtWmGp/c4ALJJTRv2NFTMHgreUsSj09iKUJWweul3d3X4i1iMCGDHmc7xHb64AZdS0GDgrEDwvHBXiFnOLYBIYyVGM/mjo4S6qmfP1T3oqr9vYYR7/GAqIuI/OJyQ8AdxdTEZoP2geseKd3U4aGiFayALGI/d0TZ3sUOnfFMNjMefw4pJhA5aVBsWaSKGevjGEI64KmZKUjx8KrZNbnb1m2icom2i6PcbTNyM5hUHIN0ZlW4QTEW1fjwVtgoqiowxApEFXZD6sftC4n0Uw9ZNZS9UW4u6CrqVHy0eeRwb4qwgkYOh55AUS4paHRrS33k15xhbTNJUsS3t8dsuSmgc1ZEbbUN7LGSTNn2U29bKQRM80znX9n0GpBUHmluK6UkqHuXw42+tFocSes34U9pyFGN2uMscFxEo188HbfdLdSmRLQMMdgdcpVeOuAxS0FQqz4LdomXFi1RgPwnanE/InVgBduno6ONDknjtfBeGy2U+kZIAcue24mR00SipnAAvYXPJl0xLTVUEFIrJAo9DpqckqXmDzzG522I53HvL7mBPwNaqFF5s7G194onukmLVgKb3q4vly3T2N002k0mPecy1LXIqAXzEPl3kdXRIECZAtXJcllVvbimi1/nVjgOCMMRoKnx+ZyHMBnIqsrn4uGUb5ZYAid2tafN9Jjskr33DD5K8gE15LUqJdoDQJdd==";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final StandInData db;
    private final Map<String, Handler> open = new HashMap<>(), loggedIn = new HashMap<>();

    private StandInServer(int port) throws IOException {
        db = new StandInData(Paths.get(System.getProperty("standin.seed", "stubs/standin/server/seed.json")));
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    /** Starts a server on port with fresh data from the seed file (system property standin.seed overrides its path). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The code last texted to mobile (a real server sends it by SMS; this one prints it). */
    public String sentCode(String mobile) {
        synchronized (db) {
            return db.lastSms.get(mobile);
        }
    }

    /** The positions the rider reported (takeout/updateLocationInfo), oldest first: [{lng, lat, time}]. */
    public JSONArray locations(long riderId) {
        synchronized (db) {
            JSONArray l = db.rider(riderId).getJSONArray("locations");
            return l == null ? new JSONArray() : (JSONArray) l.clone();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("[standin] server on port " + port);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "").replaceAll("(^|/)v340(?=/|$)", "");
            r.path = URLDecoder.decode(path.replaceAll("^/+", ""), StandardCharsets.UTF_8);
            r.body = ex.getRequestBody().readAllBytes();
            r.token = ex.getRequestHeaders().getFirst("token");
            r.contentType = String.join(";", ex.getRequestHeaders().getOrDefault("Content-Type", List.of()));
            r.method = ex.getRequestMethod();
            String query = ex.getRequestURI().getRawQuery();
            if (r.contentType.startsWith("application/x-www-form-urlencoded")) query = (query == null ? "" : query + "&") + new String(r.body, StandardCharsets.UTF_8);
            if (query != null) for (String p : query.split("&")) {
                int eq = p.indexOf('=');
                if (!p.isEmpty()) r.q.put(URLDecoder.decode(eq < 0 ? p : p.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort()) + "/";
            if (raw(ex, r)) return;
            send(ex, 200, "application/json;charset=utf-8", envelope(r));
        } catch (RuntimeException | Error e) {
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] envelope(Req r) {
        int code = 200;
        String message = "ok";
        Object data = null;
        try {
            synchronized (db) {
                Handler h = handler(open, r);
                boolean needsLogin = h == null;
                if (needsLogin) h = handler(loggedIn, r);
                if (h == null) throw new Fail(404, "接口不存在: " + r.path);
                Long rid = r.token == null ? null : db.sessions.get(r.token);
                r.rider = rid == null || rid == 0 ? null : db.rider(rid);
                if (needsLogin && r.rider == null) throw new Fail(403, "用户未登录");
                data = h.handle(r);
            }
        } catch (Fail f) {
            code = f.code;
            message = f.getMessage();
        } catch (Exception e) {
            code = 400;
            message = "参数错误: " + e.getMessage();
        }
        JSONObject env = new JSONObject(true);
        env.put("code", code);
        env.put("message", message);
        env.put("data", data);
        return JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
    }

    /** Exact path, else a "prefix/*" route with the rest of the path in r.tail. */
    private static Handler handler(Map<String, Handler> routes, Req r) {
        Handler h = routes.get(r.path);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("/*") && r.path.startsWith(k.substring(0, k.length() - 1)) && r.path.length() > k.length() - 1) {
                r.tail = r.path.substring(k.length() - 1);
                return e.getValue();
            }
        }
        return null;
    }

    /** Files, pages, the update and patch info: answered as they are, without the envelope. */
    private boolean raw(HttpExchange ex, Req r) throws IOException {
        byte[] b;
        String type;
        synchronized (db) {
            if (r.path.equals("update/info")) {
                JSONObject v = find(db.versions, x -> x.getIntValue("appType") == 4);
                if (v == null) return false;
                byte[] apk = db.files.get(StandInData.apkPath(v));
                JSONObject u = new JSONObject(true);
                u.put("versionCode", Integer.parseInt(v.getString("assistVer")));
                u.put("versionName", v.getString("masterVer"));
                u.put("isForceUpdate", v.getIntValue("mustBe"));
                u.put("preBaselineCode", 0);
                u.put("updateLog", v.getString("description"));
                u.put("downurl", r.base + StandInData.apkPath(v));
                u.put("size", String.valueOf(apk.length));
                u.put("md5", md5(apk));
                u.put("hasAffectCodes", "");
                b = u.toJSONString().getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=utf-8";
            } else if (r.path.equals("tinker/info")) {
                b = db.tinker.toJSONString().getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=utf-8";
            } else if (r.path.startsWith("pages/") && r.path.endsWith(".html")) {
                JSONObject p = db.pages.getJSONObject(r.path.substring(6, r.path.length() - 5));
                if (p == null) return notFound(ex);
                String t = esc(p.getString("title"));
                b = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                        + "<title>" + t + "</title></head><body><h1>" + t + "</h1><p>" + esc(p.getString("text")) + "</p>"
                        + (p.getBooleanValue("back") ? "<button onclick=\"window.android&&android.BusinessCooperationBack()\">返回</button>" : "")
                        + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            } else if (r.path.startsWith("files/") || r.path.startsWith("update/") || r.path.startsWith("tinker/")) {
                b = db.files.get(r.path);
                if (b == null) return notFound(ex);
                String p = r.path.toLowerCase();
                type = p.endsWith(".apk") ? "application/vnd.android.package-archive" : p.endsWith(".png") ? "image/png"
                        : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            } else return false;
        }
        send(ex, 200, type, b);
        return true;
    }

    private static boolean notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(byte[] b) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parts of a multipart/form-data body: name -> {file name, bytes}. */
    private static Map<String, Object[]> multipart(Req r) {
        String s = new String(r.body, StandardCharsets.ISO_8859_1), boundary = null;
        int bi = r.contentType.indexOf("boundary=");
        if (bi >= 0) boundary = r.contentType.substring(bi + 9).split("[;,]")[0].replace("\"", "").trim();
        else if (s.startsWith("--")) boundary = s.substring(2, s.indexOf("\r\n"));
        if (boundary == null) throw new Fail(400, "请以multipart/form-data上传文件");
        Map<String, Object[]> parts = new HashMap<>();
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int head = pos + delim.length() + 2, end = s.indexOf("\r\n\r\n", head), next = s.indexOf("\r\n" + delim, end);
            if (end < 0 || next < 0) break;
            String headers = new String(s.substring(head, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (name != null) parts.put(name, new Object[]{file, s.substring(end + 4, next).getBytes(StandardCharsets.ISO_8859_1)});
            pos = next + 2;
        }
        return parts;
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- helpers over the data

    /** The logged-in rider; a rider id given under key must be that rider's. */
    private static JSONObject self(Req r, String key) {
        return self(r, (Object) r.q.get(key));
    }

    private static JSONObject self(Req r, Object riderId) {
        if (riderId != null && !String.valueOf(id(r.rider)).equals(String.valueOf(riderId)))
            throw new Fail(500, "无权操作其他骑手的数据");
        return r.rider;
    }

    private JSONObject myOrder(Req r, String orderNo) {
        JSONObject o = db.order(orderNo);
        if (o == null) throw new Fail(500, "订单不存在");
        if (!of(o, "riderId", r.rider)) throw new Fail(500, "这不是您的订单");
        return o;
    }

    /** Whether s is one of the one-character codes in codes (e.g. oneOf(status, "28")). */
    static boolean oneOf(String s, String codes) {
        return s != null && s.length() == 1 && codes.contains(s);
    }

    private static void expectStatus(JSONObject o, String statuses) {
        if (!oneOf(o.getString("orderStatus"), statuses)) throw new Fail(500, "订单状态已变化，请刷新后重试");
    }

    private JSONObject login(JSONObject rider, String token) {
        if (token == null || !db.sessions.containsKey(token)) token = db.newToken(id(rider));
        db.sessions.put(token, id(rider));
        rider.put("lastLoginTime", StandInData.now());
        JSONObject u = db.user(rider);
        u.put("token", token);
        return u;
    }

    /** Takes a hall order for the rider; it leaves the hall (kilogram parcels first wait for pick-up, "8"). */
    private Object grab(JSONObject o, JSONObject me) {
        if (o == null) throw new Fail(500, "订单不存在");
        if (!oneOf(me.getString("riderStatus"), "45")) throw new Fail(500, "请先完成骑手认证");
        if (!"1".equals(o.getString("orderStatus")) || o.getString("riderId") != null) throw new Fail(500, "手慢了，该订单已被抢");
        long now = StandInData.now();
        JSONObject info = new JSONObject(true);
        info.put("riderId", id(me));
        info.put("nickName", me.getString("nickName"));
        info.put("mobile", me.getString("mobile"));
        info.put("headImageUrl", me.getString("headImageUrl"));
        o.put("riderId", String.valueOf(id(me)));
        o.put("riderInfo", info.toJSONString());
        o.put("orderStatus", o.getIntValue("orderType") == 7 ? "8" : "2");
        o.put("receiptTime", now);
        if (o.getIntValue("estimatedTime") > 0) o.put("estimatedArrivedDate", now + o.getIntValue("estimatedTime") * 60_000L);
        return o.getString("orderStatus");
    }

    private List<JSONObject> completedIn(JSONObject me, long[] range) {
        List<JSONObject> l = all(db.orders, o -> of(o, "riderId", me) && "5".equals(o.getString("orderStatus"))
                && StandInData.in(o.getLongValue("successTime"), range));
        l.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("successTime")).reversed());
        return l;
    }

    private List<JSONObject> billsIn(JSONObject me, long[] range) {
        List<JSONObject> l = all(db.billsOf(me), b -> StandInData.in(b.getLongValue("incomeTime"), range));
        l.sort(Comparator.comparingLong((JSONObject b) -> b.getLongValue("incomeTime")).reversed());
        return l;
    }

    private static long[] range(Req r) {
        return StandInData.range(r.i("range", 4), r.q.get("startTime"), r.q.get("endTime"));
    }

    private JSONObject withRule(int userType, int type) {
        JSONObject w = find(db.withRules, x -> x.getIntValue("withUserType") == userType && x.getIntValue("withType") == type);
        if (w == null) throw new Fail(500, "暂无提现规则");
        return w;
    }

    /** Undoes the app's RSAUtils and Base64: each 128-byte block of a 1024-bit key decrypted with the private key. */
    private static byte[] decryptWithdrawal(String data) {
        try {
            byte[] sealed = Base64.getDecoder().decode(data.trim());
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(WITHDRAWAL_PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < sealed.length; offset += 128) {
                out.writeBytes(cipher.doFinal(sealed, offset, Math.min(128, sealed.length - offset)));
            }
            return out.toByteArray();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Fail(400, "提现数据无法解密");
        }
    }

    private JSONObject withdrawal(JSONObject me, double money, JSONArray orders, String remarks) {
        JSONObject w = new JSONObject(true);
        w.put("withRecordId", db.nextId("W"));
        w.put("riderId", id(me));
        w.put("money", round2(money));
        w.put("createTime", StandInData.now());
        w.put("cashSatus", "3");
        w.put("cashRemarks", remarks);
        w.put("orders", orders);
        db.withdrawals.add(w);
        return w;
    }

    // ---------------------------------------------------------------- the endpoints

    private void pub(String path, Handler h) {
        open.put(path, h);
    }

    private void auth(String path, Handler h) {
        loggedIn.put(path, h);
    }

    private void routes() {
        // ---- start-up
        pub("updateTips/queryUpdateTips", r -> {
            long now = StandInData.now();
            return find(db.updateTips, t -> String.valueOf(t.get("systemType")).equals(r.q.get("systemType"))
                    && String.valueOf(t.get("platform")).equals(r.q.get("platform")) && t.getLongValue("endTime") > now);
        });
        pub("store/android/getUpdateVersionInfo", r -> {
            JSONObject v = find(db.versions, x -> String.valueOf(x.get("appType")).equals(r.s("appType")));
            if (v == null) throw new Fail(500, "暂无版本信息");
            JSONObject j = new JSONObject(true);
            for (String k : new String[]{"mustBe", "assistVer", "masterVer", "description"}) j.put(k, v.get(k));
            j.put("downUrl", r.base + StandInData.apkPath(v));
            return j;
        });
        auth("takeout/getRiderInfo", r -> db.user(self(r, "riderUserId")));

        // ---- login
        pub("takeout/aes/aesEncryption", r -> StandInData.seal(r.json()));
        pub("takeout/riderPasswordLogin", r -> {
            JSONObject j = StandInData.open(r.text());
            JSONObject rider = db.riderByMobile(j.getString("mobile"));
            if (rider == null || !rider.getString("password").equals(j.getString("loginPwd")))
                throw new Fail(500, "手机号或密码错误");
            rider.put("loginForm", j.getIntValue("loginForm"));
            return login(rider, null);
        });
        pub("token", r -> db.newToken(0));
        pub("user/login/wechat", r -> {
            JSONObject j = r.json();
            String code = j.getString("code");
            if (code == null || code.isEmpty()) throw new Fail(500, "微信授权失败");
            if (r.token == null || !db.sessions.containsKey(r.token)) throw new Fail(500, "请先获取token");
            // The WeChat authorization code itself is matched against wxOpenId and later saved as
            // the openId. WeChat gives an openid only after a server exchanges the code with
            // WeChat, and this server makes no such call.
            JSONObject rider = find(db.riders, x -> code.equals(x.getString("wxOpenId")));
            if (rider != null) return login(rider, r.token);
            db.wechatPending.put(r.token, code);  // no rider yet: the app asks for the phone (bind/olduser)
            JSONObject u = new JSONObject(true);
            u.put("openId", code);
            return u;
        });
        pub("sms/login/*", r -> {
            if (!r.tail.matches("\\d{11}")) throw new Fail(500, "手机号格式不正确");
            db.sendCode(r.tail, "wechat", 6);
            return "";
        });
        pub("user/login/wechat/bind/olduser", r -> {
            JSONObject j = r.json();
            String phone = j.getString("phone");
            if (!db.checkCode(phone, "wechat", j.getString("code"))) throw new Fail(500, "验证码错误");
            JSONObject rider = db.riderByMobile(phone);
            if (rider == null) {  // not a rider yet: answered without userProvince
                JSONObject u = new JSONObject(true);
                u.put("mobile", phone);
                return u;
            }
            String openId = r.token == null ? null : db.wechatPending.remove(r.token);
            if (openId != null) rider.put("wxOpenId", openId);
            return login(rider, r.token);
        });
        pub("takeout/forgetPassword", r -> {  // texts a code: type 1 login password (or sign-up), 2 withdrawal password, 4 phone change
            String mobile = r.s("mobile"), type = r.s("type");
            if (!mobile.matches("\\d{11}")) throw new Fail(500, "手机号格式不正确");
            if (type.equals("2") && db.riderByMobile(mobile) == null) throw new Fail(500, "该手机号未注册");
            db.sendCode(mobile, type, 4);
            return "";
        });
        pub("takeout/verifySmsCode", r -> {
            String mobile = r.s("mobile"), type = r.s("type");
            if (!db.checkCode(mobile, type, r.s("code"))) throw new Fail(500, "验证码错误");
            db.verified.put(mobile, type);
            return "";
        });
        // After verifySmsCode: type 1 sets the login password (a new number signs up: register shares this flow),
        // type 2 the withdrawal password.
        pub("takeout/updateRiderPasswordById", r -> {  // a form POST: passwords stay out of the URL
            if (!"POST".equals(r.method)) throw new Fail(405, "请以POST表单提交");
            String mobile = r.s("mobile"), password = r.s("password");
            JSONObject rider = db.riderByMobile(mobile);
            String type = db.verified.get(mobile);
            if (!("1".equals(type) || "2".equals(type) && rider != null)) throw new Fail(500, "请先验证手机号");
            if (password.length() < 6) throw new Fail(500, "密码至少6位");
            db.verified.remove(mobile);
            if (rider == null) rider = db.newRider(mobile);
            rider.put("2".equals(type) ? "payPassword" : "password", password);
            return "";
        });
        auth("modify/password", r -> {
            JSONObject j = r.json(), me = r.rider;
            if (!me.getString("password").equals(j.getString("oldPass"))) throw new Fail(500, "原密码错误");
            String p = j.getString("newPass");
            if (p == null || p.isEmpty()) throw new Fail(500, "新密码不能为空");
            me.put("password", p);
            return "";
        });

        // ---- home: work toggle, hall, my orders, order actions
        auth("takeout/updateRiderStartStatusById", r -> {
            int s = r.i("startStatus", -1);
            if (s != 0 && s != 1) throw new Fail(400, "startStatus只能是0或1");
            self(r, "id").put("startStatus", s);
            return "";
        });
        auth("takeout/getOrderList", r -> {
            int type = r.i("orderType", 0);
            Double lng = r.q.containsKey("lng") ? Double.valueOf(r.q.get("lng")) : null;
            Double lat = r.q.containsKey("lat") ? Double.valueOf(r.q.get("lat")) : null;
            List<JSONObject> hall = all(db.orders, o -> "1".equals(o.getString("orderStatus")) && o.getString("riderId") == null
                    && (type == 0 || o.getIntValue("orderType") == type));
            hall.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : hall) rows.add(db.orderAll(o, lng, lat));
            JSONObject p = StandInData.page(rows, r.i("start", 1), r.i("pageSize", 10));
            p.remove("totalCount");
            return p;
        });
        auth("takeout/riderReceipt", r -> {
            JSONObject j = StandInData.open(r.text());
            return grab(db.order(j.getString("orderNo")), self(r, j.get("riderId")));
        });
        auth("runer/gain/*", r -> grab(find(db.orders, o -> o.getString("id").equals(r.tail)), r.rider));
        auth("takeout/queryOrderListByUserId", r -> {  // orderState: 4 to deliver, 1 under way, 2 done, 3 cancelled, 0 all
            JSONObject me = self(r, "userOrRiderId");
            String statuses = new String[]{"234578", "34", "5", "7", "28"}[Math.max(0, Math.min(4, r.i("orderState", 0)))];
            List<JSONObject> mine = all(db.orders, o -> of(o, "riderId", me) && oneOf(o.getString("orderStatus"), statuses));
            mine.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : mine) rows.add(db.orderAll(o, null, null));
            JSONObject p = StandInData.page(rows, r.i("start", 1), r.i("pageSize", 10));
            p.remove("totalCount");
            return p;
        });
        auth("takeout/getOrderById", r -> {
            JSONObject o = db.order(r.s("orderNo"));
            if (o == null || !("1".equals(o.getString("orderStatus")) && o.getString("riderId") == null || of(o, "riderId", r.rider)))
                throw new Fail(500, "订单不存在");
            return db.orderAll(o, null, null);
        });
        auth("takeout/riderStartService", r -> {  // picked up / service started: "2" -> "4"
            JSONObject j = StandInData.open(r.text());
            self(r, j.get("riderId"));
            JSONObject o = myOrder(r, j.getString("orderNo"));
            expectStatus(o, "2");
            o.put("orderStatus", "4");
            o.put("startTime", StandInData.now());
            return "4";
        });
        auth("takeout/riderUploadServiceInfo", r -> {  // proof photos (+ second payment): openType 1 moves the order on, 2 edits
            JSONObject j = StandInData.open(r.text());
            self(r, j.get("riderId"));
            JSONObject o = myOrder(r, j.getString("orderNo"));
            int type = o.getIntValue("orderType"), pay = j.getIntValue("isTowPayment");
            if (j.getIntValue("openType") == 1) {
                expectStatus(o, type == 7 ? "8" : "2");
                o.put("orderStatus", pay == 1 ? "3" : type == 7 ? "2" : "4");
            } else expectStatus(o, "34");
            o.put("serviceVoucherImageUrl", j.getString("serviceVoucherImageUrl"));
            o.put("isTowPayment", pay);
            o.put("towPaymentAmount", pay == 1 ? j.getDoubleValue("towPaymentAmount") : 0.0);
            o.put("isConfirmTowPaymentAmount", 0);
            return o.getString("orderStatus");
        });
        auth("takeout/riderEndOrder", r -> {  // delivered: "4" -> "5", checking the receipt code where the order has one
            JSONObject j = StandInData.open(r.text());
            JSONObject me = self(r, j.get("riderId")), o = myOrder(r, j.getString("orderNo"));
            expectStatus(o, "4");
            if (o.getIntValue("isOpenConfirmation") == 1 && !o.getString("confirmationCode").equals(j.getString("confirmationCode")))
                throw new Fail(500, "收货确认码错误");
            long now = StandInData.now();
            double income = StandInData.income(o, me);
            o.put("orderStatus", "5");
            o.put("successTime", now);
            o.put("riderRoyalty", income);
            o.put("riderWithdrawalBalance", income);
            o.put("isWithdrawal", 1);
            JSONObject b = new JSONObject(true);
            b.put("orderNo", o.getString("orderNo"));
            b.put("riderId", id(me));
            b.put("incomeAmount", income);
            b.put("incomeTime", now);
            b.put("isWithdrawal", 0);
            db.bills.add(b);
            return "";
        });
        auth("takeout/orderReturnHall", r -> {
            JSONObject o = myOrder(r, r.s("orderNo"));
            expectStatus(o, "28");
            if (o.getIntValue("isChargeback") != 1) throw new Fail(500, "该订单不能退回大厅");
            o.put("orderStatus", "1");
            for (String k : new String[]{"riderId", "riderInfo", "receiptTime"}) o.remove(k);
            o.put("estimatedArrivedDate", 0);
            return "";
        });
        auth("takeout/uploadTakeoutImage", r -> {
            Object[] f = multipart(r).get("file");
            if (f == null || ((byte[]) f[1]).length == 0) throw new Fail(500, "请选择要上传的文件");
            String name = f[0] == null ? "" : (String) f[0];
            String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
            String folder = new String[]{"other", "head", "order", "idcard"}[Math.max(0, Math.min(3, r.i("modelId", 0)))];
            String path = "img/" + folder + "/" + db.nextId("u" + id(r.rider) + "_") + ext;
            db.files.put("files/" + path, (byte[]) f[1]);
            return path;
        });
        auth("takeout/updateLocationInfo", r -> {
            JSONObject me = self(r, "riderUserId");
            String[] ll = r.s("lngAndLat").split(",");
            JSONObject at = new JSONObject(true);
            at.put("lng", Double.parseDouble(ll[0].trim()));
            at.put("lat", Double.parseDouble(ll[1].trim()));
            at.put("time", StandInData.now());
            if (me.getJSONArray("locations") == null) me.put("locations", new JSONArray());
            me.getJSONArray("locations").add(at);
            return "";
        });
        pub("runer/queryShopByRiderId", r -> {  // StoreListActivity's raw OkGo call (no token header)
            JSONArray l = new JSONArray();
            for (JSONObject s : db.shops)
                if (s.getJSONArray("riderIds").toJavaList(String.class).contains(r.s("riderId"))) {
                    JSONObject j = new JSONObject(true);
                    j.put("name", s.getString("name"));
                    j.put("phone", s.getString("phone"));
                    j.put("address", s.getString("address"));
                    j.put("lngAndLat", s.getString("lng") + "," + s.getString("lat"));
                    l.add(j);
                }
            return l;
        });

        // ---- me: profile summary, statistics
        auth("takeout/getMyRiderInfo", r -> db.myInformation(self(r, "riderUserId")));
        auth("takeout/riderStatistics/riderOrderNumberStatistics", r -> {
            List<JSONObject> bills = billsIn(self(r, "riderId"), range(r));
            JSONObject j = new JSONObject(true);
            j.put("incomeAmount", round2(bills.stream().mapToDouble(b -> b.getDoubleValue("incomeAmount")).sum()));
            j.put("orderNumber", bills.size());
            return j;
        });
        auth("takeout/riderStatistics/riderBillDetailedStatistics", r -> {
            List<JSONObject> bills = billsIn(self(r, "riderId"), range(r));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : bills) rows.add(db.bill(b));
            JSONObject p = StandInData.page(rows, r.i("start", 1), r.i("pageSize", 12));
            p.put("orderNumber", bills.size());
            p.put("incomeAmount", round2(bills.stream().mapToDouble(b -> b.getDoubleValue("incomeAmount")).sum()));
            p.put("orderAmount", round2(bills.stream().mapToDouble(b -> db.order(b.getString("orderNo")).getDoubleValue("orderAmount")).sum()));
            return p;
        });
        auth("takeout/riderStatistics/riderOrderDetailedStatistics", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : completedIn(self(r, "riderId"), range(r))) rows.add(db.orderNew(o));
            return StandInData.page(rows, r.i("start", 1), r.i("pageSize", 12));
        });

        // ---- wallet: Alipay binding, withdrawal by order, cash log
        auth("takeout/alipay/getAlipayInfoByRiderId", r -> {
            JSONObject a = self(r, "riderId").getJSONObject("alipay"), j = new JSONObject(true);
            j.put("isBinding", a.getIntValue("isBinding"));
            j.put("nickName", a.getString("nickName"));
            j.put("headImageUrl", a.getString("headImageUrl"));
            return j;
        });
        auth("takeout/alipay/alipaySendSms", r -> {
            db.sendCode(self(r, "riderId").getString("mobile"), "alipay", 4);
            return "";
        });
        auth("takeout/alipay/alipaySmsCheck", r -> {
            String mobile = self(r, "riderId").getString("mobile");
            if (!db.checkCode(mobile, "alipay", r.s("code"))) throw new Fail(500, "验证码错误");
            db.verified.put(mobile, "alipay");
            return "";
        });
        // The returned auth string carries no sign or sign_type parameters, which Alipay's SDK
        // expects in a signed auth info string.
        auth("takeout/alipay/getEmpowerParam", r -> "apiname=com.alipay.account.auth&app_id=" + db.alipay.getString("appId")
                + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid="
                + db.alipay.getString("pid") + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + db.nextId("rider" + id(r.rider) + "_"));
        auth("takeout/alipay/alipayAuthBind", r -> {
            JSONObject me = self(r, "riderId");
            String code = r.s("code");
            if (!"alipay".equals(db.verified.remove(me.getString("mobile")))) throw new Fail(500, "请先完成短信验证");
            if (code.isEmpty()) throw new Fail(500, "支付宝授权失败");
            JSONObject a = me.getJSONObject("alipay");
            a.put("isBinding", 1);
            // The Alipay auth code is only stored. It is never exchanged with Alipay, so binding
            // succeeds for any non-empty code once the SMS step is done.
            a.put("authCode", code);
            a.put("nickName", me.getString("realName") == null || me.getString("realName").isEmpty() ? me.getString("nickName") : me.getString("realName"));
            a.put("headImageUrl", me.getString("headImageUrl"));
            return "";
        });
        auth("takeout/alipay/alipayAuthUnbind", r -> {
            JSONObject a = self(r, "riderId").getJSONObject("alipay");
            a.put("isBinding", 0);
            a.put("nickName", "");
            a.put("headImageUrl", "");
            return "";
        });
        auth("store/withrule/queryBusinessWithPoundage", r -> {
            JSONObject w = withRule(r.i("withUserType", 100), r.i("withType", 4)), j = new JSONObject(true);
            j.put("beginMoney", w.getDoubleValue("beginMoney"));
            j.put("endMoney", w.getDoubleValue("endMoney"));
            return j;
        });
        auth("takeout/withrecord/querySureWithdrawalOrders", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject b : db.billsOf(self(r, "riderId")))
                if (b.getIntValue("isWithdrawal") == 0) {
                    JSONObject j = new JSONObject(true);
                    j.put("orderNo", b.getString("orderNo"));
                    j.put("createTime", String.valueOf(b.getLongValue("incomeTime")));
                    j.put("riderWithdrawalBalance", b.getDoubleValue("incomeAmount"));
                    l.add(j);
                }
            JSONObject j = new JSONObject(true);
            j.put("sureWithdrawalOrderVOS", l);
            return j;
        });
        // The "data" the client sends is Base64 of RSA ciphertext of {orderNos, riderId, payPwd, withSrc, isSelectAll},
        // made with the public key that the app's withdrawal_public_key gives. It records a withdrawal of the token's
        // rider's withdrawable orders named in orderNos ("A1,B2,"), or of all of them for isSelectAll 1, with the
        // amount computed from its own bills; only those orders stop being withdrawable.
        auth("takeout/withrecord/applyWithdrawal", r -> {
            JSONObject req = JSON.parseObject(new String(decryptWithdrawal(r.s("data")), StandardCharsets.UTF_8));
            JSONObject me = r.rider;
            if (me.getJSONObject("alipay").getIntValue("isBinding") != 1) throw new Fail(500, "请先绑定支付宝");
            if (!req.getString("payPwd").equals(me.getString("payPassword"))) throw new Fail(500, "支付密码错误");
            List<String> chosen = List.of(req.getOrDefault("orderNos", "").toString().split(","));
            List<JSONObject> unpaid = all(db.billsOf(me), b -> b.getIntValue("isWithdrawal") == 0
                    && (req.getIntValue("isSelectAll") == 1 || chosen.contains(b.getString("orderNo"))));
            double money = Math.min(round2(unpaid.stream().mapToDouble(b -> b.getDoubleValue("incomeAmount")).sum()), db.balance(me));
            JSONObject rule = withRule(100, 4);
            if (unpaid.isEmpty() || money < rule.getDoubleValue("beginMoney")) throw new Fail(500, "可提现金额不足" + rule.getDoubleValue("beginMoney") + "元");
            if (money > rule.getDoubleValue("endMoney")) throw new Fail(500, "单次提现不能超过" + rule.getDoubleValue("endMoney") + "元");
            JSONArray orders = new JSONArray();
            for (JSONObject b : unpaid) {
                JSONObject line = new JSONObject(true);
                line.put("no", b.getString("orderNo"));
                line.put("createTime", b.getLongValue("incomeTime"));
                line.put("money", b.getDoubleValue("incomeAmount"));
                orders.add(line);
                b.put("isWithdrawal", 2);  // 提现中 while the withdrawal is reviewed (the seed's paid-out bills hold 1)
                JSONObject o = db.order(b.getString("orderNo"));
                if (o != null) {
                    o.put("isWithdrawal", 0);
                    o.put("riderWithdrawalBalance", 0.0);
                }
            }
            return withdrawal(me, money, orders, "提现至支付宝 " + me.getJSONObject("alipay").getString("nickName")).getString("withRecordId");
        });
        auth("takeout/withrecord/queryWithRecords", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : db.withdrawalsOf(self(r, "riderId"))) rows.add(StandInData.cashLog(w));
            JSONObject p = StandInData.page(rows, r.i("start", 1), r.i("pageSize", 12));
            p.remove("totalCount");
            return p;
        });
        auth("takeout/withrecord/queryWithRecordInfo", r -> {
            JSONObject w = find(db.withdrawalsOf(r.rider), x -> x.getString("withRecordId").equals(r.s("withRecordId")));
            if (w == null) throw new Fail(500, "提现记录不存在");
            return StandInData.cashLog(w);
        });

        // ---- legacy wallet (OLD server): amounts in cents
        auth("pay/wallet/mywallet", r -> {
            JSONObject me = r.rider, wallet = me.getJSONObject("wallet"), j = new JSONObject(true);
            List<JSONObject> ws = db.withdrawalsOf(me);
            int balance = (int) Math.round(db.balance(me) * 100);
            j.put("userId", id(me));
            j.put("walletRunerAmount", balance);
            j.put("walletUseAmount", balance);
            j.put("walletExtractAmount", (int) Math.round(ws.stream().filter(w -> "1".equals(w.getString("cashSatus"))).mapToDouble(w -> w.getDoubleValue("money")).sum() * 100));
            j.put("walletFreezeAmount", (int) Math.round(ws.stream().filter(w -> oneOf(w.getString("cashSatus"), "23")).mapToDouble(w -> w.getDoubleValue("money")).sum() * 100));
            j.put("walletIntegral", 0);
            j.put("walletAlipayAccount", wallet.getString("account"));
            j.put("walletWechatAccount", "");
            j.put("walletUserName", wallet.getString("name"));
            j.put("walletUserIdcode", me.getString("idCardNo"));
            j.put("walletCreateTime", me.getLongValue("createTime"));
            j.put("walletModfiyTime", StandInData.now());
            return j;
        });
        auth("statistics/noSettlement", r -> {  // income of taken orders not yet delivered
            JSONObject j = new JSONObject(true);
            j.put("amount", (int) Math.round(all(db.orders, o -> of(o, "riderId", r.rider) && oneOf(o.getString("orderStatus"), "2348"))
                    .stream().mapToDouble(o -> StandInData.income(o, r.rider)).sum() * 100));
            return j;
        });
        auth("pay/wallet/myWalletList", r -> {
            List<JSONObject> streams = new ArrayList<>();
            for (JSONObject b : db.billsOf(r.rider)) {
                JSONObject s = new JSONObject(true);
                s.put("streamDirection", 1);
                s.put("streamOrderType", 1);
                s.put("streamState", 1);
                s.put("streamAmount", Math.round(b.getDoubleValue("incomeAmount") * 100));
                s.put("streamTime", b.getLongValue("incomeTime"));
                streams.add(s);
            }
            for (JSONObject w : db.withdrawalsOf(r.rider)) {
                JSONObject s = new JSONObject(true);
                s.put("streamDirection", -1);
                s.put("streamOrderType", 4);
                s.put("streamState", Map.of("0", 3, "1", 4, "2", 1, "3", 2).getOrDefault(w.getString("cashSatus"), 1));
                s.put("streamAmount", Math.round(w.getDoubleValue("money") * 100));
                s.put("streamTime", w.getLongValue("createTime"));
                streams.add(s);
            }
            streams.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("streamTime")).reversed());
            JSONObject p = StandInData.page(streams, r.i("pageId", 1), r.i("pageSize", 10)), j = new JSONObject(true);
            j.put("list", p.get("result"));
            j.put("nextPage", p.get("nextPage"));
            return j;
        });
        auth("pay/wallet/apply/extract", r -> {
            JSONObject j = r.json(), me = r.rider;
            String account = me.getJSONObject("wallet").getString("account");
            int cents = j.getIntValue("extractAmount");
            if (account == null || account.isEmpty() || !account.equals(j.getString("extractAccount"))) throw new Fail(500, "请先设置提现账户");
            if (cents < 1000) throw new Fail(500, "提现金额不能少于10元");
            if (cents > Math.round(db.balance(me) * 100)) throw new Fail(500, "余额不足");
            return withdrawal(me, cents / 100.0, new JSONArray(), "提现至 " + account).getString("withRecordId");
        });
        auth("sms/commoncode", r -> {
            db.sendCode(r.rider.getString("mobile"), "common", 4);
            return "";
        });
        auth("sms/test/commoncode/*", r -> {
            if (!db.checkCode(r.rider.getString("mobile"), "common", r.tail)) throw new Fail(500, "验证码错误");
            db.verified.put(r.rider.getString("mobile"), "common");
            return "";
        });
        auth("pay/wallet/bind/account", r -> {
            JSONObject j = r.json();
            if (!"common".equals(db.verified.remove(r.rider.getString("mobile")))) throw new Fail(500, "请先验证手机号");
            JSONObject wallet = r.rider.getJSONObject("wallet");
            wallet.put("account", j.getString("accountNumber"));
            wallet.put("name", j.getString("accountName"));
            return "";
        });

        // ---- profile and certification
        auth("takeout/getRiderUserByRiderUserId", r -> {
            JSONObject me = self(r, "riderUserId"), j = new JSONObject(true);
            for (String k : new String[]{"riderStatus", "nickName", "mobile"}) j.put(k, me.getString(k));
            return j;
        });
        auth("takeout/updateRiderHeadImageById", r -> {  // the image URL comes under the key startStatus
            self(r, "id").put("headImageUrl", r.s("startStatus"));
            return "";
        });
        auth("takeout/updateRiderName", r -> {
            String name = r.s("riderName").trim();
            if (name.isEmpty()) throw new Fail(500, "姓名不能为空");
            self(r, "id").put("nickName", name);
            return "";
        });
        auth("user/modify/baseinfo", r -> {
            Map<String, String> fields = Map.of("userBirthDate", "userBirthDate", "userNickName", "nickName", "userSex", "userSex");
            JSONObject j = r.json();
            for (String k : j.keySet()) if (!fields.containsKey(k)) throw new Fail(500, "不能修改" + k);
            for (String k : j.keySet()) r.rider.put(fields.get(k), k.equals("userBirthDate") ? j.getString(k) : j.get(k));
            return "";
        });
        auth("takeout/verifyIdentityUpdateRiderMobile", r -> {
            JSONObject me = r.rider;
            String idCard = me.getString("idCardNo");
            if (!me.getString("mobile").equals(r.s("mobile")) || idCard == null || idCard.isEmpty() || !idCard.equalsIgnoreCase(r.s("identityCode")))
                throw new Fail(500, "身份证号码与认证信息不符");
            db.verified.put(me.getString("mobile"), "4");
            return "";
        });
        auth("takeout/updateRiderMobile", r -> {
            JSONObject me = r.rider;
            String old = r.s("oldMobile"), now = r.s("nowMobile");
            if (!me.getString("mobile").equals(old) || !"4".equals(db.verified.get(old))) throw new Fail(500, "请先验证原手机号");
            if (!now.matches("\\d{11}")) throw new Fail(500, "手机号格式不正确");
            if (db.riderByMobile(now) != null) throw new Fail(500, "该手机号已被使用");
            if (!db.checkCode(now, "4", r.s("code"))) throw new Fail(500, "验证码错误");
            db.verified.remove(old);
            me.put("mobile", now);
            return "";
        });
        auth("takeout/addRiderData", r -> {
            JSONObject me = self(r, "riderId");
            for (String k : new String[]{"realName", "idCardNo", "holdingIdCard", "frontOfIdCard", "reverseOfIdCard"}) {
                if (r.s(k).trim().isEmpty()) throw new Fail(500, "请填写完整的认证资料");
                me.put(k, r.s(k).trim());
            }
            me.put("riderStatus", "2");
            me.put("auditFailed", "");
            return "";
        });
        auth("runer/my/invitation/list", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject i : all(db.invitations, x -> of(x, "riderId", r.rider) && x.getIntValue("status") == 0)) {
                JSONObject j = new JSONObject(true);
                for (String k : new String[]{"invitationId", "agentId", "invitationTearmName", "invitationTearmPhone", "invitationTime"}) j.put(k, i.get(k));
                l.add(j);
            }
            JSONObject j = new JSONObject(true);
            j.put("list", l);
            return j;
        });
        Handler answer = r -> {
            JSONObject i = find(db.invitations, x -> x.getString("invitationId").equals(r.tail) && of(x, "riderId", r.rider));
            if (i == null || i.getIntValue("status") != 0) throw new Fail(500, "邀请不存在或已处理");
            boolean accept = r.path.contains("/accept/");
            i.put("status", accept ? 1 : 2);
            if (accept) r.rider.put("parentId", i.getIntValue("agentId"));
            return "";
        };
        auth("runer/my/invitation/accept/*", answer);
        auth("runer/my/invitation/reject/*", answer);

        // ---- evaluations
        auth("takeout/getEvaluationRiderList", r -> {
            int score = r.i("score", 0);
            JSONObject me = self(r, "riderId");
            List<JSONObject> found = all(db.evaluations, x -> of(x, "riderId", me) && (score == 0 || x.getIntValue("score") == score));
            found.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("createTime")).reversed());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : found) rows.add(db.evaluateBean(e));
            JSONObject p = StandInData.page(rows, r.i("start", 1), r.i("pageSize", 10));
            p.remove("totalCount");
            return p;
        });
        auth("takeout/addRiderEvaluateAppeal", r -> {
            JSONObject e = find(db.evaluations, x -> x.getString("id").equals(r.s("evaluateId")) && of(x, "riderId", r.rider));
            String content = r.s("content").trim();
            if (e == null) throw new Fail(500, "评价不存在");
            if (e.getIntValue("appealStatus") == 1) throw new Fail(500, "您的申诉已提交审核，请耐心等待！");
            if (content.isEmpty()) throw new Fail(500, "申诉内容不能为空");
            JSONObject a = new JSONObject(true);
            a.put("content", content);
            a.put("examineRemarks", "");
            a.put("createTime", StandInData.now());
            e.getJSONArray("appeals").add(a);
            e.put("appealStatus", 1);
            return "";
        });
        auth("runer/Evaluate/score", r -> {
            JSONObject j = new JSONObject(true);
            for (int s = 1; s <= 5; s++) {
                int star = s;
                j.put(String.valueOf(s), all(db.evaluations, e -> of(e, "riderId", r.rider) && e.getIntValue("score") == star).size());
            }
            return j;
        });
        auth("runer/Evaluate/list", r -> {  // minScore=4: 4 and 5 stars; maxScore=4: below 4
            int min = r.i("minScore", 0), max = r.i("maxScore", 6);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : all(db.evaluations, x -> of(x, "riderId", r.rider) && x.getIntValue("score") >= min && x.getIntValue("score") < max))
                rows.add(db.evaluateOld(e));
            rows.sort(Comparator.comparingLong((JSONObject e) -> e.getLongValue("evaluateTime")).reversed());
            return StandInData.page(rows, r.i("pageId", 1), r.i("pageSize", 10)).get("result");
        });
        auth("order/service/flow/list/*", r -> {
            JSONObject o = find(db.orders, x -> x.getString("id").equals(r.tail));
            if (o == null) throw new Fail(500, "订单不存在");
            JSONArray l = new JSONArray();
            Map<Integer, String> states = new LinkedHashMap<>();
            states.put(10, "createTime");
            states.put(70, "receiptTime");
            states.put(500, "successTime");
            states.forEach((state, key) -> {
                if (o.getLongValue(key) != 0) {
                    JSONObject log = new JSONObject(true);
                    log.put("orderLogState", state);
                    log.put("orderLogTime", o.getLongValue(key));
                    l.add(log);
                }
            });
            JSONObject j = new JSONObject(true);
            j.put("list", l);
            return j;
        });
        auth("order/Evaluate/get", r -> {
            JSONObject o = find(db.orders, x -> x.getString("id").equals(r.s("orderId")));
            JSONObject e = o == null ? null : find(db.evaluations, x -> x.getString("orderNo").equals(o.getString("orderNo")));
            if (e == null) throw new Fail(500, "暂无评价");
            return db.evaluateOld(e);
        });
    }
}
