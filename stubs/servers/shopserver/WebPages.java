// Shop backend stand-in (test scope): the plain HTML pages the app's WebViews load, with the links whose URLs the
// app watches: payment and cash-on-delivery pages (-> ...ctl=uc_order..., or the home page without index.php; "Pay now"
// is always declined - the order stays unpaid, the page links only home),
// spin and win (-> ...#success), FAQ, seasonal campaigns (-> ctl=campaign&...&id=N&more=1, ctl=deal&...&data_id=N),
// product share pages and notices. The session comes from the PHPSESSID cookie.
package shopserver;

import java.util.*;
import java.util.stream.Collectors;

import static shopserver.ShopServer.*;

final class WebPages {
    private WebPages() { }

    /** The page for a path and query (the Req's fields); "redirect:PATH" asks for a redirect. */
    static String page(Req r, String path) {
        if (!path.startsWith("/wap/")) return html("Shop", "<p>Welcome to the shop.</p>");
        String ca = r.str("ctl") + "/" + r.str("act");
        Store.Order o = r.s.orders.stream().filter(x -> x.id.equals(r.str("id"))).findFirst().orElse(null);
        switch (ca) {
            case "payment/pay":
                if (o == null) return html("Payment", "<p>Order not found.</p><a id=\"home\" href=\"" + r.base + "\">Back to shop</a>");
                return html("Payment", "<p>Order " + o.sn + ": " + OrderApi.pay(o) + " MMK</p>" + (o.state == 1 && OrderApi.countTime(r, o) > 0
                        ? "<a id=\"pay\" href=\"" + r.url("wap/index.php?ctl=payment&act=pay_done&id=" + o.id) + "\">Pay now</a> "
                        : "<p>" + OrderApi.STATES[o.state] + "</p>") + "<a id=\"home\" href=\"" + r.base + "\">Back to shop</a>");
            case "payment/pay_done":
                if (o != null && o.state == 1 && OrderApi.countTime(r, o) > 0) {
                    return html("Payment declined", "<p>Payment declined: the order is not paid.</p><a id=\"home\" href=\"" + r.base + "\">Back to shop</a>");
                }
                return "redirect:wap/index.php?ctl=uc_order&act=index" + (o == null ? "" : "&id=" + o.id);
            case "payment/cod":
                if (o == null) return html("Cash on delivery", "<p>Order not found.</p><a id=\"home\" href=\"" + r.base + "\">Back to shop</a>");
                return html("Cash on delivery", "<p>Order " + o.sn + ": please have " + OrderApi.pay(o) + " MMK ready on delivery to " + esc(o.consignee) + ", "
                        + esc(o.fullAddress) + ".</p><a id=\"orders\" href=\"" + r.url("wap/index.php?ctl=uc_order&act=index&id=" + o.id) + "\">My orders</a> "
                        + "<a id=\"home\" href=\"" + r.base + "\">Continue shopping</a>");
            case "uc_order/index":
                if (r.user == null) return html("My orders", o == null ? "<p>Please log in.</p>" : "<p>" + o.sn + ": " + OrderApi.STATES[o.state] + "</p>");
                return html("My orders", "<ul>" + OrderApi.mine(r).stream().map(x -> "<li>" + x.sn + ": " + OrderApi.STATES[x.state] + ", " + OrderApi.pay(x) + " MMK</li>")
                        .collect(Collectors.joining()) + "</ul>");
            case "index/spin_and_win":
                if (r.user == null) return html("Spin and Win", "<p>Please log in to spin.</p>");
                return html("Spin and Win", "<p>" + r.user.spins + " spin(s) left.</p>" + (r.user.spins > 0
                        ? "<a id=\"spin\" href=\"" + r.url("wap/index.php?ctl=index&act=spin_do") + "\">Spin</a>" : "<p>No spins left.</p>"));
            case "index/spin_do": {
                if (r.user == null || r.user.spins <= 0) return "redirect:wap/index.php?ctl=index&act=spin_and_win";
                List<Store.Coupon> prizes = r.s.d.coupons.stream().filter(c -> c.lucky).collect(Collectors.toList());
                Store.UserCoupon uc = r.s.give(r.user.id, prizes.get(r.s.random.nextInt(prizes.size())));
                r.user.spins--;
                r.s.notify(r.user.id, "1", "You won: " + uc.c.name, "Code " + r.s.code(uc));
                return "redirect:wap/index.php?ctl=index&act=spin_result&id=" + uc.id + "#success";
            }
            case "index/spin_result": {
                Store.UserCoupon uc = r.s.userCoupons.stream().filter(u -> u.id.equals(r.str("id"))).findFirst().orElse(null);
                return html("Spin and Win", uc == null ? "<p>No prize.</p>" : "<p>You won " + esc(uc.c.name) + ". Code: " + r.s.code(uc) + "</p>");
            }
            case "faq/index_app":
                return html("Help Center", r.s.d.faq.stream().map(f -> "<h4>" + esc(f.q) + "</h4><p>" + esc(f.a) + "</p>").collect(Collectors.joining()));
            case "campaign/show": {
                Store.Season s = r.s.season(r.str("id"));
                if (s == null) return html("Campaign", "<p>Campaign not found.</p>");
                return html(s.title, "<p>" + s.discount_percent + "% off with this campaign.</p><ul>" + r.s.products(s.products).stream().map(p -> "<li><a href=\""
                        + r.url("wap/index.php?ctl=deal&act=index&data_id=" + p.id + "&campaign_ref=" + s.campaign_ref) + "\">" + esc(p.name) + " "
                        + r.s.price(p, List.of(), s.campaign_ref) + " MMK</a></li>").collect(Collectors.joining())
                        + "</ul><a id=\"more\" href=\"" + r.url("wap/index.php?ctl=campaign&act=show&id=" + s.id + "&more=1") + "\">See all</a>");
            }
            case "deal/index": {
                Store.Product p = r.s.product(r.str("data_id"));
                return p == null ? html("Product", "<p>Product not found.</p>")
                        : html(p.name, "<p>" + esc(p.sub_name) + "</p><p>" + r.s.price(p, List.of(), r.str("campaign_ref")) + " MMK</p>");
            }
            case "notice/detail": {
                Store.Notice n = r.s.d.notices.stream().filter(x -> x.id.equals(r.str("id"))).findFirst().orElse(null);
                return n == null ? html("Notice", "<p>Notice not found.</p>") : html(n.name, n.content);
            }
            default:
                return html("Shop", "<p>Page not found.</p><a id=\"home\" href=\"" + r.base + "\">Back to shop</a>");
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }
    private static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
}
