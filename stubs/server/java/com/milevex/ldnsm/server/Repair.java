package com.milevex.ldnsm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.milevex.ldnsm.server.Db.d;
import static com.milevex.ldnsm.server.Db.failIf;
import static com.milevex.ldnsm.server.Db.i;
import static com.milevex.ldnsm.server.Db.obj;
import static com.milevex.ldnsm.server.Db.pick;
import static com.milevex.ldnsm.server.Db.s;
import static com.milevex.ldnsm.server.Db.with;

/**
 * Service shops, tyre-repair orders and service orders. Repair order_status: 1 waiting for the
 * enterprise's approval (members' requests), 2 waiting to be taken, 3 taken, 4 on the way,
 * 5 repairing, 6 priced (to pay), 7 paid (to rate), 8 rated, 9 closed, 10 refused by the
 * enterprise. Service orders (order_type 1 installing bought tyres, 3 after-sale visit): 1-5 in
 * progress, 6 to pay, 7 to rate, 8 rated, 9 closed. Statuses 3-6 are reached on the shop's side.
 */
final class Repair {
    /** The statuses of the user's current repair order (SelectDoingOrderbean). */
    private static final List<Integer> DOING = Arrays.asList(1, 2, 3, 4, 5, 6, 10);

    /** Completes a repair order from its items [{id, amount}]: the rows and the price estimate. */
    private static void fill(Db db, JsonObject o) {
        JsonArray list = new JsonArray();
        BigDecimal total = d(db.settings, "car_cost");
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = db.find("repair_items", "id", i(e, "id"));
            int amount = i(e, "amount");
            failIf(item == null, "维修项目错误");
            total = total.add(d(item, "cost").multiply(new BigDecimal(amount)));
            list.add(with(item, "amount", amount));
        }
        o.add("repairList", list);
        o.addProperty("order_type", 2);
        o.addProperty("order_price", Db.money(total));
        o.addProperty("order_real_price", o.has("order_real_price") ? d(o, "order_real_price") : Db.money(total));
        db.address(o, "R");
    }

    /** The repair items of an order, as the approval list shows them: "补胎×1，动平衡×1". */
    private static String items(JsonObject o) {
        List<String> names = new ArrayList<>();
        o.getAsJsonArray("repairList").forEach(e -> names.add(s(e, "name") + "×" + i(e, "amount")));
        return String.join("，", names);
    }

    /** A new service order for a goods order: type 1 installation, type 3 after-sale visit. */
    static void serviceOrder(Db db, JsonObject goodsOrder, int type, int addressId, String time, String remark) {
        fillService(db, db.insert("service_orders", "order_id", obj("user_id", i(goodsOrder, "user_id"), "order_type", type,
                "order_status", 1, "goods_order_id", i(goodsOrder, "order_id"), "address_id", addressId, "repairTime", time,
                "remark", remark, "evaluate_star", 0)));
        db.message(i(goodsOrder, "user_id"), type == 1 ? "安装服务已创建" : "售后服务已提交", "订单" + s(goodsOrder, "order_sn"));
    }

    private static void fillService(Db db, JsonObject o) {
        o.add("goodsList", db.find("orders", "order_id", i(o, "goods_order_id")).get("goodsList").deepCopy());
        o.addProperty("order_price", Db.money(d(o, "order_price")));
        db.address(o, "S");
    }

    /** A copy of the order with the name, phone, avatar, place and stars of its shop, once it has one. */
    static JsonObject withShop(Db db, JsonObject o) {
        JsonObject shop = db.find("shops", "id", i(o, "shop_id"));
        return shop == null ? o.deepCopy() : with(o, "service_name", shop.get("service_name"), "service_phone", shop.get("service_phone"),
                "service_avatar", shop.get("service_avatar"), "service_lat", shop.get("service_lat"),
                "service_lng", shop.get("service_lng"), "service_evaluate", shop.get("service_evaluate"));
    }

    private static JsonObject status(JsonObject o, List<Integer> from, int to, String refused) {
        failIf(!from.contains(i(o, "order_status")), refused);
        o.addProperty("order_status", to);
        return null;
    }

    /** The caller's repair order (orderType 2) or service order of that type. */
    private static JsonObject order(Db db, Db.Req r, String key, int type) {
        JsonObject o = db.mine(type == 2 ? "repairs" : "service_orders", "order_id", r.i(key), r, "订单不存在");
        failIf(type != 0 && i(o, "order_type") != type, "订单不存在");
        return o;
    }

    /** The caller's enterprise's member request, for approval. */
    private static JsonObject memberOrder(Db db, Db.Req r, int id) {
        JsonObject o = db.find("repairs", "order_id", id);
        failIf(o == null || i(r.user, "roleType") != 3 || !s(db.user(i(o, "user_id")), "business_code")
                .equals(s(r.user, "business_code")), "订单不存在");
        return o;
    }

    static void register(StubServer srv) {
        Db db = srv.db;
        db.t("repairs").forEach(o -> fill(db, o));
        db.t("service_orders").forEach(o -> fillService(db, o));

        srv.on("PostSelectServicelist", r -> obj("serviceList", Db.arr(db.t("shops"), JsonObject::deepCopy)));
        srv.on("SelectRepairList", r -> obj("car_cost", s(db.settings, "car_cost"), "repairList",
                Db.arr(db.t("repair_items"), x -> with(x, "amount", 0))));
        // Members' requests wait for their enterprise's approval; the others go to the shops at once.
        srv.on("addRepairOrder", r -> {
            failIf(db.own("repairs", r).stream().anyMatch(o -> DOING.contains(i(o, "order_status"))), "您有一笔订单正在进行中");
            db.mine("addresses", "id", r.i("address_id"), r, "请选择地址");
            JsonArray items = new JsonArray();
            (r.has("repairList") ? r.body.getAsJsonArray("repairList") : new JsonArray()).forEach(e -> {
                if (i(e, "amount") > 0) {
                    items.add(pick(e.getAsJsonObject(), "id", "amount"));
                }
            });
            failIf(items.size() == 0, "请选择维修选项");
            JsonObject o = obj("user_id", r.uid(), "order_status", i(r.user, "roleType") == 2 ? 1 : 2, "address_id", r.i("address_id"),
                    "problemDetail", r.s("problemDetail"), "problemImage", r.s("problemImage"), "repairTime", r.s("repairTime"),
                    "items", items, "evaluate_star", 0);
            fill(db, o);
            return pick(db.insert("repairs", "order_id", o), "order_id", "order_status");
        });
        // wait_time: seconds since the request; order_status 0 when there is no current order
        srv.on("SelectDoingOrderbean", r -> db.own("repairs", r).stream().filter(o -> DOING.contains(i(o, "order_status")))
                .findFirst().map(o -> with(withShop(db, o), "wait_time", Db.since(s(o, "createTime"))))
                .orElse(obj("order_status", 0, "order_id", 0, "wait_time", 0)));
        srv.on("cancelRepairOrder", r -> status(order(db, r, "id", 2), Arrays.asList(1, 2, 3), 9, "师傅已出发，不能取消"));
        srv.on("closeRepairOrder", r -> status(order(db, r, "id", 2), Arrays.asList(1, 2, 3, 10), 9, "订单不能关闭"));
        srv.on("selectRepairOrderDetail", r -> withShop(db, order(db, r, "id", 2)));
        srv.on("evaluateRepairOrder", r -> {
            JsonObject o = order(db, r, "id", 2);
            failIf(r.i("evaluate_star") < 1 || r.i("evaluate_star") > 5, "请选择评价星级");
            status(o, Arrays.asList(7), 8, "订单不是待评价状态");
            o.addProperty("evaluate_star", r.i("evaluate_star"));
            return null;
        });
        Db.Handler pay = r -> {
            JsonObject o = order(db, r, "id", 2);
            status(o, Arrays.asList(6), 6, "订单不是待支付状态");
            return db.pay(s(o, "order_sn"), d(o, "order_real_price"), "补胎服务");
        };
        srv.on("repairOrderWxPay", pay);
        srv.on("repairOrderAliPay", pay);
        // "Offline" pay puts the repair on the enterprise's account: a credit order it settles later.
        srv.on("repairOrderOfflinePay", r -> {
            JsonObject o = order(db, r, "id", 2);
            failIf(s(r.user, "business_code").isEmpty(), "个人用户请选择在线支付");
            status(o, Arrays.asList(6), 7, "订单不是待支付状态");
            db.insert("credits", "id", obj("business_code", s(r.user, "business_code"), "user_id", r.uid(), "repair_id", i(o, "order_id"),
                    "order_sn", Db.sn("C"), "order_price", d(o, "order_real_price"), "credit_time", Db.now(), "pay_status", 1));
            return null;
        });
        srv.on("applyTireRepair", r -> {
            failIf(i(r.user, "roleType") != 3, "仅企业账号可以审批");
            return Db.page(r, db.rows("repairs", o -> i(o, "order_status") == 1 && s(db.user(i(o, "user_id")),
                    "business_code").equals(s(r.user, "business_code"))), "repairList", o -> obj("orderId", i(o, "order_id"),
                    "repairName", items(o), "orderLinkphone", s(o, "order_linkphone"),
                    "problemDetail", s(o, "problemDetail"), "createTime", s(o, "createTime")));
        });
        // checkType 1 approves (to the shops), 2 refuses
        srv.on("applyTireRepairCheck", r -> {
            JsonObject o = memberOrder(db, r, r.i("orderId"));
            failIf(r.i("checkType") != 1 && r.i("checkType") != 2, "审批类型错误");
            status(o, Arrays.asList(1), r.i("checkType") == 1 ? 2 : 10, "该申请已处理");
            db.message(i(o, "user_id"), "补胎申请" + (r.i("checkType") == 1 ? "已通过" : "未通过"), "订单" + s(o, "order_sn"));
            return null;
        });

        // orderType 1 installation, 2 repair, 3 after-sale
        srv.on("selectServiceOrder", r -> Db.page(r, r.i("orderType") == 2 ? db.own("repairs", r)
                        : db.rows("service_orders", o -> i(o, "user_id") == r.uid() && i(o, "order_type") == r.i("orderType")),
                "orderList", o -> pick(o, "order_id", "order_sn", "order_type", "order_status", "order_address", "createTime",
                        "goodsList", "order_price")));
        srv.on("selectServiceOrderDetail", r -> withShop(db, order(db, r, "orderId", r.i("orderType"))));
        srv.on("addServiceOrderComment", r -> {
            JsonObject o = order(db, r, "orderId", r.i("orderType"));
            failIf(r.i("evaluateStar") < 1 || r.i("evaluateStar") > 5, "请选择评价星级");
            status(o, Arrays.asList(7), 8, "订单不是待评价状态");
            o.addProperty("evaluate_star", r.i("evaluateStar"));
            return null;
        });
        srv.on("serviceOrderPay", r -> {
            JsonObject o = order(db, r, "id", 0);
            status(o, Arrays.asList(6), 6, "订单不是待支付状态");
            return db.pay(s(o, "order_sn"), d(o, "order_price"), "售后服务");
        });
    }
}
