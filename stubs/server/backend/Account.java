package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A user of the stand-in backend: sign-in names, the user record the logins answer with (the
 * app's UserInforMationEnty field names) and each area's own state under its own keys in data.
 */
public class Account {

    private static final String[] EMPTY = {"unionid", "startDate", "endDate", "companyName", "contacts", "industry",
            "lastLoginTime", "loginIp", "orderType", "userIco", "nickName", "headImg", "accountType", "mainSsoid",
            "callPhone", "memberMoney", "memberName"};
    private static final String[] COUNTS = {"keyword_sum", "yun_sum", "take_sum", "qiye_sum", "user_sum", "modify_sum"};

    public String phone;
    public String userName;
    public String password;
    public String ssoid;
    /** The user record; isIndustry is left out (the app sets it itself). */
    public final JSONObject user = new JSONObject(true);
    public final Map<String, Object> data = new ConcurrentHashMap<>();

    Account(String phone, String userName, String password, String ssoid) {
        this.phone = phone;
        this.userName = userName;
        this.password = password;
        this.ssoid = ssoid;
        for (String key : EMPTY) {
            user.put(key, "");
        }
        user.put("phone", phone == null ? "" : phone);
        user.put("userName", userName == null ? "" : userName);
        user.put("ssoid", ssoid);
        user.put("memberType", "0");
        user.put("faceStatus", "1");
        user.put("isLogout", false);
        user.put("call_point", 0f);
    }

    /** The member type's quotas (its mine.json row) become the user's. */
    void takeQuotas(JSONObject memberType) {
        for (String key : COUNTS) {
            user.put(key, memberType.getString(key));
        }
    }
}
