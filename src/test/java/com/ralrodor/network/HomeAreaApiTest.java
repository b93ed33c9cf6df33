package com.ralrodor.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.beans.BindBuyerBean;
import com.telvilio.youke.beans.DownCompanyBean;
import com.telvilio.youke.beans.DownCompanyDeatilBean;
import com.telvilio.youke.beans.GetClueBean;
import com.telvilio.youke.beans.GetXTelNumBean;
import com.telvilio.youke.beans.MyClueBean;
import com.telvilio.youke.beans.SubscribeClueBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home area's API classes against the stand-in: public leads, claims, companies, calls. */
@RunWith(RobolectricTestRunner.class)
public class HomeAreaApiTest {

    private Backend backend;
    private volatile Object answer;

    private final XCallBack callBack = new XCallBack() {
        @Override
        public void onOk(Object obj) {
            answer = obj;
        }

        @Override
        public void onError(Object obj) {
            answer = new AssertionError(obj);
        }
    };

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** An account signed in on the app's client, with the given member type and daily quotas. */
    private Account signIn(String memberType, String quota) throws Exception {
        Account a = backend.addAccount("13912345678", "home", "pw");
        a.user.put("memberType", memberType);
        a.user.put("yun_sum", quota);
        a.user.put("qiye_sum", quota);
        backend.route("api.example", "/test/signin", r -> {
            r.login(a);
            return "";
        });
        AndroidOkHttp3.getInstance(RuntimeEnvironment.getApplication()).get("http://api.example/test/signin");
        return a;
    }

    private <T> T await(Class<T> type) {
        TestSupport.waitUntil(() -> answer != null);
        if (answer instanceof AssertionError) {
            throw (AssertionError) answer;
        }
        Object got = answer;
        answer = null;
        return JSON.parseObject(got.toString(), type);
    }

    private static List<String> keywords(SubscribeClueBean bean) {
        List<String> words = new ArrayList<>();
        for (SubscribeClueBean.DataBean row : bean.getData()) {
            words.add(row.getKeyword() + "/" + row.getSourceLevel());
        }
        return words;
    }

    @Test
    public void subscribedLeadsAreFilteredSortedAndPaged() {
        CloudClueApi api = new CloudClueApi(RuntimeEnvironment.getApplication());
        api.getClueData("钢管", "1", "", "", "", "", "S,A,B", 1, 0, callBack);
        SubscribeClueBean byStars = await(SubscribeClueBean.class);
        assertEquals("[无缝钢管/S, 焊接钢管/A, 不锈钢管/B]", keywords(byStars).toString());
        assertEquals(3, byStars.getPageBean().getCount());
        assertEquals("138****1001", byStars.getData().get(0).getMobile());
        assertEquals("0", byStars.getData().get(0).getIsView());

        api.getClueData("钢管", "", "1", "广东深圳", "", "", "", 1, 0, callBack);
        assertEquals("[无缝钢管/S]", keywords(await(SubscribeClueBean.class)).toString());

        // The home page asks 5 a page: 7 steel-pipe leads, newest first, make 2 pages.
        new HomeDataApi(RuntimeEnvironment.getApplication()).getSupportListData("钢管", 7, 2, callBack);
        SubscribeClueBean second = await(SubscribeClueBean.class);
        assertEquals("[精密钢管/E, 螺旋钢管/F]", keywords(second).toString());
        assertEquals(2, second.getPageBean().getPages());
        assertEquals(2, second.getPageBean().getPage());
    }

    @Test
    public void allProductsMeansTheAccountsOwnKeywords() throws Exception {
        Account a = signIn("1", "1");
        a.data.put("myKeywords", JSON.parseArray("[{\"id\":1,\"keyword\":\"闸阀\"},{\"id\":2,\"keyword\":\"水泵\"}]"));
        new CloudClueApi(RuntimeEnvironment.getApplication()).getClueData("全部", "", "1", "", "", "", "", 1, 0, callBack);
        assertEquals("[闸阀/A, 离心水泵/S, 深井水泵/B]", keywords(await(SubscribeClueBean.class)).toString());
    }

    @Test
    public void claimSpendsTheDailyQuotaAndMakesAnOwnLead() throws Exception {
        Account a = signIn("1", "1");
        GetClueApi api = new GetClueApi(RuntimeEnvironment.getApplication());

        api.getGetClueData(5101, 0, callBack);
        GetClueBean claimed = await(GetClueBean.class);
        assertEquals("ok", claimed.getRet());
        assertEquals("0", claimed.getSurplusCount());
        assertEquals("13800002001", claimed.getMobile());
        JSONObject own = (JSONObject) ((List<?>) a.data.get("myLeads")).get(0);
        assertEquals(claimed.getLeadId(), own.getIntValue("id"));
        assertEquals("5101", own.getString("oid"));
        assertEquals("闸阀", own.getString("title"));
        assertEquals("周经理", own.getString("contactMan"));
        new MyClueApi(RuntimeEnvironment.getApplication()).getMyClueData("", "", "", "0", "", "", 1, "", "", callBack);
        MyClueBean.ListBean listed = await(MyClueBean.class).getList().get(0);
        assertEquals("闸阀/未联系/云端线索", listed.getTitle() + "/" + listed.getStatus() + "/" + listed.getSource());

        // The claimed lead now shows as seen, with its number and own lead id.
        new CloudClueApi(RuntimeEnvironment.getApplication()).getClueData("闸阀", "", "1", "", "", "", "", 1, 0, callBack);
        SubscribeClueBean.DataBean row = await(SubscribeClueBean.class).getData().get(0);
        assertEquals("1", row.getIsView());
        assertEquals(String.valueOf(claimed.getLeadId()), row.getLeadsid());
        assertEquals("13800002001", row.getMobile());
        assertEquals(2, row.getLookover_num());

        api.getGetClueData(5102, 0, callBack);
        GetClueBean spent = await(GetClueBean.class);
        assertEquals("fail", spent.getRet());
        assertEquals("今日查看次数已用尽", spent.getMessage());

        // A company is claimed on its own quota.
        new DownCompanyDetailApi(RuntimeEnvironment.getApplication()).getGetClueData("8003", callBack);
        assertEquals("ok", await(GetClueBean.class).getRet());
        assertEquals(2, ((List<?>) a.data.get("myLeads")).size());
    }

    @Test
    public void aNonMemberMayNotClaim() throws Exception {
        Account a = signIn("0", "5");
        new GetClueApi(RuntimeEnvironment.getApplication()).getGetClueData(5001, 2, callBack);
        GetClueBean refused = await(GetClueBean.class);
        assertEquals("nopermission", refused.getRet());
        assertEquals("当前版本无使用权限！", refused.getMessage());
        assertEquals(null, a.data.get("myLeads"));
    }

    @Test
    public void downstreamCompaniesByModeMemberTypeAndArea() {
        DownCompanyApi api = new DownCompanyApi(RuntimeEnvironment.getApplication());
        api.getDownCompanyData("", "", "", "中国:广东省:深圳市", 1, callBack);
        DownCompanyBean inShenzhen = await(DownCompanyBean.class);
        assertEquals(1, inShenzhen.getRecordCount());
        assertEquals("深圳市恒达钢管有限公司", inShenzhen.getRecordList().get(0).getCompanyname());

        // Producers among paid members (member type 4 and up).
        api.getDownCompanyData("1", "4", "", "", 1, callBack);
        DownCompanyBean producers = await(DownCompanyBean.class);
        assertEquals(2, producers.getRecordList().size());
        assertEquals("8003", producers.getRecordList().get(1).getId());

        api.getDownCompanyData("", "", "", "", 2, callBack);
        assertTrue(await(DownCompanyBean.class).getRecordList().isEmpty());

        new DownCompanyDetailApi(RuntimeEnvironment.getApplication()).getCompanyDetail("8003", callBack);
        DownCompanyDeatilBean detail = await(DownCompanyDeatilBean.class);
        assertEquals("苏州精工轴承有限公司", detail.getName());
        assertEquals("4", detail.getMemberTypeId());
        assertEquals("高强", detail.getContactor());
    }

    @Test
    public void bannerEntriesAreLinkAndImage() {
        new HomeDataApi(RuntimeEnvironment.getApplication()).getBannerData(callBack);
        TestSupport.waitUntil(() -> answer != null);
        HttpResult result = (HttpResult) JsonOrEntyTools.getEnty(answer.toString(), HttpResult.class);
        assertEquals("http://portal.example/activity/new-member.html;http://portal.example/images/banner-1.png",
                JSON.parseArray(result.getData()).getString(0));
    }

    @Test
    public void aCallThroughTheVirtualNumberUsesAMinute() throws Exception {
        Account a = signIn("1", "1");
        a.user.put("call_point", 1f);
        ContactBuyerApi api = new ContactBuyerApi(RuntimeEnvironment.getApplication());
        api.getXTelNum(callBack);
        String telX = await(GetXTelNumBean.class).getData().getTelX();

        // No link name: the type still goes (ContactBuyerApi sent it only with a link name).
        api.bindXTelNum("2", "13912345678", "13800001001", telX, "", "66", callBack);
        assertEquals("1", await(BindBuyerBean.class).getData().getOper());
        JSONObject call = (JSONObject) ((List<?>) a.data.get("callRecords")).get(0);
        assertEquals("2", call.getString("type"));
        assertEquals("13800001001", call.getString("called_phone"));
        assertEquals(0f, a.user.getFloatValue("call_point"), 0f);

        api.bindXTelNum("2", "13912345678", "13800001001", telX, "王经理", "66", callBack);
        assertEquals("0", await(BindBuyerBean.class).getData().getOper());
    }
}
