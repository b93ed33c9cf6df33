package com.ralrodor.network;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.db.dbdate.UserInformationDbData;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.beans.CallRecordBean;
import com.velvalix.member.MemberType;
import com.velvalix.member.OrderDetailsEnty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.Backend;
import backend.MineRoutes;
import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The mine area's API classes against the stand-in backend: call minutes, call records, company
 * details, the sale version, and payments that stay unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MineApiTest {

    private Backend backend;
    private Application app;
    private Account account;
    private volatile Object ok;
    private volatile Object error;

    private final XCallBack callBack = new XCallBack() {
        @Override
        public void onOk(Object obj) {
            ok = obj;
        }

        @Override
        public void onError(Object obj) {
            error = obj;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopBackend(backend);
        Field user = AppFramentUtil.class.getDeclaredField("userInfoUtil");
        user.setAccessible(true);
        user.set(null, null);
    }

    /** A new account signed in on the app's client, its user record stored as the login stores it. */
    private void signIn() throws Exception {
        account = backend.addAccount("13800138000", "mine01", "abc123");
        backend.route("api.example", "/test/session", r -> {
            r.login(account);
            return "";
        });
        AndroidOkHttp3.getInstance(app).get("http://api.example/test/session");
        AppFramentUtil.setUserInfo(JSON.parseObject(account.user.toJSONString(), UserInforMationEnty.class));
    }

    private void reset() {
        ok = null;
        error = null;
    }

    private String post(String url, Object... params) {
        final String[] answer = new String[1];
        ContractOkHttpClient.Builder builder = ContractOkHttpClient.newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            builder.addParam((String) params[i], params[i + 1]);
        }
        builder.form().url(url).build(app).enqueue(new BaseCallBack<String>() {
            @Override
            public void onFailure(Call call, String errorMsg) {
                answer[0] = "failure " + errorMsg;
            }

            @Override
            public void onSuccess(String response) {
                answer[0] = response;
            }
        });
        TestSupport.waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    private float storedCallPoint() {
        final List<UserInforMationEnty> rows = new ArrayList<>();
        UserInformationDbData.getDbDate().queryList(new com.syvinor.onListener.CallBack() {
            @Override
            public void onOk(Object object) {
                rows.addAll((List<UserInforMationEnty>) object);
            }

            @Override
            public void onError(Object object) {
            }
        });
        return rows.get(0).getCall_point();
    }

    @Test
    public void callMinutesAreReadAndStoredOnTheUserRecordAndCallsUseThemUp() throws Exception {
        signIn();
        account.user.put("call_point", 30f);
        AppToolsNetWork tools = new AppToolsNetWork(app);

        tools.getCallPonit(callBack);
        assertEquals(30f, ((UserInforMationEnty) ok).getCall_point(), 0f);
        assertEquals(30f, AppFramentUtil.getUserInfoUtil().getCall_point(), 0f);
        assertEquals(30f, storedCallPoint(), 0f);

        MineRoutes.recordCall(account, "1", "张三", "13900000000", 4);
        reset();
        tools.getCallPonit(callBack);
        assertEquals(26f, storedCallPoint(), 0f);

        // The GET form the lead screens read: data > 0 lets a call go ahead.
        reset();
        new CallPointApi(app).getCallPoint(callBack);
        TestSupport.waitUntil(() -> ok != null || error != null);
        assertEquals(26, JSON.parseObject(ok.toString()).getIntValue("data"));
    }

    @Test
    public void callMinutesNeedASignedInAccount() {
        new AppToolsNetWork(app).getCallPonit(callBack);

        assertEquals("fail", ((HttpResult) error).getRet());
    }

    @Test
    public void callRecordsArePagedNewestFirstToTheLastPage() throws Exception {
        signIn();
        account.user.put("call_point", 100f);
        for (int i = 1; i <= 12; i++) {
            MineRoutes.recordCall(account, i % 2 == 0 ? "1" : "2", "联系人" + i, "1390000000" + (i % 10), 1);
        }
        CallRecordApi api = new CallRecordApi(app);

        api.getCallRecordData("1", callBack);
        TestSupport.waitUntil(() -> ok != null || error != null);
        CallRecordBean.DataBean first = JSON.parseObject(ok.toString(), CallRecordBean.class).getData();
        reset();
        api.getCallRecordData("2", callBack);
        TestSupport.waitUntil(() -> ok != null || error != null);
        CallRecordBean.DataBean last = JSON.parseObject(ok.toString(), CallRecordBean.class).getData();

        assertEquals(10, first.getList().size());
        assertFalse(first.isIsLastPage());
        assertEquals("联系人12", first.getList().get(0).getLink_name());
        assertEquals("13900000002", first.getList().get(0).getCalled_phone());
        assertNotNull(first.getList().get(0).getStart_time());
        assertEquals(2, last.getList().size());
        assertTrue(last.isIsLastPage());
        assertEquals("联系人1", last.getList().get(1).getLink_name());
    }

    @Test
    public void companyDetailsAreReadAndUpdated() throws Exception {
        signIn();
        account.user.put("companyName", "星禾机械有限公司");
        LoginNetWork login = new LoginNetWork(app);

        login.addInput("not-an-email", "销售部经理", callBack);
        assertEquals("邮箱格式错误", error);
        reset();
        login.addInput("sales@example.com", "销售部经理", callBack);
        assertEquals("ok", ((HttpResult) ok).getRet());
        reset();
        login.details(callBack);

        JSONObject company = JSON.parseObject((String) ok);
        assertEquals("星禾机械有限公司", company.getString("companyName"));
        assertEquals("13800138000", company.getString("mobilePhone"));
        assertEquals("mine01", company.getString("username"));
        assertEquals("sales@example.com", company.getString("email"));
        assertEquals("销售部经理", company.getString("deptname"));
    }

    @Test
    public void theSaleVersionIsReadIntoTheMemberCardData() {
        final HttpResult[] answer = new HttpResult[1];
        ContractOkHttpClient.newBuilder().form().url("http://main.example/public/userinfo/getSaleVersion.action")
                .build(app).enqueue(new BaseCallBack<HttpResult>() {
                    @Override
                    public void onFailure(Call call, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(HttpResult result) {
                        answer[0] = result;
                    }
                });
        TestSupport.waitUntil(() -> answer[0] != null);

        assertEquals("success", answer[0].getRet());
        MemberType version = JSON.parseArray(answer[0].getData(), MemberType.class).get(0);
        assertEquals("15", version.getOrder_type());
        assertEquals("尊享版", version.getOrder_name());
        assertEquals("5980", version.getOrder_money());
        assertEquals("30", version.getYun_sum());
        assertEquals("-1", version.getModify_sum());
    }

    @Test
    public void aPrepayIsAnsweredWhileTheAccountStaysANonMember() throws Exception {
        signIn();

        JSONObject minutes = JSON.parseObject(post("http://api.example/pay/getPrepayId",
                "orderType", 1, "source", 5, "total_fee", "50"));
        JSONObject member = JSON.parseObject(post("http://api.example/pay/getPrepayId",
                "orderType", 0, "source", 5));

        assertEquals("ok", minutes.getString("ret"));
        assertTrue(minutes.getJSONObject("data").getString("prepayid").startsWith("wx"));
        assertEquals("Sign=WXPay", minutes.getJSONObject("data").getString("package"));
        assertEquals("ok", member.getString("ret"));
        // Nothing was paid: no minutes, no membership, and the member quotas are refused.
        new AppToolsNetWork(app).getCallPonit(callBack);
        assertEquals(0f, AppFramentUtil.getUserInfoUtil().getCall_point(), 0f);
        JSONObject info = JSON.parseObject(AndroidOkHttp3.getInstance(app).get("http://api.example/auth/getAccountInfo"));
        assertEquals("0", info.getJSONObject("data").getString("memberType"));
        reset();
        new AppToolsNetWork(app).getAccSetByMemberType("15", callBack);
        assertEquals("fail", ((HttpResult) error).getRet());
        assertEquals("0", AppFramentUtil.getUserInfoUtil().getMemberType());
        reset();
        new OrderNetWork(app).listaction(callBack);
        assertEquals("[]", ((HttpResult) ok).getOrderList());
    }

    @Test
    public void aMembershipPaidByTestCodeBringsItsQuotasAndOrder() throws Exception {
        signIn();
        String prepayId = JSON.parseObject(post("http://api.example/pay/getPrepayId", "orderType", 0, "source", 5))
                .getJSONObject("data").getString("prepayid");
        backend.area(MineRoutes.class).completePayment(prepayId);

        new AppToolsNetWork(app).getAccSetByMemberType("15", callBack);
        UserInforMationEnty user = AppFramentUtil.getUserInfoUtil();
        assertEquals("15", user.getMemberType());
        assertEquals("30", user.getYun_sum());
        assertEquals("-1", user.getModify_sum());
        reset();
        new OrderNetWork(app).listaction(callBack);
        OrderDetailsEnty order = JSON.parseArray(((HttpResult) ok).getOrderList(), OrderDetailsEnty.class).get(0);
        assertEquals("15", order.getOrderType());
        assertEquals("5980", order.getOrderMoney());
        assertEquals("5", order.getSource());
    }
}
