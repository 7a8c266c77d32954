// Shop backend stand-in (test scope): handlers of the catalogue calls - index (home, flash sales, seasonal
// campaigns, category deals), notice, store, brand, collection, cate, goods (filters, search, paging) and deal.
package shopserver;

import java.util.*;
import java.util.stream.Collectors;

import static shopserver.ShopServer.*;

final class CatalogApi {
    private CatalogApi() { }

    static void register() {
        on("index/index", CatalogApi::home);
        on("index/cate_deal", r -> {
            Store.Cat c = r.s.cat(r.str("id"));
            if (c == null) return fail("No such category", "item_list", List.of());
            return ok("", "item_list", products(r, r.s.d.products.stream().filter(p -> r.s.inCat(p, c.id)).collect(Collectors.toList()), ""),
                    "cate_cache", m("id", c.id, "name", c.name, "app_icon_img", r.url(c.img)));
        });
        on("index/spree_deal", r -> {
            Store.Flash f = r.s.d.flash_sales.stream().filter(r.s::running).findFirst()
                    .orElse(r.s.d.flash_sales.stream().filter(x -> r.s.flashStart(x) > r.s.now()).min(Comparator.comparingLong(r.s::flashStart)).orElse(null));
            if (f == null) return ok("");
            return ok("", "flash_advs", r.url(r.s.d.flash_banner), "flash_deal_list", m("items", flashItems(r, f),
                    "status", r.s.running(f) ? "Ends in" : "Starts in", "count_time", countTime(r, f)));
        });
        on("index/flash", r -> {
            List<Object> camps = new ArrayList<>();
            r.s.d.flash_sales.stream().filter(f -> r.s.flashEnd(f) > r.s.now()).sorted(Comparator.comparingLong(r.s::flashStart)).forEach(f ->
                    camps.add(m("camp_name", f.name, "status", r.s.running(f) ? "Ongoing" : "Coming soon", "count_time", countTime(r, f),
                            "begin_time", new java.text.SimpleDateFormat("HH:mm:ss").format(new Date(r.s.flashStart(f))), "item_list", flashItems(r, f))));
            return ok("", "flashsales_banner", r.url(r.s.d.flash_banner), "flash_deal_Items", camps);
        });
        on("index/seasonal", r -> {
            Store.Season s = r.s.season(r.str("id"));
            List<Store.Season> ss = s != null ? List.of(s) : r.s.d.seasonal;
            List<Object> items = new ArrayList<>(), banners = new ArrayList<>();
            for (Store.Season x : ss) {
                for (Store.Product p : r.s.products(x.products)) items.add(product(r, p, x.campaign_ref));
                Store.Link l = new Store.Link(); l.img = x.img; l.ctl = "seasonal"; l.url = "wap/index.php?ctl=campaign&act=show&id=" + x.id;
                banners.add(link(r, l));
            }
            int pg = r.num("page", 1);
            return ok("", "page_title", s != null ? s.title : "Seasonal Campaigns", "page", pageObj(items.size(), pg), "seasonal_banner", banners,
                    "seasonal_deal_Items", List.of(m("camp_name", s != null ? s.title : "Seasonal Campaigns", "item_list", page(items, pg))));
        });
        on("notice/index", r -> ok("", "list", r.s.d.notices.stream().map(n -> m("id", n.id, "name", n.name, "create_time", Store.date(r.s.started - n.days_ago * 86400000L)))
                .collect(Collectors.toList())));
        on("notice/detail", r -> r.s.d.notices.stream().filter(n -> n.id.equals(r.str("id"))).findFirst()
                .<Object>map(n -> ok("", "result", notice(r, n))).orElse(fail("Notice not found")));
        on("store/store_detail", CatalogApi::store);
        on("store/coupon_store_product_list", CatalogApi::store);
        on("brand/index", r -> {
            Store.Brand b = r.s.brand(r.str("data_id"));
            if (b == null) return fail("Brand not found", "deal_list", List.of(), "page", pageObj(0, 1));
            return shopPage(r, b.id, b.name, b.img, "3", r.s.d.products.stream().filter(p -> p.brand_id.equals(b.id)).collect(Collectors.toList()));
        });
        on("collection/index", r -> {
            Store.Coll c = r.s.d.collections.stream().filter(x -> x.id.equals(r.str("data_id"))).findFirst().orElse(null);
            if (c == null) return fail("Collection not found", "deal_list", List.of(), "page", pageObj(0, 1));
            List<Store.Product> ps = r.s.products(c.products);
            return ok("", "name", c.title, "page", pageObj(ps.size(), r.num("page", 1)), "deal_list", products(r, page(ps, r.num("page", 1)), ""));
        });
        on("cate/index", r -> ok("", "bcate_list", r.s.d.categories.stream().map(c -> m("id", c.id, "name", c.name, "app_icon_img", r.url(c.img), "cate_img", r.url(c.img),
                "bcate_type", c.children.stream().map(x -> m("id", x.id, "cate_id", x.id, "name", x.name, "cate_img", r.url(x.img), "app_url", "",
                        "count", (int) r.s.d.products.stream().filter(p -> r.s.inCat(p, x.id)).count())).collect(Collectors.toList()))).collect(Collectors.toList())));
        on("cate/third_cate", r -> {
            Store.Cat c = r.s.cat(r.str("id"));
            return ok("", "third_cate", c == null ? List.of() : c.children.stream().map(x -> m("id", x.id, "name", x.name, "is_checked", "0")).collect(Collectors.toList()));
        });
        on("goods/index", CatalogApi::goods);
        on("deal/index", CatalogApi::detail);
        on("deal/ajax_dp_list", r -> rating(r, r.str("data_id"), r.num("page", 1)));
        on("deal/get_recommend_data", r -> {
            Store.Product p = r.s.product(r.str("data_id"));
            if (p == null) return fail("Product not found", "recommend_data", List.of());
            Store.Cat top = r.s.cat(p.cate_id);
            while (top.parent != null) top = top.parent;
            String topId = top.id;
            return ok("", "recommend_data", products(r, r.s.d.products.stream().filter(x -> x != p && r.s.inCat(x, topId)).limit(6).collect(Collectors.toList()), ""));
        });
        on("deal/get_attribute", r -> {
            Store.Product p = r.s.product(r.str("data_id"));
            if (p == null) return fail("Product not found");
            Set<String> ids = new TreeSet<>(Arrays.asList(r.str("deal_attr_id").split("_")));
            ids.remove("");
            int price = r.s.price(p, ids, r.str("campaign_ref"));
            return ok("", "attr_detail_obj", m("id", p.id, "attr_key", String.join("_", ids), "attr_price", price, "price", String.valueOf(price),
                    "add_balance_price", String.valueOf(price - r.s.price(p, List.of(), r.str("campaign_ref"))), "stock_cfg", String.valueOf(r.s.stock(p, ids))));
        });
        on("deal/add_collect", r -> collect(r, true));
        on("deal/del_collect", r -> collect(r, false));
    }

    private static Object home(Req r) {
        Map<String, Object> o = ok("", "advs", links(r, r.s.d.banners), "header_img", r.s.d.header_img == null ? null : link(r, r.s.d.header_img),
                "brand_banner", links(r, r.s.d.brand_banner), "feature_banner", links(r, r.s.d.feature_banner), "feature_slider", links(r, r.s.d.feature_slider),
                "article", r.s.d.notices.stream().map(n -> notice(r, n)).collect(Collectors.toList()),
                "deal_list", r.s.d.categories.stream().map(c -> m("id", c.id, "name", c.name, "app_icon_img", r.url(c.img))).collect(Collectors.toList()),
                "small_camp_advs", r.user != null && r.user.spins > 0 ? r.url("img/spin.png") : "", "user_login_status", r.user == null ? 0 : 1);
        for (int i = 0; i < 4; i++) {
            Store.Coll c = i < r.s.d.collections.size() ? r.s.d.collections.get(i) : new Store.Coll();
            List<Store.Product> ps = r.s.products(c.products);
            o.put("collection_" + (i + 1), m("id", c.id == null ? "" : c.id, "title", c.title == null ? "" : c.title, "item_count", ps.size(), "item", products(r, ps, "")));
        }
        return o;
    }

    private static List<Object> flashItems(Req r, Store.Flash f) {
        return products(r, f.items.stream().map(i -> r.s.product(i.product_id)).filter(Objects::nonNull).collect(Collectors.toList()), "");
    }
    private static int countTime(Req r, Store.Flash f) {
        return (int) (((r.s.running(f) ? r.s.flashEnd(f) : r.s.flashStart(f)) - r.s.now()) / 1000);
    }
    private static Map<String, Object> notice(Req r, Store.Notice n) {
        return m("id", n.id, "name", n.name, "create_time", Store.date(r.s.started - n.days_ago * 86400000L), "content", n.content);
    }

    private static Object store(Req r) {
        Store.Shop s = r.s.shop(r.str("data_id"));
        if (s == null) return fail("Store not found", "deal_list", List.of(), "page", pageObj(0, 1));
        return shopPage(r, s.id, s.name, s.img, s.shop_type, r.s.d.products.stream().filter(p -> p.store_id.equals(s.id)).collect(Collectors.toList()));
    }
    /** BrandReponseObj: a store's or brand's page of products. */
    private static Object shopPage(Req r, String id, String name, String img, String shopType, List<Store.Product> ps) {
        Store.Link banner = new Store.Link(); banner.img = img; banner.ctl = "product"; banner.data_id = ps.isEmpty() ? "" : ps.get(0).id;
        int pg = r.num("page", 1);
        return ok("", "id", id, "name", name, "supplier_name", name, "preview", r.url(img), "shop_type", shopType, "url", r.url("wap/index.php?ctl=store&act=index&data_id=" + id),
                "adv", List.of(link(r, banner)), "page", pageObj(ps.size(), pg), "deal_list", products(r, page(ps, pg), ""));
    }

    private static Object goods(Req r) {
        String cateId = r.str("cate_id"), kw = r.str("keyword").toLowerCase(Locale.ROOT);
        Set<String> thirds = split(r.str("cate_ids")), bids = split(r.str("bid"));
        int from = r.num("start_price", 0), to = r.num("end_price", Integer.MAX_VALUE), rate = r.num("rate", 0);
        List<Store.Product> base = r.s.d.products.stream().filter(p -> (cateId.isEmpty() || r.s.inCat(p, cateId))
                && (thirds.isEmpty() || thirds.stream().anyMatch(t -> r.s.inCat(p, t)))
                && (kw.isEmpty() || (p.name + " " + p.sub_name + " " + r.s.brand(p.brand_id).name).toLowerCase(Locale.ROOT).contains(kw))
                && r.s.price(p, List.of(), "") >= from && r.s.price(p, List.of(), "") <= to && Double.parseDouble(r.s.avg(p.id)) >= rate).collect(Collectors.toList());
        List<Store.Product> ps = base.stream().filter(p -> bids.isEmpty() || bids.contains(p.brand_id)).collect(Collectors.toList());
        Store.Cat c = r.s.cat(cateId);
        int pg = r.num("page", 1);
        return ok("", "page_title", !kw.isEmpty() ? r.str("keyword") : c != null ? c.name : "All products", "page", pageObj(ps.size(), pg), "item", products(r, page(ps, pg), ""),
                "adv", c == null ? List.of() : List.of(m("id", c.id, "adv_id", c.id, "shop_cate_id", c.id, "code", r.url("img/adv" + c.id + ".png"))),
                "brand_list", base.stream().map(p -> p.brand_id).distinct().map(r.s::brand).map(b -> m("id", b.id, "name", b.name, "is_checked", bids.contains(b.id) ? "1" : "0")).collect(Collectors.toList()),
                "third_cate", c == null ? List.of() : c.children.stream().map(x -> m("id", x.id, "name", x.name, "is_checked", thirds.contains(x.id) ? "1" : "0")).collect(Collectors.toList()));
    }
    private static Set<String> split(String s) {
        Set<String> out = new LinkedHashSet<>(Arrays.asList(s.split(",")));
        out.remove(""); out.remove("0");
        return out;
    }

    private static Object detail(Req r) {
        Store.Product p = r.s.product(r.str("data_id"));
        if (p == null) return fail("Product not found");
        String ref = r.s.campaign(p, r.str("campaign_ref")) == null ? "" : r.str("campaign_ref");
        Store.Brand b = r.s.brand(p.brand_id);
        Store.Shop shop = r.s.shop(p.store_id);
        int stock = p.stock;
        Map<String, Object> o = ok("", "id", p.id, "name", p.name, "current_price", r.s.price(p, List.of(), ref), "origin_price", p.origin_price,
                "share_url", shareUrl(r, p.id), "is_collect", r.user != null && r.s.wishes.getOrDefault(r.user.id, Set.of()).contains(p.id) ? 1 : 0,
                "brand_id", b == null ? "0" : b.id, "main_brand_id", b == null ? "0" : b.id, "brand_name", b == null ? "" : b.name, "location_id", p.store_id,
                "supplier_location_list", List.of(m("name", shop.name)), "store_image", r.url(shop.img), "icon", r.url("img/p" + p.id + ".png"),
                "f_icon_middle", r.url("img/p" + p.id + ".png"), "f_images", List.of(r.url("img/p" + p.id + ".png"), r.url("img/p" + p.id + "b.png")),
                "description", "<html><body><h3>" + p.name + "</h3><p>" + p.sub_name + "</p></body></html>", "phone_description", p.sub_name,
                "notes", "<html><body><p>Delivery fee " + shop.delivery_fee + " MMK from " + shop.name + ".</p></body></html>", "video", p.video == null ? "" : r.url(p.video),
                "product_detail_tab", List.of(m("id", "1", "name", "Details"), m("id", "2", "name", "Features"), m("id", "3", "name", "Consumption"), m("id", "4", "name", "Reviews")),
                "deal_tags", p.tags.stream().map(t -> m("icon", r.url("img/tag" + t + ".png"), "name", t == 2 ? "Fulfilled by shop" : t == 3 ? "Free gift" : "Free delivery")).collect(Collectors.toList()),
                "promotes_list", List.of(), "review", rating(r, p.id, 1), "campaign_ref", ref, "buy_count", String.valueOf(p.buy_count),
                "can_buy", String.valueOf(Math.min(p.max_buy, stock)), "user_min_bought", "1", "user_max_bought", String.valueOf(Math.min(p.max_buy, stock)), "max_bought", String.valueOf(stock));
        if (!p.attrs.isEmpty()) o.put("deal_attr", p.attrs.stream().map(a -> m("id", a.id, "name", a.name, "is_selection", a.is_selection,
                "attr_list", a.options.stream().map(x -> m("attr_id", a.id, "id", x.id, "name", x.name, "is_checked", "0")).collect(Collectors.toList()))).collect(Collectors.toList()));
        return o;
    }

    /** RatingObj: count, average and one page of the product's reviews. */
    static Map<String, Object> rating(Req r, String pid, int page) {
        List<Store.Review> rs = r.s.reviews(pid);
        String avg = r.s.avg(pid);
        return m("status", 1, "dp_count", String.valueOf(rs.size()), "supplier_info", m("avg_point", avg, "avg_point_percent", (int) (Double.parseDouble(avg) * 20)),
                "list", page(rs, page).stream().map(x -> m("user_name", x.user_name, "point", String.valueOf(x.point), "point_percent", x.point * 20,
                        "content", x.content, "format_show_date", Store.date(x.time).substring(0, 10), "create_time", Store.date(x.time),
                        "user_avatar", r.url("img/avatar.png"), "images", List.of())).collect(Collectors.toList()), "page", pageObj(rs.size(), page));
    }

    private static Object collect(Req r, boolean add) {
        if (r.user == null) return needLogin();
        Store.Product p = r.s.product(r.str("id"));
        if (p == null) return fail("Product not found");
        Set<String> w = r.s.wishes.computeIfAbsent(r.user.id, k -> new LinkedHashSet<>());
        if (add) w.add(p.id); else w.remove(p.id);
        return ok(add ? "Added to your wishlist" : "Removed from your wishlist", "is_collect", add ? 1 : 0, "collect_count", w.size(), "act", add ? "add_collect" : "del_collect");
    }
}
