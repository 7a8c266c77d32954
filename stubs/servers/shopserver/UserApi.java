// Shop backend stand-in (test scope): handlers of the account calls - user, sms, user_center, synclogin, uc_account,
// uc_address, delivery_region, uc_msg, uc_youhui, uc_collect and spin.
package shopserver;

import java.util.*;
import java.util.stream.Collectors;

import static shopserver.ShopServer.*;

final class UserApi {
    private UserApi() { }

    static void register() {
        on("sms/send_sms_code", UserApi::sendCode);
        on("user/dologin", r -> {
            Store.User u = r.s.d.users.stream().filter(x -> r.str("user_key").equals(x.mobile) || r.str("user_key").equalsIgnoreCase(x.user_name)).findFirst().orElse(null);
            return u == null || u.password == null || !u.password.equals(r.str("user_pwd")) ? fail("Wrong account or password", "msg", "Wrong account or password") : login(r, u, "Login successful");
        });
        on("user/dophlogin", r -> {
            Store.User u = r.s.userByMobile(r.str("mobile"));
            if (!r.s.checkCode(r.str("mobile"), r.str("sms_verify"))) return fail("Wrong verification code");
            return u == null ? fail("This phone number is not registered") : login(r, u, "Login successful");
        });
        on("user/dophregister", r -> {
            String mobile = r.str("user_mobile");
            if (!r.s.checkCode(mobile, r.str("sms_verify"))) return fail("Wrong verification code");
            if (r.s.userByMobile(mobile) != null) return fail("This phone number is already registered");
            return login(r, r.s.newUser(mobile, r.str("user_pwd"), r.str("user_name"), r.str("sex")), "Registered successfully");
        });
        on("user/loginout", r -> {
            if (r.sess != null) r.s.sessions.remove(r.sess.id);
            return ok("Logged out", "user_login_status", 0);
        });
        on("user/dochangepassword", r -> {
            if (r.user == null) return needLogin();
            if (!r.str("mobile").equals(r.user.mobile) || !r.s.checkCode(r.user.mobile, r.str("sms_verify"))) return fail("Wrong verification code");
            if (!r.has("user_pwd")) return fail("Please enter a password");
            r.user.password = r.str("user_pwd");
            r.s.sessions.remove(r.sess.id);
            return login(r, r.user, "Password changed");
        });
        on("user/phmodifypassword", r -> {
            Store.User u = r.s.userByMobile(r.str("mobile"));
            if (u == null) return fail("This phone number is not registered");
            if (!r.s.checkCode(u.mobile, r.str("sms_verify"))) return fail("Wrong verification code");
            if (!r.has("new_pwd")) return fail("Please enter a password");
            u.password = r.str("new_pwd");
            return login(r, u, "Password reset");
        });
        on("user_center/index", r -> userObj(r, r.sess != null ? r.sess : r.s.newSession(null)));
        on("synclogin/index", r -> {
            if (!r.has("fb_id")) return fail("Facebook login failed", "msg", "Facebook login failed");
            Store.User u = r.s.d.users.stream().filter(x -> r.str("fb_id").equals(x.fb_id)).findFirst().orElse(null);
            if (u == null) { u = r.s.newUser(null, null, r.str("nickname"), ""); u.fb_id = r.str("fb_id"); u.email = r.str("email"); u.avatar = r.str("headimgurl"); }
            return login(r, u, "Login successful");
        });
        on("uc_account/update", r -> {
            if (r.user == null) return needLogin();
            if (!r.has("user_name")) return fail("Please enter a name");
            r.user.user_name = r.str("user_name");
            r.user.sex = r.str("sex");
            if (r.f.containsKey("fb_id")) { r.user.fb_id = r.str("fb_id"); r.user.email = r.str("email"); r.user.avatar = r.str("avatar"); }
            return ok("Saved", "sess_id", r.sess.id);
        });
        on("uc_account/upload_avatar", r -> {
            if (r.user == null) return needLogin();
            if (!r.has("file")) return fail("No picture");
            String name = "img/avatar" + r.user.id + "_" + r.s.next() + ".jpg";
            r.s.files.put("/" + name, r.f.get("file").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            r.user.avatar = name;
            return ok("Saved", "sess_id", r.sess.id);
        });
        on("uc_account/bindPhone", UserApi::bindPhone);
        on("uc_address/index", r -> {
            if (r.user == null) return needLogin();
            return ok("", "consignee_list", r.s.addresses.stream().filter(a -> a.uid.equals(r.user.id)).map(a -> address(r, a)).collect(Collectors.toList()));
        });
        on("uc_address/save", UserApi::saveAddress);
        on("uc_address/set_default", r -> {
            if (r.user == null) return needLogin();
            Store.Address a = r.s.address(r.user.id, r.str("id"));
            if (a == null || !r.has("id")) return fail("Address not found", "set_status", 0);
            for (Store.Address x : r.s.addresses) if (x.uid.equals(r.user.id)) x.isDefault = x == a;
            return ok("Default address set", "set_status", 1);
        });
        on("uc_address/del", r -> {
            if (r.user == null) return needLogin();
            Store.Address a = r.s.address(r.user.id, r.str("id"));
            if (a == null || !r.has("id")) return fail("Address not found");
            r.s.addresses.remove(a);
            if (a.isDefault) r.s.addresses.stream().filter(x -> x.uid.equals(r.user.id)).findFirst().ifPresent(x -> x.isDefault = true);
            return ok("Address deleted");
        });
        on("delivery_region/app", r -> m("status", 1, "region_list", r.s.d.regions.stream().filter(x -> x.pid.equals(r.str("pid")))
                .map(x -> m("id", x.id, "name", x.name)).collect(Collectors.toList())));
        on("uc_msg/index", r -> {
            List<Object> data = new ArrayList<>();
            if (r.user == null) return needLogin();
            for (Store.MsgType t : r.s.d.message_types) {
                List<Store.Msg> ms = messages(r, t.type);
                Store.Msg last = ms.isEmpty() ? null : ms.get(0);
                data.add(m("type", t.type, "msg_title", t.title, "image_url", r.url(t.img), "title", last == null ? "" : last.title,
                        "content", last == null ? "" : last.content, "create_time", last == null ? "" : Store.date(last.time),
                        "unread", String.valueOf(ms.stream().filter(x -> !x.readBy.contains(r.user.id)).count())));
            }
            return ok("", "data", data);
        });
        on("uc_msg/cate", r -> {
            if (r.user == null) return needLogin("data", List.of(), "page", pageObj(0, 1));
            List<Store.Msg> ms = messages(r, r.str("msgType"));
            List<Object> data = new ArrayList<>();
            for (Store.Msg x : page(ms, r.num("page", 1))) {
                x.readBy.add(r.user.id);
                data.add(m("title", x.title, "content", x.content, "create_time", Store.date(x.time)));
            }
            return ok("", "data", data, "page", pageObj(ms.size(), r.num("page", 1)));
        });
        on("uc_youhui/index", r -> r.user == null ? needLogin("item", List.of()) : ok("", "item", coupons(r, false)));
        on("uc_youhui/lucky", r -> r.user == null ? needLogin("item", List.of()) : ok("", "item", coupons(r, true)));
        on("uc_collect/index", r -> {
            if (r.user == null) return needLogin("goods_list", List.of());
            return ok("", "goods_list", products(r, r.s.products(r.s.wishes.getOrDefault(r.user.id, new LinkedHashSet<>())), ""));
        });
        on("spin/index", r -> m("status", 1, "ctl", "index", "act", "spin_and_win", "sess_id", r.sess == null ? "" : r.sess.id, "page_title", "Spin and Win",
                "info", r.user == null ? "Please log in first" : r.user.spins + " spin(s) left", "show_status", r.user != null && r.user.spins > 0,
                "url", r.url("wap/index.php?ctl=index&act=spin_and_win"), "user_login_status", r.user == null ? 0 : 1));
    }

    static Map<String, Object> needLogin(Object... kv) { Map<String, Object> m = ShopServer.needLogin(); m.putAll(m(kv)); return m; }

    private static Object sendCode(Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("\\+?[0-9]{6,15}")) return fail("Please enter a valid phone number");
        Store.User u = r.s.userByMobile(mobile);
        String unique = r.str("unique");
        if (unique.equals("1") && u != null) return fail("This phone number is already registered", "is_exist", 1);
        if (unique.equals("2") && u == null) return fail("This phone number is not registered", "is_exist", 0);
        return ok("A verification code has been sent to " + mobile, "code", r.s.sendCode(mobile), "is_exist", u == null ? 0 : 1, "mobile", mobile);
    }

    /** A new session for the user: the LoginUserObj answer. */
    private static Object login(Req r, Store.User u, String info) {
        r.s.smsCodes.remove(u.mobile);
        Store.Session s = r.s.newSession(u.id);
        return ok(info, "msg", info, "sess_id", s.id, "mobile", u.mobile, "user_name", u.user_name, "check_fb_id", u.fb_id == null ? "" : u.fb_id);
    }

    /** UserObj: the signed-in user of the session (or a guest), with counts. */
    static Map<String, Object> userObj(Req r, Store.Session s) {
        Store.User u = s.uid == null ? null : r.s.user(s.uid);
        Map<String, Object> o = m("status", 1, "info", "", "sess_id", s.id, "user_login_status", u == null ? 0 : 1, "ctl", "user_center", "act", "index");
        if (u == null) { o.putAll(m("user_name", "", "mobile", "", "check_fb_id", "", "small_camp_advs", "", "user_mobile_empty", 0, "user_avatar", "")); return o; }
        List<Store.Order> os = r.s.orders.stream().filter(x -> x.uid.equals(u.id)).collect(Collectors.toList());
        long unread = r.s.d.messages.stream().filter(x -> (x.uid == null || x.uid.equals(u.id)) && !x.readBy.contains(u.id)).count();
        int coupons = r.s.usable(u.id).size();
        o.putAll(m("uid", u.id, "user_name", u.user_name, "mobile", u.mobile == null ? "" : u.mobile, "email", u.email == null ? "" : u.email,
                "sex", u.sex == null ? "" : u.sex, "user_avatar", u.avatar == null ? r.url("img/avatar.png") : r.url(u.avatar),
                "check_fb_id", u.fb_id == null ? "" : u.fb_id, "user_mobile_empty", u.mobile == null || u.mobile.isEmpty() ? 1 : 0,
                "small_camp_advs", u.spins > 0 ? r.url("img/spin.png") : "", "youhui_count", coupons, "coupon_count", String.valueOf(coupons),
                "not_read_msg", String.valueOf(unread), "countOrder", String.valueOf(os.size()),
                "countDc", String.valueOf(os.stream().filter(x -> x.state == 1).count()), "countTuan", String.valueOf(os.stream().filter(x -> x.state == 2).count()),
                "countVs", String.valueOf(os.stream().filter(x -> x.state == 3).count()), "countRs", String.valueOf(os.stream().filter(x -> x.items.stream().anyMatch(i -> i.refund != null)).count())));
        return o;
    }

    private static Object bindPhone(Req r) {
        if (r.user == null) return needLogin();
        String mobile = r.str("mobile");
        if (!r.s.checkCode(mobile, r.str("sms_verify"))) return fail("Wrong verification code");
        if (r.str("step").equals("1")) {
            if (!mobile.equals(r.user.mobile)) return fail("This is not your current phone number");
            String token = r.s.next();
            r.s.bindTokens.put(r.user.id, token);
            r.s.smsCodes.remove(mobile);
            return ok("Verified, now enter the new number", "step", "1", "mobile", mobile, "is_luck", token);
        }
        boolean noPhone = r.user.mobile == null || r.user.mobile.isEmpty();
        if (!(noPhone || r.str("is_luck").equals(r.s.bindTokens.get(r.user.id)))) return fail("Please verify your current number first");
        Store.User other = r.s.userByMobile(mobile);
        if (other != null && other != r.user) return fail("This phone number is already registered");
        r.user.mobile = mobile;
        r.s.bindTokens.remove(r.user.id);
        r.s.smsCodes.remove(mobile);
        return ok("Phone number saved", "step", "2", "mobile", mobile, "is_luck", "0");
    }

    private static Object saveAddress(Req r) {
        if (r.user == null) return needLogin();
        if (!r.has("consignee") || !r.has("address")) return fail("Please enter the name and the address");
        if (!r.str("mobile").matches("\\+?[0-9]{6,15}")) return fail("Please enter a valid phone number");
        String[] lv = {r.str("region_lv1"), r.str("region_lv2"), r.str("region_lv3"), r.str("region_lv4")};
        String parent = "0";
        for (String id : lv) {
            if (id.isEmpty() || id.equals("0")) break;
            Store.Region x = r.s.region(id);
            if (x == null || !x.pid.equals(parent)) return fail("Please choose the region");
            parent = id;
        }
        if (r.s.region(lv[0]) == null || r.s.region(lv[1]) == null) return fail("Please choose the region");
        Store.Address a = r.has("id") ? r.s.address(r.user.id, r.str("id")) : new Store.Address();
        if (a == null) return fail("Address not found");
        boolean mine = r.s.addresses.stream().anyMatch(x -> x.uid.equals(r.user.id));
        if (!r.has("id")) { a.id = r.s.next(); a.uid = r.user.id; r.s.addresses.add(a); }
        a.consignee = r.str("consignee"); a.mobile = r.str("mobile"); a.address = r.str("address"); a.zip = r.str("zip");
        a.street = r.str("street"); a.doorplate = r.str("doorplate"); a.r1 = lv[0]; a.r2 = lv[1]; a.r3 = lv[2]; a.r4 = lv[3];
        if (r.num("is_default", 0) == 1 || !mine) for (Store.Address x : r.s.addresses) if (x.uid.equals(r.user.id)) x.isDefault = x == a;
        return ok("Address saved", "id", a.id);
    }

    static Map<String, Object> address(Req r, Store.Address a) {
        Map<String, Object> o = m("id", a.id, "user_id", a.uid, "consignee", a.consignee, "mobile", a.mobile, "address", a.address,
                "full_address", r.s.fullAddress(a), "is_default", a.isDefault ? "1" : "0", "zip", a.zip, "street", a.street, "doorplate", a.doorplate);
        String[] lv = {a.r1, a.r2, a.r3, a.r4};
        for (int i = 0; i < 4; i++) {
            Store.Region x = r.s.region(lv[i]);
            o.put("region_lv" + (i + 1), lv[i] == null ? "" : lv[i]);
            o.put("region_lv" + (i + 1) + "_name", x == null ? "" : x.name);
        }
        return o;
    }

    private static List<Store.Msg> messages(Req r, String type) {
        return r.s.d.messages.stream().filter(x -> x.type.equals(type) && (x.uid == null || x.uid.equals(r.user.id)))
                .sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
    }

    private static List<Object> coupons(Req r, boolean lucky) {
        List<Object> out = new ArrayList<>();
        for (Store.UserCoupon uc : r.s.userCoupons) {
            if (!uc.uid.equals(r.user.id) || uc.c.lucky != lucky) continue;
            Store.Coupon c = uc.c;
            int status = uc.status == 2 ? 2 : uc.expires < r.s.now() ? 0 : 1;
            out.add(m("id", uc.id, "name", c.name, "youhui_name", c.name, "coupon_brief", c.brief, "youhui_tip", c.brief,
                    "time_info", "Valid until " + Store.date(uc.expires).substring(0, 10), "expire_time", Store.date(uc.expires),
                    "price_tip", c.min_amount > 0 ? "Min. spend " + c.min_amount + " MMK" : "No minimum spend", "value", String.valueOf(c.value),
                    "code", r.s.code(uc), "status", status, "type", c.type == null ? "1" : c.type, "supplier_name", c.store_id == null ? "" : r.s.shop(c.store_id).name,
                    "data", c.store_id == null ? null : m("ctl", "store", "act", "index", "data_id", c.store_id, "url", "")));
        }
        return out;
    }
}
