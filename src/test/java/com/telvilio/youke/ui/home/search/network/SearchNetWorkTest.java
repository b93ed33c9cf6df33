package com.telvilio.youke.ui.home.search.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.ralrodor.intface.onListener.CallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;
import com.telvilio.youke.TestSupport;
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
import okhttp3.Call;

import static org.junit.Assert.assertEquals;

/** The lead search (捞线索) and its keyword history, as the search screens call them. */
@RunWith(RobolectricTestRunner.class)
public class SearchNetWorkTest {

    private Backend backend;
    private Object found;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    private List<String> search(String keyword, String byLevel, String address, String level, String pubdate, int page) {
        found = null;
        new SearchNetWork(RuntimeEnvironment.getApplication()).loadsSearch(keyword, "1", byLevel, address, level, pubdate, page, new CallBack() {
            @Override
            public void onOk(Object obj) {
                found = obj;
            }

            @Override
            public void onError(Object obj) {
                found = "error";
            }
        });
        List<String> rows = new ArrayList<>();
        for (SubscribeClueBean.DataBean row : (List<SubscribeClueBean.DataBean>) found) {
            rows.add(row.getKeyword() + "/" + row.getBuyername() + "/" + row.getPubdate().length());
        }
        return rows;
    }

    @Test
    public void searchMatchesProductOrBuyerWithScoreTimeAndAreaFilters() {
        assertEquals("[闸阀/周经理/10, 球阀/吴女士/10, 蝶阀/郑工/10]", search("阀", "", "", "0", "", 1).toString());
        assertEquals("[蝶阀/郑工/10]", search("阀", "", "天津", "", "", 1).toString());
        assertEquals("[无缝钢管/王经理/10, 焊接钢管/李女士/10, 不锈钢管/张先生/10]", search("钢管", "1", "", "1", "", 1).toString());
        // Within 3 days, then within 15 days, by buyer name.
        assertEquals("[离心水泵/冯先生/10]", search("冯先生", "", "", "", "0", 1).toString());
        assertEquals("[]", search("何经理", "", "", "", "1", 1).toString());
        // 10 a page: the 14 seed leads leave 4 for page 2.
        assertEquals(4, search("", "", "", "", "", 2).size());
    }

    private volatile String body;

    private void get(String path, String keyword) {
        body = null;
        ContractOkHttpClient.Builder builder = ContractOkHttpClient.newBuilder().get();
        if (keyword != null) {
            builder.addParam("keyword", keyword);
        }
        builder.url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, path)).tag(this)
                .build(RuntimeEnvironment.getApplication()).enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        body = data;
                    }

                    @Override
                    public void onFailure(Call call, String message) {
                        body = message;
                    }
                });
        TestSupport.waitUntil(() -> body != null);
    }

    @Test
    public void keywordHistoryKeepsTheAccountsSearchesNewestFirstUntilDeleted() throws Exception {
        Account a = backend.addAccount("13912345678", "home", "pw");
        backend.route("api.example", "/test/signin", r -> {
            r.login(a);
            return "";
        });
        AndroidOkHttp3.getInstance(RuntimeEnvironment.getApplication()).get("http://api.example/test/signin");

        get("keyWord/saveKeywordHistory", "钢管");
        get("keyWord/saveKeywordHistory", "阀门");
        get("keyWord/saveKeywordHistory", "钢管");
        get("keyWord/getKeywordHistory", null);
        assertEquals("[\"钢管\",\"阀门\"]", JSON.parseObject(body).getJSONArray("data").toJSONString());

        get("keyWord/deleteKeywordHistory", null);
        JSONObject deleted = JSON.parseObject(body);
        // SearchHistroyActiviy clears its list only for the string "0".
        assertEquals("0", deleted.get("code"));
        get("keyWord/getKeywordHistory", null);
        assertEquals(0, JSON.parseObject(body).getJSONArray("data").size());
    }
}
