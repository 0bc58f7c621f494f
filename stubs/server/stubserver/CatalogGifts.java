package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.CatalogData.Game;
import stubserver.CatalogData.Gift;
import stubserver.CatalogData.Mine;
import stubserver.CatalogData.Received;
import stubserver.CatalogData.Server;

import static stubserver.CatalogData.fmt;
import static stubserver.CatalogData.map;
import static stubserver.CatalogData.model;
import static stubserver.CatalogData.now;
import static stubserver.CatalogData.page;

// Backend stand-in: gift codes handed out from stock, the user's gifts, server schedules, reservations by phone code and reminders.
class CatalogGifts {

    private final StubServer server;
    private final CatalogData catalog;

    private CatalogGifts(CatalogData catalog) {
        this.catalog = catalog;
        this.server = catalog.server;
    }

    static void register(StubServer server, CatalogData catalog) {
        final CatalogGifts api = new CatalogGifts(catalog);
        server.on("gift/gift", api::giftList);
        server.on("game/getdetailgift", api::gameGifts);
        server.on("gift/giftdetail", api::giftDetail);
        server.on("gift/getgift", api::receive);
        server.on("user/gift", api::myGifts);
        server.on("gift/deleteGift", api::delete);
        server.on("game/getdetailserver", api::gameServers);
        server.on("game/server_list", api::serverList);
        server.on("game/send_yuyue_sms", api::reserveCode);
        server.on("game/game_server_yuyue", api::reserve);
        server.on("game/set_notice", api::notice);
    }

    // ---- gifts

    private static Received received(CatalogData catalog, Users.User u, String giftId) {
        if (u == null) return null;
        for (Received rc : catalog.mine(u).gifts) {
            if (rc.gift_id.equals(giftId)) return rc;
        }
        return null;
    }

    /**
     * GameDetGiftBean (also the gift of HomeGiftBean and SearchBean.GiftBean): start_time in seconds, end_time in
     * seconds or 0 = never ends, vip = level needed, surplus = codes left, receive_status 1 = this user holds a code.
     */
    static Map<String, Object> giftItem(CatalogData catalog, Gift g, Users.User u) {
        Game game = catalog.game(g.game_id);
        Received rc = received(catalog, u, g.gift_id);
        return map("gift_id", g.gift_id, "gift_name", g.gift_name, "digest", g.digest, "desribe", g.desribe,
                "start_time", String.valueOf(catalog.giftStart(g)), "end_time", catalog.giftEnd(g), "vip", g.vip,
                "surplus", catalog.stock.get(g.gift_id), "receive_status", rc == null ? 0 : 1, "code", rc == null ? "" : rc.code,
                "game_id", g.game_id, "game_name", game == null ? "" : game.game_name,
                "icon", game == null ? "" : catalog.server.abs(game.icon));
    }

    /** HomeGiftBean list: the games of this catalogue with gifts still valid. */
    private Object giftList(Req r) {
        Users.User u = r.userOrNull();
        List<Object> list = new ArrayList<>();
        for (Game g : catalog.games(model(r))) {
            List<Object> gifts = new ArrayList<>();
            for (Gift gf : catalog.seed.gifts) {
                if (gf.game_id.equals(g.game_id) && catalog.giftValid(gf)) gifts.add(giftItem(catalog, gf, u));
            }
            if (!gifts.isEmpty()) {
                list.add(map("game_id", g.game_id, "game_name", g.game_name, "icon", server.abs(g.icon), "gift", gifts));
            }
        }
        return list;
    }

    private Object gameGifts(Req r) throws Fail {
        Game g = catalog.needGame(r);
        Users.User u = r.userOrNull();
        List<Object> all = new ArrayList<>();
        for (Gift gf : catalog.seed.gifts) {
            if (gf.game_id.equals(g.game_id) && catalog.giftValid(gf)) all.add(giftItem(catalog, gf, u));
        }
        return page(all, r, 20);
    }

    private Gift needGift(Req r) throws Fail {
        Gift g = catalog.gift(r.get("gift_id").trim());
        if (g == null) {
            throw new Fail("礼包不存在");
        }
        return g;
    }

    private Object giftDetail(Req r) throws Fail {
        return giftItem(catalog, needGift(r), r.userOrNull());
    }

    /** Hands the user a code from the gift's stock; data = the code. */
    private Object receive(Req r) throws Fail {
        Users.User u = r.user();
        Gift g = needGift(r);
        if (received(catalog, u, g.gift_id) != null) {
            throw new Fail("您已领取过该礼包");
        }
        if (!catalog.giftValid(g)) {
            throw new Fail("礼包已过期");
        }
        if (catalog.giftStart(g) > now()) {
            throw new Fail("礼包尚未开始领取");
        }
        if (u.vip_level < g.vip) {
            throw new Fail("该礼包仅限VIP" + g.vip + "及以上用户领取");
        }
        int left = catalog.stock.get(g.gift_id);
        if (left <= 0) {
            throw new Fail("礼包已领完");
        }
        catalog.stock.put(g.gift_id, left - 1);
        Received rc = new Received();
        rc.id = catalog.nextRecord++;
        rc.gift_id = g.gift_id;
        rc.code = catalog.newCode(g);
        rc.time = now();
        catalog.mine(u).gifts.add(0, rc);
        r.msg = "领取成功";
        return rc.code;
    }

    private static boolean overdue(CatalogData catalog, Received rc) {
        Gift g = catalog.gift(rc.gift_id);
        return g != null && !catalog.giftValid(g);
    }

    /** MyGiftBean: received (still valid) and overdue codes; the validity as dates. */
    private Object myGifts(Req r) throws Fail {
        Mine m = catalog.mine(r.user());
        List<Object> received = new ArrayList<>();
        List<Object> over = new ArrayList<>();
        for (Received rc : m.gifts) {
            Gift g = catalog.gift(rc.gift_id);
            if (g == null) continue;
            Game game = catalog.game(g.game_id);
            long end = catalog.giftEnd(g);
            Map<String, Object> row = map("id", rc.id, "gift_id", g.gift_id, "game_id", g.game_id,
                    "game_name", game == null ? "" : game.game_name, "icon", game == null ? "" : server.abs(game.icon),
                    "gift_name", g.gift_name, "code", rc.code, "digest", g.digest,
                    "start_time", fmt(catalog.giftStart(g), "yyyy-MM-dd"), "end_time", end == 0 ? "永久" : fmt(end, "yyyy-MM-dd"));
            if (overdue(catalog, rc)) {
                over.add(row);
            } else {
                received.add(row);
            }
        }
        return map("received", received, "overdue", over);
    }

    /** gift_id = a record id of the user's gifts, or "all" for every overdue one. */
    private Object delete(Req r) throws Fail {
        Mine m = catalog.mine(r.user());
        String id = r.need("gift_id", "请选择要删除的礼包");
        int before = m.gifts.size();
        for (Iterator<Received> it = m.gifts.iterator(); it.hasNext(); ) {
            Received rc = it.next();
            if ("all".equals(id) ? overdue(catalog, rc) : String.valueOf(rc.id).equals(id)) {
                it.remove();
            }
        }
        if (!"all".equals(id) && m.gifts.size() == before) {
            throw new Fail("礼包记录不存在");
        }
        r.msg = "删除成功";
        return null;
    }

    // ---- servers

    /** The reservation key of the caller: the user, or the device when nobody is logged in. */
    private static String who(Req r) {
        Users.User u = r.userOrNull();
        return u != null ? u.user_id : "device:" + r.get("equipment_num");
    }

    private boolean reservedBy(Server sv, String who) {
        Set<String> set = catalog.reserved.get(sv.server_id);
        return set != null && set.contains(who);
    }

    private List<Server> serversOf(int model) {
        List<Server> list = new ArrayList<>();
        for (Server sv : catalog.seed.servers) {
            Game g = catalog.game(sv.game_id);
            if (g != null && g.model == model) list.add(sv);
        }
        return list;
    }

    /** GameDetServerBean list, latest first: start_time in seconds, yuyue_status 1 can reserve, 2 reserved, 0 open. */
    private Object gameServers(Req r) throws Fail {
        Game g = catalog.needGame(r);
        String who = who(r);
        List<Server> servers = new ArrayList<>();
        for (Server sv : catalog.seed.servers) {
            if (sv.game_id.equals(g.game_id)) servers.add(sv);
        }
        Collections.sort(servers, (a, b) -> Long.compare(catalog.start(b), catalog.start(a)));
        List<Object> all = new ArrayList<>();
        long now = now();
        for (Server sv : servers) {
            long start = catalog.start(sv);
            String status = reservedBy(sv, who) ? "2" : start > now ? "1" : "0";
            all.add(map("server_id", sv.server_id, "server_name", sv.server_name, "start_time", String.valueOf(start),
                    "yuyue_status", status));
        }
        return page(all, r, 20);
    }

    /** type 1 today (ServerTodayBean groups by time), 3 upcoming (ServerAfterBean), 2 opened (ServerAlreadyBean). */
    private Object serverList(Req r) {
        int type = r.num("type", 1);
        String who = who(r);
        Users.User u = r.userOrNull();
        Set<String> notices = u == null ? new HashSet<String>() : catalog.mine(u).notices;
        List<Server> servers = new ArrayList<>();
        for (Server sv : serversOf(model(r))) {
            long start = catalog.start(sv);
            boolean today = CatalogData.today(start);
            if (type == 1 ? today : type == 3 ? !today && start > now() : !today && start < now()) {
                servers.add(sv);
            }
        }
        if (type == 2) {
            Collections.sort(servers, (a, b) -> Long.compare(catalog.start(b), catalog.start(a)));
        } else {
            Collections.sort(servers, (a, b) -> Long.compare(catalog.start(a), catalog.start(b)));
        }
        if (type == 1) {
            List<Map<String, Object>> groups = new ArrayList<>();
            Map<String, Object> group = null;
            for (Server sv : servers) {
                Game g = catalog.game(sv.game_id);
                String time = fmt(catalog.start(sv), "HH:mm");
                if (group == null || !time.equals(group.get("time"))) {
                    group = map("time", time, "list", new ArrayList<Object>());
                    groups.add(group);
                }
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) group.get("list");
                list.add(map("game_id", g.game_id, "game_name", g.game_name, "icon", server.abs(g.icon),
                        "game_type_name", g.game_type_name, "server_id", sv.server_id, "server_name", sv.server_name,
                        "start_time", String.valueOf(catalog.start(sv)), "reserve_status", reservedBy(sv, who) ? "1" : "0"));
            }
            return page(groups, r, 10);
        }
        List<Object> all = new ArrayList<>();
        for (Server sv : servers) {
            Game g = catalog.game(sv.game_id);
            Map<String, Object> m = map("server_id", sv.server_id, "server_name", sv.server_name,
                    "start_time", fmt(catalog.start(sv), "MM-dd HH:mm"), "game_id", g.game_id, "game_name", g.game_name,
                    "icon", server.abs(g.icon), "tag_name", g.tag_name, "down_status", g.down_status,
                    "sdk_version", g.sdk_version);
            if (type == 3) {
                m.put("notice_status", notices.contains(sv.server_id) ? 1 : 0);
            }
            all.add(m);
        }
        return page(all, r, 10);
    }

    private Server upcoming(Req r) throws Fail {
        Server sv = catalog.serverRow(r.need("server_id", "请选择要预约的区服"));
        if (sv == null) {
            throw new Fail("区服不存在");
        }
        if (catalog.start(sv) <= now()) {
            throw new Fail("该区服已开服，无需预约");
        }
        return sv;
    }

    private static String phone(Req r) throws Fail {
        String phone = r.need("phone", "请填写手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return phone;
    }

    /** Sends (keeps) a code for the phone; Users.lastCode(phone) reads it. */
    private Object reserveCode(Req r) throws Fail {
        if (reservedBy(upcoming(r), who(r))) {
            throw new Fail("您已预约过该区服");
        }
        String phone = phone(r);
        server.users.sendCode(phone);
        r.msg = "验证码已发送";
        return new ArrayList<String>();
    }

    private Object reserve(Req r) throws Fail {
        Server sv = upcoming(r);
        String who = who(r);
        if (reservedBy(sv, who)) {
            throw new Fail("您已预约过该区服");
        }
        String phone = phone(r);
        server.users.checkCode(phone, r.get("code"));
        server.users.useCode(phone);
        Set<String> set = catalog.reserved.get(sv.server_id);
        if (set == null) {
            set = new HashSet<>();
            catalog.reserved.put(sv.server_id, set);
        }
        set.add(who);
        r.msg = "预约成功";
        return new ArrayList<String>();
    }

    /** Turns the user's reminder for an upcoming server on or off. */
    private Object notice(Req r) throws Fail {
        Mine m = catalog.mine(r.user());
        Server sv = catalog.serverRow(r.need("server_id", "区服不存在"));
        if (sv == null) {
            throw new Fail("区服不存在");
        }
        if (m.notices.remove(sv.server_id)) {
            r.msg = "已取消提醒";
        } else {
            m.notices.add(sv.server_id);
            r.msg = "设置提醒成功";
        }
        return null;
    }
}
