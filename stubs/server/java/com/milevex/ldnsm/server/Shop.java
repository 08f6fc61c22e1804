/*
 * Registers the store's call handlers on the server and keeps goods orders in the shared Db
 * tables. Each handler takes the caller from its Req, looks rows up through Db's finders, refuses
 * with a Fail through failIf and changes the JsonObject rows in place. The pre-cart lives on the
 * user row: addPreCart sets it, preCart reads it, and order() turns it into a goods order and
 * removes it, so a pay call needs an addPreCart first. fill completes an order and plans its
 * instalments; register runs it on the seeded orders and order() on each new one.
 */
package com.milevex.ldnsm.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.milevex.ldnsm.server.Db.d;
import static com.milevex.ldnsm.server.Db.fail;
import static com.milevex.ldnsm.server.Db.failIf;
import static com.milevex.ldnsm.server.Db.i;
import static com.milevex.ldnsm.server.Db.obj;
import static com.milevex.ldnsm.server.Db.pick;
import static com.milevex.ldnsm.server.Db.s;
import static com.milevex.ldnsm.server.Db.with;

/**
 * The store: goods, ads, searches, collection, coupons, cart and pre-cart, goods orders and their
 * after-sales, comments, credit orders and instalments. Goods order_status: 1 to pay, 2 to ship,
 * 3 to receive, 4-7 installation, 8 to rate, 9 finished, 10 refunded, 11 closed. refund_status:
 * 1 none, 2 applied, 3 accepted, 4 closed. Shipping and installing happen on the shop's side.
 */
final class Shop {

    static JsonObject goods(Db db, int id) {
        JsonObject g = db.find("goods", "id", id);
        failIf(g == null, "商品不存在");
        return g;
    }

    private static boolean valid(JsonObject coupon) {
        return s(coupon, "end_expiry_time").compareTo(Db.today()) >= 0;
    }

    /** Goods with an empty province, city or area are sold everywhere. */
    private static boolean inRegion(JsonObject g, Db.Req r) {
        for (String k : new String[]{"province", "city", "area"}) {
            if (!s(g, k).isEmpty() && !r.s(k).isEmpty() && !s(g, k).equals(r.s(k))) {
                return false;
            }
        }
        return true;
    }

    /** Adds the goods rows of items [{goods_id, goods_amount}] to out; answers their total. */
    private static BigDecimal lines(Db db, JsonArray items, JsonArray out) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : items) {
            JsonObject c = e.getAsJsonObject();
            JsonObject g = goods(db, i(c, "goods_id"));
            total = total.add(d(g, "price").multiply(new BigDecimal(i(c, "goods_amount"))));
            out.add(obj("goods_id", i(g, "id"), "goods_name", s(g, "name"), "goods_image", s(g, "main_image"),
                    "goods_main_image", s(g, "main_image"), "goods_price", d(g, "price"), "goods_amount", i(c, "goods_amount")));
        }
        return Db.money(total);
    }

    /**
     * Completes an order from its items, instalment_amount, coupon_price and address_id: goods rows,
     * prices (order_real_price is what is paid now: the first instalment less the coupon), a copy
     * of the address and, for instalments, the plan of the later ones.
     */
    static void fill(Db db, JsonObject o) {
        JsonArray list = new JsonArray();
        BigDecimal total = lines(db, o.getAsJsonArray("items"), list);
        int n = Math.max(1, i(o, "instalment_amount"));
        BigDecimal first = total.divide(new BigDecimal(n), 2, RoundingMode.HALF_UP);
        o.add("goodsList", list);
        o.addProperty("instalment_amount", n);
        o.addProperty("order_price", total);
        o.addProperty("coupon_price", Db.money(d(o, "coupon_price")));
        o.addProperty("order_real_price", first.subtract(d(o, "coupon_price")).max(BigDecimal.ZERO));
        db.address(o, "G");
        o.addProperty("refund_status", Math.max(1, i(o, "refund_status")));
        if (n > 1 && db.find("instalments", "order_id", i(o, "order_id")) == null) {
            JsonObject plan = db.insert("instalments", "id", obj("order_id", i(o, "order_id"), "user_id", i(o, "user_id"),
                    "createTime", s(o, "createTime")));
            for (int k = 2; k <= n; k++) {
                db.insert("instalment_items", "id", obj("plan_id", i(plan, "id"), "k", k,
                        "money", k < n ? first : total.subtract(first.multiply(new BigDecimal(n - 1))),
                        "prepay_time", Db.plusMonths(s(o, "createTime"), k - 1), "status", k - 1 <= i(o, "paid_instalments") ? 1 : 0));
            }
        }
    }

    /** The pre-cart with its totals: orderPrice, the instalment count and the first instalment. */
    private static JsonObject preCart(Db db, JsonObject u) {
        failIf(!u.has("precart"), "请先选择商品");
        JsonArray list = new JsonArray();
        BigDecimal total = lines(db, u.getAsJsonArray("precart"), list);
        int n = 1;
        for (JsonElement e : u.getAsJsonArray("precart")) {
            n = Math.max(n, i(e, "instalment_amount"));
        }
        return obj("orderPrice", total, "instalmentAmount", n,
                "instalmentMoney", total.divide(new BigDecimal(n), 2, RoundingMode.HALF_UP), "cartList", list);
    }

    /** The user's unused, unexpired coupons usable on the amount, as [user coupon, coupon]. */
    private static List<JsonObject[]> usable(Db db, Db.Req r, BigDecimal amount) {
        return db.own("user_coupons", r).stream().filter(c -> i(c, "coupon_status") == 0)
                .map(c -> new JsonObject[]{c, db.find("coupons", "id", i(c, "coupon_id"))})
                .filter(p -> valid(p[1]) && d(p[1], "consume_money").compareTo(amount) <= 0).collect(Collectors.toList());
    }

    /** The goods order that a pay call makes of the pre-cart; it stays unpaid (status 1). */
    private static JsonObject order(Db db, Db.Req r) {
        JsonObject pc = preCart(db, r.user);
        db.mine("addresses", "id", r.i("addressId"), r, "请选择地址");
        JsonObject[] coupon = r.i("couponId") <= 0 ? null : usable(db, r, d(pc, "orderPrice")).stream()
                .filter(p -> i(p[0], "coupon_id") == r.i("couponId")).findFirst().orElseThrow(() -> fail("优惠券不可用"));
        JsonArray items = r.user.getAsJsonArray("precart");
        for (JsonElement e : items) {
            if (i(e, "submit_type") == 2) {
                db.t("cart").removeIf(c -> i(c, "user_id") == r.uid() && i(c, "goods_id") == i(e, "goods_id"));
            }
        }
        JsonObject o = db.insert("orders", "order_id", obj("user_id", r.uid(), "order_status", 1, "address_id", r.i("addressId"),
                "items", items, "instalment_amount", pc.get("instalmentAmount"), "remark", r.s("remark"),
                "coupon_price", coupon == null ? null : d(coupon[1], "coupon_money")));
        fill(db, o);
        if (coupon != null) {
            coupon[0].addProperty("coupon_status", 1);
            coupon[0].addProperty("order_id", i(o, "order_id"));
        }
        r.user.remove("precart");
        db.message(r.uid(), "订单已提交", "订单" + s(o, "order_sn") + "待付款");
        return o;
    }

    private static JsonObject myOrder(Db db, Db.Req r, String key) {
        return db.mine("orders", "order_id", r.i(key), r, "订单不存在");
    }

    private static JsonObject status(Db db, JsonObject o, int from, int to, String refused, String message) {
        failIf(i(o, "order_status") != from, refused);
        o.addProperty("order_status", to);
        db.message(i(o, "user_id"), message, "订单" + s(o, "order_sn") + message);
        return null;
    }

    /** A credit order of the caller's enterprise. */
    private static JsonObject credit(Db db, Db.Req r) {
        JsonObject c = db.find("credits", "id", r.i("id"));
        failIf(c == null || i(r.user, "roleType") != 3 || !s(c, "business_code").equals(s(r.user, "business_code")), "订单不存在");
        return c;
    }

    /** An instalment order: the goods order, what is repaid so far and the instalments still due. */
    private static JsonObject plan(Db db, JsonObject p) {
        JsonObject o = db.find("orders", "order_id", i(p, "order_id"));
        List<JsonObject> items = db.rows("instalment_items", x -> i(x, "plan_id") == i(p, "id"));
        items.sort(Comparator.comparing(x -> i(x, "k")));
        BigDecimal paid = i(o, "order_status") >= 2 && i(o, "order_status") <= 9 ? d(o, "order_real_price") : BigDecimal.ZERO;
        for (JsonObject x : items) {
            paid = i(x, "status") == 1 ? paid.add(d(x, "money")) : paid;
        }
        JsonArray due = Db.arr(items.stream().filter(x -> i(x, "status") == 0).collect(Collectors.toList()),
                x -> pick(x, "id", "money", "prepay_time"));
        return with(pick(o, "order_id", "order_sn", "order_price", "instalment_amount", "goodsList"), "id", i(p, "id"),
                "createTime", s(p, "createTime"), "pay_price", Db.money(paid), "instalmentList", due, "pay_status", due.size() == 0 ? 2 : 1);
    }

    static void register(StubServer srv) {
        Db db = srv.db;
        db.t("orders").forEach(o -> fill(db, o));

        // "name" searches (NameseekActivity) and is kept in the user's search history
        srv.on("selectGoodsList", r -> {
            String name = r.s("name");
            if (!name.isEmpty()) {
                db.t("searches").removeIf(x -> i(x, "user_id") == r.uid() && s(x, "name").equals(name));
                db.insert("searches", "id", obj("user_id", r.uid(), "name", name));
            }
            return Db.page(r, db.rows("goods", g -> i(g, "on_sale") == 1 && inRegion(g, r) && s(g, "name").contains(name)),
                    "goodsList", g -> with(pick(g, "id", "name", "price"), "image", g.get("main_image")));
        });
        srv.on("selectAdvertisementList", r -> obj("advertisementList", Db.arr(db.t("ads"), JsonObject::deepCopy)));
        srv.on("selectHotSearchList", r -> obj("hotSearchList", db.settings.get("hot").deepCopy()));
        srv.on("selectUserSearchList", r -> obj("userSearchList",
                Db.page(r, db.own("searches", r), "l", x -> pick(x, "id", "name")).get("l")));
        srv.on("deleteUserSearchList", r -> {
            db.t("searches").removeAll(db.own("searches", r));
            return null;
        });
        srv.on("selectGoodsDetail", r -> {
            JsonObject g = goods(db, r.i("id"));
            JsonObject d = pick(g, "id", "name", "price", "image", "introduce", "by_stages_status");
            JsonArray coupons = Db.arr(db.rows("coupons", Shop::valid), c -> with(c, "receive_status",
                    db.own("user_coupons", r).stream().anyMatch(u -> i(u, "coupon_id") == i(c, "id")) ? 1 : 0));
            d.add("couponList", coupons);
            d.addProperty("coupon_status", coupons.size() > 0 ? 0 : 1);
            d.add("commentList", Db.page(r, db.rows("comments", c -> i(c, "goods_id") == i(g, "id")), "l", c -> c).get("l"));
            d.addProperty("collection_status", db.own("collections", r).stream().anyMatch(c -> i(c, "goods_id") == i(g, "id")) ? 1 : 0);
            return d;
        });
        srv.on("selectGoodsCommentList", r -> Db.page(r, db.rows("comments", c -> i(c, "goods_id") == r.i("id")), "commentList",
                c -> pick(c, "id", "avatar_url", "nickname", "createTime", "content", "grade", "image")));
        srv.on("collectGoods", r -> {
            JsonObject g = goods(db, r.i("goods_id"));
            boolean had = db.t("collections").removeIf(c -> i(c, "user_id") == r.uid() && i(c, "goods_id") == i(g, "id"));
            if (!had) {
                db.insert("collections", "id", obj("user_id", r.uid(), "goods_id", i(g, "id")));
            }
            return obj("collect_status", had ? 0 : 1);
        });
        srv.on("selectMyCollection", r -> Db.page(r, db.own("collections", r), "collectionList", c -> {
            JsonObject g = goods(db, i(c, "goods_id"));
            return obj("id", i(c, "id"), "goods_id", i(g, "id"), "goods_name", s(g, "name"), "goods_image", s(g, "main_image"),
                    "goods_price", d(g, "price"), "goods_amount", 1);
        }));

        srv.on("receiveCoupon", r -> {
            JsonObject c = db.find("coupons", "id", r.i("coupon_id"));
            failIf(c == null || !valid(c), "优惠券不存在或已过期");
            failIf(db.own("user_coupons", r).stream().anyMatch(u -> i(u, "coupon_id") == i(c, "id")), "您已领取过该优惠券");
            return db.insert("user_coupons", "id", obj("user_id", r.uid(), "coupon_id", i(c, "id"), "coupon_status", 0));
        });
        // coupon_status 0 usable, 1 used, 2 expired
        srv.on("selectMyCoupon", r -> obj("couponList", Db.arr(db.own("user_coupons", r), u -> {
            JsonObject c = db.find("coupons", "id", i(u, "coupon_id"));
            return with(pick(c, "coupon_money", "consume_money", "start_expiry_time", "end_expiry_time"), "coupon_id", c.get("id"),
                    "coupon_name", c.get("name"), "coupon_status", i(u, "coupon_status") == 1 ? 1 : valid(c) ? 0 : 2);
        })));
        srv.on("selectUsefulList", r -> obj("couponList", Db.arr(usable(db, r, d(preCart(db, r.user), "orderPrice")).stream()
                .map(p -> p[1]).collect(Collectors.toList()), JsonObject::deepCopy)));

        // effective_status 1: the goods are off sale (selection is the app's own business)
        srv.on("selectUserCart", r -> obj("cartList", Db.arr(db.own("cart", r), c -> {
            JsonObject g = goods(db, i(c, "goods_id"));
            return obj("id", i(c, "id"), "goods_id", i(g, "id"), "goods_name", s(g, "name"), "goods_main_image", s(g, "main_image"),
                    "goods_price", d(g, "price"), "goods_amount", i(c, "goods_amount"), "effective_status", i(g, "on_sale") == 1 ? 0 : 1);
        })));
        srv.on("addUserCart", r -> {
            JsonObject g = goods(db, r.i("goodsId"));
            failIf(i(g, "on_sale") != 1, "商品已下架");
            JsonObject c = db.own("cart", r).stream().filter(x -> i(x, "goods_id") == i(g, "id")).findFirst()
                    .orElseGet(() -> db.insert("cart", "id", obj("user_id", r.uid(), "goods_id", i(g, "id"), "goods_amount", 0)));
            c.addProperty("goods_amount", i(c, "goods_amount") + Math.max(1, r.i("goodsAmount")));
            return null;
        });
        srv.on("updateUserCart", r -> {
            for (JsonElement e : r.body.getAsJsonArray("cartList")) {
                db.own("cart", r).stream().filter(c -> i(c, "goods_id") == i(e, "goods_id"))
                        .forEach(c -> c.addProperty("goods_amount", Math.max(1, i(e, "goods_amount"))));
            }
            return null;
        });
        srv.on("deleteUserCart", r -> {
            for (JsonElement e : r.body.getAsJsonArray("ids")) {
                db.t("cart").removeIf(c -> i(c, "user_id") == r.uid() && i(c, "id") == i(e, "id"));
            }
            return null;
        });
        srv.on("deleteInvalidGoods", r -> {
            db.t("cart").removeIf(c -> i(c, "user_id") == r.uid() && i(goods(db, i(c, "goods_id")), "on_sale") != 1);
            return null;
        });
        // submit_type 1 buy now, 2 from the cart (those rows leave the cart with the order)
        srv.on("addPreCart", r -> {
            JsonArray list = r.body.getAsJsonArray("cartList");
            failIf(list == null || list.size() == 0, "请选择商品");
            for (JsonElement e : list) {
                JsonObject g = goods(db, i(e, "goods_id"));
                int n = i(e, "instalment_amount");
                failIf(i(g, "on_sale") != 1, s(g, "name") + "已下架");
                failIf(n > 1 && (i(g, "by_stages_status") != 1 || n > 4 || list.size() > 1), "该商品不支持分期");
            }
            r.user.add("precart", list);
            return null;
        });
        srv.on("selectUserPreCart", r -> preCart(db, r.user));
        Db.Handler pay = r -> {
            JsonObject o = order(db, r);
            JsonObject p = db.pay(s(o, "order_sn"), d(o, "order_real_price"), "商品订单");
            p.add("order_id", o.get("order_id"));
            return p;
        };
        srv.on("WxPayChangeOrder", pay);
        srv.on("AliPayChangeOrder", pay);
        srv.on("payOrderAgain", r -> {
            JsonObject o = myOrder(db, r, "id");
            failIf(i(o, "order_status") != 1, "订单不是待付款状态");
            return db.pay(s(o, "order_sn"), d(o, "order_real_price"), "商品订单");
        });

        // order_status 4 lists the installation statuses 4-7
        srv.on("selectGoodsOrderList", r -> Db.page(r, db.own("orders", r).stream().filter(o -> r.i("order_status") == 0
                || i(o, "order_status") == r.i("order_status") || r.i("order_status") == 4 && i(o, "order_status") >= 4
                && i(o, "order_status") <= 7).collect(Collectors.toList()), "orderList", JsonObject::deepCopy));
        srv.on("selectGoodsOrderDetail", r -> {
            JsonObject o = myOrder(db, r, "id");
            JsonObject d = Repair.withShop(db, o);
            d.addProperty("wait_time", Db.since(o.has("install_time") ? s(o, "install_time") : s(o, "createTime")));
            return d;
        });
        srv.on("cancelGoodsOrder", r -> {
            JsonObject o = myOrder(db, r, "id");
            db.own("user_coupons", r).stream().filter(c -> i(c, "order_id") == i(o, "order_id") && i(o, "order_status") == 1)
                    .forEach(c -> c.addProperty("coupon_status", 0));
            return status(db, o, 1, 11, "订单已付款，不能取消", "已取消");
        });
        // {id} before shipping (refund), {id, refundReason, refundImage} after it (after-sale)
        srv.on("applyRefundGoodsOrder", r -> {
            JsonObject o = myOrder(db, r, "id");
            failIf(i(o, "order_status") < 2 || i(o, "order_status") > 8, "该订单不能申请售后");
            failIf(i(o, "refund_status") == 2 || i(o, "refund_status") == 3, "售后处理中，请勿重复申请");
            o.addProperty("refund_status", 2);
            db.insert("refunds", "id", obj("orderId", i(o, "order_id"), "user_id", r.uid(), "refundStatus", 2,
                    "refundReason", r.has("refundReason") ? r.s("refundReason") : "未发货退款", "refundImage", r.s("refundImage")));
            db.message(r.uid(), "售后申请已提交", "订单" + s(o, "order_sn") + "等待审核");
            return null;
        });
        // Goods that need installing get an installation service order (type 1).
        srv.on("confirmGoodsOrder", r -> {
            JsonObject o = myOrder(db, r, "id");
            boolean install = false;
            for (JsonElement e : o.getAsJsonArray("goodsList")) {
                install |= i(goods(db, i(e, "goods_id")), "install") == 1;
            }
            status(db, o, 3, install ? 4 : 8, "订单不是待收货状态", install ? "已收货，等待安装" : "交易成功");
            if (install) {
                o.addProperty("install_time", Db.now());
                Repair.serviceOrder(db, o, 1, i(o, "address_id"), "", s(o, "remark"));
            }
            return null;
        });
        srv.on("addGoodsOrderComment", r -> {
            JsonObject o = myOrder(db, r, "id");
            failIf(i(o, "order_status") != 8, "订单不是待评价状态");
            failIf(r.i("grade") < 1 || r.i("grade") > 3, "请选择评价类型");
            for (JsonElement e : o.getAsJsonArray("goodsList")) {
                db.insert("comments", "id", obj("goods_id", i(e, "goods_id"), "user_id", r.uid(),
                        "nickname", s(r.user, "nickname"), "avatar_url", s(r.user, "avatar_url"), "content", r.s("content"),
                        "grade", r.i("grade"), "image", r.s("image")));
            }
            return status(db, o, 8, 9, "订单不是待评价状态", "已评价");
        });
        srv.on("addServiceOrder", r -> {
            JsonObject o = myOrder(db, r, "orderId");
            failIf(i(o, "order_status") != 8 && i(o, "order_status") != 9, "该订单不能申请售后服务");
            db.mine("addresses", "id", r.i("addressId"), r, "请选择地址");
            Repair.serviceOrder(db, o, 3, r.i("addressId"), r.s("repairTime"), r.s("remark"));
            return null;
        });
        srv.on("selectGoodsRefundOrderList", r -> Db.page(r, db.own("refunds", r), "serviceList", x -> {
            JsonObject o = db.find("orders", "order_id", i(x, "orderId"));
            return with(x, "orderSn", o.get("order_sn"), "orderRealPrice", o.get("order_real_price"), "goodsList", o.get("goodsList").deepCopy());
        }));
        srv.on("selectRefundOrderListDetail", r -> {
            JsonObject o = myOrder(db, r, "orderId");
            JsonObject x = db.rows("refunds", f -> i(f, "orderId") == i(o, "order_id")).stream()
                    .max(Comparator.comparing(f -> i(f, "id"))).orElseThrow(() -> fail("售后记录不存在"));
            JsonObject v = with(pick(x, "orderId", "refundStatus", "refundReason", "refundImage"), "goodsList", o.get("goodsList"));
            String[] keys = {"orderSn", "order_sn", "orderLinkman", "order_linkman", "orderLinkphone", "order_linkphone",
                "orderAddress", "order_address", "createTime", "createTime", "totalPrice", "order_price", "couponPrice",
                "coupon_price", "orderRealPrice", "order_real_price", "remark", "remark"};
            for (int k = 0; k < keys.length; k += 2) {
                v.add(keys[k], o.get(keys[k + 1]));
            }
            return v;
        });

        // Credit orders: repairs of an enterprise's members paid "offline", settled by the enterprise.
        srv.on("selectCreditOrderList", r -> Db.page(r, db.rows("credits", c -> i(r.user, "roleType") == 3
                && s(c, "business_code").equals(s(r.user, "business_code"))), "orderList", JsonObject::deepCopy));
        srv.on("selectCreditOrderDetail", r -> {
            JsonObject c = credit(db, r);
            return with(c, "userName", Accounts.name(db.user(i(c, "user_id"))), "userPhone", s(db.user(i(c, "user_id")), "phone"));
        });
        srv.on("creditOrderPay", r -> {
            JsonObject c = credit(db, r);
            failIf(i(c, "pay_status") != 1, "该订单已结算");
            return db.pay(s(c, "order_sn"), d(c, "order_price"), "维修结算");
        });
        srv.on("selectInstalmentOrderList", r -> Db.page(r, db.own("instalments", r), "orderList", p -> plan(db, p)));
        srv.on("selectInstalmentOrderDetail", r -> plan(db, db.mine("instalments", "id", r.i("id"), r, "订单不存在")));
        srv.on("instalmentOrderPay", r -> {
            JsonObject x = db.find("instalment_items", "id", r.i("id"));
            failIf(x == null || i(x, "status") != 0, "分期不存在或已还");
            JsonObject p = db.mine("instalments", "id", i(x, "plan_id"), r, "分期不存在");
            JsonObject o = db.find("orders", "order_id", i(p, "order_id"));
            failIf(i(o, "order_status") == 1 || i(o, "order_status") >= 10, "请先支付订单首期");
            failIf(db.rows("instalment_items", y -> i(y, "plan_id") == i(p, "id") && i(y, "status") == 0 && i(y, "k") < i(x, "k"))
                    .size() > 0, "前面还有分期未还");
            return db.pay(s(o, "order_sn") + "-" + i(x, "k"), d(x, "money"), "分期还款");
        });
    }
}
