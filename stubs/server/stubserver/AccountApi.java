/*
 * Serves the account part of the app's backend. register binds each path to a handler on the
 * StubServer, and each handler works the same way: it reads form fields from its Req and answers a
 * map, list, string or null as the data. On success it sets r.msg, and to refuse it throws Fail
 * with a message. All account state sits in the shared Users object, and codes are sent with
 * users.sendCode and later checked with users.checkCode against the same phone or mail. Handlers
 * that check a code call useCode only after every other check has passed, so a refused request
 * never consumes it. Each login path ends in login(u, withPassword), which issues a new token;
 * only the guest paths also answer the password.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

// Backend stand-in: the /app/ endpoints of accounts, codes, user data, balance and withdrawal.
public class AccountApi {

    /** Withdrawal rules (cash_out/get_cash_out_set): amount within [MIN, MAX] and not over the balance; fee in percent. */
    static final int MIN_WITHDRAW = 10;
    static final int MAX_WITHDRAW = 5000;
    static final int WITHDRAW_FEE = 2;

    /** The calls of each kind that send an image code (img_verify_code), as the app's screens do. */
    private static final List<String> SMS_WITH_IMAGE = Arrays.asList("1", "3", "4", "5", "6", "7");
    private static final List<String> MAIL_WITH_IMAGE = Arrays.asList("3", "4");

    private final StubServer server;
    private final Users users;
    private final Random random = new Random();

    private AccountApi(StubServer server) {
        this.server = server;
        this.users = server.users;
    }

    public static void register(StubServer server) {
        AccountApi api = new AccountApi(server);
        server.on("user/getImageVerify", api::imageVerify);
        server.on("user/send_sms", api::sendSms);
        server.on("user/sendCode", api::sendRetrieveCode);
        server.on("user/send_email", api::sendMail);
        server.on("user/checkphonecode", api::checkPhoneCode);
        server.on("cash_out/verify_phone_email", api::verifyPhoneEmail);
        server.on("user/register", api::register);
        server.on("user/forget_account", api::forgetAccount);
        server.on("user/forget_password", api::forgetPassword);
        server.on("user/userinfo", api::userInfo);
        server.on("user/phone_login", api::phoneLogin);
        server.on("user/login", api::login);
        server.on("user/one_click_login", api::oneClickLogin);
        server.on("user/oauth_login", api::oauthLogin);
        server.on("user/edit_account_pwd", api::editGuest);
        server.on("user/user_update_data", api::updateData);
        server.on("user/realauth", api::realAuth);
        server.on("user/email", api::bindMail);
        server.on("user/phone", api::bindPhone);
        server.on("user/is_ban", api::isBan);
        server.on("user/head_imag", api::headImage);
        server.on("user/receive_address_edit", api::address);
        server.on("user/get_auth_code", api::authCode);
        server.on("user/get_tip_lists", api::messages);
        server.on("user/bind_list", api::bindList);
        server.on("cash_out/get_cash_out_set", api::withdrawConfig);
        server.on("cash_out/apply_cash_out", api::withdraw);
        server.on("cash_out/cash_out_record", api::withdrawRecord);
    }

    // ---- codes

    private Object imageVerify(Req r) {
        String code = users.newImageCode(r.get("equipment_num"));
        return Base64.getEncoder().encodeToString(StubServer.png(codeImage(code)));
    }

    private Object sendSms(Req r) throws Fail {
        String phone = phone(r.get("phone"));
        String reg = r.get("reg");
        if (SMS_WITH_IMAGE.contains(reg)) {
            users.checkImageCode(r.get("equipment_num"), r.get("img_verify_code"));
        }
        if ("1".equals(reg) && (users.byAccount(phone) != null || users.byPhone(phone) != null)) {
            throw new Fail("该手机号已注册");
        }
        if ("4".equals(reg) && users.byPhone(phone) != null) {
            throw new Fail("该手机号已被绑定");
        }
        if (("3".equals(reg) || "7".equals(reg) || "8".equals(reg)) && !phone.equals(r.user().phone)) {
            throw new Fail("手机号与绑定手机不一致");
        }
        users.sendCode(phone);
        r.msg = "发送成功";
        return null;
    }

    /** Forgot password: the code goes to the phone or mail bound to the account. */
    private Object sendRetrieveCode(Req r) throws Fail {
        String to = r.need("phone", "请输入手机号或邮箱");
        users.checkImageCode(r.get("equipment_num"), r.get("img_verify_code"));
        Users.User u = byAccountOrPhone(r.get("account").trim());
        if (u == null) {
            throw new Fail("账号不存在");
        }
        if (!to.equals(u.phone) && !to.equalsIgnoreCase(u.email)) {
            throw new Fail("手机号或邮箱与该账号绑定的不一致");
        }
        users.sendCode(to);
        r.msg = "发送成功";
        return null;
    }

    private Object sendMail(Req r) throws Fail {
        String email = email(r.get("email"));
        String reg = r.get("reg");
        if (MAIL_WITH_IMAGE.contains(reg)) {
            users.checkImageCode(r.get("equipment_num"), r.get("img_verify_code"));
        }
        if ("4".equals(reg) && users.byEmail(email) != null) {
            throw new Fail("该邮箱已被绑定");
        }
        if (("3".equals(reg) || "5".equals(reg)) && !email.equalsIgnoreCase(r.user().email)) {
            throw new Fail("邮箱与绑定邮箱不一致");
        }
        users.sendCode(email);
        r.msg = "发送成功";
        return null;
    }

    private Object checkPhoneCode(Req r) throws Fail {
        users.checkCode(r.need("phone", "请输入手机号"), r.get("code"));
        return null;
    }

    private Object verifyPhoneEmail(Req r) throws Fail {
        Users.User u = r.user();
        String to;
        if ("verify_phone".equals(r.get("verif_type"))) {
            to = r.get("phone");
            if (u.phone.isEmpty() || !u.phone.equals(to)) {
                throw new Fail("手机号与绑定手机不一致");
            }
        } else if ("verify_email".equals(r.get("verif_type"))) {
            to = r.get("email");
            if (u.email.isEmpty() || !u.email.equalsIgnoreCase(to)) {
                throw new Fail("邮箱与绑定邮箱不一致");
            }
        } else {
            throw new Fail("验证类型错误");
        }
        users.checkCode(to, r.get("code"));
        users.useCode(to);
        return null;
    }

    // ---- register and log in

    /** type 1: phone + SMS code; type 2: account (sent as "phone") + image code; real_name/idcard optional. */
    private Object register(Req r) throws Fail {
        checkNotBanned(r);
        String type = r.get("type");
        String account = r.need("phone", "1".equals(type) ? "请输入手机号" : "请输入账号");
        String password = password(r.get("password"));
        String realName = r.get("real_name").trim();
        String idcard = r.get("idcard").trim();
        if (!realName.isEmpty() || !idcard.isEmpty()) {
            checkRealName(realName, idcard);
        }
        Users.User u;
        if ("1".equals(type)) {
            phone(account);
            if (byAccountOrPhone(account) != null) {
                throw new Fail("该手机号已注册");
            }
            users.checkCode(account, r.get("code"));
            users.useCode(account);
            u = users.add(account, password, "phone");
            u.phone = account;
        } else if ("2".equals(type)) {
            accountName(account);
            users.checkImageCode(r.get("equipment_num"), r.get("img_verify_code"));
            if (byAccountOrPhone(account) != null) {
                throw new Fail("账号已存在");
            }
            u = users.add(account, password, "account");
        } else {
            throw new Fail("注册类型错误");
        }
        u.real_name = realName;
        u.idcard = idcard;
        r.msg = "注册成功";
        return login(u, false);
    }

    private Object forgetAccount(Req r) throws Fail {
        Users.User u = byAccountOrPhone(r.need("account", "请输入账号"));
        if (u == null) {
            throw new Fail("账号不存在");
        }
        return map("user_id", u.user_id);
    }

    private Object forgetPassword(Req r) throws Fail {
        Users.User u = users.byId(r.get("user_id"));
        if (u == null) {
            throw new Fail("账号不存在");
        }
        String to = r.need("phone", "请输入手机号或邮箱");
        if (!to.equals(u.phone) && !to.equalsIgnoreCase(u.email)) {
            throw new Fail("手机号或邮箱与该账号绑定的不一致");
        }
        users.checkCode(to, r.get("code"));
        u.password = password(r.get("password"));
        users.useCode(to);
        users.newToken(u);
        r.msg = "修改成功";
        return null;
    }

    private Object login(Req r) throws Fail {
        String account = r.need("account", "请输入账号");
        String password = r.need("password", "请输入密码");
        Users.User u = byAccountOrPhone(account);
        if (u == null) {
            throw new Fail("账号不存在");
        }
        if (!u.password.equals(password)) {
            throw new Fail("密码错误");
        }
        r.msg = "登录成功";
        return login(u, false);
    }

    /** An unknown phone answers is_register=1 and keeps the code for the registration that follows. */
    private Object phoneLogin(Req r) throws Fail {
        String phone = phone(r.get("phone"));
        users.checkCode(phone, r.get("code"));
        Users.User u = byAccountOrPhone(phone);
        if (u == null) {
            return map("is_register", 1, "token", "", "user_id", "", "account", phone);
        }
        users.useCode(phone);
        r.msg = "登录成功";
        return login(u, false);
    }

    /** The carrier's flash_token names the phone; the stand-in takes the phone number as the token. */
    private Object oneClickLogin(Req r) throws Fail {
        String phone = r.need("flash_token", "一键登录失败，请使用其他方式登录");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("一键登录校验失败，请使用其他方式登录");
        }
        Users.User u = byAccountOrPhone(phone);
        if (u == null) {
            u = users.add(phone, users.randomText("abcdefghjkmnpqrstuvwxyz23456789", 8), "phone");
            u.phone = phone;
        }
        r.msg = "登录成功";
        return login(u, false);
    }

    /** login_type yk: guest (empty account = a new guest); qq / wx: the openid (else the code) names the account. */
    private Object oauthLogin(Req r) throws Fail {
        String type = r.get("login_type");
        Users.User u;
        if ("yk".equals(type)) {
            String account = r.get("account").trim();
            if (account.isEmpty()) {
                do {
                    account = "yk" + users.randomText("0123456789", 8);
                } while (users.byAccount(account) != null);
                u = users.add(account, users.randomText("abcdefghjkmnpqrstuvwxyz23456789", 8), "yk");
            } else {
                u = users.byAccount(account);
                if (u == null || !"yk".equals(u.login_type)) {
                    throw new Fail("游客账号不存在");
                }
            }
            r.msg = "登录成功";
            return login(u, true);
        }
        if (!"qq".equals(type) && !"wx".equals(type)) {
            throw new Fail("登录类型错误");
        }
        String openid = r.get("openid").trim().isEmpty() ? r.get("code").trim() : r.get("openid").trim();
        if (openid.isEmpty()) {
            throw new Fail("授权失败，请重试");
        }
        u = users.byOpenid(type, openid);
        if (u == null) {
            String account;
            do {
                account = type + users.randomText("0123456789", 8);
            } while (users.byAccount(account) != null);
            u = users.add(account, users.randomText("abcdefghjkmnpqrstuvwxyz23456789", 8), type);
            u.openid = openid;
            u.nickname = ("qq".equals(type) ? "QQ用户" : "微信用户") + account.substring(account.length() - 4);
        }
        r.msg = "登录成功";
        return login(u, false);
    }

    private Object editGuest(Req r) throws Fail {
        Users.User u = r.user();
        String account = accountName(r.need("account", "请输入账号"));
        String password = password(r.get("password"));
        Users.User other = byAccountOrPhone(account);
        if (other != null && other != u) {
            throw new Fail("账号已存在");
        }
        u.account = account;
        u.password = password;
        r.msg = "修改成功";
        return login(u, true);
    }

    // ---- user data

    private Object userInfo(Req r) throws Fail {
        Users.User u = r.user();
        boolean unread = false;
        for (Users.Msg m : u.msgs) {
            unread |= m.status == 0;
        }
        return map("user_id", u.user_id, "account", u.account, "nickname", u.nickname, "phone", u.phone,
                "email", u.email, "qq", u.qq, "balance", money(u.balance), "bind_balance", money(u.bind_balance),
                "point", String.valueOf(u.point), "head_img", server.abs(u.head_img), "tip_status", unread ? 1 : 0,
                "vip_level", u.vip_level, "mcard_name", "尊享卡", "member_status", 0, "end_time", "",
                "member_days", "0", "real_name", u.real_name, "idcard", u.idcard);
    }

    /** code_type: nickname, pwd (answers the new token), pay_password (login password + SMS code), qq. */
    private Object updateData(Req r) throws Fail {
        Users.User u = r.user();
        String type = r.get("code_type");
        r.msg = "修改成功";
        if ("nickname".equals(type)) {
            String nickname = r.need("nickname", "请输入昵称");
            if (nickname.length() > 12) {
                throw new Fail("昵称不能超过12个字");
            }
            u.nickname = nickname;
            return null;
        } else if ("pwd".equals(type)) {
            if (!u.password.equals(r.get("old_password"))) {
                throw new Fail("原密码错误");
            }
            u.password = password(r.get("password"));
            return map("token", users.newToken(u));
        } else if ("pay_password".equals(type)) {
            if (!u.password.equals(r.get("old_password"))) {
                throw new Fail("登录密码错误");
            }
            String phone = phone(r.get("phone"));
            if (!u.phone.isEmpty() && !u.phone.equals(phone)) {
                throw new Fail("手机号与绑定手机不一致");
            }
            users.checkCode(phone, r.get("code"));
            String pay = r.get("pay_password");
            if (pay.length() < 6 || pay.length() > 15) {
                throw new Fail("支付密码为6-15位字母或数字组合");
            }
            u.pay_password = pay;
            users.useCode(phone);
            r.msg = "设置成功";
            return null;
        } else if ("qq".equals(type)) {
            String qq = r.get("qq").trim();
            if (!qq.matches("[1-9]\\d{4,11}")) {
                throw new Fail("请输入正确的QQ号");
            }
            u.qq = qq;
            r.msg = "绑定成功";
            return null;
        }
        throw new Fail("修改类型错误");
    }

    private Object realAuth(Req r) throws Fail {
        Users.User u = r.user();
        if (!u.idcard.isEmpty()) {
            throw new Fail("您已完成实名认证");
        }
        String name = r.get("real_name").trim();
        String idcard = r.get("idcard").trim();
        checkRealName(name, idcard);
        u.real_name = name;
        u.idcard = idcard;
        r.msg = "认证成功";
        return null;
    }

    /** is_bind 1: mail code, plus the bound phone's code (verify_code) when a phone is bound; 0: unbind. */
    private Object bindMail(Req r) throws Fail {
        Users.User u = r.user();
        String email = email(r.get("email"));
        if ("1".equals(r.get("is_bind"))) {
            Users.User other = users.byEmail(email);
            if (other != null && other != u) {
                throw new Fail("该邮箱已被绑定");
            }
            if (!u.phone.isEmpty()) {
                users.checkCode(u.phone, r.get("verify_code"));
            }
            users.checkCode(email, r.get("code"));
            u.email = email;
            r.msg = "绑定成功";
        } else {
            if (!email.equalsIgnoreCase(u.email)) {
                throw new Fail("邮箱与绑定邮箱不一致");
            }
            users.checkCode(email, r.get("code"));
            u.email = "";
            r.msg = "解绑成功";
        }
        users.useCode(email);
        if (!u.phone.isEmpty()) {
            users.useCode(u.phone);
        }
        return null;
    }

    private Object bindPhone(Req r) throws Fail {
        Users.User u = r.user();
        String phone = phone(r.get("phone"));
        if ("1".equals(r.get("is_bind"))) {
            Users.User other = users.byPhone(phone);
            if (other != null && other != u) {
                throw new Fail("该手机号已被绑定");
            }
            users.checkCode(phone, r.get("code"));
            u.phone = phone;
            r.msg = "绑定成功";
        } else {
            if (!phone.equals(u.phone)) {
                throw new Fail("手机号与绑定手机不一致");
            }
            users.checkCode(phone, r.get("code"));
            u.phone = "";
            r.msg = "解绑成功";
        }
        users.useCode(phone);
        return null;
    }

    private Object isBan(Req r) throws Fail {
        checkNotBanned(r);
        return null;
    }

    private void checkNotBanned(Req r) throws Fail {
        if (users.bannedAddresses.contains(r.address)) {
            throw new Fail("当前IP已被禁止注册");
        }
    }

    /** The form field head_img (the picture as Base64, as UserInfoActivity sends it) becomes the avatar; answers its URL. */
    private Object headImage(Req r) throws Fail {
        Users.User u = r.user();
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(r.need("head_img", "请选择头像图片"));
        } catch (IllegalArgumentException e) {
            throw new Fail("头像图片格式错误");
        }
        String path = "/upload/head/" + u.user_id + "_" + System.currentTimeMillis() + ".jpg";
        server.uploads.put(path, image);
        u.head_img = path;
        r.msg = "上传成功";
        return server.abs(path);
    }

    /** No address field given: answers the saved address; else saves it. */
    private Object address(Req r) throws Fail {
        Users.User u = r.user();
        String[] keys = {"consignee", "consignee_phone", "province", "city", "district", "address"};
        boolean any = false;
        for (String k : keys) {
            any |= !r.get(k).trim().isEmpty();
        }
        if (any) {
            r.need("consignee", "请输入收货人");
            phone(r.get("consignee_phone"));
            r.need("address", "请输入详细地址");
            for (String k : keys) {
                u.address.put(k, r.get(k).trim());
            }
            r.msg = "保存成功";
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, u.address.containsKey(k) ? u.address.get(k) : "");
        }
        return m;
    }

    private Object authCode(Req r) throws Fail {
        Users.User u = r.user();
        u.auth_code = users.randomText("0123456789abcdef", 32);
        return u.auth_code;
    }

    /** Newest first; the messages answered count as read. */
    private Object messages(Req r) throws Fail {
        Users.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (Users.Msg m : page(u.msgs, r)) {
            list.add(map("id", m.id, "title", m.title, "content", m.content, "create_time", m.create_time,
                    "status", m.status));
            m.status = 1;
        }
        return list;
    }

    /** The bound coins of a new account belong to the first game of data.json. */
    private Object bindList(Req r) throws Fail {
        Users.User u = r.user();
        List<Object> list = new ArrayList<>();
        if (u.bind_balance > 0) {
            JsonObject g = firstGame();
            list.add(map("game_id", text(g, "game_id"), "game_name", text(g, "game_name"),
                    "icon", server.abs(text(g, "icon")), "bind_balance", money(u.bind_balance)));
        }
        return list;
    }

    // ---- balance and withdrawal

    private Object withdrawConfig(Req r) {
        return map("limit_money", String.valueOf(MIN_WITHDRAW), "max_money", String.valueOf(MAX_WITHDRAW),
                "payment_fee", String.valueOf(WITHDRAW_FEE), "alipay", 1, "wx", 1);
    }

    /** type 3 Alipay (account and name needed), 4 WeChat; the amount leaves the balance at once and is paid out. */
    private Object withdraw(Req r) throws Fail {
        Users.User u = r.user();
        double amount;
        try {
            amount = Double.parseDouble(r.get("apply_amount").trim());
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的提现金额");
        }
        String type = r.get("type");
        if (!"3".equals(type) && !"4".equals(type)) {
            throw new Fail("请选择提现方式");
        }
        if ("3".equals(type)) {
            r.need("account_name", "请输入支付宝姓名");
            r.need("ali_account", "请输入支付宝账号");
        }
        if (amount < MIN_WITHDRAW) {
            throw new Fail("提现金额不能低于" + MIN_WITHDRAW + "元");
        }
        if (amount > MAX_WITHDRAW) {
            throw new Fail("单笔提现金额不能超过" + MAX_WITHDRAW + "元");
        }
        amount = Math.round(amount * 100) / 100.0;
        if (amount > u.balance + 0.0001) {
            throw new Fail("余额不足");
        }
        u.balance = Math.round((u.balance - amount) * 100) / 100.0;
        Users.Withdraw w = new Users.Withdraw();
        w.amount = amount;
        w.fee = Math.round(amount * WITHDRAW_FEE) / 100.0;
        w.type = "3".equals(type) ? "支付宝" : "微信";
        w.ali_account = r.get("ali_account").trim();
        w.account_name = r.get("account_name").trim();
        w.create_time = Users.now();
        w.status = 1;
        u.withdraws.add(0, w);
        users.message(u, "提现通知", "您申请的" + money(amount) + "元提现（" + w.type + "）已处理，手续费"
                + money(w.fee) + "元，实际到账" + money(amount - w.fee) + "元。");
        r.msg = "提现申请已提交";
        return null;
    }

    private Object withdrawRecord(Req r) throws Fail {
        Users.User u = r.user();
        double total = 0;
        for (Users.Withdraw w : u.withdraws) {
            if (w.status == 1) total += w.amount;
        }
        List<Object> list = new ArrayList<>();
        for (Users.Withdraw w : page(u.withdraws, r)) {
            list.add(map("apply_amount", money(w.amount), "create_time", w.create_time, "type", w.type,
                    "status", w.status));
        }
        return map("total_success", money(total), "list", list);
    }

    // ---- helpers

    private Map<String, Object> login(Users.User u, boolean withPassword) {
        Map<String, Object> m = map("token", users.newToken(u), "user_id", u.user_id, "account", u.account,
                "is_register", 0);
        if (withPassword) {
            m.put("password", u.password);
        }
        return m;
    }

    private Users.User byAccountOrPhone(String account) {
        Users.User u = users.byAccount(account);
        return u != null ? u : users.byPhone(account);
    }

    private static String phone(String phone) throws Fail {
        if (!phone.trim().matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        return phone.trim();
    }

    private static String email(String email) throws Fail {
        if (!email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            throw new Fail("请输入正确的邮箱地址");
        }
        return email.trim();
    }

    private static String password(String password) throws Fail {
        if (password.length() < 6 || password.length() > 15) {
            throw new Fail("密码由6-15位字母数字组合");
        }
        return password;
    }

    private static String accountName(String account) throws Fail {
        if (!account.matches("[A-Za-z0-9]{6,15}")) {
            throw new Fail("账号为6-15位字母或数字组合");
        }
        return account;
    }

    private static void checkRealName(String name, String idcard) throws Fail {
        if (name.isEmpty()) {
            throw new Fail("请输入真实姓名");
        }
        if (!idcard.matches("\\d{17}[\\dXx]")) {
            throw new Fail("请输入正确的身份证号码");
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int page = Math.max(1, r.num("page", 1));
        int limit = Math.max(1, r.num("limit", 20));
        int from = Math.min(all.size(), (page - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private JsonObject firstGame() {
        JsonElement games = server.data.get("games");
        if (games instanceof JsonArray && ((JsonArray) games).size() > 0 && ((JsonArray) games).get(0).isJsonObject()) {
            return ((JsonArray) games).get(0).getAsJsonObject();
        }
        return new JsonObject();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The image code drawn with a 5x7 dot font (no system font needed), 4 times larger, on a light ground. */
    private BufferedImage codeImage(String code) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, random.nextInt(12) == 0 ? 0xc8c8d2 : 0xeef0f5);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int[] rows = GLYPHS.get(code.charAt(i));
            int color = (random.nextInt(120) << 16) | (random.nextInt(120) << 8) | random.nextInt(160);
            int left = 8 + i * 28;
            int top = 4 + random.nextInt(9);
            for (int row = 0; row < 7; row++) {
                for (int col = 0; col < 5; col++) {
                    if ((rows[row] >> (4 - col) & 1) == 0) continue;
                    for (int dy = 0; dy < 4; dy++) {
                        for (int dx = 0; dx < 4; dx++) {
                            img.setRGB(left + col * 4 + dx, top + row * 4 + dy, color);
                        }
                    }
                }
            }
        }
        return img;
    }

    private static final Map<Character, int[]> GLYPHS = new LinkedHashMap<>();

    private static void glyph(char c, int... rows) {
        GLYPHS.put(c, rows);
    }

    static {
        glyph('2', 0b01110, 0b10001, 0b00001, 0b00010, 0b00100, 0b01000, 0b11111);
        glyph('3', 0b11111, 0b00010, 0b00100, 0b00010, 0b00001, 0b10001, 0b01110);
        glyph('4', 0b00010, 0b00110, 0b01010, 0b10010, 0b11111, 0b00010, 0b00010);
        glyph('5', 0b11111, 0b10000, 0b11110, 0b00001, 0b00001, 0b10001, 0b01110);
        glyph('6', 0b00110, 0b01000, 0b10000, 0b11110, 0b10001, 0b10001, 0b01110);
        glyph('7', 0b11111, 0b00001, 0b00010, 0b00100, 0b01000, 0b01000, 0b01000);
        glyph('8', 0b01110, 0b10001, 0b10001, 0b01110, 0b10001, 0b10001, 0b01110);
        glyph('A', 0b01110, 0b10001, 0b10001, 0b11111, 0b10001, 0b10001, 0b10001);
        glyph('B', 0b11110, 0b10001, 0b10001, 0b11110, 0b10001, 0b10001, 0b11110);
        glyph('C', 0b01110, 0b10001, 0b10000, 0b10000, 0b10000, 0b10001, 0b01110);
        glyph('D', 0b11100, 0b10010, 0b10001, 0b10001, 0b10001, 0b10010, 0b11100);
        glyph('E', 0b11111, 0b10000, 0b10000, 0b11110, 0b10000, 0b10000, 0b11111);
        glyph('F', 0b11111, 0b10000, 0b10000, 0b11110, 0b10000, 0b10000, 0b10000);
        glyph('H', 0b10001, 0b10001, 0b10001, 0b11111, 0b10001, 0b10001, 0b10001);
        glyph('K', 0b10001, 0b10010, 0b10100, 0b11000, 0b10100, 0b10010, 0b10001);
        glyph('M', 0b10001, 0b11011, 0b10101, 0b10101, 0b10001, 0b10001, 0b10001);
        glyph('N', 0b10001, 0b10001, 0b11001, 0b10101, 0b10011, 0b10001, 0b10001);
        glyph('P', 0b11110, 0b10001, 0b10001, 0b11110, 0b10000, 0b10000, 0b10000);
        glyph('R', 0b11110, 0b10001, 0b10001, 0b11110, 0b10100, 0b10010, 0b10001);
        glyph('T', 0b11111, 0b00100, 0b00100, 0b00100, 0b00100, 0b00100, 0b00100);
        glyph('W', 0b10001, 0b10001, 0b10001, 0b10101, 0b10101, 0b10101, 0b01010);
        glyph('X', 0b10001, 0b10001, 0b01010, 0b00100, 0b01010, 0b10001, 0b10001);
        glyph('Y', 0b10001, 0b10001, 0b01010, 0b00100, 0b00100, 0b00100, 0b00100);
    }
}
