package com.milevex.ldnsm.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import static com.milevex.ldnsm.server.Db.failIf;
import static com.milevex.ldnsm.server.Db.i;
import static com.milevex.ldnsm.server.Db.obj;
import static com.milevex.ldnsm.server.Db.pick;
import static com.milevex.ldnsm.server.Db.s;

/**
 * Accounts (roleType 1 personal, 2 member of an enterprise, 3 enterprise), SMS codes, profile,
 * settings, enterprises and their members, addresses, messages.
 */
final class Accounts {
    private static final Random RANDOM = new Random();

    static JsonObject byPhone(Db db, String phone) {
        return db.rows("users", u -> s(u, "phone").equals(phone)).stream().findFirst().orElse(null);
    }

    /** The enterprise account with this business code, or null. */
    static JsonObject enterprise(Db db, String code) {
        return db.rows("users", u -> i(u, "roleType") == 3 && !code.isEmpty() && s(u, "business_code").equals(code))
                .stream().findFirst().orElse(null);
    }

    static String name(JsonObject u) {
        return s(u, "realname").isEmpty() ? s(u, "nickname") : s(u, "realname");
    }

    /** The user's addresses, the default first. */
    static List<JsonObject> addresses(Db db, Db.Req r) {
        return db.own("addresses", r).stream().sorted(Comparator.comparing(a -> -i(a, "is_default"))).collect(Collectors.toList());
    }

    static String fullAddress(JsonObject a) {
        return s(a, "province") + s(a, "city") + s(a, "area") + s(a, "address");
    }

    /** Checks the SMS code last sent to the phone. */
    private static void code(Db db, String phone, String code) {
        failIf(code.isEmpty() || !code.equals(db.sms.get(phone)), "验证码错误");
    }

    private static JsonObject session(Db db, JsonObject u) {
        JsonObject d = pick(u, "roleType", "user_id", "nickname", "avatar_url");
        d.addProperty("token", db.login(u));
        return d;
    }

    private static JsonObject address(Db.Req r, JsonObject a) {
        a.addProperty("link_man", r.s("linkMan"));
        a.addProperty("link_phone", r.s("linkPhone"));
        for (String k : new String[]{"province", "city", "area", "address", "lat", "lng"}) {
            a.addProperty(k, r.s(k));
        }
        return a;
    }

    static void register(StubServer srv) {
        Db db = srv.db;

        // type 1 register, 2 forgotten password, 3 new phone
        srv.open("PostsendSms", r -> {
            String phone = r.s("phone");
            failIf(!phone.matches("1\\d{10}"), "请输入正确的手机号");
            failIf(r.i("type") != 2 && byPhone(db, phone) != null, "该手机号已注册");
            failIf(r.i("type") == 2 && byPhone(db, phone) == null, "该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            db.sms.put(phone, code);
            // Nothing is sent to the phone: the six-digit code, zero-padded so that 42 becomes
            // 000042, is only printed to standard output, where a tester reads it.
            System.out.println("[stub] SMS to " + phone + ": " + code);
            return null;
        });
        srv.open("Postregister", r -> {
            String phone = r.s("username");
            int role = r.i("roleType");
            failIf(byPhone(db, phone) != null, "该手机号已注册");
            code(db, phone, r.s("code"));
            failIf(role < 1 || role > 3, "注册类型错误");
            failIf(role == 2 && enterprise(db, r.s("business_code")) == null, "企业编码不存在");
            JsonObject u = db.insert("users", "user_id", obj("phone", phone, "password", r.s("password"), "roleType", role,
                    "nickname", r.s("nickname").isEmpty() ? "用户" + phone.substring(7) : r.s("nickname"),
                    "avatar_url", r.s("avatarUrl"), "realname", "", "gender", 0, "openid", r.s("openid"),
                    "business_code", role == 2 ? r.s("business_code") : "", "business_auth_status", 0,
                    "member_time", role == 2 ? Db.now() : ""));
            if (role == 3) {
                u.addProperty("business_code", "QY" + (1000 + i(u, "user_id")));
            }
            return session(db, u);
        });
        srv.open("PostUserLogin", r -> {
            JsonObject u = byPhone(db, r.s("username"));
            failIf(u == null || !s(u, "password").equals(r.s("password")), "账号或密码错误");
            return session(db, u);
        });
        srv.open("PostPassword", r -> {
            JsonObject u = byPhone(db, r.s("username"));
            failIf(u == null, "该手机号未注册");
            code(db, r.s("username"), r.s("code"));
            u.addProperty("password", r.s("password"));
            return null;
        });
        srv.open("PostupdateRegister", r -> obj("register_status",
                db.rows("users", u -> !r.s("openid").isEmpty() && s(u, "openid").equals(r.s("openid"))).size() > 0 ? 1 : 0));
        // Sent right after an enterprise registration, which keeps no token: the account is userId.
        srv.open("PostupdateBusinessInfo", r -> {
            JsonObject u = db.user(r.has("userId") ? r.i("userId") : r.uid());
            failIf(u == null, "用户不存在");
            failIf(r.s("businessName").isEmpty() || r.s("businessLicense").isEmpty(), "请填写完整的企业信息");
            u.add("business", obj("business_name", r.s("businessName"), "link_phone", r.s("linkPhone"),
                    "province", r.s("province"), "city", r.s("city"), "area", r.s("area"),
                    "address", r.s("address"), "business_license", r.s("businessLicense")));
            u.addProperty("business_auth_status", 1);
            return null;
        });

        // The Rong token is issued for the id the app uses for itself, "" + user_id.
        srv.on("rongYunRegister", r -> obj("userId", "" + r.uid(), "token", "rong-" + r.uid() + "-" + Db.hash("rong" + r.uid()).substring(0, 20)));
        srv.on("selectRongYunCustomer", r -> db.settings.getAsJsonObject("customer").deepCopy());
        srv.on("selecUserInfo", r -> {
            JsonObject d = pick(r.user, "avatar_url", "realname", "phone", "gender", "nickname", "roleType", "business_auth_status");
            List<JsonObject> a = addresses(db, r);
            d.addProperty("address", a.isEmpty() ? "" : fullAddress(a.get(0)));
            return d;
        });
        srv.on("updateUserInfo", r -> {
            for (String k : new String[]{"realname", "nickname", "gender", "avatarUrl"}) {
                if (r.has(k)) {
                    r.user.add(k.equals("avatarUrl") ? "avatar_url" : k, r.body.get(k));
                }
            }
            return null;
        });
        srv.on("changePwd", r -> {
            failIf(!s(r.user, "password").equals(r.s("oldPwd")), "原密码错误");
            r.user.addProperty("password", r.s("newPwd"));
            return null;
        });
        srv.on("changePhone", r -> {
            failIf(byPhone(db, r.s("phone")) != null, "该手机号已注册");
            code(db, r.s("phone"), r.s("code"));
            r.user.addProperty("phone", r.s("phone"));
            return null;
        });
        srv.on("selectAppVersion", r -> pick(db.settings, "app_version", "app_load_url"));
        srv.on("selectSystemSetting", r -> pick(db.settings, "about_content", "custom_phone"));
        srv.on("postAddFeedBack", r -> db.insert("feedback", "id", obj("user_id", r.uid(), "type", r.i("type"),
                "content", r.s("content"), "appType", r.i("appType"))));

        srv.on("selectBusinessInfo", r -> {
            JsonObject e = i(r.user, "roleType") == 3 ? r.user : enterprise(db, s(r.user, "business_code"));
            failIf(e == null, "您还未加入企业");
            JsonObject d = e.has("business") ? e.getAsJsonObject("business").deepCopy() : new JsonObject();
            d.add("business_code", e.get("business_code"));
            d.add("business_auth_status", e.get("business_auth_status"));
            List<JsonObject> members = db.rows("users", u -> i(u, "roleType") == 2 && s(u, "business_code").equals(s(e, "business_code")));
            d.addProperty("memberAmount", members.size());
            d.add("memberList", Db.arr(members, u -> obj("user_id", i(u, "user_id"), "member_name", name(u),
                    "member_phone", s(u, "phone"), "member_time", s(u, "member_time"))));
            return d;
        });
        // Binding a business code makes a personal account a member of that enterprise.
        srv.on("changeBusinessCode", r -> {
            JsonObject e = enterprise(db, r.s("business_code"));
            failIf(i(r.user, "roleType") == 3, "企业账号不能绑定其他企业");
            failIf(e == null, "企业编码不存在");
            failIf(r.s("business_code").equals(s(r.user, "business_code")), "您已是该企业会员");
            r.user.addProperty("business_code", r.s("business_code"));
            r.user.addProperty("roleType", 2);
            r.user.addProperty("member_time", Db.now());
            return obj("business_code", r.s("business_code"), "business_name", s(e.getAsJsonObject("business"), "business_name"));
        });
        srv.on("signOutBusinessMember", r -> {
            failIf(i(r.user, "roleType") != 2, "您还未加入企业");
            r.user.addProperty("roleType", 1);
            r.user.addProperty("business_code", "");
            return null;
        });

        srv.on("selectTradeList", r -> Db.page(r, db.own("messages", r), "messageList", m -> pick(m, "id", "title", "content", "createTime")));
        srv.on("selectSystemList", r -> Db.page(r, db.t("notices"), "messageList", JsonObject::deepCopy));
        srv.on("selectCarCategoryList", r -> obj("carCategoryList", Db.arr(db.t("brands").stream()
                .sorted(Comparator.comparing(b -> s(b, "initial"))).collect(Collectors.toList()), JsonObject::deepCopy)));

        srv.on("PostselectUserAddress", r -> obj("addressList", Db.arr(addresses(db, r), JsonObject::deepCopy)));
        srv.on("PostselectDefaultAddress", r -> addresses(db, r).stream().filter(a -> i(a, "is_default") == 1).findFirst()
                .map(a -> (com.google.gson.JsonElement) a.deepCopy()).orElse(JsonNull.INSTANCE));
        srv.on("selectAddressDetai", r -> db.mine("addresses", "id", r.i("id"), r, "地址不存在").deepCopy());
        srv.on("addUserAddress", r -> db.insert("addresses", "id",
                address(r, obj("user_id", r.uid(), "is_default", addresses(db, r).isEmpty() ? 1 : 0))).deepCopy());
        srv.on("updateUserAddress", r -> address(r, db.mine("addresses", "id", r.i("id"), r, "地址不存在")).deepCopy());
        srv.on("setDefaultAddress", r -> {
            JsonObject a = db.mine("addresses", "id", r.i("id"), r, "地址不存在");
            addresses(db, r).forEach(o -> o.addProperty("is_default", o == a ? 1 : 0));
            return null;
        });
        srv.on("deleteUserAddress", r -> {
            db.t("addresses").remove(db.mine("addresses", "id", r.i("id"), r, "地址不存在"));
            List<JsonObject> rest = addresses(db, r);
            if (!rest.isEmpty()) {
                rest.get(0).addProperty("is_default", 1);
            }
            return null;
        });
    }
}
