// Shop backend stand-in (test scope): handlers of the order calls - uc_order (lists by status with paging, detail,
// cancel / confirm receipt, review form, refunds), uc_review and payment/done (paying an unpaid order), plus
// order creation for the cart calls.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;
import java.util.stream.Collectors;

import static shopserver.ShopServer.*;

final class OrderApi {
    private OrderApi() { }

    static final String[] STATES = {"", "Awaiting payment", "Awaiting delivery", "Received", "Cancelled", "Completed"};

    static void register() {
        on("uc_order/index", r -> {
            if (r.user == null) return needLogin();
            int st = r.num("pay_status", 0), pg = r.num("page", 1);
            List<Store.Order> os = mine(r).stream().filter(o -> st == 0 || o.state == st || st == 5 && o.state == 3).collect(Collectors.toList());
            return ok("", "pay_status", st, "page", pageObj(os.size(), pg), "item", page(os, pg).stream().map(o -> m("id", o.id, "order_sn", o.sn,
                    "total_price", String.valueOf(pay(o)), "count_time", countTime(r, o), "payment_type", payName(r, o), "status", STATES[o.state],
                    "operation", ops(o, false), "deal_order_item", groups(r, o))).collect(Collectors.toList()));
        });
        on("uc_order/wap_view", r -> {
            Store.Order o = order(r, r.str("data_id"));
            if (o == null) return fail("Order not found");
            return ok("", "item", m("id", o.id, "order_sn", o.sn, "create_time", Store.date(o.created), "consignee", o.consignee, "mobile", o.mobile,
                    "address", o.fullAddress, "delivery_fee", String.valueOf(o.delivery), "deal_total_price", String.valueOf(o.subtotal),
                    "order_pay_price", String.valueOf(pay(o)), "count_time", countTime(r, o), "operation", ops(o, true), "deal_order_item", groups(r, o),
                    "paid", o.discount > 0 ? List.of(m("name", o.couponName, "value", String.valueOf(o.discount))) : List.of(),
                    "order_status_arr", m("order_status", STATES[o.state], "order_status_img", r.url("img/state" + o.state + ".png"), "count_time", countTime(r, o),
                            "order_title", o.state == 1 ? "Remaining time to pay" : STATES[o.state])));
        });
        on("uc_order/cancel", r -> {
            Store.Order o = order(r, r.str("id"));
            if (o == null) return fail("Order not found");
            if (o.state == 1 && r.num("is_cancel", 1) == 1) { cancel(r, o); return ok("Order cancelled"); }
            if (o.state == 2) { o.state = 3; r.s.notify(o.uid, "2", "Order " + o.sn + " received", "Tell others what you think of it."); return ok("Receipt confirmed"); }
            return fail("This order can't be changed");
        });
        on("payment/done", r -> {
            Store.Order o = order(r, r.str("order_id"));
            if (o == null) return fail("Order not found");
            if (o.state != 1) return fail("This order can't be paid");
            Store.Payment p = r.s.d.payments.stream().filter(x -> x.id.equals(r.str("payment"))).findFirst().orElse(null);
            if (p == null) return fail("Please choose a payment method");
            o.paymentId = p.id;
            if (p.id.equals("35")) { o.state = 2; r.s.notify(o.uid, "2", "Order " + o.sn + " confirmed", "You pay on delivery."); }
            return ok("", "order_id", o.id, "pay_info", p.name, "payment_code", m("pay_action", payAction(r, o)));
        });
        on("uc_order/order_dp", r -> {
            Store.Order o = order(r, r.str("id"));
            if (o == null || o.state != 3) return fail("This order can't be reviewed", "item", List.of());
            return ok("", "item", o.items.stream().map(i -> m("id", i.id, "deal_icon", r.url(i.icon), "name", i.name)).collect(Collectors.toList()));
        });
        on("uc_order/order_dp_do", r -> {
            Store.Order o = order(r, r.str("order_id"));
            if (o == null || o.state != 3) return fail("This order can't be reviewed");
            JsonObject content, point;
            try { content = obj(r.str("content")); point = obj(r.str("point")); } catch (RuntimeException e) { return fail("Please rate every item"); }
            List<String> ids = Arrays.stream(r.str("item_id").split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
            if (ids.isEmpty()) return fail("Please rate every item");
            for (String id : ids) {
                JsonElement p = point.get(id);
                if (o.items.stream().noneMatch(i -> i.id.equals(id)) || p == null || p.getAsInt() < 1 || p.getAsInt() > 5) return fail("Please rate every item");
            }
            for (String id : ids) {
                Store.OrderItem i = o.items.stream().filter(x -> x.id.equals(id)).findFirst().get();
                Store.Review v = new Store.Review();
                v.product_id = i.pid; v.user_id = r.user.id; v.user_name = r.user.user_name; v.order_id = o.id; v.time = r.s.now();
                v.point = point.get(id).getAsInt(); v.content = content.has(id) ? content.get(id).getAsString() : "";
                r.s.d.reviews.add(v);
            }
            o.state = 5;
            return ok("Thanks for your review");
        });
        on("uc_order/do_refund", r -> {
            if (r.user == null) return needLogin();
            Store.Order o = mine(r).stream().filter(x -> x.items.stream().anyMatch(i -> i.id.equals(r.str("deal_id")))).findFirst().orElse(null);
            if (o == null) return fail("Order item not found");
            Store.OrderItem i = o.items.stream().filter(x -> x.id.equals(r.str("deal_id"))).findFirst().get();
            if (o.state != 2 && o.state != 3) return fail("This order can't be refunded");
            if (i.refund != null) return fail("A refund has already been requested");
            if (!r.has("content")) return fail("Please give a reason");
            i.refund = "Processing"; i.refundReason = r.str("content"); i.refundTime = r.s.now();
            r.s.notify(o.uid, "2", "Refund requested for " + i.name, "We will answer within 3 days.");
            return ok("Refund request submitted");
        });
        on("uc_order/refund_list", r -> {
            if (r.user == null) return needLogin("item", List.of());
            List<Object> items = new ArrayList<>();
            for (Store.Order o : mine(r)) for (Store.OrderItem i : o.items) if (i.refund != null)
                items.add(m("id", i.id, "mid", o.id, "name", i.name, "supplier_name", r.s.shop(i.storeId).name, "status_str", "Refund " + i.refund.toLowerCase(Locale.ROOT),
                        "unit_price", String.valueOf(i.unit), "deal_icon", r.url(i.icon), "number", i.number));
            return ok("", "item", page(items, r.num("page", 1)), "page", pageObj(items.size(), r.num("page", 1)));
        });
        on("uc_order/refund_view", r -> {
            Store.Order o = order(r, r.str("data_id"));
            Store.OrderItem i = o == null ? null : o.items.stream().filter(x -> x.id.equals(r.str("did")) && x.refund != null).findFirst().orElse(null);
            if (i == null) return fail("Refund not found", "item", List.of());
            return ok("", "item", List.of(m("unit_price", String.valueOf(i.unit), "supplier_name", r.s.shop(i.storeId).name, "name", i.name, "number", i.number,
                    "refund_info", "Refund " + i.refund.toLowerCase(Locale.ROOT) + ": " + (i.unit * i.number) + " MMK", "content", i.refundReason,
                    "create_time", Store.date(i.refundTime), "deal_icon", r.url(i.icon))));
        });
        on("uc_review/index", r -> {
            if (r.user == null) return needLogin("item", List.of());
            List<Store.Review> rs = r.s.d.reviews.stream().filter(v -> r.user.id.equals(v.user_id)).sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
            return ok("", "page", pageObj(rs.size(), r.num("page", 1)), "item", page(rs, r.num("page", 1)).stream().map(v -> m("data_id", v.product_id,
                    "name", r.s.product(v.product_id).name, "content", v.content, "create_time", Store.date(v.time), "deal_icon", r.url("img/p" + v.product_id + ".png"),
                    "campaign_ref", "")).collect(Collectors.toList()));
        });
    }

    static Map<String, Object> needLogin(Object... kv) { Map<String, Object> m = ShopServer.needLogin(); m.putAll(m(kv)); return m; }
    private static JsonObject obj(String s) { return s.isEmpty() ? new JsonObject() : new JsonParser().parse(s).getAsJsonObject(); }

    static List<Store.Order> mine(Req r) {
        List<Store.Order> os = r.s.orders.stream().filter(o -> o.uid.equals(r.user.id)).sorted((a, b) -> Long.compare(b.created, a.created)).collect(Collectors.toList());
        for (Store.Order o : os) if (o.state == 1 && countTime(r, o) == 0) cancel(r, o);
        return os;
    }
    static Store.Order order(Req r, String id) {
        return r.user == null ? null : mine(r).stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
    }
    static int pay(Store.Order o) { return Math.max(0, o.subtotal + o.delivery - o.discount); }
    static int countTime(Req r, Store.Order o) {
        return o.state != 1 ? 0 : (int) Math.max(0, (o.created + r.s.d.pay_minutes * 60000L - r.s.now()) / 1000);
    }
    private static String payName(Req r, Store.Order o) {
        return r.s.d.payments.stream().filter(p -> p.id.equals(o.paymentId)).map(p -> p.name).findFirst().orElse("");
    }
    /** The order's operations, as the list screens name them; the detail screen acts on the last one, and pays for any but Refund.
     *  A list card's first button pays or reviews and its second sends uc_order/cancel (a received order's receipt),
     *  so a received order's card carries no first operation (an empty name hides that button) and Receipt second. */
    private static List<Object> ops(Store.Order o, boolean detail) {
        switch (o.state) {
            case 1: return detail ? List.of(m("name", "Cancel Order"), m("name", "Pay")) : List.of(m("name", "Pay"), m("name", "Cancel Order"));
            case 2: return detail ? List.of(m("name", "Receipt"), m("name", "Refund")) : List.of(m("name", ""), m("name", "Receipt"));
            case 3: return detail ? List.of() : List.of(m("name", "review"));
            default: return List.of();
        }
    }
    private static List<Object> groups(Req r, Store.Order o) {
        Map<String, List<Store.OrderItem>> g = new LinkedHashMap<>();
        for (Store.OrderItem i : o.items) g.computeIfAbsent(i.storeId, k -> new ArrayList<>()).add(i);
        List<Object> out = new ArrayList<>();
        g.forEach((sid, items) -> out.add(m("supplier_name", r.s.shop(sid).name, "status_name", STATES[o.state], "list", items.stream().map(i -> m("id", i.id,
                "deal_id", i.pid, "name", i.name, "deal_icon", r.url(i.icon), "unit_price", String.valueOf(i.unit), "number", i.number,
                "deal_orders", i.refund != null ? "Refund " + i.refund.toLowerCase(Locale.ROOT) : STATES[o.state], "attr", i.attrKey, "attr_str", i.attrStr)).collect(Collectors.toList()))));
        return out;
    }

    static String payAction(Req r, Store.Order o) {
        return r.url("wap/index.php?ctl=payment&act=" + ("35".equals(o.paymentId) ? "cod" : "pay") + "&id=" + o.id);
    }

    /** Places an order from cart lines: takes the stock, uses the coupons, empties those lines and tells the user. */
    static Store.Order create(Req r, List<Store.Line> ls, Store.Address a, Store.Payment pay, CartApi.Discount dc, String content) {
        Store.Order o = new Store.Order();
        o.id = r.s.next(); o.sn = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id; o.uid = r.user.id; o.created = r.s.now();
        o.paymentId = pay == null ? null : pay.id; o.state = pay != null && pay.id.equals("35") ? 2 : 1;
        o.consignee = a.consignee; o.mobile = a.mobile; o.fullAddress = r.s.fullAddress(a);
        for (Store.Line l : ls) {
            Store.Product p = r.s.product(l.pid);
            Store.OrderItem i = new Store.OrderItem();
            i.id = r.s.next(); i.pid = p.id; i.name = p.name; i.icon = "img/p" + p.id + ".png"; i.attrKey = l.attrKey; i.attrStr = r.s.attrStr(p, l.choice.values());
            i.storeId = p.store_id; i.unit = r.s.linePrice(l); i.number = l.number;
            o.items.add(i);
            take(p, l.choice.values(), l.number);
        }
        o.subtotal = CartApi.sum(r, ls); o.delivery = CartApi.delivery(r, ls); o.discount = Math.min(dc.amount, o.subtotal + o.delivery);
        o.couponName = dc.open != null ? dc.open.name : dc.name;
        for (Store.UserCoupon u : dc.used) u.status = 2;
        r.s.cart(r.user.id).removeAll(ls);
        r.s.orders.add(o);
        r.s.notify(o.uid, "2", "Order " + o.sn + " placed", "Total " + pay(o) + " MMK." + (content.isEmpty() ? "" : " Note: " + content));
        return o;
    }
    private static void take(Store.Product p, Collection<String> options, int n) {
        p.stock -= n; p.buy_count += n;
        for (Store.Attr a : p.attrs) for (Store.Opt x : a.options) if (options.contains(x.id)) x.stock -= n;
    }
    /** Cancels an unpaid order: the stock and the coupons come back. */
    static void cancel(Req r, Store.Order o) {
        o.state = 4;
        for (Store.OrderItem i : o.items) {
            Store.Product p = r.s.product(i.pid);
            take(p, i.attrKey.isEmpty() ? List.of() : Arrays.asList(i.attrKey.split("_")), -i.number);
        }
        r.s.userCoupons.stream().filter(u -> u.uid.equals(o.uid) && u.status == 2 && o.couponName != null && o.couponName.contains(u.c.name)).forEach(u -> u.status = 1);
        r.s.notify(o.uid, "2", "Order " + o.sn + " cancelled", "");
    }
}
