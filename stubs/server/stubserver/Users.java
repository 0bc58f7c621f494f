package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

// Backend stand-in: accounts, tokens, the codes it sends and each user's records, in memory.
public class Users {

    /** A phone, mail or image code stays valid this long. */
    public static final long CODE_LIFE = 10 * 60 * 1000L;
    /** Every new account starts with 100.00 platform coins and 50.00 bound coins, so withdrawals can run. */
    public static final double START_BALANCE = 100.00;
    public static final double START_BIND_BALANCE = 50.00;

    public static class Msg {
        public int id;
        public String title, content, create_time;
        public int status; // 0 unread, 1 read
    }

    public static class Withdraw {
        public double amount, fee;
        public String type, ali_account, account_name, create_time;
        public int status; // 1 paid out
    }

    public static class User {
        public String user_id, account, password, token, nickname, phone = "", email = "", real_name = "",
                idcard = "", head_img = "", openid = "";
        /** account, phone, yk (guest), qq, wx */
        public String login_type = "account";
        public String pay_password = "", qq = "", auth_code = "";
        public double balance, bind_balance;
        public int point, vip_level;
        public String create_time;
        public final List<Msg> msgs = new ArrayList<>();
        public final List<Withdraw> withdraws = new ArrayList<>();
        public final Map<String, String> address = new LinkedHashMap<>();
    }

    private static class Code {
        String code;
        long time;
    }

    /** IP addresses that may not register (user/is_ban, user/register). */
    public final Set<String> bannedAddresses = Collections.synchronizedSet(new HashSet<String>());

    private final List<User> all = new ArrayList<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Code> imageCodes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 10001;
    private int nextMsg = 1;

    public synchronized User byId(String id) {
        for (User u : all) {
            if (u.user_id.equals(id)) return u;
        }
        return null;
    }

    public synchronized User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : all) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    public synchronized User byAccount(String account) {
        for (User u : all) {
            if (u.account.equals(account)) return u;
        }
        return null;
    }

    public synchronized User byPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (User u : all) {
            if (phone.equals(u.phone)) return u;
        }
        return null;
    }

    public synchronized User byEmail(String email) {
        if (email == null || email.isEmpty()) return null;
        for (User u : all) {
            if (email.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    public synchronized User byOpenid(String loginType, String openid) {
        for (User u : all) {
            if (u.login_type.equals(loginType) && u.openid.equals(openid)) return u;
        }
        return null;
    }

    public synchronized List<User> all() {
        return new ArrayList<>(all);
    }

    /** A new account with a token, the start balances and a welcome message. */
    public synchronized User add(String account, String password, String loginType) {
        User u = new User();
        u.user_id = String.valueOf(nextId++);
        u.account = account;
        u.password = password;
        u.nickname = account;
        u.login_type = loginType;
        u.balance = START_BALANCE;
        u.bind_balance = START_BIND_BALANCE;
        u.create_time = now();
        all.add(u);
        newToken(u);
        message(u, "注册成功", "欢迎您加入，账号" + account + "已注册成功，祝您游戏愉快！");
        return u;
    }

    /** Gives the user a new token; the old one stops working. */
    public synchronized String newToken(User u) {
        u.token = randomText("0123456789abcdef", 32);
        return u.token;
    }

    public synchronized void message(User u, String title, String content) {
        Msg m = new Msg();
        m.id = nextMsg++;
        m.title = title;
        m.content = content;
        m.create_time = now();
        u.msgs.add(0, m);
    }

    /** Sends (keeps) a new 6-digit code for a phone or a mail and returns it. */
    public synchronized String sendCode(String phoneOrMail) {
        Code c = new Code();
        c.code = randomText("0123456789", 6);
        c.time = System.currentTimeMillis();
        codes.put(key(phoneOrMail), c);
        return c.code;
    }

    public synchronized String lastCode(String phoneOrMail) {
        Code c = codes.get(key(phoneOrMail));
        return c == null ? null : c.code;
    }

    public synchronized void checkCode(String phoneOrMail, String code) throws Fail {
        if (code == null || code.trim().isEmpty()) {
            throw new Fail("请输入验证码");
        }
        Code c = codes.get(key(phoneOrMail));
        if (c == null) {
            throw new Fail("请先获取验证码");
        }
        if (System.currentTimeMillis() - c.time > CODE_LIFE) {
            throw new Fail("验证码已过期，请重新获取");
        }
        if (!c.code.equals(code.trim())) {
            throw new Fail("验证码错误");
        }
    }

    /** A code that has done its job is gone. */
    public synchronized void useCode(String phoneOrMail) {
        codes.remove(key(phoneOrMail));
    }

    /** A new 4-character image code for a device (equipment_num). */
    public synchronized String newImageCode(String device) {
        Code c = new Code();
        c.code = randomText("2345678ABCDEFHKMNPRTWXY", 4);
        c.time = System.currentTimeMillis();
        imageCodes.put(device, c);
        return c.code;
    }

    public synchronized String imageCode(String device) {
        Code c = imageCodes.get(device);
        return c == null ? null : c.code;
    }

    public synchronized void checkImageCode(String device, String code) throws Fail {
        if (code == null || code.trim().isEmpty()) {
            throw new Fail("图片验证码不能为空");
        }
        Code c = imageCodes.get(device);
        if (c == null || System.currentTimeMillis() - c.time > CODE_LIFE) {
            throw new Fail("图片验证码已过期，请点击图片刷新");
        }
        if (!c.code.equalsIgnoreCase(code.trim())) {
            throw new Fail("图片验证码错误");
        }
    }

    public synchronized String randomText(String chars, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String key(String phoneOrMail) {
        return phoneOrMail == null ? "" : phoneOrMail.trim().toLowerCase();
    }
}
