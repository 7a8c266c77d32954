// Shop backend stand-in (test scope, plain Java): the in-memory store, seeded from /shopserver/shop-data.json,
// with the shop's state (sessions, users, carts, addresses, orders, ...) and the computations the handlers share.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

class Store {
    static class Cat { String id, name, img; List<Cat> children = new ArrayList<>(); transient Cat parent; }
    static class Brand { String id, name, img; }
    static class Shop { String id, name, shop_type, img; int delivery_fee; }
    static class Opt { String id, name; int price, stock; }
    static class Attr { String id, name; int is_selection; List<Opt> options = new ArrayList<>(); }
    static class Product { String id, name, sub_name, cate_id, brand_id, store_id, video; int price, origin_price, stock, max_buy, buy_count;
        List<Integer> tags = new ArrayList<>(); List<Attr> attrs = new ArrayList<>(); }
    static class Review { String product_id, user_name, user_id, content, order_id; int point, days_ago; long time; }
    static class Link { String img, ctl, data_id, url; }
    static class FlashItem { String product_id; int price; }
    static class Flash { String id, name; int start_min, duration_min; List<FlashItem> items = new ArrayList<>(); }
    static class Coll { String id, title; List<String> products = new ArrayList<>(); }
    static class Season { String id, title, img, campaign_ref; int discount_percent; List<String> products = new ArrayList<>(); }
    static class Notice { String id, name, content; int days_ago; }
    static class Coupon { String id, name, code, brief, store_id, type; int value, min_amount, days; boolean welcome, lucky;
        @SerializedName("public") boolean open; }
    static class Region { String id, pid, name; }
    static class MsgType { String type, title, img; }
    static class Msg { String type, title, content, uid; int days_ago; long time; Set<String> readBy = new HashSet<>(); }
    static class Payment { String id, name, code, logo; }
    static class User { String id, mobile, password, user_name, sex, email, fb_id, avatar; int spins; }
    static class Faq { String q, a; }
    static class Data {
        List<Cat> categories; List<Brand> brands; List<Shop> stores; List<Product> products; List<Review> reviews;
        List<Link> banners, brand_banner, feature_banner, feature_slider; Link header_img; String flash_banner;
        List<Flash> flash_sales; List<Coll> collections; List<Season> seasonal; List<Notice> notices; List<Coupon> coupons;
        int spins_per_user, pay_minutes; List<Region> regions; List<MsgType> message_types; List<Msg> messages;
        List<Payment> payments; List<User> users; List<Faq> faq; String confirm_msg;
    }

    static class Session { String id, uid, checkout = "", youhuiCode = "", youhuiIds = ""; }
    static class Line { int id; String pid, attrKey = "", campaignRef = ""; Map<String, String> choice = new TreeMap<>(); int number, added; boolean checked = true; }
    static class Address { String id, uid, consignee, mobile, address, zip, street, doorplate, r1, r2, r3, r4; boolean isDefault; }
    static class UserCoupon { String id, uid; Coupon c; long expires, got; int status = 1; }
    static class OrderItem { String id, pid, name, icon, attrKey, attrStr, storeId, refund, refundReason; int unit, number; long refundTime; }
    static class Order { String id, sn, uid, paymentId, consignee, mobile, fullAddress, couponName; int state, subtotal, delivery, discount;
        long created; List<OrderItem> items = new ArrayList<>(); }

    static final int PAGE = 10;
    final Data d;
    final long started = System.currentTimeMillis();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>(), bindTokens = new HashMap<>();
    final Map<String, List<Line>> carts = new HashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<UserCoupon> userCoupons = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Set<String>> wishes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random(7);
    int seq = 1000;

    Store() {
        d = new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("/shopserver/shop-data.json"), StandardCharsets.UTF_8), Data.class);
        for (Cat c : d.categories) link(c, null);
        for (Review r : d.reviews) r.time = started - r.days_ago * 86400000L;
        for (Msg m : d.messages) m.time = started - m.days_ago * 86400000L;
        for (User u : d.users) { u.spins = d.spins_per_user; welcome(u); }
    }

    private void link(Cat c, Cat parent) { c.parent = parent; for (Cat x : c.children) link(x, c); }
    String next() { return String.valueOf(++seq); }
    long now() { return System.currentTimeMillis(); }
    static String date(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    // ---- sessions and users ----
    Session session(String sid) { return sid == null ? null : sessions.get(sid); }
    Session newSession(String uid) {
        Session s = new Session(); s.id = UUID.randomUUID().toString().replace("-", ""); s.uid = uid; sessions.put(s.id, s); return s;
    }
    User user(String uid) { return d.users.stream().filter(u -> u.id.equals(uid)).findFirst().orElse(null); }
    User userByMobile(String mobile) { return mobile == null ? null : d.users.stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null); }
    User newUser(String mobile, String pwd, String name, String sex) {
        User u = new User(); u.id = next(); u.mobile = mobile; u.password = pwd; u.sex = sex;
        u.user_name = name == null || name.isEmpty() ? "User" + u.id : name; u.spins = d.spins_per_user;
        d.users.add(u); welcome(u); return u;
    }
    void welcome(User u) { for (Coupon c : d.coupons) if (c.welcome) give(u.id, c); }
    UserCoupon give(String uid, Coupon c) {
        UserCoupon uc = new UserCoupon(); uc.id = next(); uc.uid = uid; uc.c = c; uc.got = now();
        uc.expires = now() + c.days * 86400000L; userCoupons.add(uc); return uc;
    }
    String sendCode(String mobile) { String code = String.format("%06d", random.nextInt(1000000)); smsCodes.put(mobile, code); return code; }
    boolean checkCode(String mobile, String code) { return mobile != null && code != null && code.equals(smsCodes.get(mobile)); }
    void notify(String uid, String type, String title, String content) {
        Msg m = new Msg(); m.uid = uid; m.type = type; m.title = title; m.content = content; m.time = now(); d.messages.add(m);
    }

    // ---- catalogue ----
    Product product(String id) { return d.products.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null); }
    Cat cat(String id) { return find(d.categories, id); }
    private Cat find(List<Cat> cs, String id) {
        for (Cat c : cs) { if (c.id.equals(id)) return c; Cat x = find(c.children, id); if (x != null) return x; }
        return null;
    }
    boolean inCat(Product p, String catId) { for (Cat c = cat(p.cate_id); c != null; c = c.parent) if (c.id.equals(catId)) return true; return false; }
    Brand brand(String id) { return d.brands.stream().filter(b -> b.id.equals(id)).findFirst().orElse(null); }
    Shop shop(String id) { return d.stores.stream().filter(b -> b.id.equals(id)).findFirst().orElse(null); }
    Season season(String id) { return d.seasonal.stream().filter(b -> b.id.equals(id)).findFirst().orElse(null); }
    Region region(String id) { return d.regions.stream().filter(r -> r.id.equals(id)).findFirst().orElse(null); }
    List<Product> products(Collection<String> ids) { return ids.stream().map(this::product).filter(Objects::nonNull).collect(Collectors.toList()); }

    long flashStart(Flash f) { return started + f.start_min * 60000L; }
    long flashEnd(Flash f) { return flashStart(f) + f.duration_min * 60000L; }
    boolean running(Flash f) { return now() >= flashStart(f) && now() < flashEnd(f); }
    FlashItem flashItem(Product p) {
        for (Flash f : d.flash_sales) if (running(f)) for (FlashItem i : f.items) if (i.product_id.equals(p.id)) return i;
        return null;
    }
    Season campaign(Product p, String ref) {
        if (ref == null || ref.isEmpty()) return null;
        return d.seasonal.stream().filter(s -> ref.equals(s.campaign_ref) && s.products.contains(p.id)).findFirst().orElse(null);
    }
    /** Unit price of a product: flash-sale price if running, else the campaign's discount, plus the chosen options' extra. */
    int price(Product p, Collection<String> optionIds, String campaignRef) {
        FlashItem fi = flashItem(p);
        int base = fi != null ? fi.price : p.price;
        Season s = fi == null ? campaign(p, campaignRef) : null;
        if (s != null) base = base * (100 - s.discount_percent) / 100;
        for (Attr a : p.attrs) for (Opt o : a.options) if (optionIds.contains(o.id)) base += o.price;
        return base;
    }
    /** Stock of a product or of a choice of options (the smallest of the chosen options). */
    int stock(Product p, Collection<String> optionIds) {
        int s = p.stock;
        for (Attr a : p.attrs) for (Opt o : a.options) if (optionIds.contains(o.id)) s = Math.min(s, o.stock);
        return s;
    }
    String attrStr(Product p, Collection<String> optionIds) {
        List<String> parts = new ArrayList<>();
        for (Attr a : p.attrs) for (Opt o : a.options) if (optionIds.contains(o.id)) parts.add(a.name + ": " + o.name);
        return String.join(", ", parts);
    }
    List<Review> reviews(String pid) {
        return d.reviews.stream().filter(r -> r.product_id.equals(pid)).sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
    }
    String avg(String pid) {
        List<Review> rs = reviews(pid);
        return String.format(Locale.US, "%.1f", rs.stream().mapToInt(r -> r.point).average().orElse(0));
    }

    // ---- carts, coupons ----
    List<Line> cart(String key) { return carts.computeIfAbsent(key, k -> new ArrayList<>()); }
    int linePrice(Line l) { Product p = product(l.pid); return price(p, l.choice.values(), l.campaignRef); }
    Address address(String uid, String id) {
        return addresses.stream().filter(a -> a.uid.equals(uid) && (id == null || id.isEmpty() ? a.isDefault : a.id.equals(id))).findFirst().orElse(null);
    }
    String fullAddress(Address a) {
        List<String> parts = new ArrayList<>(List.of(a.address));
        for (String r : new String[]{a.r4, a.r3, a.r2, a.r1}) { Region x = region(r); if (x != null) parts.add(x.name); }
        return String.join(", ", parts);
    }
    /** Why a coupon can't be used on an amount (null when it can). */
    String couponError(Coupon c, long expires, int amount) {
        if (expires < now()) return "This coupon has expired";
        if (amount < c.min_amount) return "Minimum spend for this coupon is " + c.min_amount + " MMK";
        return null;
    }
    String code(UserCoupon uc) { return uc.c.code == null || uc.c.code.isEmpty() ? "SPIN" + uc.id : uc.c.code; }
    List<UserCoupon> usable(String uid) {
        return userCoupons.stream().filter(u -> u.uid.equals(uid) && u.status == 1 && u.expires >= now()).collect(Collectors.toList());
    }
}
