package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.CatalogData.Article;
import stubserver.CatalogData.Comment;
import stubserver.CatalogData.Game;
import stubserver.CatalogData.Mine;
import stubserver.CatalogData.Reply;
import stubserver.CatalogData.Server;

import static stubserver.CatalogData.fmt;
import static stubserver.CatalogData.map;
import static stubserver.CatalogData.model;
import static stubserver.CatalogData.now;
import static stubserver.CatalogData.page;

// Backend stand-in: news and activity articles, game videos with their likes, and video comments, replies and comment likes.
class CatalogMedia {

    private final StubServer server;
    private final CatalogData catalog;

    private CatalogMedia(CatalogData catalog) {
        this.catalog = catalog;
        this.server = catalog.server;
    }

    static void register(StubServer server, CatalogData catalog) {
        final CatalogMedia api = new CatalogMedia(catalog);
        server.on("article/articlelists", api::articles);
        server.on("article/articledetail", api::article);
        server.on("game/getdetailarticle", api::gameArticles);
        server.on("game/video_list", api::videos);
        server.on("game/game_follow", api::like);
        server.on("game/follow_list", api::liked);
        server.on("game/get_all_comment", api::comments);
        server.on("game/comment", api::postComment);
        server.on("game/comment_follow", api::likeComment);
    }

    // ---- articles

    private static String date(Article a) {
        return fmt(CatalogData.dayAt(a.day, "09:00"), "yyyy-MM-dd");
    }

    /** Articles newest first. */
    private List<Article> sorted(List<Article> list) {
        Collections.sort(list, (a, b) -> b.day != a.day ? b.day - a.day : b.article_id - a.article_id);
        return list;
    }

    /** InformationBean list of a category: 1 activities, 2 news, 3 notices, 4 guides (0 or none = all). */
    private Object articles(Req r) {
        int category = r.num("category", 0);
        List<Article> list = new ArrayList<>();
        for (Article a : catalog.seed.articles) {
            if (category == 0 || a.category == category) list.add(a);
        }
        List<Object> all = new ArrayList<>();
        for (Article a : sorted(list)) {
            all.add(map("article_id", a.article_id, "post_title", a.post_title, "thumbnail", server.abs(a.thumbnail),
                    "create_time", date(a), "category", a.category, "game_id", a.game_id));
        }
        return page(all, r, 20);
    }

    /** InformationDetBean: the article page and its game. */
    private Object article(Req r) throws Fail {
        Article a = catalog.article(r.num("article_id", -1));
        if (a == null) {
            throw new Fail("文章不存在");
        }
        Game g = catalog.game(a.game_id);
        return map("article_id", a.article_id, "post_title", a.post_title, "create_time", date(a),
                "article_url", server.abs("/mobile/article/" + a.article_id + ".html"),
                "game_id", g == null ? "" : g.game_id, "game_name", g == null ? "" : g.game_name,
                "icon", g == null ? "" : server.abs(g.icon), "features", g == null ? "" : g.features);
    }

    /** GameDeiNewsBean list of a game. */
    private Object gameArticles(Req r) throws Fail {
        Game g = catalog.needGame(r);
        List<Article> list = new ArrayList<>();
        for (Article a : catalog.seed.articles) {
            if (a.game_id.equals(g.game_id)) list.add(a);
        }
        List<Object> all = new ArrayList<>();
        for (Article a : sorted(list)) {
            all.add(map("article_id", a.article_id, "post_title", a.post_title, "create_time", date(a),
                    "category", a.category));
        }
        return page(all, r, 20);
    }

    // ---- videos

    private List<Comment> commentsOf(String gameId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : catalog.seed.comments) {
            if (c.game_id.equals(gameId)) list.add(c);
        }
        Collections.sort(list, (a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id);
        return list;
    }

    /** VideoBean: the game's video, its next server, likes and the danmaku (seeded lines and top comments). */
    private Map<String, Object> video(Game g, Users.User u) {
        Server next = null;
        long now = now();
        for (Server sv : catalog.seed.servers) {
            if (sv.game_id.equals(g.game_id) && catalog.start(sv) > now && (next == null || catalog.start(sv) < catalog.start(next))) {
                next = sv;
            }
        }
        List<Comment> comments = commentsOf(g.game_id);
        int count = 0;
        List<String> danmaku = new ArrayList<>(g.video.danmaku);
        for (Comment c : comments) {
            count += 1 + c.replies.size();
            danmaku.add(c.content);
        }
        boolean liked = u != null && catalog.mine(u).likes.contains(g.game_id);
        return map("game_id", g.game_id, "game_name", g.game_name, "icon", server.abs(g.icon),
                "game_type_name", g.game_type_name, "sdk_version", g.sdk_version, "down_status", g.down_status,
                "tag_name", g.tag_name, "server_name", next == null ? "" : next.server_name,
                "server_time", next == null ? "" : fmt(catalog.start(next), "MM-dd HH:mm"),
                "video_cover", server.abs(g.video.video_cover), "video_url", server.abs(g.video.video_url),
                "follow_num", g.video.follow_num, "follow_status", liked ? 1 : 0,
                "comment_num", String.valueOf(count), "comment", danmaku);
    }

    private Object videos(Req r) {
        Users.User u = r.userOrNull();
        List<Object> all = new ArrayList<>();
        for (Game g : catalog.games(model(r))) {
            if (g.video != null) all.add(video(g, u));
        }
        return page(all, r, 5);
    }

    private Game needVideo(Req r) throws Fail {
        Game g = catalog.needGame(r);
        if (g.video == null) {
            throw new Fail("该游戏暂无视频");
        }
        return g;
    }

    /** Likes the game's video, or takes the like back. */
    private Object like(Req r) throws Fail {
        Mine m = catalog.mine(r.user());
        Game g = needVideo(r);
        if (m.likes.remove(g.game_id)) {
            g.video.follow_num--;
            r.msg = "已取消点赞";
        } else {
            m.likes.add(0, g.game_id);
            g.video.follow_num++;
            r.msg = "点赞成功";
        }
        return null;
    }

    /** The videos the user liked, latest like first. */
    private Object liked(Req r) throws Fail {
        Users.User u = r.user();
        int model = model(r);
        List<Object> all = new ArrayList<>();
        for (String id : catalog.mine(u).likes) {
            Game g = catalog.game(id);
            if (g != null && g.model == model) all.add(video(g, u));
        }
        return page(all, r, 5);
    }

    // ---- comments

    private int countBy(int userId) {
        int n = 0;
        for (Comment c : catalog.seed.comments) {
            if (c.user_id == userId) n++;
            for (Reply p : c.replies) {
                if (p.user_id == userId) n++;
            }
        }
        return n;
    }

    /**
     * AllCommentBean list, newest first: top_id = the comment's id; in a reply, zi_id = its id, comment_id = the user
     * id it answers and comment_level "2" (to the comment) or "3" (to a reply).
     */
    private Object comments(Req r) throws Fail {
        Game g = catalog.needGame(r);
        Users.User u = r.userOrNull();
        Mine m = u == null ? null : catalog.mine(u);
        List<Object> all = new ArrayList<>();
        for (Comment c : commentsOf(g.game_id)) {
            List<Object> replies = new ArrayList<>();
            for (Reply p : c.replies) {
                replies.add(map("zi_id", p.id, "user_account", p.user_account, "comment_account", p.to_account,
                        "comment_id", p.to_user_id, "content", p.content, "comment_level", p.level));
            }
            all.add(map("top_id", c.id, "user_id", c.user_id, "user_account", c.user_account,
                    "head_img", server.abs(c.head_img), "total_num", countBy(c.user_id), "content", c.content,
                    "comment_count", String.valueOf(c.replies.size()), "follow_num", c.follow_num,
                    "follow_status", m != null && m.commentLikes.contains(c.id) ? 1 : 0,
                    "create_time", fmt(c.time, "yyyy-MM-dd HH:mm"), "comment", replies));
        }
        return page(all, r, 10);
    }

    private static int userId(Users.User u) {
        try {
            return Integer.parseInt(u.user_id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A comment on the game's video, or with comment_id a reply to a comment (top_id) or to a reply (zi_id). */
    private Object postComment(Req r) throws Fail {
        Users.User u = r.user();
        Game g = needVideo(r);
        String content = r.need("content", "评论内容不能为空");
        String target = r.get("comment_id").trim();
        if (target.isEmpty()) {
            Comment c = new Comment();
            c.id = catalog.nextComment++;
            c.game_id = g.game_id;
            c.user_id = userId(u);
            c.user_account = u.account;
            c.head_img = u.head_img == null ? "" : u.head_img;
            c.content = content;
            c.time = now();
            catalog.seed.comments.add(c);
        } else {
            int id;
            try {
                id = Integer.parseInt(target);
            } catch (NumberFormatException e) {
                throw new Fail("评论不存在");
            }
            Comment top = null;
            Reply to = null;
            for (Comment c : commentsOf(g.game_id)) {
                if (c.id == id) top = c;
                for (Reply p : c.replies) {
                    if (p.id == id) {
                        top = c;
                        to = p;
                    }
                }
            }
            if (top == null) {
                throw new Fail("评论不存在");
            }
            Reply p = new Reply();
            p.id = catalog.nextComment++;
            p.user_id = userId(u);
            p.user_account = u.account;
            p.to_user_id = to == null ? top.user_id : to.user_id;
            p.to_account = to == null ? top.user_account : to.user_account;
            p.content = content;
            p.level = to == null ? "2" : "3";
            top.replies.add(p);
        }
        r.msg = "评论成功";
        return null;
    }

    /** Likes a comment (comment_id = its top_id), or takes the like back. */
    private Object likeComment(Req r) throws Fail {
        Mine m = catalog.mine(r.user());
        int id = r.num("comment_id", -1);
        for (Comment c : catalog.seed.comments) {
            if (c.id == id) {
                if (m.commentLikes.remove(id)) {
                    c.follow_num--;
                    r.msg = "已取消点赞";
                } else {
                    m.commentLikes.add(id);
                    c.follow_num++;
                    r.msg = "点赞成功";
                }
                return null;
            }
        }
        throw new Fail("评论不存在");
    }
}
