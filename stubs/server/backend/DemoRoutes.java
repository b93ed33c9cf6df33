package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend (see Backend), which stands in for the app's servers.
 * The two paths the POST demo screens post to (PostNetWork): the sign-in host's mobile sign-in,
 * which checks the posted LoginID and Passwd against the accounts and starts a session, and the
 * test path, which answers with the session's sign-in state and the JSON it was posted.
 */
public class DemoRoutes {

    static void register(Backend b) {
        b.route("sso.company.example", "/mobilelogin", DemoRoutes::mobileLogin);
        b.route("a.company.example", "/login/test", DemoRoutes::loginTest);
    }

    private static Object mobileLogin(Request r) {
        String loginId = r.param("LoginID");
        Account account = r.backend.account(loginId);
        JSONObject answer = new JSONObject(true);
        answer.put("LoginID", loginId == null ? "" : loginId);
        if (account == null || account.password == null || !account.password.equals(r.param("Passwd"))) {
            answer.put("state", "fail");
            answer.put("msg", "用户名或密码错误");
        } else {
            r.login(account);
            answer.put("state", "success");
            answer.put("ssoid", account.ssoid);
        }
        return answer;
    }

    private static Object loginTest(Request r) {
        Account account = r.account();
        JSONObject answer = new JSONObject(true);
        answer.put("login", account != null);
        answer.put("LoginID", account == null ? "" : account.userName);
        answer.put("posted", r.json() == null ? new JSONObject() : r.json());
        return answer;
    }
}
