// Data of the stand-in server (see StandInServer): seeded from seed.json, kept in memory, and shaped into
// the JSON the app's entities read (User, OrderAll, MyInformationMain, BillStatisticsInfo, OrderNew,
// EvaluateBean, CashLog, ...).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class StandInData {
    /** Seed keys holding times; a value below 1e11 in size is an offset from now. */
    private static final Set<String> TIME_KEYS = new HashSet<>(Arrays.asList("createTime", "successTime",
            "incomeTime", "estimatedArrivedDate", "designatedServiceTime", "endTime", "receiptTime", "invitationTime"));

    final List<JSONObject> riders, customers, shops, orders, bills, withdrawals, evaluations, invitations,
            withRules, versions, updateTips;
    final JSONObject tinker, alipay, pages;
    final Map<String, Long> sessions = new HashMap<>();        // token -> rider id (0 = not logged in yet)
    final Map<String, String> wechatPending = new HashMap<>(); // token -> WeChat id waiting for a phone
    final Map<String, String> smsCodes = new HashMap<>();      // mobile|purpose -> code texted
    final Map<String, String> lastSms = new HashMap<>();       // mobile -> last code texted
    final Map<String, String> verified = new HashMap<>();      // mobile -> purpose proven by code or ID card
    final Map<String, byte[]> files = new HashMap<>();         // served path -> content
    private final Random random = new SecureRandom();
    private long seq = now();

    StandInData(Path seedFile) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        relativeTimes(seed, now());
        riders = list(seed, "riders");
        customers = list(seed, "customers");
        shops = list(seed, "shops");
        orders = list(seed, "orders");
        bills = list(seed, "bills");
        withdrawals = list(seed, "withdrawals");
        evaluations = list(seed, "evaluations");
        invitations = list(seed, "invitations");
        withRules = list(seed, "withRules");
        versions = list(seed, "versions");
        updateTips = list(seed, "updateTips");
        tinker = obj(seed, "tinker");
        alipay = obj(seed, "alipay");
        pages = obj(seed, "pages");
        obj(seed, "sessions").forEach((k, v) -> sessions.put(k, ((Number) v).longValue()));
        for (JSONObject o : orders) shapeOrder(o);
        // The file stored under each version's APK path is a zip with one JSON entry, not a built
        // and signed Android package, so the device can download it but cannot install it. The
        // size and md5 that update/info reports are computed from these same bytes, so the
        // download still passes those checks.
        for (JSONObject v : versions) files.put(apkPath(v), zip("assets/standin-version.json", v.toJSONString()));
        // The served Tinker patch is also a zip holding only the seed's tinker JSON, not a patch
        // that Tinker could verify and apply.
        files.put("tinker/patch_signed_7zip.apk", zip("assets/standin-patch.json", tinker.toJSONString()));
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        JSONArray a = seed.getJSONArray(key);
        List<JSONObject> l = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private static JSONObject obj(JSONObject seed, String key) {
        JSONObject o = seed.getJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    private static void relativeTimes(Object node, long now) {
        if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) node).entrySet()) {
                Object v = e.getValue();
                if (TIME_KEYS.contains(e.getKey()) && (v instanceof Integer || v instanceof Long)) {
                    long t = ((Number) v).longValue();
                    if (t != 0 && Math.abs(t) < 100_000_000_000L) e.setValue(now + t);
                } else relativeTimes(v, now);
            }
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) relativeTimes(v, now);
        }
    }

    /** Turns the seed's address objects into the JSON strings (and lng/lat fields) OrderAll carries. */
    private void shapeOrder(JSONObject o) {
        JSONObject shop = o.containsKey("shopId") ? find(shops, s -> s.getString("id").equals(o.getString("shopId"))) : null;
        if (shop != null && o.get("takeAddressJson") == null) {
            JSONObject a = new JSONObject(true);
            a.put("address", shop.getString("address"));
            a.put("userName", shop.getString("name"));
            a.put("mobile", shop.getString("phone"));
            a.put("headUrl", shop.getString("logo"));
            a.put("lng", shop.getDouble("lng"));
            a.put("lat", shop.getDouble("lat"));
            o.put("takeAddressJson", a);
        }
        for (String side : new String[]{"take", "collect"}) {
            Object a = o.get(side + "AddressJson");
            if (a instanceof JSONObject) {
                if (o.getDoubleValue(side + "Lng") == 0) {
                    o.put(side + "Lng", ((JSONObject) a).getDoubleValue("lng"));
                    o.put(side + "Lat", ((JSONObject) a).getDoubleValue("lat"));
                }
                o.put(side + "AddressJson", ((JSONObject) a).toJSONString());
            }
        }
        for (String k : new String[]{"goodsInfo", "mailAddressJson"})
            if (o.get(k) != null && !(o.get(k) instanceof String)) o.put(k, JSON.toJSONString(o.get(k)));
        if (o.getDoubleValue("takeLat") != 0 && o.getDoubleValue("collectLat") != 0) {
            int d = metres(o.getDoubleValue("takeLng"), o.getDoubleValue("takeLat"), o.getDoubleValue("collectLng"), o.getDoubleValue("collectLat"));
            if (o.getIntValue("deliveryDistance") == 0) o.put("deliveryDistance", d);
            if (o.getIntValue("serviceDistance") == 0) o.put("serviceDistance", d);
        }
    }

    static int metres(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    static String apkPath(JSONObject version) {
        return "update/rider-" + version.getString("masterVer") + ".apk";
    }

    private static byte[] zip(String entry, String text) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry(entry));
            z.write(text.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return b.toByteArray();
    }

    // ---- look-ups ----

    static <T> T find(List<T> l, Predicate<T> p) {
        for (T t : l) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> all(List<T> l, Predicate<T> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    static long id(JSONObject rider) {
        return rider.getLongValue("userId");
    }

    /** Whether o[key] names the rider (ids are stored as numbers or strings). */
    static boolean of(JSONObject o, String key, JSONObject rider) {
        return String.valueOf(id(rider)).equals(o.getString(key));
    }

    JSONObject rider(long id) {
        return find(riders, r -> id(r) == id);
    }

    JSONObject riderByMobile(String mobile) {
        return find(riders, r -> r.getString("mobile").equals(mobile));
    }

    JSONObject order(String orderNo) {
        return find(orders, o -> o.getString("orderNo").equals(orderNo));
    }

    JSONObject customer(String userId) {
        JSONObject c = find(customers, u -> u.getString("userId").equals(userId));
        return c == null ? new JSONObject() : c;
    }

    /** A rider signed up by phone: not certified yet, resting, no Alipay or wallet account. */
    JSONObject newRider(String mobile) {
        JSONObject r = new JSONObject(true);
        r.put("userId", riders.stream().mapToLong(StandInData::id).max().orElse(0) + 1);
        r.put("mobile", mobile);
        r.put("nickName", "骑手" + mobile.substring(mobile.length() - 4));
        for (String k : new String[]{"password", "payPassword", "realName", "idCardNo", "headImageUrl", "auditFailed", "userProvince",
                "userCity", "userCounty", "userAddress", "userBirthDate", "wxOpenId"}) r.put(k, "");
        r.put("riderStatus", "0");
        r.put("riderType", 200);
        r.put("startStatus", 1);
        r.put("likability", 100);
        r.put("createTime", now());
        r.put("userMusicToggle", 1);
        r.put("userVibrateToggle", 1);
        r.put("alipay", JSON.parseObject("{\"isBinding\":0,\"nickName\":\"\",\"headImageUrl\":\"\"}"));
        r.put("wallet", JSON.parseObject("{\"account\":\"\",\"name\":\"\"}"));
        riders.add(r);
        return r;
    }

    String newToken(long riderId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        sessions.put(t, riderId);
        return t;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    // ---- SMS: a real server texts the code; the stand-in prints it and keeps it ----

    void sendCode(String mobile, String purpose, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        smsCodes.put(mobile + "|" + purpose, code);
        lastSms.put(mobile, code);
        System.out.println("[standin] SMS to " + mobile + " (" + purpose + "): " + code);
    }

    /** True (and the code is used up) when code is the one last texted to mobile for purpose. */
    boolean checkCode(String mobile, String purpose, String code) {
        String key = mobile + "|" + purpose;
        if (code == null || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    // ---- the opaque bodies of takeout/aes/aesEncryption: Base64 of the JSON the client sent ----

    static String seal(JSONObject json) {
        return Base64.getEncoder().encodeToString(json.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject open(String sealed) {
        try {
            JSONObject j = JSON.parseObject(new String(Base64.getDecoder().decode(sealed.trim()), StandardCharsets.UTF_8));
            if (j != null) return j;
        } catch (RuntimeException ignored) {
        }
        throw new StandInServer.Fail(400, "数据解密失败");
    }

    // ---- money and time ----

    /** Wall-clock time from java.time, which Robolectric's clock interception leaves alone, so all times agree. */
    static long now() {
        return java.time.Instant.now().toEpochMilli();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The rider's share of an order: the type's royalty percentage of its fee, plus the tip. */
    static double income(JSONObject order, JSONObject rider) {
        int type = order.getIntValue("orderType");
        double pct = rider.getDoubleValue(type == 1 ? "takoutRoyalty" : type == 2 ? "foreignRoyalty" : "riderRoyalty");
        return round2(fee(order) * pct / 100 + order.getDoubleValue("tipAmount"));
    }

    static double fee(JSONObject order) {
        return order.getDoubleValue(order.getIntValue("orderType") == 1 ? "basicsAmount" : "orderAmount");
    }

    static int overtime(JSONObject order) {
        long due = order.getLongValue("estimatedArrivedDate");
        return due > 0 && order.getLongValue("successTime") > due ? 1 : 0;
    }

    /** [from, to) in ms for range 1 today, 2 the last 7 days, 3 the last 30 days, 4 all, 0 startTime..endTime (yyyy-MM-dd). */
    static long[] range(int range, String startDay, String endDay) {
        ZoneId z = ZoneId.systemDefault();
        long today = LocalDate.now(z).atStartOfDay(z).toInstant().toEpochMilli(), day = 86_400_000L;
        switch (range) {
            case 1: return new long[]{today, Long.MAX_VALUE};
            case 2: return new long[]{today - 6 * day, Long.MAX_VALUE};
            case 3: return new long[]{today - 29 * day, Long.MAX_VALUE};
            case 0: return new long[]{LocalDate.parse(startDay).atStartOfDay(z).toInstant().toEpochMilli(),
                    LocalDate.parse(endDay).plusDays(1).atStartOfDay(z).toInstant().toEpochMilli()};
            default: return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        }
    }

    static boolean in(long t, long[] r) {
        return t >= r[0] && t < r[1];
    }

    List<JSONObject> billsOf(JSONObject rider) {
        return all(bills, b -> of(b, "riderId", rider));
    }

    List<JSONObject> withdrawalsOf(JSONObject rider) {
        List<JSONObject> l = all(withdrawals, w -> of(w, "riderId", rider));
        l.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return l;
    }

    /** What the rider has earned and not yet withdrawn. */
    double balance(JSONObject rider) {
        double in = billsOf(rider).stream().mapToDouble(b -> b.getDoubleValue("incomeAmount")).sum();
        double out = withdrawalsOf(rider).stream().filter(w -> !"0".equals(w.getString("cashSatus")))
                .mapToDouble(w -> w.getDoubleValue("money")).sum();
        return round2(in - out);
    }

    int likability(JSONObject rider) {
        List<JSONObject> e = all(evaluations, v -> of(v, "riderId", rider));
        if (e.isEmpty()) return rider.getIntValue("likability");
        return (int) Math.round(100.0 * e.stream().filter(v -> v.getIntValue("score") >= 4).count() / e.size());
    }

    // ---- shapes the app parses ----

    /** User (entity/User.java). */
    JSONObject user(JSONObject r) {
        JSONObject u = new JSONObject(true);
        u.put("userId", id(r));
        for (String k : new String[]{"mobile", "nickName", "headImageUrl", "riderStatus", "userProvince", "userCity",
                "userCounty", "userAddress", "userBirthDate"})
            u.put(k, r.getString(k) == null ? "" : r.getString(k));
        u.put("userName", r.getString("realName") == null ? "" : r.getString("realName"));
        for (String k : new String[]{"riderType", "startStatus", "userSex", "parentId", "loginForm", "userMusicToggle", "userVibrateToggle"})
            u.put(k, r.getIntValue(k));
        for (String k : new String[]{"riderRoyalty", "foreignRoyalty", "takoutRoyalty"}) u.put(k, r.getDoubleValue(k));
        u.put("createTime", r.getLongValue("createTime"));
        u.put("userRegisterTime", r.getLongValue("createTime"));
        u.put("lastLoginTime", r.getLongValue("lastLoginTime"));
        u.put("likability", likability(r));
        u.put("balance", (int) Math.round(balance(r) * 100));
        u.put("withdrawalAmount", (int) Math.round(withdrawalsOf(r).stream().filter(w -> "1".equals(w.getString("cashSatus")))
                .mapToDouble(w -> w.getDoubleValue("money")).sum() * 100));
        long[] today = range(1, null, null);
        u.put("orderNumber", all(orders, o -> of(o, "riderId", r) && in(o.getLongValue("successTime"), today)).size());
        u.put("negativeCommentNumebr", all(evaluations, v -> of(v, "riderId", r) && v.getIntValue("score") < 4).size());
        return u;
    }

    /** MyInformationMain. */
    JSONObject myInformation(JSONObject r) {
        JSONObject m = new JSONObject(true);
        m.put("id", id(r));
        m.put("headImageUrl", r.getString("headImageUrl"));
        m.put("nickName", r.getString("nickName"));
        m.put("riderStatus", r.getString("riderStatus"));
        m.put("auditFailed", r.getString("auditFailed"));
        m.put("likability", likability(r));
        m.put("riderType", r.getIntValue("riderType"));
        m.put("evaluationNumebr", all(evaluations, v -> of(v, "riderId", r)).size());
        for (String k : new String[]{"riderRoyalty", "foreignRoyalty", "takoutRoyalty"}) m.put(k, r.getDoubleValue(k));
        return m;
    }

    /** OrderAll; with the rider's position, serviceDistance is the way to the pick-up point. */
    JSONObject orderAll(JSONObject o, Double lng, Double lat) {
        JSONObject c = new JSONObject(new LinkedHashMap<>(o));
        if (lng != null && lat != null && o.getDoubleValue("takeLat") != 0)
            c.put("serviceDistance", metres(lng, lat, o.getDoubleValue("takeLng"), o.getDoubleValue("takeLat")));
        long due = o.getLongValue("estimatedArrivedDate");
        c.put("timeOut", due > 0 && StandInServer.oneOf(o.getString("orderStatus"), "2348") && now() > due);
        return c;
    }

    /** BillStatisticsInfo. */
    JSONObject bill(JSONObject b) {
        JSONObject o = order(b.getString("orderNo")), j = new JSONObject(true);
        j.put("orderNo", b.getString("orderNo"));
        j.put("orderType", o.getIntValue("orderType"));
        j.put("takeoutAmount", fee(o));
        j.put("tipAmount", String.valueOf(o.getDoubleValue("tipAmount")));
        j.put("towPaymentAmount", String.valueOf(o.getDoubleValue("towPaymentAmount")));
        j.put("incomeAmount", String.valueOf(b.getDoubleValue("incomeAmount")));
        j.put("isWithdrawal", b.getIntValue("isWithdrawal"));
        j.put("incomeTime", b.getLongValue("incomeTime"));
        j.put("isOvertime", overtime(o));
        return j;
    }

    /** OrderNew. */
    JSONObject orderNew(JSONObject o) {
        JSONObject c = customer(o.getString("userId")), j = new JSONObject(true);
        for (String k : new String[]{"orderNo", "orderType", "orderStatus", "orderAmount", "createTime", "takeAddressJson"}) j.put(k, o.get(k));
        j.put("userName", c.getString("nickName"));
        j.put("userHeadImgUrl", c.getString("headUrl"));
        j.put("isOvertime", overtime(o));
        return j;
    }

    /** EvaluateBean. */
    JSONObject evaluateBean(JSONObject e) {
        JSONObject c = customer(e.getString("userId")), o = order(e.getString("orderNo")), j = new JSONObject(true);
        j.put("id", e.getString("id"));
        j.put("userNickName", c.getString("nickName"));
        j.put("userHeadUrl", c.getString("headUrl"));
        j.put("dateStr", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(e.getLongValue("createTime"))));
        j.put("score", e.getIntValue("score"));
        j.put("orderType", o == null ? 0 : o.getIntValue("orderType"));
        JSONArray labels = new JSONArray();
        for (Object l : e.getJSONArray("labels")) labels.add(new JSONObject(new LinkedHashMap<>(Map.of("name", l, "type", 0))));
        j.put("labelJson", labels.isEmpty() ? "" : labels.toJSONString());
        j.put("content", e.getString("content"));
        j.put("appealStatus", e.getIntValue("appealStatus"));
        j.put("isComplaint", e.getIntValue("score") < 4 && e.getIntValue("appealStatus") != 2 ? 1 : 0);
        j.put("appealEntityVOS", e.getJSONArray("appeals"));
        return j;
    }

    /** Evaluate / OrderEvaluate of the old server. */
    JSONObject evaluateOld(JSONObject e) {
        JSONObject o = order(e.getString("orderNo")), r = rider(e.getLongValue("riderId")), j = new JSONObject(true);
        j.put("evaluateId", e.getIntValue("id"));
        j.put("evaluateStar", e.getIntValue("score"));
        j.put("evaluateContent", e.getString("content"));
        j.put("evaluateTime", e.getLongValue("createTime"));
        j.put("evaluateTag", String.join(",", e.getJSONArray("labels").toJavaList(String.class)));
        j.put("evaluateDirection", 1);
        j.put("orderId", o == null ? 0 : o.getLongValue("id"));
        j.put("orderType", o == null ? 0 : o.getIntValue("orderType"));
        j.put("customerId", e.getIntValue("userId"));
        j.put("workerId", e.getIntValue("riderId"));
        j.put("agentId", r == null ? 0 : r.getIntValue("parentId"));
        return j;
    }

    /** CashLog: money and createTime as strings, orderNo as a JSON-array string of {no, createTime, money}. */
    static JSONObject cashLog(JSONObject w) {
        JSONObject j = new JSONObject(true);
        j.put("withRecordId", w.getString("withRecordId"));
        j.put("money", String.valueOf(w.getDoubleValue("money")));
        j.put("createTime", String.valueOf(w.getLongValue("createTime")));
        j.put("cashSatus", w.getString("cashSatus"));
        j.put("cashRemarks", w.getString("cashRemarks") == null ? "" : w.getString("cashRemarks"));
        j.put("orderNo", w.getJSONArray("orders").toJSONString());
        return j;
    }

    /** A page (start counts from 1) as {result, nextPage, totalCount}. */
    static JSONObject page(List<?> all, int start, int size) {
        int from = Math.max(0, (start - 1) * size), to = Math.min(all.size(), from + size);
        JSONObject p = new JSONObject(true);
        p.put("result", from >= to ? new JSONArray() : new JSONArray(new ArrayList<>(all.subList(from, to))));
        p.put("nextPage", to < all.size());
        p.put("totalCount", all.size());
        return p;
    }
}
