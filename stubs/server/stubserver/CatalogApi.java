package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.CatalogData.Article;
import stubserver.CatalogData.Category;
import stubserver.CatalogData.Collect;
import stubserver.CatalogData.Coupon;
import stubserver.CatalogData.Game;
import stubserver.CatalogData.GameOrder;
import stubserver.CatalogData.Gift;
import stubserver.CatalogData.Mine;
import stubserver.CatalogData.RebateRow;
import stubserver.CatalogData.Server;
import stubserver.CatalogData.Shot;
import stubserver.CatalogData.Slide;
import stubserver.CatalogData.Sub;

import static stubserver.CatalogData.fmt;
import static stubserver.CatalogData.map;
import static stubserver.CatalogData.model;
import static stubserver.CatalogData.now;
import static stubserver.CatalogData.page;

// Backend stand-in: the catalogue's settings, home, games, categories, search, rankings, downloads, collections and welfare.
public class CatalogApi {

    private final StubServer server;
    private final CatalogData catalog;

    private CatalogApi(CatalogData catalog) {
        this.catalog = catalog;
        this.server = catalog.server;
    }

    public static void register(final StubServer server) {
        CatalogData catalog = new CatalogData(server);
        final CatalogApi api = new CatalogApi(catalog);
        server.on("game/getModel", r -> catalog.seed.settings.game_type);
        server.on("user/protocol", r -> catalog.seed.settings.agreement);
        server.on("user/about_us", r -> api.about());
        server.on("user/thirdparty", r -> api.thirdLogin());
        server.on("game/index", api::home);
        server.on("game/guide", r -> api.guide());
        server.on("game/open_adv", r -> api.ad());
        server.on("game/getdetail", api::detail);
        server.on("game/search", api::search);
        server.on("game/gethotlists", api::hot);
        server.on("game/discount_game", api::discount);
        server.on("game/rank_list", api::ranking);
        server.on("game/category_list", api::categories);
        server.on("game/get_sub_category_list", api::subCategories);
        server.on("game/category_game_list", api::categoryGames);
        server.on("game/collect_option", api::collect);
        server.on("user/my_collect_game", api::myCollect);
        server.on("user/delete_collect_game", api::deleteCollect);
        server.on("game/game_customer_contact", api::helper);
        server.on("game/get_game_welfare", api::welfare);
        server.on("game/get_coupon", api::coupons);
        server.on("game/getcoupon", api::receiveCoupon);
        server.on("user/user_rebate", api::rebates);
        server.on("user/myorder", api::gameOrders);
        server.on("user/my_cloud_game", api::cloudGames);
        server.on("downfile/down", api::downUrl);
        server.on("downfile/down_record", api::downRecord);
        CatalogGifts.register(server, catalog);
        CatalogMedia.register(server, catalog);
    }

    // ---- settings and startup

    /** AboutUsBean: the update check (version newer than the app's) and the service settings. */
    private Object about() {
        JsonObject o = catalog.seed.settings.about.deepCopy();
        if (o.has("app_download")) o.addProperty("app_download", server.abs(o.get("app_download").getAsString()));
        if (o.has("service_url")) o.addProperty("service_url", server.abs(o.get("service_url").getAsString()));
        return o;
    }

    private Object thirdLogin() {
        JsonObject o = catalog.seed.settings.third_login.deepCopy();
        if (o.has("new_yzm_h5_url")) o.addProperty("new_yzm_h5_url", server.abs(o.get("new_yzm_h5_url").getAsString()));
        return o;
    }

    private Object guide() {
        List<String> list = new ArrayList<>();
        for (String p : catalog.seed.guide) {
            list.add(server.abs(p));
        }
        return list;
    }

    /** AdvBean: data = image, type 0 = open url, otherwise the game game_id. */
    private Object ad() throws Fail {
        if (!catalog.seed.splash_ad.has("data")) {
            throw new Fail("暂无广告");
        }
        JsonObject o = catalog.seed.splash_ad.deepCopy();
        o.addProperty("data", server.abs(o.get("data").getAsString()));
        if (o.has("url")) o.addProperty("url", server.abs(o.get("url").getAsString()));
        return o;
    }

    /** HomeDataBean for the catalogue of `model`. */
    private Object home(Req r) {
        int model = model(r);
        List<Object> slides = new ArrayList<>();
        for (Slide sl : catalog.seed.slides) {
            if (sl.model == model) {
                slides.add(map("title", sl.title, "data", server.abs(sl.data), "type", sl.type, "url", server.abs(sl.url),
                        "game_id", sl.game_id));
            }
        }
        List<Game> games = catalog.games(model);
        List<Object> tuijian = new ArrayList<>();
        for (Game g : games) {
            if (g.recommend) tuijian.add(item(g));
        }
        List<Game> byHot = new ArrayList<>(games);
        Collections.sort(byHot, (a, b) -> b.dow_num - a.dow_num);
        List<Game> byNew = new ArrayList<>(games);
        Collections.sort(byNew, (a, b) -> a.online_days - b.online_days);
        List<Object> h5 = new ArrayList<>();
        for (Game g : catalog.games(2)) {
            if (g.recommend) h5.add(item(g));
        }
        List<Object> lately = new ArrayList<>();
        Users.User u = r.userOrNull();
        if (u != null) {
            for (String id : catalog.mine(u).downloads) {
                Game g = catalog.game(id);
                if (g != null && lately.size() < 4) lately.add(item(g));
            }
        }
        List<Article> notices = new ArrayList<>();
        for (Article a : catalog.seed.articles) {
            if (a.category == 3) notices.add(a);
        }
        Collections.sort(notices, (a, b) -> b.day - a.day);
        List<Object> news = new ArrayList<>();
        for (Article a : notices) {
            if (news.size() < 5) news.add(map("article_id", a.article_id, "post_title", a.post_title,
                    "create_time", fmt(CatalogData.dayAt(a.day, "09:00"), "yyyy-MM-dd")));
        }
        return map("adv", map("slide", slides), "tuijian", tuijian, "renqi", items(byHot, 6),
                "new_game", items(byNew, 6), "lately", lately, "h5_recommend", h5, "news", news,
                "marquee", catalog.seed.marquee);
    }

    // ---- games

    /** The fields of a game in any list (HomeDataBean.GameBean, ClassGameBean, SearchBean.GameBean, rankings). */
    Map<String, Object> item(Game g) {
        return map("game_id", g.game_id, "game_name", g.game_name, "icon", server.abs(g.icon), "features", g.features,
                "game_type_name", g.game_type_name, "game_size", g.game_size, "tag_name", g.tag_name,
                "down_status", g.down_status, "sdk_version", g.sdk_version, "dow_num", g.dow_num,
                "game_score", g.game_score);
    }

    private List<Object> items(List<Game> games, int max) {
        List<Object> list = new ArrayList<>();
        for (Game g : games) {
            if (list.size() < max) list.add(item(g));
        }
        return list;
    }

    /** GameDetBean */
    private Object detail(Req r) throws Fail {
        Game g = catalog.needGame(r);
        Users.User u = r.userOrNull();
        boolean collected = false;
        if (u != null) {
            for (Collect c : catalog.mine(u).collects) {
                if (c.game_id.equals(g.game_id)) collected = true;
            }
        }
        List<Object> shots = new ArrayList<>();
        for (Shot sh : g.screenshot) {
            shots.add(map("url", server.abs(sh.url), "type", sh.type));
        }
        int articles = 0;
        for (Article a : catalog.seed.articles) {
            if (a.game_id.equals(g.game_id)) articles++;
        }
        int servers = 0;
        for (Server sv : catalog.seed.servers) {
            if (sv.game_id.equals(g.game_id)) servers++;
        }
        int gifts = 0;
        for (Gift gf : catalog.seed.gifts) {
            if (gf.game_id.equals(g.game_id) && catalog.giftValid(gf)) gifts++;
        }
        Map<String, Object> m = item(g);
        m.put("introduction", g.introduction);
        m.put("is_cloud_game", g.is_cloud_game);
        m.put("cloud_weiduan_status", g.cloud_weiduan_status);
        m.put("cloud_game_url", "1".equals(g.is_cloud_game) ? cloudUrl(g) : "");
        m.put("vip_table_pic", server.abs(g.vip_table_pic));
        m.put("screen_type", g.screen_type);
        m.put("screenshot", shots);
        m.put("screenshot_video", server.abs(g.screenshot_video));
        m.put("screenshot_video_type", g.screenshot_video_type);
        m.put("video_cover", server.abs(g.video_cover));
        m.put("article_count", articles);
        m.put("server_count", servers);
        m.put("gift_count", gifts);
        m.put("is_collect", collected ? 1 : 0);
        m.put("discount_status", hasDiscount(g) ? 1 : 0);
        m.put("coupon_status", couponsOf(g).isEmpty() ? 0 : 1);
        return m;
    }

    private String cloudUrl(Game g) {
        return server.abs("/mobile/cloud/play/game_id/" + g.game_id + ".html");
    }

    private static boolean hasDiscount(Game g) {
        return !g.first_discount.isEmpty() || !g.continue_discount.isEmpty() || g.rebate != null;
    }

    /** SearchBean: games, gifts and articles whose names hold the keyword. */
    private Object search(Req r) {
        String k = r.get("keyword").trim();
        int model = model(r);
        List<Object> games = new ArrayList<>();
        List<Object> gifts = new ArrayList<>();
        List<Object> articles = new ArrayList<>();
        if (!k.isEmpty()) {
            for (Game g : catalog.games(model)) {
                if (g.game_name.contains(k) || g.game_type_name.contains(k) || g.tag_name.contains(k)) {
                    games.add(item(g));
                }
            }
            Users.User u = r.userOrNull();
            for (Gift gf : catalog.seed.gifts) {
                Game g = catalog.game(gf.game_id);
                if (g != null && g.model == model && catalog.giftValid(gf)
                        && (g.game_name.contains(k) || gf.gift_name.contains(k))) {
                    gifts.add(CatalogGifts.giftItem(catalog, gf, u));
                }
            }
            for (Article a : catalog.seed.articles) {
                if (a.post_title.contains(k)) {
                    articles.add(map("article_id", a.article_id, "post_title", a.post_title,
                            "create_time", fmt(CatalogData.dayAt(a.day, "09:00"), "yyyy-MM-dd")));
                }
            }
        }
        return map("game", games, "gift", gifts, "article", articles);
    }

    /** SearchHotGameBean list, hottest first. */
    private Object hot(Req r) {
        List<Game> games = catalog.games(model(r));
        Collections.sort(games, (a, b) -> b.hot - a.hot);
        List<Object> list = new ArrayList<>();
        int limit = r.num("limit", 7);
        for (Game g : games) {
            if (list.size() < limit) list.add(map("game_id", g.game_id, "game_name", g.game_name, "icon", server.abs(g.icon)));
        }
        return list;
    }

    /** HomeDiscountBean list: games with a first or further top-up discount. */
    private Object discount(Req r) {
        List<Object> all = new ArrayList<>();
        for (Game g : catalog.games(model(r))) {
            if (!g.first_discount.isEmpty() || !g.continue_discount.isEmpty()) {
                all.add(map("game_id", g.game_id, "relation_game_name", g.game_name, "icon", server.abs(g.icon),
                        "game_type_name", g.game_type_name, "first_discount", g.first_discount,
                        "continue_discount", g.continue_discount));
            }
        }
        return page(all, r, 10);
    }

    /** type 1 hot, 2 new, 3 recommended (score), 4 downloads (H5: players). */
    private Object ranking(Req r) {
        List<Game> games = catalog.games(model(r));
        Comparator<Game> c;
        switch (r.num("type", 1)) {
            case 2:
                c = (a, b) -> a.online_days - b.online_days;
                break;
            case 3:
                c = (a, b) -> Double.compare(score(b), score(a));
                break;
            case 4:
                c = (a, b) -> b.dow_num - a.dow_num;
                break;
            default:
                c = (a, b) -> b.hot - a.hot;
        }
        Collections.sort(games, c);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Game g : games) {
            Map<String, Object> m = item(g);
            m.put("rank", all.size() + 1);
            all.add(m);
        }
        return page(all, r, 10);
    }

    private static double score(Game g) {
        try {
            return Double.parseDouble(g.game_score);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** ClassTabBean list: the categories that hold games of this catalogue. */
    private Object categories(Req r) {
        List<Game> games = catalog.games(model(r));
        List<Object> list = new ArrayList<>();
        for (Category c : catalog.seed.categories) {
            for (Game g : games) {
                if (g.category_id == c.category_id) {
                    list.add(map("category_id", c.category_id, "type_name", c.type_name));
                    break;
                }
            }
        }
        return list;
    }

    /** SecondTabBean list of a category. */
    private Object subCategories(Req r) {
        int id = r.num("category_id", 0);
        List<Game> games = catalog.games(model(r));
        List<Object> list = new ArrayList<>();
        for (Category c : catalog.seed.categories) {
            if (c.category_id != id) continue;
            for (Sub sub : c.subs) {
                for (Game g : games) {
                    if (g.sub_category_ids.contains(sub.sub_category_id)) {
                        list.add(map("sub_category_id", sub.sub_category_id, "type_name", sub.type_name));
                        break;
                    }
                }
            }
        }
        return list;
    }

    /** ClassGameBean list; category 0 and sub-category "0" mean all. */
    private Object categoryGames(Req r) {
        int id = r.num("category_id", 0);
        String sub = r.get("sub_category_id").trim();
        List<Object> all = new ArrayList<>();
        for (Game g : catalog.games(model(r))) {
            if ((id == 0 || g.category_id == id) && (sub.isEmpty() || "0".equals(sub) || g.sub_category_ids.contains(sub))) {
                all.add(item(g));
            }
        }
        return page(all, r, 8);
    }

    // ---- collections

    /** "1" = now collected, "2" = collection removed. */
    private Object collect(Req r) throws Fail {
        Users.User u = r.user();
        Game g = catalog.needGame(r);
        Mine m = catalog.mine(u);
        for (Collect c : m.collects) {
            if (c.game_id.equals(g.game_id)) {
                m.collects.remove(c);
                r.msg = "已取消收藏";
                return "2";
            }
        }
        Collect c = new Collect();
        c.record_id = catalog.nextRecord++;
        c.game_id = g.game_id;
        c.time = now();
        m.collects.add(0, c);
        r.msg = "收藏成功";
        return "1";
    }

    /** GameCollectBean list: the collections grouped by the day they were made, latest first. */
    private Object myCollect(Req r) throws Fail {
        Mine m = catalog.mine(r.user());
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> group = null;
        for (Collect c : m.collects) {
            Game g = catalog.game(c.game_id);
            String day = fmt(c.time, "yyyy-MM-dd");
            if (group == null || !day.equals(group.get("time"))) {
                group = map("time", day, "list", new ArrayList<Object>());
                groups.add(group);
            }
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) group.get("list");
            list.add(map("record_id", String.valueOf(c.record_id), "game_id", g.game_id, "game_name", g.game_name,
                    "icon", server.abs(g.icon)));
        }
        return groups;
    }

    /** ids: record ids, comma-separated. */
    private Object deleteCollect(Req r) throws Fail {
        Mine m = catalog.mine(r.user());
        String ids = r.need("ids", "请选择要删除的游戏");
        List<String> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            list.add(id.trim());
        }
        int before = m.collects.size();
        m.collects.removeIf(c -> list.contains(String.valueOf(c.record_id)));
        if (m.collects.size() == before) {
            throw new Fail("收藏记录不存在");
        }
        r.msg = "删除成功";
        return null;
    }

    // ---- welfare

    /** The game's VIP QQ group page. */
    private Object helper(Req r) throws Fail {
        Game g = catalog.needGame(r);
        if (g.vip_table_pic.isEmpty()) {
            throw new Fail("该游戏暂无VIP群");
        }
        return server.abs("/mobile/game/vip_group/game_id/" + g.game_id + ".html");
    }

    /** CashBackBean: rebate tiers, platform-coin and bound-coin top-up discounts. */
    private Object welfare(Req r) throws Fail {
        Game g = catalog.needGame(r);
        List<Object> rebate = new ArrayList<>();
        if (g.rebate != null) {
            rebate.add(map("status", g.rebate.status, "money", g.rebate.money, "ratio", g.rebate.ratio));
        }
        return map("rebate_list", rebate, "balance_list", discounts(g.first_discount, g.continue_discount),
                "welfare_list", discounts(g.bind_first_discount, g.bind_continue_discount));
    }

    /** One entry when the game has a first or further top-up discount, else none. */
    private static List<Object> discounts(String first, String further) {
        List<Object> list = new ArrayList<>();
        if (!first.isEmpty() || !further.isEmpty()) {
            list.add(map("first_status", !first.isEmpty(), "continue_status", !further.isEmpty(),
                    "first_discount", first, "continue_discount", further));
        }
        return list;
    }

    private List<Coupon> couponsOf(Game g) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : catalog.seed.coupons) {
            if (c.game_id.equals(g.game_id)) list.add(c);
        }
        return list;
    }

    /** DjqBean list; receive_status 1 = received by this user. */
    private Object coupons(Req r) throws Fail {
        Users.User u = r.user();
        Game g = catalog.needGame(r);
        Mine m = catalog.mine(u);
        List<Object> list = new ArrayList<>();
        for (Coupon c : couponsOf(g)) {
            list.add(map("coupon_id", c.coupon_id, "coupon_name", c.coupon_name, "money", c.money,
                    "limit_money", c.limit_money,
                    "start_time", fmt(CatalogData.dayAt(c.start_day, "00:00"), "yyyy-MM-dd"),
                    "end_time", fmt(CatalogData.dayAt(c.end_day, "23:59"), "yyyy-MM-dd"),
                    "receive_status", m.coupons.contains(c.coupon_id) ? 1 : 0));
        }
        return list;
    }

    private Object receiveCoupon(Req r) throws Fail {
        Mine m = catalog.mine(r.user());
        String id = r.need("coupon_id", "代金券不存在");
        Coupon coupon = null;
        for (Coupon c : catalog.seed.coupons) {
            if (c.coupon_id.equals(id)) coupon = c;
        }
        if (coupon == null) {
            throw new Fail("代金券不存在");
        }
        if (m.coupons.contains(id)) {
            throw new Fail("您已领取过该代金券");
        }
        m.coupons.add(id);
        r.msg = "领取成功";
        return null;
    }

    /** FanLiBean: the user's rebates (every account starts with the seeded history) and their total. */
    private Object rebates(Req r) throws Fail {
        r.user();
        List<Object> all = new ArrayList<>();
        double total = 0;
        for (RebateRow row : catalog.seed.user_seed.rebates) {
            Game g = catalog.game(row.game_id);
            all.add(map("game_name", g == null ? "" : g.game_name, "pay_amount", row.pay_amount, "amount", row.amount,
                    "create_time", fmt(CatalogData.dayAt(row.day, "15:30"), "yyyy-MM-dd HH:mm")));
            total += Double.parseDouble(row.amount);
        }
        return map("total", String.format("%.2f", total), "data", page(all, r, 20));
    }

    /** The user's game orders, newest first (only the seeded accounts of data.json have any). */
    private Object gameOrders(Req r) throws Fail {
        List<Object> all = new ArrayList<>();
        for (GameOrder o : catalog.mine(r.user()).orders) {
            Game g = catalog.game(o.game_id);
            all.add(map("order_number", o.order_number, "game_name", g == null ? "" : g.game_name,
                    "pay_amount", o.pay_amount, "create_time", fmt(CatalogData.dayAt(o.day, o.time), "yyyy-MM-dd HH:mm")));
        }
        return page(all, r, 20);
    }

    /** MyDownBean list of the cloud games, with their play time in minutes. */
    private Object cloudGames(Req r) throws Fail {
        r.user();
        List<Object> list = new ArrayList<>();
        for (Game g : catalog.seed.games) {
            if ("1".equals(g.is_cloud_game)) {
                list.add(map("game_id", g.game_id, "game_name", g.game_name, "icon", server.abs(g.icon),
                        "redirect_url", cloudUrl(g), "total_play_time", String.valueOf(g.play_minutes)));
            }
        }
        return list;
    }

    // ---- downloads

    /** GameDownUrlBean; is_cloud=1 asks for the cloud micro-client. */
    private Object downUrl(Req r) throws Fail {
        Game g = catalog.needGame(r);
        if ("1".equals(r.get("is_cloud").trim())) {
            if (!"1".equals(g.cloud_weiduan_status)) {
                throw new Fail("该游戏暂无云游戏微端");
            }
        } else if (g.down_status != 1) {
            throw new Fail("该游戏暂未开放下载");
        }
        return map("url", server.abs("/download/" + g.game_id + ".apk"));
    }

    /** Records a download: raises dow_num and puts the game first in the user's recent games. */
    private Object downRecord(Req r) throws Fail {
        Users.User u = r.user();
        Game g = catalog.needGame(r);
        g.dow_num++;
        Mine m = catalog.mine(u);
        m.downloads.remove(g.game_id);
        m.downloads.add(0, g.game_id);
        return null;
    }
}
