/*
 * Checks that the industry list read by GET through AllIndustryApi matches the one read by POST
 * through IndustryNetWork. It compares the two lists' sizes and then, entry by entry in order,
 * their industry_id and name.
 */
package com.ralrodor.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.telvilio.youke.TestSupport;
import com.velvalix.industry.IndustryEnty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * The industry list as the lead and customer forms read it (AllIndustryApi, GET), against the one
 * the industry screens read (IndustryNetWork, POST; their own tests are IndustryJobsTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class IndustryNetWorkTest {

    private Backend backend;
    private volatile Object ok, error;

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
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    @Test
    public void theFormsGetTheIndustryListTheIndustryScreensGet() {
        Context context = RuntimeEnvironment.getApplication();
        new IndustryNetWork(context).getIndustryList(callBack);
        // No wait comes before reading ok, so getIndustryList has to answer before it returns.
        List<IndustryEnty> industries = JsonOrEntyTools.getEntyList(((HttpResult) ok).getData(), IndustryEnty.class);

        // ok is cleared so that the next wait cannot end on the first call's answer.
        ok = null;
        new AllIndustryApi(context).getMainIndustryData(callBack);
        TestSupport.waitUntil(() -> ok != null || error != null);
        // The GET answer is raw JSON text whose data array holds the industries.
        JSONArray data = JSON.parseObject(ok.toString()).getJSONArray("data");
        assertEquals(industries.size(), data.size());
        for (int i = 0; i < data.size(); i++) {
            assertEquals(industries.get(i).getIndustry_id(), data.getJSONObject(i).getString("industry_id"));
            assertEquals(industries.get(i).getName(), data.getJSONObject(i).getString("name"));
        }
    }
}
