/*
 * Marks a prepay order paid and credits its buyer's account directly in the backend's state,
 * without any request. The order is read from the MineRoutes prepays map, its account is found by
 * matching ssoid, and its state is set to "1". An order type of "1" adds the order's minutes to
 * the account's call_point and appends a recharge row. Any other type applies the member type's
 * quotas, sets membership fields running one year from now, and appends an order row. The same
 * order object is changed and returned, so prepayId must name an existing prepay.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Test code only, beside the stand-in backend (same package): WeChat paying a prepay order of
 * MineRoutes, which no request to the stand-in can do.
 */
public final class Payments {

    /**
     * Shared by both kinds of row and by every payment, so ids never repeat within a run;
     * incrementAndGet makes the first id 1001.
     */
    private static final AtomicLong ids = new AtomicLong(1000);

    /** The prepay order is paid; its minutes or membership reach the account. */
    public static JSONObject completePayment(Backend backend, String prepayId) {
        MineRoutes mine = backend.area(MineRoutes.class);
        JSONObject order = mine.prepays.get(prepayId);
        Account a = backend.find(each -> each.ssoid.equals(order.getString("ssoid")));
        order.put("state", "1");
        long now = System.currentTimeMillis();
        // Only "1" counts as a minute recharge; every other value, null included, takes the
        // membership branch.
        if ("1".equals(order.getString("orderType"))) {
            int minutes = order.getIntValue("minutes");
            // call_point is read as a float and the whole minutes are added, so 26.0 plus 30
            // minutes stores 56.0.
            a.user.put("call_point", a.user.getFloatValue("call_point") + minutes);
            JSONObject row = new JSONObject(true);
            row.put("id", ids.incrementAndGet());
            row.put("order_money", order.getIntValue("total_fee"));
            row.put("buyerid", MineRoutes.number(a.ssoid, 0));
            row.put("state", "1");
            row.put("source", order.getString("source"));
            row.put("paydate", now);
            row.put("ssoid", MineRoutes.number(a.ssoid, 0));
            row.put("username", a.userName);
            row.put("orderid", prepayId);
            row.put("call_point", minutes);
            MineRoutes.rows(a, MineRoutes.RECHARGE_RECORDS).add(row);
        } else {
            JSONObject type = mine.memberType(order.getString("memberType"));
            a.takeQuotas(type);
            // Calendar.getInstance starts at the current clock, so adding one year gives an end
            // date a year after the start date written below.
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 1);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            a.user.put("memberType", type.getString("id"));
            a.user.put("memberName", type.getString("order_name"));
            a.user.put("memberMoney", type.getString("order_money"));
            a.user.put("startDate", day.format(new Date(now)));
            a.user.put("endDate", day.format(end.getTime()));
            JSONObject row = new JSONObject(true);
            // Unlike the recharge row's numeric id, the order row's id is stored as text.
            row.put("id", String.valueOf(ids.incrementAndGet()));
            row.put("orderType", type.getString("id"));
            row.put("orderName", type.getString("order_name"));
            row.put("orderMoney", type.getString("order_money"));
            row.put("source", order.getString("source"));
            row.put("pubdateStr", day.format(new Date(now)));
            MineRoutes.rows(a, MineRoutes.ORDERS).add(row);
        }
        backend.log("paid " + prepayId + " for " + a.ssoid);
        return order;
    }
}
