package stubserver;

import java.util.Map;

// Backend stand-in: one /app/ request, its form fields and the user its token names.
public class Req {

    public final StubServer server;
    public final String path;
    /** Form fields, `content` already decoded a second time. */
    public final Map<String, String> form;
    /** Files of a multipart body, by field name. */
    public final Map<String, byte[]> files;
    /** The client's IP address. */
    public String address = "";
    /** The envelope's msg; a handler may change it. */
    public String msg = "请求成功";

    Req(StubServer server, String path, Map<String, String> form, Map<String, byte[]> files) {
        this.server = server;
        this.path = path;
        this.form = form;
        this.files = files;
    }

    public String get(String key) {
        String v = form.get(key);
        return v == null ? "" : v;
    }

    public String need(String key, String msg) throws Fail {
        String v = get(key).trim();
        if (v.isEmpty()) {
            throw new Fail(msg);
        }
        return v;
    }

    public int num(String key, int def) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Users.User user() throws Fail {
        String token = get("token");
        if (token.isEmpty()) {
            throw new Fail(1002, "请先登录");
        }
        Users.User u = server.users.byToken(token);
        if (u == null || (!get("user_id").isEmpty() && !get("user_id").equals(u.user_id))) {
            throw new Fail(1002, "登录已失效，请重新登录");
        }
        return u;
    }

    public Users.User userOrNull() {
        try {
            return user();
        } catch (Fail f) {
            return null;
        }
    }
}
