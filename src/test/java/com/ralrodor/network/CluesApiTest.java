package com.ralrodor.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ralrodor.intface.okhttp.AndroidOkHttp3;
import com.ralrodor.intface.onListener.XCallBack;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.beans.CustomerDetailBean;
import com.telvilio.youke.beans.DealCustomerBean;
import com.telvilio.youke.beans.MineClueDetailBean;
import com.telvilio.youke.beans.MineCustomerBean;
import com.telvilio.youke.beans.MyClueBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.Account;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My leads and my customers through the API classes, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CluesApiTest {

    private Backend backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        Account account = backend.addAccount("13800000001", "sales1", "pw123456");
        backend.route("main.example", "/test/signin", r -> {
            r.login(account);
            return "";
        });
        AndroidOkHttp3.getInstance(context).get("http://main.example/test/signin");
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** Runs one request and gives back the body; fails on onError. */
    private String call(Consumer<XCallBack> request) {
        AtomicReference<Object> ok = new AtomicReference<>();
        AtomicReference<Object> error = new AtomicReference<>();
        request.accept(new XCallBack() {
            @Override
            public void onOk(Object obj) {
                ok.set(obj);
            }

            @Override
            public void onError(Object obj) {
                error.set(obj);
            }
        });
        TestSupport.waitUntil(() -> ok.get() != null || error.get() != null);
        assertEquals(null, error.get());
        return ok.get().toString();
    }

    private MyClueBean myLeads(String status, String province, String sources) {
        return JSON.parseObject(call(cb -> new MyClueApi(context).getMyClueData(status, province, "", "", "", "", 1, sources, "", cb)), MyClueBean.class);
    }

    private int addLead(String contact, String province) {
        call(cb -> new AddClueApi(context).addClueData("友客机械", "挖掘机", "2015-06-01", "11-20人", "机械设备", contact,
                "13912345678", "挖掘机配件", "", province, "石家庄", "", "", "", "0311-8888888", "5", "急需", "", "", cb));
        return myLeads(null, province, null).getList().get(0).getId();
    }

    private MineClueDetailBean leadDetail(int id) {
        return JSON.parseObject(call(cb -> new MineClueDetailApi(context).getDetailData(id, cb)), MineClueDetailBean.class);
    }

    private MineCustomerBean customers(String statuses) {
        return JSON.parseObject(call(cb -> new MineCustomApi(context).getMineCustomerList("", statuses, "", "", "", "", "", "1", "", cb)), MineCustomerBean.class);
    }

    private CustomerDetailBean customer(int id) {
        return JSON.parseObject(call(cb -> new CustomerDetailApi(context).getDetailData("" + id, cb)), CustomerDetailBean.class);
    }

    private static long ms(String date) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
    }

    @Test
    public void leadAddedIsListedFilteredAndConvertedIntoACustomerWithItsContact() {
        int id = addLead("王经理", "河北");
        addLead("李经理", "北京");

        MyClueBean all = myLeads(null, "", null);
        assertEquals(2, all.getList().size());
        assertEquals(1, all.getPageBean().getPages());
        MyClueBean.ListBean row = myLeads(null, "河北", null).getList().get(0);
        assertEquals(id, row.getId());
        assertEquals("未联系", row.getStatus());
        assertEquals("自主添加", row.getSource());
        assertEquals("河北石家庄", row.getAddress());
        assertEquals(0, myLeads(null, "", "0").getList().size());
        assertEquals(2, myLeads("0", "", "1").getList().size());

        call(cb -> new MyClueApi(context).changeClueState("" + id, "3", cb));

        assertEquals("已转化", myLeads(null, "河北", null).getList().get(0).getStatus());
        MineCustomerBean.ListBean cus = customers("").getList().get(0);
        assertEquals("友客机械", cus.getCusName());
        assertEquals("王经理", cus.getLinkNameStr());
        assertEquals("1", cus.getCusStatus());
        CustomerDetailBean detail = customer(cus.getId());
        assertEquals("7", detail.getCustomer().getSource());
        assertEquals("13912345678", detail.getLinkmanList().get(0).getMobile());
        assertEquals("0311-8888888", detail.getLinkmanList().get(0).getTelephone());
    }

    @Test
    public void followUpIsReadBackInTheLeadDetailAndACallRecordIsFilledInLater() throws Exception {
        int id = addLead("王经理", "河北");

        call(cb -> new AddFollowApi(context).addClueFollow("客户有意向，进一步跟进", "2024-01-02 10:00:00", "2024-01-03 10:00:00", null, null, "" + id, cb));

        MineClueDetailBean detail = leadDetail(id);
        assertEquals("4", detail.getLead().getStatus());
        MineClueDetailBean.RecordListBean rec = detail.getRecordList().get(0);
        assertEquals("客户有意向，进一步跟进", rec.getContent());
        assertEquals(id, rec.getLeadsId());
        assertEquals(ms("2024-01-02 10:00:00"), rec.getServiceDate());
        assertEquals(ms("2024-01-03 10:00:00"), rec.getNextServiceDate());
        assertEquals("待跟进", myLeads("5", "", null).getList().get(0).getStatus());

        call(cb -> new MineClueDetailApi(context).addClueFollow("", "", "", "", "", "" + id, cb));
        MineClueDetailBean.RecordListBean empty = leadDetail(id).getRecordList().get(0);
        assertEquals("", empty.getContent());
        assertEquals(0, empty.getServiceDate());

        call(cb -> new AddFollowApi(context).addClueFollow("电话未接通", "2024-01-04 09:30:00", "2024-01-05 09:30:00", "" + empty.getId(), null, "" + id, cb));
        MineClueDetailBean after = leadDetail(id);
        assertEquals(2, after.getRecordList().size());
        assertTrue(after.getRecordList().stream().anyMatch(r -> r.getId() == empty.getId() && r.getContent().equals("电话未接通")));
    }

    @Test
    public void voidRestoreCompleteAndRateALead() {
        int id = addLead("王经理", "河北");
        call(cb -> new AddFollowApi(context).addClueFollow("跟进", "2024-01-02 10:00:00", "", null, null, "" + id, cb));

        call(cb -> new MineClueDetailApi(context).changeClueState("" + id, "1", cb));
        assertEquals("已作废", myLeads(null, "", null).getList().get(0).getStatus());
        assertEquals(1, myLeads("1", "", null).getList().size());
        call(cb -> new MineClueDetailApi(context).changeClueState("" + id, "0", cb));
        assertEquals("4", leadDetail(id).getLead().getStatus());

        call(cb -> new CompleteInfoApi(context).completeClueInfo("新公司", null, "", null, null, "赵经理", "13700000000", "新标题",
                "" + id, "北京", "北京", "", "10", "", "", "", "nullnull", "", cb));
        call(cb -> new MineClueDetailApi(context).commonClue("" + id, "1", null, cb));
        MineClueDetailBean.LeadBean lead = leadDetail(id).getLead();
        assertEquals("新公司", lead.getCompanyName());
        assertEquals("赵经理", lead.getContactMan());
        assertEquals("北京北京", lead.getAddress());
        assertEquals("1", lead.getSource());
        assertEquals(0, lead.getRegisterDate());
        assertEquals(1, lead.getLeadsLevel());
        assertEquals("", lead.getMainProducts());

        call(cb -> new MineClueDetailApi(context).changeClueState("" + id, "2", cb));
        assertEquals(0, myLeads(null, "", null).getList().size());
    }

    @Test
    public void customerContactIsAddedAndEdited() {
        call(cb -> new AddCustomerApi(context).addCustomer("友客贸易", "2", "", "钢材", "", "", "", "2010-03-04", "", "",
                "河北", "石家庄", "", cb));
        int cusId = customers("").getList().get(0).getId();

        call(cb -> new AddContractApi(context).addContract("张三", "经理", "13600000000", "", "zs01", "1", "0", "采购部",
                "1980-01-02", "", "" + cusId, "", cb));
        CustomerDetailBean.LinkmanListBean man = customer(cusId).getLinkmanList().get(0);
        assertEquals("张三", man.getName());
        assertEquals("0", man.getIskey());
        assertEquals("1980-01-02", man.getBirthdayStr());
        assertEquals("1", man.getSource());
        assertEquals("张三", customers("").getList().get(0).getLinkNameStr());

        call(cb -> new AddContractApi(context).changeContract("张三丰", "总监", "13600000000", "0311-1234567", "", "1", "1",
                "", "", "zs@example.com", "" + man.getId(), "", cb));
        CustomerDetailBean detail = customer(cusId);
        assertEquals(1, detail.getLinkmanList().size());
        CustomerDetailBean.LinkmanListBean edited = detail.getLinkmanList().get(0);
        assertEquals("张三丰", edited.getName());
        assertEquals("总监", edited.getPosition());
        assertEquals("1", edited.getIskey());
        assertEquals("zs@example.com", edited.getEmail());
        assertEquals("河北石家庄", detail.getCustomer().getAddress());
        assertEquals("2", detail.getCustomer().getCusLevel());
        assertNotNull(detail.getRecordList());
    }

    @Test
    public void dealAndAbandonChangeTheCustomerList() {
        for (String name : new String[]{"甲公司", "乙公司"}) {
            call(cb -> new AddCustomerApi(context).addCustomer(name, "", "", "", "", "", "", "", "", "", "", "", "", cb));
        }
        MineCustomerBean.ListBean first = customers("").getList().get(1);

        String dealt = call(cb -> new MineCustomApi(context).dealCustomerSuccess("" + first.getId(), cb));
        assertTrue(JSON.parseObject(dealt, DealCustomerBean.class).getRet().contains("ok"));
        assertEquals("甲公司", customers("3").getList().get(0).getCusName());
        assertEquals(1, customers("3").getList().size());

        call(cb -> new CustomerDetailApi(context).abandonCustomer("" + first.getId(), 2, cb));
        assertEquals(1, customers("").getList().size());
        assertEquals("乙公司", customers("").getList().get(0).getCusName());
        assertEquals(0, customers("3").getList().size());
    }

    @Test
    public void withoutASessionTheListIsAnError() {
        AndroidOkHttp3.getInstance(context).clearCookies();
        AtomicReference<Object> error = new AtomicReference<>();
        new MyClueApi(context).getMyClueData("", "", "", "", "", "", 1, "", "", new XCallBack() {
            @Override
            public void onOk(Object obj) {
            }

            @Override
            public void onError(Object obj) {
                error.set(obj);
            }
        });
        TestSupport.waitUntil(() -> error.get() != null);
        assertEquals("服务器错误（500）", error.get());
    }
}
