package com.milevex.ldnsm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The in-memory store: named tables of JSON rows whose fields are named as the app's beans read
 * them, the settings, the session tokens and the SMS codes. Only the server's one worker thread
 * touches it (the SMS map is also read by tests).
 */
class Db {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    final JsonObject settings;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> sms = new ConcurrentHashMap<>();

    /** A reply with a code other than 200; the app toasts its msg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its JSON body and the user of its token (null if none). */
    static class Req {
        final JsonObject body;
        final JsonObject user;

        Req(JsonObject body, JsonObject user) {
            this.body = body;
            this.user = user;
        }

        int i(String k) { return Db.i(body, k); }
        String s(String k) { return Db.s(body, k).trim(); }
        boolean has(String k) { return body.has(k) && !body.get(k).isJsonNull(); }
        int uid() { return Db.i(user, "user_id"); }
    }

    /** Answers a call with its data; null answers {}. */
    interface Handler {
        JsonElement handle(Req r);
    }

    Db(JsonObject seed) {
        settings = seed.getAsJsonObject("settings");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                e.getValue().getAsJsonArray().forEach(row -> t(e.getKey()).add(row.getAsJsonObject()));
            }
        }
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    /** The rows of the caller. */
    List<JsonObject> own(String table, Req r) {
        return rows(table, o -> i(o, "user_id") == r.uid());
    }

    JsonObject find(String table, String key, int id) {
        return t(table).stream().filter(o -> i(o, key) == id).findFirst().orElse(null);
    }

    /** The row, or the error notFound when it is missing or another user's. */
    JsonObject mine(String table, String key, int id, Req r, String notFound) {
        JsonObject o = find(table, key, id);
        failIf(o == null || o.has("user_id") && i(o, "user_id") != r.uid(), notFound);
        return o;
    }

    JsonObject insert(String table, String key, JsonObject row) {
        row.addProperty(key, t(table).stream().mapToInt(o -> i(o, key)).max().orElse(0) + 1);
        if (!row.has("createTime")) {
            row.addProperty("createTime", now());
        }
        t(table).add(row);
        return row;
    }

    JsonObject user(String token) {
        return token == null || !tokens.containsKey(token) ? null : user(tokens.get(token));
    }

    JsonObject user(int id) {
        return find("users", "user_id", id);
    }

    /** Copies the address of the order's address_id into it and gives it a number. */
    void address(JsonObject o, String prefix) {
        JsonObject a = find("addresses", "id", i(o, "address_id"));
        for (String k : new String[]{"link_man", "link_phone", "lat", "lng"}) {
            o.addProperty("order_" + k.replace("_", ""), s(a, k));
        }
        o.addProperty("order_address", Accounts.fullAddress(a));
        o.addProperty("order_sn", o.has("order_sn") ? s(o, "order_sn") : sn(prefix));
    }

    String login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, i(u, "user_id"));
        return token;
    }

    /** A trade message ("交易消息") for the user. */
    void message(int uid, String title, String content) {
        insert("messages", "id", obj("user_id", uid, "title", title, "content", content));
    }

    /**
     * One page of rows, newest first. index (or "page") is the row offset; rows newer than
     * limitTime, the time of the first page, are left out so that the later pages stay stable.
     */
    static JsonObject page(Req r, List<JsonObject> rows, String key, Function<JsonObject, JsonObject> view) {
        String limit = !r.s("limitTime").isEmpty() ? r.s("limitTime")
                : rows.stream().map(o -> s(o, "createTime")).reduce(now(), (x, y) -> x.compareTo(y) >= 0 ? x : y);
        List<JsonObject> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        List<JsonObject> list = newest.stream().filter(o -> s(o, "createTime").compareTo(limit) <= 0)
                .sorted(Comparator.comparing((JsonObject o) -> s(o, "createTime")).reversed())
                .skip(Math.max(0, r.has("index") ? r.i("index") : r.i("page")))
                .limit(r.has("pageSize") ? Math.max(0, r.i("pageSize")) : 10).collect(Collectors.toList());
        return obj(key, arr(list, view), "limitTime", limit);
    }

    static JsonArray arr(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        JsonArray a = new JsonArray();
        rows.forEach(o -> a.add(view.apply(o)));
        return a;
    }

    /** A copy of the given fields of o. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                c.add(k, o.get(k).deepCopy());
            }
        }
        return c;
    }

    /** An object of key, value pairs (null values are left out). */
    static JsonObject obj(Object... kv) {
        return with(new JsonObject(), kv);
    }

    /** A copy of o with the key, value pairs added. */
    static JsonObject with(JsonObject o, Object... kv) {
        JsonObject c = o.deepCopy();
        for (int n = 0; n < kv.length; n += 2) {
            Object v = kv[n + 1];
            if (v instanceof JsonElement) {
                c.add((String) kv[n], (JsonElement) v);
            } else if (v instanceof Number) {
                c.addProperty((String) kv[n], (Number) v);
            } else if (v != null) {
                c.addProperty((String) kv[n], v.toString());
            }
        }
        return c;
    }

    static int i(JsonElement o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : new BigDecimal(v).intValue();
    }

    static String s(JsonElement o, String k) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static BigDecimal d(JsonElement o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    static void failIf(boolean refused, String msg) {
        if (refused) {
            throw fail(msg);
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** The date n months after the given time. */
    static String plusMonths(String time, int n) {
        return LocalDate.parse(time.substring(0, 10)).plusMonths(n).toString();
    }

    /** Seconds since the given time. */
    static int since(String time) {
        return (int) Math.max(0, Duration.between(LocalDateTime.parse(time, TIME), LocalDateTime.now()).getSeconds());
    }

    /** A new order number. */
    static String sn(String prefix) {
        return prefix + now().replaceAll("\\D", "") + String.format("%04d", (int) (Math.random() * 10000));
    }

    /** A hex digest of s (of its MD5-based name UUID). */
    static String hash(String s) {
        return UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /**
     * The parameters of the billing stand-ins for a payment: the WeChat Pay fields and the Alipay
     * order string, both signed with the stand-in key. Nothing is charged and nothing calls back,
     * so the order stays unpaid.
     */
    JsonObject pay(String sn, BigDecimal amount, String subject) {
        JsonObject wx = settings.getAsJsonObject("wx");
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject p = with(pick(wx, "appId", "partnerId"), "prepayId", "wx" + ts + hash(sn).substring(0, 12),
                "nonceStr", hash(UUID.randomUUID().toString()).substring(0, 16), "packageType", "Sign=WXPay", "timeStamp", ts);
        String ali = "app_id=" + s(wx, "aliAppId") + "&out_trade_no=" + sn + "&total_amount=" + money(amount) + "&subject=" + subject;
        System.out.println("[stub] pay " + sn + " " + money(amount) + " (billing stand-in, not charged)");
        return with(p, "sign", hash(p + s(wx, "key")), "order", ali + "&sign=" + hash(ali + s(wx, "key")));
    }
}
