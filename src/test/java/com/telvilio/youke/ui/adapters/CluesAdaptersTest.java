package com.telvilio.youke.ui.adapters;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.beans.AddFollowChooseClueBean;
import com.telvilio.youke.beans.CustomerDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rows of the customer detail and the clue chooser. */
@RunWith(RobolectricTestRunner.class)
public class CluesAdaptersTest {

    private RecyclerView rv;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
    }

    private TextView text(int row, int id) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(row).findViewById(id);
    }

    private static CustomerDetailBean.RecordListBean record(String content) {
        CustomerDetailBean.RecordListBean r = new CustomerDetailBean.RecordListBean();
        r.setContent(content);
        r.setServiceDate("0");
        r.setNextServiceDate("0");
        return r;
    }

    @Test
    public void timelineTopRowShowsTheCustomersStatusAndTheLastRowTheAssignment() {
        FollowDynamicAdapter adapter = new FollowDynamicAdapter(rv);
        rv.setAdapter(adapter);
        CustomerDetailBean bean = new CustomerDetailBean();
        bean.setCustomer(new CustomerDetailBean.CustomerBean());
        bean.getCustomer().setCusStatus("3");
        bean.setRecordList(new ArrayList<>(Arrays.asList(record("电话沟通"), record("所属销售: sales1"))));
        adapter.setCustomerInfo(bean);
        adapter.setDataLists(bean.getRecordList());

        assertEquals("已成交", text(0, R.id.tv_status).getText().toString());
        assertEquals("已分配", text(1, R.id.tv_status).getText().toString());
    }

    @Test
    public void firstContactArrowFollowsTheFlagTheDetailSets() {
        CustomerDetailPhoneAdapter adapter = new CustomerDetailPhoneAdapter(rv);
        rv.setAdapter(adapter);
        CustomerDetailBean.LinkmanListBean man = new CustomerDetailBean.LinkmanListBean();
        man.setName("张三");
        man.setMobile("13600000000");
        man.setSource("1");
        adapter.add(man);
        adapter.showRightArrow(true);
        text(0, R.id.tv_custom_name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(180f, rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_down).getRotationX(), 0.1f);
    }

    @Test
    public void cluesToPickShowNoMobileAsNone() {
        AddFollowChooseClueAdapter adapter = new AddFollowChooseClueAdapter(rv);
        rv.setAdapter(adapter);
        AddFollowChooseClueBean.ListBean clue = new AddFollowChooseClueBean.ListBean();
        clue.setTitle("挖掘机配件");
        adapter.add(clue);

        assertEquals("暂无", text(0, R.id.tv_phone).getText().toString());
        assertEquals("挖掘机配件", text(0, R.id.tv_title).getText().toString());
    }
}
