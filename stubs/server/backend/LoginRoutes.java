package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in backend (see Backend), which stands in for the app's servers.
 * The start and account endpoints: phone check, SMS codes (printed to the log), code, password and
 * WeChat logins, register, WeChat binding, the forgotten-password steps, the member identity
 * query and the push registration id. A login starts the session later calls are known by.
 * Tests reach this state with {@code backend.area(LoginRoutes.class)}.
 */
public class LoginRoutes {

    /** The last code sent to each phone; a login, register, bind or password change uses it up. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** WeChat sign-ins by auth code: app_openid, unionid, headImg, nickName. */
    public final Map<String, JSONObject> wechat = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    static void register(Backend b) {
        LoginRoutes login = new LoginRoutes();
        b.keep(login);
        String api = "api.example";
        b.route(api, "/login/isBindPhone", login::isBindPhone);
        b.route(api, "/login/sendVliCode", login::sendVliCode);
        b.route(api, "/login/mobileLogin", login::mobileLogin);
        b.route(api, "/login/accountLogin", login::accountLogin);
        b.route(api, "/login/mobileRegister", login::mobileRegister);
        b.route(api, "/login/wxLogin", login::wxLogin);
        b.route(api, "/login/bindWx", login::bindWx);
        b.route(api, "/login/bindWxAccount", login::bindWxAccount);
        b.route(api, "/login/findPassword", login::findPassword);
        b.route(api, "/accSet/getmmtinfo", login::getmmtinfo);
        b.route(api, "/jpush/saveJgAccount", login::saveJgAccount);
        b.route("main.example", "/public/services/findpasswordApplet", login::findpasswordApplet);
        b.route("main.example", "/public/services/valiPhone", login::valiPhone);
        b.route("main.example", "/public/services/updatePassword", login::updatePassword);
    }

    /**
     * The WeChat user an auth code stands for: a code no test registered is a WeChat user of its
     * own, bound to no account.
     */
    public JSONObject wechat(String code) {
        return wechat.computeIfAbsent(code, c -> {
            JSONObject user = new JSONObject(true);
            user.put("app_openid", "open_" + c);
            user.put("unionid", "union_" + c);
            user.put("headImg", "");
            user.put("nickName", "微信用户" + c);
            return user;
        });
    }

    /** Makes code a WeChat sign-in of an account (bound to it), as a test needs. */
    public void wechat(String code, Account account) {
        JSONObject user = wechat(code);
        account.user.put("unionid", user.getString("unionid"));
        account.user.put("nickName", user.getString("nickName"));
    }

    private Object isBindPhone(Request r) {
        String phone = r.param("phone");
        if (empty(phone)) {
            return Backend.result("-1", "error", "手机号不能为空", null);
        }
        return byPhone(r, phone) != null ? Backend.result("1", "ok", "该手机号已注册", null)
                : Backend.result("0", "ok", "该手机号未注册", null);
    }

    // Source "1" signs in, so the phone must be registered; "0" registers or binds.
    private Object sendVliCode(Request r) {
        String phone = r.param("phone");
        if (empty(phone)) {
            return Backend.result("-1", "error", "手机号不能为空", null);
        }
        if ("1".equals(r.param("source")) && byPhone(r, phone) == null) {
            return Backend.result("-1", "error", "该手机号未注册", null);
        }
        send(r, phone);
        return Backend.result("0", "ok", "验证码已发送", null);
    }

    private Object mobileLogin(Request r) {
        String phone = r.param("phone");
        Account a = byPhone(r, phone);
        if (a == null) {
            return Backend.result("-1", "error", "该手机号未注册", null);
        }
        if (!use(phone, r.param("vliCode"))) {
            return Backend.result("-1", "error", "验证码错误", null);
        }
        return signedIn(r, a, industry(a) ? "1" : "0", "登录成功");
    }

    // The name is a user name or a phone.
    private Object accountLogin(Request r) {
        Account a = r.backend.account(r.param("userName"));
        if (a == null || a.password == null || !a.password.equals(r.param("passWord"))) {
            return Backend.result("-1", "error", "账号或密码错误", null);
        }
        return signedIn(r, a, industry(a) ? "1" : "0", "登录成功");
    }

    private Object mobileRegister(Request r) {
        String phone = r.param("phone");
        if (empty(phone)) {
            return Backend.result("-1", "error", "手机号不能为空", null);
        }
        if (byPhone(r, phone) != null) {
            return Backend.result("-1", "error", "该手机号已注册", null);
        }
        if (!use(phone, r.param("vliCode"))) {
            return Backend.result("-1", "error", "验证码错误", null);
        }
        Account a = newAccount(r, phone, r.param("companyName"));
        return signedIn(r, a, "0", "注册成功");
    }

    // "0" not bound (the WeChat user's details), "1" bound and new, "2" bound, welcome back.
    private Object wxLogin(Request r) {
        String code = r.param("code");
        if (empty(code)) {
            return Backend.result("-1", "error", "微信授权失败", null);
        }
        JSONObject user = wechat(code);
        Account a = r.backend.find(each -> user.getString("unionid").equals(each.user.getString("unionid")));
        if (a == null) {
            return Backend.result("0", "ok", "微信未绑定账号", user.toJSONString());
        }
        return signedIn(r, a, industry(a) ? "2" : "1", "登录成功");
    }

    // Binds to the phone's account, made here with the company when there is none.
    private Object bindWx(Request r) {
        String phone = r.param("phone");
        if (empty(phone) || empty(r.param("unionid"))) {
            return Backend.result("-1", "error", "绑定信息不完整", null);
        }
        if (!use(phone, r.param("vliCode"))) {
            return Backend.result("-1", "error", "验证码错误", null);
        }
        Account a = byPhone(r, phone);
        if (a == null) {
            a = newAccount(r, phone, r.param("companyName"));
        }
        wechatUser(a, r);
        return signedIn(r, a, industry(a) ? "1" : "0", "绑定成功");
    }

    // The account signed in with its password just before (its ssoid must match).
    private Object bindWxAccount(Request r) {
        Account a = r.backend.account(r.param("account"));
        if (a == null || !a.ssoid.equals(r.param("ssoid"))) {
            return Backend.result("-1", "error", "账户不存在", null);
        }
        if (empty(r.param("unionid"))) {
            return Backend.result("-1", "error", "绑定信息不完整", null);
        }
        wechatUser(a, r);
        return Backend.result("0", "ok", "绑定成功", null);
    }

    // A numeric code and the account's phone at the top level.
    private Object findPassword(Request r) {
        Account a = r.backend.account(r.param("account"));
        if (a == null) {
            return Backend.result(-1, null, "账户不存在!", null);
        }
        if (empty(a.phone)) {
            return Backend.result(1, null, "该账号未绑定手机号", null);
        }
        JSONObject o = Backend.result(0, null, "", null);
        o.put("mobile", a.phone);
        return o;
    }

    // ret "4" when the code went out.
    private Object findpasswordApplet(Request r) {
        String phone = r.param("phone");
        if (byPhone(r, phone) == null) {
            return Backend.result(null, "error", "该手机号未注册", null);
        }
        send(r, phone);
        return Backend.result(null, "4", "验证码已发送", null);
    }

    // The code stays valid for the password change that follows.
    private Object valiPhone(Request r) {
        String phone = r.param("phone");
        Account a = byPhone(r, phone);
        String code = phone == null ? null : codes.get(phone);
        if (a == null || code == null || !code.equals(r.param("vliCode"))) {
            return Backend.result(null, "error", "验证码错误", null);
        }
        JSONObject data = new JSONObject();
        data.put("ssoid", a.ssoid);
        return Backend.result(null, "success", "验证成功", data);
    }

    private Object updatePassword(Request r) {
        String phone = r.param("phone");
        String password = r.param("newpassword");
        Account a = byPhone(r, phone);
        if (a == null || !a.ssoid.equals(r.param("ssoid"))) {
            return Backend.result(null, "error", "账户不存在", null);
        }
        if (empty(password) || !password.equals(r.param("password"))) {
            return Backend.result(null, "error", "两次输入的密码不一致", null);
        }
        if (!use(phone, r.param("vliCode"))) {
            return Backend.result(null, "error", "验证码错误或已失效", null);
        }
        a.password = password;
        r.backend.log("password changed for " + a.ssoid);
        return Backend.result(null, "success", "密码设置成功", null);
    }

    /**
     * The identity the upgrade page asks for, kept in data "mmtinfo": "0" company, "1"
     * personal, "2" (the default) not chosen yet.
     */
    private Object getmmtinfo(Request r) {
        Account a = r.backend.account(r.param("username"));
        if (a == null) {
            a = r.account();
        }
        if (a == null) {
            return Backend.result(null, "error", "账户不存在", null);
        }
        return Backend.result(null, "ok", "", String.valueOf(a.data.getOrDefault("mmtinfo", "2")));
    }

    /** Keeps the push registration id in data "jgRegisterId". */
    private Object saveJgAccount(Request r) {
        String id = r.param("registerid");
        Account a = r.backend.account(r.param("account"));
        if (a == null) {
            a = r.backend.find(each -> each.ssoid.equals(r.param("ssoid")));
        }
        if (a == null || empty(id)) {
            return Backend.result(null, "error", "参数错误", null);
        }
        a.data.put("jgRegisterId", id);
        return Backend.result(null, "ok", "", null);
    }

    private void send(Request r, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        r.backend.log("SMS code " + code + " to " + phone);
    }

    /** True when code is the last one sent to the phone; it is then used up. */
    private boolean use(String phone, String code) {
        return phone != null && code != null && codes.remove(phone, code);
    }

    private Object signedIn(Request r, Account a, String code, String msg) {
        r.login(a);
        return Backend.result(code, "ok", msg, a.user.toJSONString());
    }

    private static Account newAccount(Request r, String phone, String companyName) {
        Account a = r.backend.addAccount(phone, phone, null);
        a.user.put("companyName", companyName == null ? "" : companyName);
        return a;
    }

    private static void wechatUser(Account a, Request r) {
        a.user.put("unionid", r.param("unionid"));
        a.user.put("nickName", r.param("nickName") == null ? "" : r.param("nickName"));
        a.user.put("headImg", r.param("headImg") == null ? "" : r.param("headImg"));
    }

    /** An industry chosen (the industry screens store it in the user record) means home next. */
    private static boolean industry(Account a) {
        return !empty(a.user.getString("industry"));
    }

    private static Account byPhone(Request r, String phone) {
        return phone == null ? null : r.backend.find(a -> phone.equals(a.phone));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
