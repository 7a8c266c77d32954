// Shop backend stand-in (test scope): handlers of the cart calls - add, change, delete, totals, checked lines,
// check-out data (cart/check), coupon totals (cart/count_buy_total) and placing the order (cart/order, cart/done).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;
import java.util.stream.Collectors;

import static shopserver.ShopServer.*;

final class CartApi {
    private CartApi() { }

    /** The coupons applied to a set of cart lines. */
    static final class Discount { int amount; String name = "", error; List<Store.UserCoupon> used = new ArrayList<>(); Store.Coupon open; }

    static void register() {
        on("cart/addcart", CartApi::add);
        on("cart/index", r -> {
            List<Store.Line> ls = lines(r);
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<String, List<Store.Line>> g : byStore(r, ls).entrySet())
                groups.add(m("id", g.getKey(), "supplier_name", r.s.shop(g.getKey()).name, "total_price", sum(r, g.getValue()),
                        "list", g.getValue().stream().map(l -> item(r, l)).collect(Collectors.toList())));
            return ok("", "cart_list", groups, "youhui_count", r.user == null ? "0" : String.valueOf(r.s.usable(r.user.id).size()),
                    "total_data", m("total_price", sum(r, ls.stream().filter(l -> l.checked).collect(Collectors.toList())), "total_num", count(ls), "discount_amount", 0));
        });
        on("cart/get_cart_total", r -> ok("", "total_num", count(lines(r))));
        on("cart/check_cart", r -> {
            if (r.user == null) return needLogin();
            JsonObject num;
            try { num = new JsonParser().parse(r.str("num")).getAsJsonObject(); } catch (RuntimeException e) { return fail("Wrong quantity"); }
            for (Map.Entry<String, JsonElement> e : num.entrySet()) {
                Store.Line l = line(r, e.getKey());
                if (l == null) return fail("This item is no longer in your cart");
                String err = checkQty(r, l, e.getValue().getAsInt());
                if (err != null) return fail(err);
                l.number = e.getValue().getAsInt();
            }
            return ok("Quantity changed", "total_num", count(lines(r)));
        });
        on("cart/clear_deal_cart", r -> {
            Store.Line l = line(r, r.str("id"));
            if (l == null) return fail("This item is no longer in your cart");
            lines(r).remove(l);
            return ok("Item deleted", "total_num", count(lines(r)));
        });
        on("cart/del", r -> {
            if (r.user == null) return needLogin();
            lines(r).clear();
            return ok("Cart cleared");
        });
        on("cart/get_recommend_list", r -> {
            Set<String> inCart = lines(r).stream().map(l -> l.pid).collect(Collectors.toSet());
            return ok("", "ref_list", products(r, r.s.d.products.stream().filter(p -> !inCart.contains(p.id) && p.stock > 0)
                    .sorted((a, b) -> b.buy_count - a.buy_count).limit(6).collect(Collectors.toList()), ""));
        });
        on("cart/set_cart_status", r -> {
            if (r.user == null) return needLogin();
            Map<Store.Line, Integer> chosen = new LinkedHashMap<>();
            try {
                for (JsonElement e : new JsonParser().parse(r.str("checked_ids")).getAsJsonObject().getAsJsonArray("checked_ids")) {
                    JsonObject o = e.getAsJsonObject();
                    Store.Line l = line(r, o.get("id").getAsString());
                    if (l == null) return fail("Some items are no longer in your cart");
                    int n = o.has("number") && !o.get("number").getAsString().isEmpty() ? o.get("number").getAsInt() : l.number;
                    String err = checkQty(r, l, n);
                    if (err != null) return fail(err);
                    chosen.put(l, n);
                }
            } catch (RuntimeException e) {
                return fail("Please choose the items to check out");
            }
            if (chosen.isEmpty()) return fail("Please choose the items to check out");
            for (Store.Line l : lines(r)) { l.checked = chosen.containsKey(l); if (l.checked) l.number = chosen.get(l); }
            return ok("Success", "total_price", String.valueOf(sum(r, new ArrayList<>(chosen.keySet()))));
        });
        on("cart/check", CartApi::check);
        on("cart/cart_comfirm_msg", r -> {
            List<Store.Line> ls = selected(r);
            if (ls.isEmpty()) return fail("Your cart is empty", "msg", "Your cart is empty");
            int total = Math.max(0, sum(r, ls) + delivery(r, ls) - discount(r, ls, r.sess.youhuiCode, r.sess.youhuiIds).amount);
            return ok("", "msg", String.format(r.s.d.confirm_msg, count(ls), String.valueOf(total)));
        });
        on("cart/count_buy_total", r -> {
            if (r.user == null) return needLogin();
            r.sess.youhuiCode = r.str("youhui_code"); r.sess.youhuiIds = r.str("youhui_ids"); // the confirm message totals with the same coupons
            List<Store.Line> ls = selected(r);
            int sub = sum(r, ls), del = delivery(r, ls);
            Discount dc = discount(r, ls, r.str("youhui_code"), r.str("youhui_ids"));
            List<Object> paid = dc.amount > 0 ? List.of(m("name", dc.name, "value", String.valueOf(dc.amount))) : List.of();
            return ok("", "feeinfo", List.of(m("name", "Subtotal", "symbol", 1, "value", sub), m("name", "Delivery fee", "symbol", 1, "value", del),
                    m("name", "Discount", "symbol", -1, "value", dc.amount)), "paid", paid, "pay_price", Math.max(0, sub + del - dc.amount),
                    "total_promote_price", dc.amount, "youhui_msg", dc.error != null ? dc.error : dc.amount > 0 ? "Coupon applied" : "");
        });
        on("cart/order", r -> place(r, true));
        on("cart/done", r -> place(r, false));
    }

    static List<Store.Line> lines(Req r) { return r.user == null ? new ArrayList<>() : r.s.cart(r.user.id); }
    private static Store.Line line(Req r, String id) { return lines(r).stream().filter(l -> String.valueOf(l.id).equals(id)).findFirst().orElse(null); }
    /** The lines a check-out works on: the checked lines, only the product's when a product id is sent (buy now); a call that
     *  sends no id works on the session's current check-out, the one cart/check set up. */
    static List<Store.Line> selected(Req r) {
        String id = r.f.containsKey("id") || r.sess == null ? r.str("id") : r.sess.checkout;
        return lines(r).stream().filter(l -> l.checked && (id.isEmpty() || id.equals("0") || l.pid.equals(id))).collect(Collectors.toList());
    }
    static String count(List<Store.Line> ls) { return String.valueOf(ls.stream().mapToInt(l -> l.number).sum()); }
    static int sum(Req r, List<Store.Line> ls) { return ls.stream().mapToInt(l -> r.s.linePrice(l) * l.number).sum(); }
    static int delivery(Req r, List<Store.Line> ls) { return byStore(r, ls).keySet().stream().mapToInt(s -> r.s.shop(s).delivery_fee).sum(); }
    static Map<String, List<Store.Line>> byStore(Req r, List<Store.Line> ls) {
        Map<String, List<Store.Line>> g = new LinkedHashMap<>();
        for (Store.Line l : ls) g.computeIfAbsent(r.s.product(l.pid).store_id, k -> new ArrayList<>()).add(l);
        return g;
    }
    private static String checkQty(Req r, Store.Line l, int n) {
        Store.Product p = r.s.product(l.pid);
        int stock = r.s.stock(p, l.choice.values());
        if (n < 1) return "The quantity must be at least 1";
        if (n > stock) return stock == 0 ? p.name + " is out of stock" : "Only " + stock + " of " + p.name + " left";
        if (n > p.max_buy) return "You can buy at most " + p.max_buy + " of " + p.name;
        return null;
    }

    private static Object add(Req r) {
        if (r.user == null) return needLogin();
        Store.Product p = r.s.product(r.str("id"));
        if (p == null) return fail("Product not found");
        Map<String, String> choice = new TreeMap<>();
        if (r.has("deal_attr")) {
            try { for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r.str("deal_attr")).getAsJsonObject().entrySet()) choice.put(e.getKey(), e.getValue().getAsString()); }
            catch (RuntimeException e) { return fail("Please choose the options"); }
        }
        for (Store.Attr a : p.attrs) if (a.options.stream().noneMatch(o -> o.id.equals(choice.get(a.id)))) return fail("Please choose " + a.name);
        choice.keySet().retainAll(p.attrs.stream().map(a -> a.id).collect(Collectors.toSet()));
        String key = choice.values().stream().sorted().collect(Collectors.joining("_"));
        Store.Line l = lines(r).stream().filter(x -> x.pid.equals(p.id) && x.attrKey.equals(key)).findFirst().orElse(null);
        boolean isNew = l == null;
        if (isNew) { l = new Store.Line(); l.id = Integer.parseInt(r.s.next()); l.pid = p.id; l.attrKey = key; l.choice = choice; }
        int n = (isNew ? 0 : l.number) + r.num("num", 1);
        String err = r.num("num", 1) < 1 ? "The quantity must be at least 1" : checkQty(r, l, n);
        if (err != null) return fail(err);
        l.number = n;
        l.added = r.num("num", 1);
        l.checked = true;
        if (r.s.campaign(p, r.str("campaign_ref")) != null) l.campaignRef = r.str("campaign_ref");
        if (isNew) lines(r).add(l);
        return ok("Added to cart", "cart_id", String.valueOf(l.id), "total_num", count(lines(r)));
    }

    /** CartDataItemObj: one cart line. */
    private static Map<String, Object> item(Req r, Store.Line l) {
        Store.Product p = r.s.product(l.pid);
        int unit = r.s.linePrice(l);
        return m("id", String.valueOf(l.id), "deal_id", p.id, "name", p.name, "sub_name", p.sub_name, "attr", l.attrKey.isEmpty() ? "0" : l.attrKey,
                "attr_str", r.s.attrStr(p, l.choice.values()), "unit_price", unit, "current_price", unit, "total_price", unit * l.number, "number", l.number,
                "icon", r.url("img/p" + p.id + ".png"), "f_icon", r.url("img/p" + p.id + ".png"), "user_max_bought", p.max_buy, "user_min_bought", "1",
                "check_info", m("stock", r.s.stock(p, l.choice.values())), "is_effect", 1, "checked", l.checked ? 1 : 0);
    }

    /** CartSubmitInfo: the lines to check out grouped by store, with coupons, consignee and payment methods. */
    private static Object check(Req r) {
        List<Object> payments = r.s.d.payments.stream().map(p -> m("id", p.id, "name", p.name, "code", p.code, "logo", r.url(p.logo))).collect(Collectors.toList());
        if (r.user == null) { Map<String, Object> o = needLogin(); o.put("payment_list", payments); return o; }
        if (r.f.containsKey("id")) { r.sess.checkout = r.str("id"); r.sess.youhuiCode = r.sess.youhuiIds = ""; } // a new check-out
        List<Store.Line> ls = selected(r);
        if (r.has("id") && !r.str("id").equals("0")) for (Store.Line l : ls) l.number = l.added; // buy now: the quantity just chosen
        Store.Address a = r.s.address(r.user.id, r.str("address_id"));
        List<Object> groups = new ArrayList<>();
        List<Store.UserCoupon> mine = r.s.usable(r.user.id);
        for (Map.Entry<String, List<Store.Line>> g : byStore(r, ls).entrySet()) {
            Store.Shop shop = r.s.shop(g.getKey());
            int sub = sum(r, g.getValue());
            groups.add(m("id", shop.id, "supplier_name", shop.name, "delivery_fee", shop.delivery_fee, "total_price", String.valueOf(sub),
                    "youhui_list", mine.stream().filter(u -> shop.id.equals(u.c.store_id) && sub >= u.c.min_amount)
                            .map(u -> m("id", u.id, "is_checked", 0, "youhui_value", String.valueOf(u.c.value))).collect(Collectors.toList()),
                    "list", g.getValue().stream().map(l -> {
                        Store.Product p = r.s.product(l.pid);
                        return m("id", String.valueOf(l.id), "deal_id", p.id, "name", p.name, "icon", r.url("img/p" + p.id + ".png"), "number", l.number,
                                "unit_price", String.valueOf(r.s.linePrice(l)), "attr", l.attrKey.isEmpty() ? "0" : l.attrKey, "attr_str", r.s.attrStr(p, l.choice.values()));
                    }).collect(Collectors.toList())));
        }
        Map<String, Object> o = ls.isEmpty() ? fail("Your cart is empty") : ok("");
        o.putAll(m("act", "check", "cart_list", groups, "total_data", m("total_price", sum(r, ls)), "payment_list", payments,
                "youhui_list", mine.stream().filter(u -> u.c.store_id == null).map(u -> m("id", u.id, "is_checked", 0, "youhui_value", String.valueOf(u.c.value))).collect(Collectors.toList()),
                "consignee_info", a == null ? null : m("consignee", a.consignee, "full_address", r.s.fullAddress(a), "mobile", a.mobile)));
        return o;
    }

    /** The discount of a coupon code and/or of the user's coupons chosen per store ([{"storeId":"couponId"}]). */
    static Discount discount(Req r, List<Store.Line> ls, String code, String idsJson) {
        Discount dc = new Discount();
        Map<String, List<Store.Line>> groups = byStore(r, ls);
        List<Store.UserCoupon> chosen = new ArrayList<>();
        if (!code.isEmpty()) {
            Store.UserCoupon own = r.s.userCoupons.stream().filter(u -> u.uid.equals(r.user.id) && r.s.code(u).equalsIgnoreCase(code)).findFirst().orElse(null);
            Store.Coupon open = r.s.d.coupons.stream().filter(c -> c.open && code.equalsIgnoreCase(c.code)).findFirst().orElse(null);
            if (own != null && own.status == 2 || own == null && open != null && r.s.orders.stream().anyMatch(o -> o.uid.equals(r.user.id) && o.state != 4 && open.name.equals(o.couponName)))
                dc.error = "This coupon has already been used";
            else if (own != null) chosen.add(own);
            else if (open != null) {
                dc.error = r.s.couponError(open, r.s.started + open.days * 86400000L, sum(r, ls));
                if (dc.error == null) { dc.open = open; dc.amount = open.value; dc.name = open.name; }
            } else dc.error = "Invalid coupon code";
        }
        if (!idsJson.isEmpty() && !idsJson.equals("[]")) {
            try {
                JsonArray a = new JsonParser().parse(idsJson).getAsJsonArray();
                for (JsonElement e : a) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                    r.s.usable(r.user.id).stream().filter(u -> u.id.equals(x.getValue().getAsString())).findFirst().ifPresent(chosen::add);
            } catch (RuntimeException e) { dc.error = "Invalid coupon"; }
        }
        for (Store.UserCoupon u : chosen) {
            if (dc.used.contains(u)) continue;
            List<Store.Line> scope = u.c.store_id == null ? ls : groups.getOrDefault(u.c.store_id, List.of());
            String err = scope.isEmpty() ? "This coupon is for " + r.s.shop(u.c.store_id).name + " only" : r.s.couponError(u.c, u.expires, sum(r, scope));
            if (err != null) { dc.error = err; continue; }
            dc.used.add(u);
            dc.amount += Math.min(u.c.value, sum(r, scope));
            dc.name = dc.name.isEmpty() ? u.c.name : dc.name + ", " + u.c.name;
        }
        return dc;
    }

    /** cart/order (with a payment method: OrderDoneInfo) and the legacy cart/done (CartDoneInfo). */
    private static Object place(Req r, boolean withPayment) {
        if (r.user == null) return needLogin();
        if (r.user.mobile == null || r.user.mobile.isEmpty()) return m("status", -2, "info", "Please bind your phone number first");
        List<Store.Line> ls = selected(r);
        if (ls.isEmpty()) return fail("Your cart is empty");
        Store.Address a = r.s.address(r.user.id, r.str("address_id"));
        if (a == null) return fail("Please choose a delivery address");
        Store.Payment pay = withPayment ? r.s.d.payments.stream().filter(p -> p.id.equals(r.str("payment"))).findFirst().orElse(null) : null;
        if (withPayment && pay == null) return fail("Please choose a payment method");
        for (Store.Line l : ls) { String err = checkQty(r, l, l.number); if (err != null) return fail(err); }
        Discount dc = discount(r, ls, r.str("youhui_code"), r.str("youhui_ids"));
        if (r.has("youhui_code") && dc.error != null) return fail(dc.error);
        Store.Order o = OrderApi.create(r, ls, a, pay, dc, r.str("content").equals("null") ? "" : r.str("content"));
        if (!withPayment) return ok("Order placed", "order_id", o.id, "pay_status", "0", "buy_type", "0");
        return ok("Order placed", "order_id", o.id, "pay_info", pay.name, "payment_code", m("pay_action", OrderApi.payAction(r, o)));
    }

}
