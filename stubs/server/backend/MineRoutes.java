package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in backend (see Backend), which stands in for the app's servers.
 * Mine area: member types and their quotas, call minutes and call records, WeChat prepay orders,
 * recharge records and membership orders, the signed-in account's info, company details,
 * feedback and the WeChat link (the push registration is LoginRoutes').
 * <p>
 * A prepay order stays unpaid: nothing the app can send pays it. Only test code completes one,
 * with Payments.completePayment (test tree). Per-account state lives in {@code account.data} under
 * "callRecords", "rechargeRecords", "orders" (lists of JSON rows, oldest first) and "company";
 * call minutes are {@code account.user.call_point}. Calls made in other areas use them up through
 * {@link #recordCall}.
 */
public class MineRoutes {

    static final String CALL_RECORDS = "callRecords";
    static final String RECHARGE_RECORDS = "rechargeRecords";
    static final String ORDERS = "orders";
    static final String COMPANY = "company";
    private static final int PAGE_SIZE = 10;

    private final JSONObject seed = Backend.seed("mine.json");
    /** Prepay orders by prepay id: ssoid, orderType, total_fee, minutes or memberType, state ("0" unpaid, "1" paid). */
    public final Map<String, JSONObject> prepays = new ConcurrentHashMap<>();
    /** Feedback received: ssoid, content, time. */
    public final List<JSONObject> advice = new CopyOnWriteArrayList<>();
    private Backend backend;

    static void register(Backend b) {
        MineRoutes mine = new MineRoutes();
        mine.backend = b;
        b.keep(mine);
        b.route("api.example", "/accSet/getAccSetByMemberType", mine::accSet);
        b.route("api.example", "/call/getCallPonit", mine::callPoint);
        b.route("api.example", "/call/getCallRecordByAccount", mine::callRecords);
        b.route("api.example", "/pay/getPrepayId", mine::prepay);
        b.route("api.example", "/pay/getRechargeRecordList", mine::rechargeRecords);
        b.route("api.example", "/auth/getAccountInfo", mine::accountInfo);
        b.route("api.example", "/login/isBindWx", mine::isBindWx);
        b.route("api.example", "/login/unBindWx", mine::unBindWx);
        b.route("main.example", "/public/userinfo/getSaleVersion.action", mine::saleVersion);
        b.route("main.example", "/public/order/list.action", mine::orders);
        b.route("main.example", "/public/company/img/update.action", mine::updateIco);
        b.route("main.example", "/public/company/details.action", mine::companyDetails);
        b.route("main.example", "/public/company/details/addInput.action", mine::addInput);
        b.route("main.example", "/public/user/advise/add.action", mine::advise);
    }

    private static JSONObject fail(String msg) {
        return Backend.result("1", "fail", msg, null);
    }

    /** The member type's row (id, name, price and the six quotas), or null. */
    JSONObject memberType(String id) {
        for (Object o : seed.getJSONArray("memberTypes")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> rows(Account a, String key) {
        return (List<JSONObject>) a.data.computeIfAbsent(key, k -> new CopyOnWriteArrayList<JSONObject>());
    }

    /** Rows newest first, one page of {@code size} (pages from 1). */
    private static List<JSONObject> page(List<JSONObject> rows, int page, int size) {
        List<JSONObject> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        int from = Math.max(0, (page - 1) * size);
        return from >= newest.size() ? new ArrayList<>() : newest.subList(from, Math.min(newest.size(), from + size));
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** Call minutes as the app shows them: a whole number when whole. */
    static Number callPoint(Account a) {
        float points = a.user.getFloatValue("call_point");
        return points == (int) points ? (Number) (int) points : (Number) points;
    }

    /** A call made anywhere: uses up its minutes and adds it to the account's call records. */
    public static void recordCall(Account a, String type, String linkName, String calledPhone, int minutes) {
        JSONObject row = new JSONObject(true);
        row.put("type", type);
        row.put("link_name", linkName);
        row.put("called_phone", calledPhone);
        row.put("start_time", System.currentTimeMillis());
        row.put("call_point", minutes);
        rows(a, CALL_RECORDS).add(row);
        a.user.put("call_point", Math.max(0f, a.user.getFloatValue("call_point") - minutes));
    }

    /** The quotas of the account's own member type; any other type is refused. */
    private Object accSet(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail("未登录");
        }
        JSONObject type = memberType(a.user.getString("memberType"));
        if (type == null || !type.getString("id").equals(r.param("memberType"))) {
            return fail("未开通该会员");
        }
        return Backend.result("0", "ok", "", type);
    }

    /** The call minutes left (POST form and GET). */
    private Object callPoint(Request r) {
        Account a = r.account();
        return a == null ? fail("未登录") : Backend.result("0", "ok", "", callPoint(a));
    }

    /** The account's calls, newest first, ten a page. */
    private Object callRecords(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail("未登录");
        }
        int page = number(r.param("page"), 1);
        List<JSONObject> all = rows(a, CALL_RECORDS);
        JSONObject data = new JSONObject(true);
        data.put("isLastPage", page * PAGE_SIZE >= all.size());
        data.put("total", all.size());
        data.put("list", page(all, page, PAGE_SIZE));
        return Backend.result("0", "ok", "", data);
    }

    /** A WeChat prepay order for call minutes (orderType 1, total_fee a package) or membership (orderType 0). */
    private Object prepay(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail("未登录");
        }
        JSONObject order = new JSONObject(true);
        order.put("ssoid", a.ssoid);
        order.put("orderType", r.param("orderType"));
        order.put("source", r.param("source"));
        order.put("state", "0");
        if ("1".equals(r.param("orderType"))) {
            Integer minutes = seed.getJSONObject("callPackages").getInteger(String.valueOf(r.param("total_fee")));
            if (minutes == null) {
                return fail("充值金额有误");
            }
            order.put("total_fee", r.param("total_fee"));
            order.put("minutes", minutes);
        } else if ("0".equals(r.param("orderType"))) {
            JSONObject type = memberType(seed.getString("memberOrder"));
            order.put("total_fee", type.getString("order_money"));
            order.put("memberType", type.getString("id"));
        } else {
            return fail("订单类型有误");
        }
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        prepays.put(prepayId, order);
        JSONObject data = new JSONObject(true);
        data.put("partnerid", "1900000109");
        data.put("prepayid", prepayId);
        data.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("package", "Sign=WXPay");
        data.put("sign", Integer.toHexString((prepayId + data.getString("noncestr")).hashCode()).toUpperCase());
        backend.log("prepay " + prepayId + " " + order);
        return Backend.result("0", "ok", "", data);
    }

    /** The account's recharge records, newest first, paged, optionally of one month ("yyyy-MM"). */
    private Object rechargeRecords(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail("未登录");
        }
        String month = r.param("timeCondition");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : rows(a, RECHARGE_RECORDS)) {
            if (month == null || month.isEmpty() || month.equals(format.format(new Date(row.getLongValue("paydate"))))) {
                rows.add(row);
            }
        }
        int page = number(r.param("page"), 1);
        int size = number(r.param("pageSize"), PAGE_SIZE);
        JSONObject data = new JSONObject(true);
        data.put("list", page(rows, page, size));
        data.put("lastPage", page * size >= rows.size());
        return Backend.result("0", "ok", "", data);
    }

    /** The signed-in account's user record, every column. */
    private Object accountInfo(Request r) {
        Account a = r.account();
        return a == null ? fail("未登录") : Backend.result("0", "ok", "", a.user);
    }

    private static boolean boundTo(Account a, String unionid) {
        String bound = a.user.getString("unionid");
        return bound != null && !bound.isEmpty() && bound.equals(unionid);
    }

    /** Whether the account is linked to this WeChat unionid (top-level isBind 1 or 0). */
    private Object isBindWx(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail("未登录");
        }
        JSONObject answer = Backend.result("0", "ok", "", null);
        answer.put("isBind", boundTo(a, r.param("unionid")) ? 1 : 0);
        return answer;
    }

    /** Unlinks the WeChat account (oper "1"); oper "0" when it was not linked. */
    private Object unBindWx(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail("未登录");
        }
        boolean bound = boundTo(a, r.param("unionid"));
        if (bound) {
            a.user.put("unionid", "");
            a.user.put("nickName", "");
            a.user.put("headImg", "");
        }
        JSONObject data = new JSONObject();
        data.put("oper", bound ? "1" : "0");
        return Backend.result("0", "ok", "", data);
    }

    /** The versions on sale (an industry member gets its own type); ret "success". */
    private Object saleVersion(Request r) {
        Account a = r.account();
        JSONArray versions = new JSONArray();
        JSONObject own = a == null ? null : memberType(a.user.getString("memberType"));
        boolean industry = own != null && number(own.getString("id"), 0) > 16;
        for (Object o : seed.getJSONArray("memberTypes")) {
            JSONObject type = (JSONObject) o;
            if (industry ? type == own : type.getBooleanValue("sale")) {
                JSONObject version = new JSONObject(true);
                version.putAll(type);
                version.remove("sale");
                version.put("order_type", type.getString("id"));
                versions.add(version);
            }
        }
        return Backend.result("0", "success", "", versions);
    }

    /** The account's membership orders (orderList). */
    private Object orders(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail("未登录");
        }
        JSONObject answer = Backend.result("0", "ok", "", null);
        answer.put("orderList", new ArrayList<>(rows(a, ORDERS)));
        return answer;
    }

    /** The uploaded avatar becomes the account's icon. */
    private Object updateIco(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail("未登录");
        }
        String url = r.param("imgUrl");
        if (url == null || url.isEmpty()) {
            return fail("图片地址为空");
        }
        a.user.put("userIco", url);
        return Backend.result("0", "ok", "", null);
    }

    /** The company's editable details (email, deptname, and name, identity, industryName as set). */
    static JSONObject company(Account a) {
        return (JSONObject) a.data.computeIfAbsent(COMPANY, k -> {
            JSONObject c = new JSONObject(true);
            for (String key : new String[]{"email", "deptname", "name", "identity", "industryName"}) {
                c.put(key, "");
            }
            return c;
        });
    }

    /** The company details (company field). */
    private Object companyDetails(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail("未登录");
        }
        JSONObject kept = company(a);
        JSONObject c = new JSONObject(true);
        c.put("companyName", a.user.getString("companyName"));
        c.put("mobilePhone", a.phone);
        c.put("username", a.userName);
        String industry = kept.getString("industryName");
        c.put("industryName", industry.isEmpty() ? backend.area(IndustryRoutes.class).name(a.user.getString("industry")) : industry);
        c.put("email", kept.getString("email"));
        c.put("deptname", kept.getString("deptname"));
        c.put("name", kept.getString("name"));
        c.put("identity", kept.getString("identity"));
        c.put("imgUrl", a.user.getString("userIco"));
        JSONObject answer = Backend.result("0", "ok", "", null);
        answer.put("company", c);
        return answer;
    }

    /** Saves the email and the department/position. */
    private Object addInput(Request r) {
        Account a = r.account();
        if (a == null) {
            return fail("未登录");
        }
        String email = r.param("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("邮箱格式错误");
        }
        JSONObject c = company(a);
        c.put("email", email);
        c.put("deptname", r.param("deptName") == null ? "" : r.param("deptName"));
        return Backend.result("0", "ok", "", null);
    }

    /** Keeps the feedback (1 to 200 characters). */
    private Object advise(Request r) {
        String content = r.param("content");
        if (content == null || content.trim().isEmpty() || content.length() > 200) {
            return fail("反馈内容为空或超过200字");
        }
        JSONObject row = new JSONObject(true);
        row.put("ssoid", r.account() == null ? "" : r.account().ssoid);
        row.put("content", content);
        row.put("time", System.currentTimeMillis());
        advice.add(row);
        return Backend.result("0", "ok", "", null);
    }
}
