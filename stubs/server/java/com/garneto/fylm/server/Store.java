package com.garneto.fylm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Backend stand-in, state: everything the server knows, kept in memory as Gson objects whose field names are the
 * ones the app's beans read. Loaded from the seed (/seed.json); collections are the seed's arrays, and records
 * the server adds (signIns, goldRecords, balanceRecords, orders, affiliations, payOrders, productions...) go into
 * arrays of the same kind. Members are identified by memberId; tokens, SMS codes and random values map onto them.
 */
final class Store {
    final JsonObject data;
    final Map<String, String> tokens = new HashMap<>();      // token -> memberId
    final Map<String, String> smsCodes = new HashMap<>();    // mobile -> last code sent
    final Map<String, List<String>> randomValues = new HashMap<>(); // memberId -> unused randomValue tokens
    private final SecureRandom random = new SecureRandom();
    private int serial = 1000;

    Store(String seedJson) {
        data = JsonParser.parseString(seedJson).getAsJsonObject();
    }

    JsonObject obj(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    List<JsonObject> list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) if (test.test(o)) out.add(o);
        return out;
    }

    JsonObject first(String name, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : list(name)) if (value.equals(s(o, field))) return o;
        return null;
    }

    /** Records of one member, newest first by the given time field. */
    List<JsonObject> mine(String name, JsonObject member, String timeField) {
        List<JsonObject> out = where(name, o -> s(o, "memberId").equals(s(member, "memberId")));
        out.sort(Comparator.comparing((JsonObject o) -> s(o, timeField)).reversed());
        return out;
    }

    JsonObject add(String name, JsonObject record) {
        list(name);
        data.getAsJsonArray(name).add(record);
        return record;
    }

    JsonObject member(String memberId) { return first("members", "memberId", memberId); }

    JsonObject byMobile(String mobile) { return first("members", "mobile", mobile); }

    String newId() { return String.valueOf(++serial); }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A new member, as login by SMS or WeChat creates it; an inviter found by registerNo becomes its parent. */
    JsonObject newMember(String mobile, String wxId, String recemCode) {
        long max = 10000;
        for (JsonObject o : list("members")) max = Math.max(max, num(o, "memberId"));
        String id = String.valueOf(max + 1);
        String registerNo;
        do registerNo = String.valueOf(200000 + random.nextInt(800000)); while (first("members", "registerNo", registerNo) != null);
        String now = now();
        JsonObject m = new JsonObject();
        m.addProperty("memberId", id);
        m.addProperty("mobile", mobile == null ? "" : mobile);
        m.addProperty("userName", mobile != null && mobile.length() >= 4 ? "用户" + mobile.substring(mobile.length() - 4) : "微信用户");
        m.addProperty("headPic", "");
        m.addProperty("registerNo", registerNo);
        m.addProperty("parentId", "");
        m.addProperty("recemCode", "");
        m.addProperty("wxId", wxId == null ? "" : wxId);
        m.addProperty("blacklist", "0");
        for (String f : new String[]{"balance", "totalAmount", "teamMoney"}) m.addProperty(f, "0.00");
        for (String f : new String[]{"totalScore", "integral", "childrenTeamCount", "clazzId", "returnGoldNum", "adTwentyCount",
                "adThirty1Count", "adThirty2Count", "leaderLevel"}) m.addProperty(f, "0");
        m.addProperty("retrunGold", "1500");
        m.addProperty("createTime", now);
        m.addProperty("recentLoginTime", now);
        add("members", m);
        attach(m, recemCode);
        return m;
    }

    /** Puts a member without a parent under the member whose registerNo is recemCode, with its invite reward. */
    void attach(JsonObject m, String recemCode) {
        JsonObject parent = first("members", "registerNo", recemCode);
        if (parent == null || parent == m || !s(m, "parentId").isEmpty()) return;
        m.addProperty("parentId", s(parent, "memberId"));
        m.addProperty("recemCode", s(parent, "registerNo"));
        parent.addProperty("childrenTeamCount", String.valueOf(num(parent, "childrenTeamCount") + 1));
        JsonObject invite = new JsonObject();
        invite.addProperty("superiorMemberId", s(parent, "memberId"));
        for (String f : new String[]{"memberId", "userName", "headPic"}) invite.addProperty(f, s(m, f));
        invite.addProperty("activityMoney", s(obj("settings"), "inviteReward"));
        invite.addProperty("activityId", "1");
        invite.addProperty("isPay", "0");
        invite.addProperty("createTime", now());
        add("invites", invite);
    }

    /** Adds (or with a negative amount takes) gold and writes the gold record the gold list shows. */
    void gold(JsonObject m, long amount, String title, String source) {
        m.addProperty("totalScore", String.valueOf(num(m, "totalScore") + amount));
        JsonObject r = new JsonObject();
        r.addProperty("memberId", s(m, "memberId"));
        r.addProperty("title", title);
        r.addProperty("gold", String.valueOf(Math.abs(amount)));
        r.addProperty("source", source);
        r.addProperty("type", amount >= 0 ? "0" : "1");
        r.addProperty("createTime", now());
        add("goldRecords", r);
    }

    /** Changes the balance (income also counts into totalAmount) and writes the balance record. */
    JsonObject balance(JsonObject m, BigDecimal amount, String name, String source, String auditStatus) {
        m.addProperty("balance", money(dec(s(m, "balance")).add(amount)));
        if (amount.signum() > 0) m.addProperty("totalAmount", money(dec(s(m, "totalAmount")).add(amount)));
        JsonObject r = new JsonObject();
        r.addProperty("memberId", s(m, "memberId"));
        r.addProperty("balanceName", name);
        r.addProperty("money", money(amount.abs()));
        r.addProperty("auditStatus", auditStatus);
        r.addProperty("source", source);
        r.addProperty("type", amount.signum() >= 0 ? "0" : "1");
        r.addProperty("balanceTime", now());
        return add("balanceRecords", r);
    }

    /** Direct fans of a member. */
    List<JsonObject> fans(JsonObject m) {
        return where("members", o -> s(o, "parentId").equals(s(m, "memberId")));
    }

    // ---- small helpers -------------------------------------------------------------------------

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        try {
            return new BigDecimal(s(o, k)).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal d) { return d.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String today() { return now().substring(0, 10); }

    static String yesterday() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)); }
}
