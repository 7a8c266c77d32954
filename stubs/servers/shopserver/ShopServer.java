// Shop backend stand-in (test scope, plain Java 17: JDK HttpServer + Gson). It answers the app's form POSTs to
// /mapi/index.php (the call is named by ctl/act) from the in-memory Store, and serves the web pages the app's
// WebViews load (/wap/index.php?ctl=..&act=..: payment, cash on delivery, spin and win, FAQ, campaigns, notices)
// plus placeholder images (/img/*). Start: ShopServer.start() -> "http://127.0.0.1:PORT/" (also System property shop.base_url).
// Online payments are always declined (orders stay unpaid): a billing service, never paid.
package shopserver;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class ShopServer {
    interface Handler { Object handle(Req r); }

    static final Map<String, Handler> HANDLERS = new LinkedHashMap<>();
    static { UserApi.register(); CatalogApi.register(); CartApi.register(); OrderApi.register(); }
    static void on(String ctlAct, Handler h) { HANDLERS.put(ctlAct, h); }

    private static HttpServer server;
    private static Store store;
    private static String base;

    private ShopServer() { }

    /** Starts the server on 127.0.0.1 (ephemeral port) once; returns its base URL and sets System property shop.base_url. */
    public static synchronized String start() {
        if (server == null) {
            try {
                store = new Store();
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", ShopServer::serve);
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty("shop.base_url", base);
        return base;
    }

    /** A fresh store (seed data only) for the running server. */
    public static synchronized void reset() { if (server != null) store = new Store(); }

    /** The SMS code last sent to {@code mobile} (what the user reads on the phone), or null. */
    public static synchronized String smsCode(String mobile) { return store == null ? null : store.smsCodes.get(mobile); }

    public static synchronized void stop() {
        if (server != null) { server.stop(0); server = null; store = null; }
    }

    /** Runs the server on its own (until the process is stopped) and prints its base URL. */
    public static void main(String[] args) { System.out.println(start()); }

    /** The request as the handlers see it: its fields, the store and the caller's session and user. */
    static final class Req {
        final Map<String, String> f; final Store s; final String base; final Store.Session sess; final Store.User user;
        Req(Map<String, String> f, Store s, String base, String sid) {
            this.f = f; this.s = s; this.base = base; sess = s.session(sid);
            user = sess == null || sess.uid == null ? null : s.user(sess.uid);
        }
        String str(String k) { String v = f.get(k); return v == null ? "" : v.trim(); }
        boolean has(String k) { return !str(k).isEmpty(); }
        int num(String k, int def) { try { return Integer.parseInt(str(k)); } catch (NumberFormatException e) { return def; } }
        String url(String path) { return path == null || path.isEmpty() || path.startsWith("http") ? path : base + path; }
    }

    // ---- JSON helpers shared by the handlers ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Map<String, Object> ok(String info, Object... kv) { Map<String, Object> m = m("status", 1, "info", info, "message", info); m.putAll(m(kv)); return m; }
    static Map<String, Object> fail(String info, Object... kv) { Map<String, Object> m = m("status", 0, "info", info, "message", info); m.putAll(m(kv)); return m; }
    static Map<String, Object> needLogin() { return fail("Please log in first", "user_login_status", 0); }

    static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(1, page) - 1) * Store.PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + Store.PAGE)));
    }
    static Map<String, Object> pageObj(int total, int page) {
        return m("page", Math.max(1, page), "page_total", Math.max(1, (total + Store.PAGE - 1) / Store.PAGE));
    }

    /** ProductObj as the list screens read it. */
    static Map<String, Object> product(Req r, Store.Product p, String campaignRef) {
        Store.FlashItem fi = r.s.flashItem(p);
        int price = r.s.price(p, List.of(), campaignRef);
        Store.Shop shop = r.s.shop(p.store_id);
        List<Object> tags = new ArrayList<>();
        for (Integer t : p.tags) tags.add(m("id", t, "icon", r.url("img/tag" + t + ".png")));
        return m("id", p.id, "name", p.name, "sub_name", p.sub_name, "f_icon", r.url("img/p" + p.id + ".png"), "icon", r.url("img/p" + p.id + ".png"),
                "current_price", price, "origin_price", p.origin_price, "discount", p.origin_price > 0 ? (p.origin_price - price) * 100 / p.origin_price : 0,
                "flashsale_price", fi == null ? "" : String.valueOf(price), "buy_count", String.valueOf(p.buy_count), "avg_point", r.s.avg(p.id),
                "shop_type", shop == null ? "4" : shop.shop_type, "supplier_id", p.store_id, "location_id", p.store_id, "deal_tags", tags,
                "campaign_ref", campaignRef == null ? "" : campaignRef, "share_url", shareUrl(r, p.id), "url", shareUrl(r, p.id));
    }
    static List<Object> products(Req r, List<Store.Product> ps, String campaignRef) {
        List<Object> out = new ArrayList<>();
        for (Store.Product p : ps) out.add(product(r, p, campaignRef));
        return out;
    }
    static String shareUrl(Req r, String pid) { return r.url("wap/index.php?ctl=deal&act=index&data_id=" + pid); }
    /** HomeMenu / BrandBannerObj: {img, data:{ctl, act, data_id, url}}. */
    static Map<String, Object> link(Req r, Store.Link l) {
        return m("img", r.url(l.img), "data", m("ctl", l.ctl, "act", "index", "data_id", l.data_id == null ? "" : l.data_id, "url", l.url == null ? "" : r.url(l.url)));
    }
    static List<Object> links(Req r, List<Store.Link> ls) { List<Object> out = new ArrayList<>(); for (Store.Link l : ls) out.add(link(r, l)); return out; }

    // ---- HTTP ----
    private static void serve(HttpExchange x) throws IOException {
        byte[] out; String type = "application/json; charset=utf-8"; int code = 200;
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> f = new LinkedHashMap<>();
            parse(x.getRequestURI().getRawQuery(), f);
            byte[] body = x.getRequestBody().readAllBytes();
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9), f);
            else parse(new String(body, StandardCharsets.UTF_8), f);
            synchronized (ShopServer.class) {
                if (store == null) throw new IllegalStateException("stopped");
                if (path.startsWith("/mapi/")) {
                    Handler h = HANDLERS.get(f.get("ctl") + "/" + f.get("act"));
                    String sid = f.containsKey("sess_id") ? f.get("sess_id") : f.get("SessionId");
                    Object res = h == null ? fail("Unknown call " + f.get("ctl") + "/" + f.get("act")) : h.handle(new Req(f, store, base, sid));
                    out = new GsonBuilder().disableHtmlEscaping().create().toJson(res).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/img/")) {
                    out = store.files.containsKey(path) ? store.files.get(path) : png(path); type = "image/png";
                } else {
                    Req r = new Req(f, store, base, cookie(x, "PHPSESSID"));
                    String html = WebPages.page(r, path);
                    if (html.startsWith("redirect:")) {
                        x.getResponseHeaders().add("Location", r.url(html.substring(9)));
                        code = 302; out = new byte[0];
                    } else { out = html.getBytes(StandardCharsets.UTF_8); type = "text/html; charset=utf-8"; }
                }
            }
        } catch (RuntimeException e) {
            code = 500; type = "text/plain"; out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().add("Content-Type", type);
        x.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) x.getResponseBody().write(out);
        x.close();
    }

    private static void parse(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }
    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    /** multipart/form-data: each text part becomes a field; a file part's bytes are kept (ISO-8859-1 text) under its name. */
    private static void multipart(byte[] body, String boundary, Map<String, String> f) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int h = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
            if (h < 0 || n < 0 || n > h) continue;
            String name = part.substring(n + 6, part.indexOf('"', n + 6)), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            f.put(name, part.substring(0, h).contains("filename=") ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String cookie(HttpExchange x, String name) {
        for (String h : x.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        return null;
    }

    /** A small solid placeholder image; the colour follows the name, so distinct pictures differ. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int i = 0; i < 64; i++) img.setRGB(i % 8, i / 8, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }
}
