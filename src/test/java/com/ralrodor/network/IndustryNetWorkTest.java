package com.ralrodor.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.telvilio.youke.TestSupport;
import com.velvalix.industry.IndustryEnty;
import com.velvalix.industry.IndustryProductsEnty;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Account;
import backend.Backend;
import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The industry/keyword calls of J21-J22 against the stand-in backend: the industry list, an
 * industry's products and hot words, the account's industry and keywords with the keyword_sum cap
 * and the modify count, and a keyword application awaiting review.
 */
@RunWith(RobolectricTestRunner.class)
public class IndustryNetWorkTest {

    private Backend backend;
    private Context context;
    private IndustryNetWork industryNetWork;
    private volatile Object ok, error;

    /** IndustryNetWork answers on the calling thread, AllIndustryApi on OkHttp's. */
    private final XCallBack sync = new XCallBack() {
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
        backend = TestSupport.startBackend();
        context = RuntimeEnvironment.getApplication();
        industryNetWork = new IndustryNetWork(context);
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** A signed-in account of the given member type and quotas (the session is the app client's cookie). */
    private Account signIn(String memberType, String keywordSum, String modifySum) throws Exception {
        Account account = backend.addAccount("13800001111", "13800001111", "abc123");
        account.user.put("memberType", memberType);
        account.user.put("keyword_sum", keywordSum);
        account.user.put("modify_sum", modifySum);
        backend.route("api.example", "/test/signIn", r -> {
            r.login(account);
            return "ok";
        });
        AndroidOkHttp3.getInstance(context).get("http://api.example/test/signIn");
        return account;
    }

    private List<IndustryEnty> industries() {
        ok = null;
        industryNetWork.getIndustryList(sync);
        return JsonOrEntyTools.getEntyList(((HttpResult) ok).getData(), IndustryEnty.class);
    }

    private void save(String... keywords) {
        ok = error = null;
        StringBuilder json = new StringBuilder("[");
        for (String keyword : keywords) {
            json.append(json.length() > 1 ? "," : "").append("{\"keyword\":\"").append(keyword).append("\"}");
        }
        industryNetWork.savemykeywordAction(json.append("]").toString(), sync);
    }

    private JSONObject mine() {
        ok = null;
        industryNetWork.getmykeywordApp(sync);
        return (JSONObject) ok;
    }

    private List<String> keywords(JSONArray list) throws Exception {
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            keywords.add(list.getJSONObject(i).getString("keyword"));
        }
        return keywords;
    }

    @Test
    public void theIndustryListComesGroupedByLetterToBothCallers() {
        List<IndustryEnty> industries = industries();

        // SelectIndustryActivity groups runs of equal lettersort: every letter must form one run.
        Set<String> closed = new HashSet<>();
        String letter = "";
        for (IndustryEnty industry : industries) {
            assertTrue(StringUtil.isNotNull(industry.getIndustry_id()) && StringUtil.isNotNull(industry.getName()));
            if (!industry.getLettersort().equals(letter)) {
                assertTrue("letter " + industry.getLettersort() + " comes twice", closed.add(industry.getLettersort()));
                letter = industry.getLettersort();
            }
        }
        assertTrue(closed.size() > 1 && industries.size() > closed.size());

        ok = null;
        new AllIndustryApi(context).getMainIndustryData(sync);
        TestSupport.waitUntil(() -> ok != null || error != null);
        com.alibaba.fastjson.JSONArray data = JSON.parseObject(ok.toString()).getJSONArray("data");
        assertEquals(industries.size(), data.size());
        assertEquals(industries.get(0).getIndustry_id(), data.getJSONObject(0).getString("industry_id"));
        assertEquals(industries.get(0).getName(), data.getJSONObject(0).getString("name"));
    }

    @Test
    public void anIndustryHasProductsAndHotWordsAmongThemAndAnUnknownOneIsAnError() {
        String industryId = industries().get(0).getIndustry_id();

        industryNetWork.getKeyWordListByIndustryId(industryId, sync);
        List<IndustryProductsEnty> products = JsonOrEntyTools.getEntyList(((HttpResult) ok).getData(), IndustryProductsEnty.class);
        industryNetWork.getHotKeyWordListByIndustryId(industryId, sync);
        List<IndustryProductsEnty> hot = JsonOrEntyTools.getEntyList(((HttpResult) ok).getData(), IndustryProductsEnty.class);

        Set<String> names = new HashSet<>();
        for (IndustryProductsEnty product : products) {
            assertTrue(StringUtil.isNotNull(product.getId()) && names.add(product.getKeyword()));
        }
        assertFalse(hot.isEmpty());
        for (IndustryProductsEnty word : hot) {
            assertTrue(word.getKeyword(), names.contains(word.getKeyword()));
        }
        industryNetWork.getKeyWordListByIndustryId("no-such-industry", sync);
        assertTrue(error instanceof HttpResult);
    }

    @Test
    public void theAccountsIndustryAndKeywordsAreReadBackAndEachChangeUsesTheModifyCount() throws Exception {
        Account account = signIn("15", "3", "1");
        String industryId = industries().get(6).getIndustry_id();

        industryNetWork.saveIndustryId(industryId, sync);
        assertTrue(ok instanceof HttpResult);
        save("阀门", "水泵");
        assertEquals("OK", ((HttpResult) ok).getRet());

        JSONObject mine = mine();
        assertEquals(industryId, mine.getString("industry_id"));
        assertEquals(industryId, account.user.getString("industry"));
        assertEquals("[阀门, 水泵]", keywords(mine.getJSONArray("list")).toString());
        assertEquals(1, mine.getInt("keywordModifyCount"));

        save("阀门");
        assertEquals(0, mine().getInt("keywordModifyCount"));
        save("轴承");
        assertNull(ok);
        assertEquals("修改次数已达上限", ((HttpResult) error).getMsg());
        assertEquals("[阀门]", keywords(mine().getJSONArray("list")).toString());
    }

    @Test
    public void keywordSumCapsASaveAndMinusOneAllowsEveryChange() throws Exception {
        signIn("16", "2", "-1");
        industryNetWork.saveIndustryId(industries().get(0).getIndustry_id(), sync);

        save("纸箱", "标签", "胶带");
        assertTrue(error instanceof HttpResult);
        save("纸箱", "标签");
        save("胶带");
        save("纸盒", "托盘");

        JSONObject mine = mine();
        assertEquals("[纸盒, 托盘]", keywords(mine.getJSONArray("list")).toString());
        assertEquals(-1, mine.getInt("keywordModifyCount"));
    }

    private volatile String answer;

    /** applyKeyword / getApplyKeyword as DefineProductKeywordsHangYeActivity sends them. */
    private com.alibaba.fastjson.JSONObject apply(String url, String industryId, String mykeyword) {
        answer = null;
        ContractOkHttpClient.Builder builder = ContractOkHttpClient.newBuilder().form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, url));
        if (industryId != null) {
            builder.addParam("industryid", industryId).addParam("mykeyword", mykeyword);
        }
        builder.tag(this).build(context).enqueue(new BaseCallBack<String>() {
            @Override
            public void onFailure(Call call, String errorMsg) {
                answer = errorMsg;
            }

            @Override
            public void onSuccess(String response) {
                answer = response;
            }
        });
        TestSupport.waitUntil(() -> answer != null);
        return JSON.parseObject(answer);
    }

    @Test
    public void anAppliedKeywordAwaitsReviewAndCountsTowardsKeywordSum() throws Exception {
        signIn("1", "2", "3");
        String industryId = industries().get(0).getIndustry_id();
        industryNetWork.saveIndustryId(industryId, sync);
        save("纸箱");

        assertEquals("0", apply("keyWord/applyKeyword", industryId, "[{\"keyword\":\"环保餐盒\"}]").getString("code"));
        com.alibaba.fastjson.JSONObject applied = apply("keyWord/getApplyKeyword", null, null);
        assertEquals("0", applied.getString("code"));
        assertEquals(1, applied.getJSONArray("data").size());
        com.alibaba.fastjson.JSONObject row = applied.getJSONArray("data").getJSONObject(0);
        assertEquals("环保餐盒", row.getString("keyword"));
        assertEquals("0", row.getString("status"));
        assertTrue(row.getInteger("keywordId") > 0);

        // One saved keyword and two awaiting review would pass keyword_sum 2.
        assertEquals("1", apply("keyWord/applyKeyword", industryId,
                "[{\"keyword\":\"环保餐盒\"},{\"keyword\":\"纸吸管\"}]").getString("code"));
        assertEquals(1, apply("keyWord/getApplyKeyword", null, null).getJSONArray("data").size());
        assertEquals("[纸箱]", keywords(mine().getJSONArray("list")).toString());
    }
}
