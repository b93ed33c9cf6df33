/*
 * Shows industries grouped under their sort letters in a list with a letter sidebar, and lets the
 * user pick one. onCreate chooses one of two loaders by member type. getData fetches through
 * IndustryNetWork on a posted task, and a tap opens IndustryProductsActivity for a result; a
 * confirmed pick returns RESULT_OK to the caller. netIndustryList fetches industryVersion over
 * HTTP, and a tap asks for confirmation; saveIndustryId then stores the choice and moves on to
 * keyword setup. Both loaders fill lettersortList and arrayListHashMap, write the static
 * ContactSidebar.letters and give the same lists to SelectIndustryListViewAdapter.
 */
package com.telvilio.youke.ui.industry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.ui.industry.adapter.SelectIndustryListViewAdapter;
import com.velvalix.industry.IndustryEnty;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.IndustryNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDensityUtils;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ContactSidebar;
import com.syvinor.util.view.ToastUtil;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelectIndustryActivity extends BaseActicity implements AdapterView.OnItemClickListener {

    ListView listview;
    private ArrayList<IndustryEnty> dataList = new ArrayList<IndustryEnty>();
    int nubs = 1;
    /**
     * Static, so it is reachable as SelectIndustryActivity.selectMap without an instance and
     * outlives each activity; onDestroy and the dialog's cancel button clear it so an earlier
     * choice is not carried into the next visit.
     */
    public static Map<String, IndustryEnty> selectMap = new HashMap<String, IndustryEnty>();
    IndustryNetWork industryNetWork;
    /**
     * Request code for IndustryProductsActivity; onActivityResult matches on it to pass RESULT_OK
     * up and close this screen.
     */
    final int INDUSTRYPRODUCTSACTIVITY_CODE = 1;
    SelectIndustryListViewAdapter selectIndustryListViewAdapter;
    ContactSidebar contactSidebar;
    LinearLayout ContactSidebarLout;

    /**
     * Sort letters in order of first appearance in the response; index i is the list position the
     * sidebar scrolls to and slot i+1 in ContactSidebar.letters.
     */
    ArrayList<String> lettersortList = new ArrayList<String>();
    /**
     * Maps each sort letter to the industries that carry it; filled by the grouping loop in either
     * loader and read by the adapter and the logged total.
     */
    HashMap<String, ArrayList<IndustryEnty>> arrayListHashMap = new HashMap<>();

    /**
     * 选择行业
     *
     * @param activity
     * @param code
     */
    public static void openResult(Activity activity, int code) {
        // The caller gets RESULT_OK under its own code only when onActivityResult forwards a
        // confirmed pick from IndustryProductsActivity; the saveIndustryId path finishes after
        // starting the keyword screen and sets no result.
        Intent intent = new Intent(activity, SelectIndustryActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitileBarColor(Color.parseColor("#1b8ad1"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_industry);
        // initView looks up listview and ContactSidebarLout, so it must run after setContentView
        // and before either loader, whose callbacks add to those views.
        initView();
        setBack_imgVisibility(View.GONE);
        setRight_tvVisibility(View.GONE);
        setTitleName(getString(R.string.choose_the_industry_you_care_abou));
        // Created before the loaders because getData calls through it.
        industryNetWork = new IndustryNetWork(this);
        // Falls back to the stored user info when the base class has none; a null result sends
        // control to netIndustryList.
        if (userInforMationEnty==null){
            userInforMationEnty = AppFramentUtil.getUserInfoUtil();
        }

        // Member types 15, 16 and 12 take the getData path, where a tap opens the product screen;
        // every other type, or no user, takes netIndustryList, where a tap asks for confirmation
        // and saves the industry.
        if (userInforMationEnty!=null&&("15".equals(userInforMationEnty.getMemberType())||"16".equals(userInforMationEnty.getMemberType())||"12".equals(userInforMationEnty.getMemberType()))) {
            getData();
        }else {
            netIndustryList();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // selectMap is static, so it is cleared here; otherwise the choice would survive into the
        // next instance.
        selectMap.clear();
    }

    /**
     * 获取行业列表并按首字母分组
     */
    private void getData() {
        showProgressDialog();
        // The fetch is posted to AppFramentUtil.tasks; the grouping below runs on whichever thread
        // delivers onOk, and all view work is sent through runOnUiThread.
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                industryNetWork.getIndustryList(new CallBack() {
                    @Override
                    public void onOk(Object o) {
                        HttpResult httpResult = (HttpResult) o;

                        ArrayList<IndustryEnty> industryEnties = (ArrayList<IndustryEnty>) JsonOrEntyTools.getEntyList(httpResult.getData(), IndustryEnty.class);
                        // Groups runs of entries with equal lettersort: letter holds the current
                        // run's key, and dataList, a local that hides the field, collects the run.
                        // Entries sharing a letter must be adjacent; a letter that comes back
                        // later is listed twice in lettersortList and its bucket is replaced by
                        // the later run. Example A1, A2, B1: A1 opens run A, A2 joins it, B1
                        // stores [A1, A2] under A and opens run B, and the code after the loop
                        // stores [B1] under B, giving lettersortList [A, B].
                        String letter = "";
                        ArrayList<IndustryEnty> dataList = new ArrayList<IndustryEnty>();
                        for (IndustryEnty industryEnty : industryEnties) {

                            String lettersort = industryEnty.getLettersort();
                            if (letter.equals(lettersort)) {
                                dataList.add(industryEnty);
                            } else {
                                // The finished run is copied before it is stored because dataList
                                // is cleared and reused for the next run; storing dataList itself
                                // would leave that bucket holding the next letter's entries.
                                ArrayList<IndustryEnty> dataList1 = new ArrayList<>();
                                dataList1.addAll(dataList);
                                // Only a previous letter that passes StringUtil.isNull gets a
                                // bucket here; either way the new entry starts the next run and
                                // its letter is listed.
                                if (!StringUtil.isNull(letter)) {
                                    arrayListHashMap.put(letter, dataList1);
                                    dataList.clear();
                                }
                                dataList.add(industryEnty);
                                lettersortList.add(lettersort);
                                letter = lettersort;
                            }

                        }
                        // The last run is never closed inside the loop, so it is stored here
                        // without a copy, since dataList is not reused afterward.
                        if (!StringUtil.isNull(letter))
                            arrayListHashMap.put(letter, dataList);

                        // The sidebar reads a static array one longer than lettersortList, with a
                        // blank at index 0 and letter i-1 at index i; for [A, B] it becomes blank,
                        // A, B. nub sums the bucket sizes, 3 in the A1, A2, B1 example, and is
                        // only logged.
                        ContactSidebar.letters = new String[lettersortList.size() + 1];
                        ContactSidebar.letters[0] = "";
                        int nub = 0;
                        for (int i = 1; i < lettersortList.size() + 1; i++) {
                            String mString = lettersortList.get(i - 1);
                            nub = nub + arrayListHashMap.get(mString).size();
                            ContactSidebar.letters[i] = mString;
                        }
                        LogCatUtil.getInstance(context).i(TAG, nub + "  计算后的总数据");
                        LogCatUtil.getInstance(context).i(TAG, lettersortList.size() + "");

                        SelectIndustryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The sidebar is created only after ContactSidebar.letters is
                                // filled above, then added to ContactSidebarLout with WRAP_CONTENT
                                // height.
                                contactSidebar = new ContactSidebar(context);
                                contactSidebar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT));
                                int TextViewSize= getResources().getDimensionPixelSize(R.dimen.dp_11);
                                // The text size is passed as a string holding the pixel value of
                                // dp_11.
                                contactSidebar.setTextSize(TextViewSize+"");
                                ContactSidebarLout.addView(contactSidebar);
                                // Touching a letter scrolls the list to that letter's index in
                                // lettersortList, the same list the adapter is built from.
                                contactSidebar.setOnTouchingLetterChangedListener(new ContactSidebar.OnTouchingLetterChangedListener() {
                                    @Override
                                    public void onTouchingLetterChanged(String s) {
                                        LogCatUtil.getInstance(context).i(TAG, s);
                                        for (int i = 0; i < lettersortList.size(); i++) {
                                            if (s.equals(lettersortList.get(i))) {
                                                listview.setSelection(i);
                                            }
                                        }
                                    }
                                });

                                hideProgressDialog();
                                // On a tap the adapter calls back with the chosen industry; this
                                // path refreshes the rows and opens IndustryProductsActivity for a
                                // result, whose RESULT_OK closes this screen through
                                // onActivityResult.
                                selectIndustryListViewAdapter = new SelectIndustryListViewAdapter(context, lettersortList, arrayListHashMap, new ListViewRefash() {
                                    @Override
                                    public void notifyDataSetChanged(IndustryEnty industryEnty) {
                                        selectIndustryListViewAdapter.notifyDataSetChanged();
                                        Intent intent = new Intent(context, IndustryProductsActivity.class);
                                        intent.putExtra("industry", industryEnty);
                                        startActivityForResult(intent, INDUSTRYPRODUCTSACTIVITY_CODE);
                                    }
                                });
                                listview.setAdapter(selectIndustryListViewAdapter);
                            }
                        });

                    }

                    @Override
                    public void onError(Object o) {
                        // On error the dialog is hidden and a toast is shown; no adapter is set,
                        // so the list stays empty.
                        SelectIndustryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                ToastUtil.showDown(context, getString(R.string.data_abnormity));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 获取所有行业(网络请求)
     */
    private void netIndustryList(){
        showProgressDialog();

        ContractOkHttpClient.newBuilder()
                .form().url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "accSet/industryVersion"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hideProgressDialog();
                        JSONObject jsonObject = JSON.parseObject(s);
                        // Only a body whose ret is ok is used, and its data array is parsed into
                        // IndustryEnty objects; any other reply leaves the list empty, with the
                        // dialog already hidden.
                        if (jsonObject.containsKey("ret")&&"ok".equals(jsonObject.getString("ret"))){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            List<IndustryEnty> industryEntyList = JSON.parseArray(jsonArray.toJSONString(), IndustryEnty.class);
                            // Same grouping as in getData: runs of equal lettersort become buckets
                            // in arrayListHashMap, and each finished run is copied before dataList
                            // is cleared.
                            String letter = "";
                            ArrayList<IndustryEnty> dataList = new ArrayList<IndustryEnty>();
                            for (IndustryEnty industryEnty : industryEntyList) {

                                String lettersort = industryEnty.getLettersort();
                                if (letter.equals(lettersort)) {
                                    dataList.add(industryEnty);
                                } else {
                                    ArrayList<IndustryEnty> dataList1 = new ArrayList<>();
                                    dataList1.addAll(dataList);
                                    if (!StringUtil.isNull(letter)) {
                                        arrayListHashMap.put(letter, dataList1);
                                        dataList.clear();
                                    }
                                    dataList.add(industryEnty);
                                    lettersortList.add(lettersort);
                                    letter = lettersort;
                                }

                            }
                            if (!StringUtil.isNull(letter))
                                arrayListHashMap.put(letter, dataList);

                            // Same sidebar array layout as in getData: a blank at index 0 and
                            // letter i-1 at index i.
                            ContactSidebar.letters = new String[lettersortList.size() + 1];
                            ContactSidebar.letters[0] = "";
                            int nub = 0;
                            for (int i = 1; i < lettersortList.size() + 1; i++) {
                                String mString = lettersortList.get(i - 1);
                                nub = nub + arrayListHashMap.get(mString).size();
                                ContactSidebar.letters[i] = mString;
                            }
                            LogCatUtil.getInstance(context).i(TAG, nub + "  计算后的总数据");
                            LogCatUtil.getInstance(context).i(TAG, lettersortList.size() + "");

                            // On this path the sidebar fills ContactSidebarLout with MATCH_PARENT
                            // height.
                            contactSidebar = new ContactSidebar(context);
                            contactSidebar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            int TextViewSize= getResources().getDimensionPixelSize(R.dimen.dp_11);
                            contactSidebar.setTextSize(TextViewSize+"");
                            ContactSidebarLout.addView(contactSidebar);
                            contactSidebar.setOnTouchingLetterChangedListener(new ContactSidebar.OnTouchingLetterChangedListener() {
                                @Override
                                public void onTouchingLetterChanged(String s) {
                                    LogCatUtil.getInstance(context).i(TAG, s);
                                    for (int i = 0; i < lettersortList.size(); i++) {
                                        if (s.equals(lettersortList.get(i))) {
                                            listview.setSelection(i);
                                        }
                                    }
                                }
                            });

                            hideProgressDialog();
                            // On this path a tap refreshes the rows and asks for confirmation
                            // through showGetClueSuccess instead of opening the product screen.
                            selectIndustryListViewAdapter = new SelectIndustryListViewAdapter(context, lettersortList, arrayListHashMap, new ListViewRefash() {
                                @Override
                                public void notifyDataSetChanged(IndustryEnty industryEnty) {
                                    selectIndustryListViewAdapter.notifyDataSetChanged();
                                    showGetClueSuccess(industryEnty);
                                }
                            });
                            listview.setAdapter(selectIndustryListViewAdapter);
                        }
                    }

                    @Override
                    public void onFailure(Call call, String errMsg) {
                        // errMsg from the client is shown as an error toast; the request is not
                        // retried.
                        hideProgressDialog();
                        XToast.error(errMsg).show();
                    }
                });

    }

    @Override
    public void setTransparent() {

    }

    /**
     * Callback through which the list and grid adapters report the picked industry;
     * SelectIndustryCopeActivity reuses it.
     */
    public interface ListViewRefash {
        void notifyDataSetChanged(IndustryEnty industryEnty);
    }

    @Override
    public void initView() {
        super.initView();
        listview = (ListView) findViewById(R.id.listview);
        ContactSidebarLout = (LinearLayout) findViewById(R.id.ContactSidebarLout);

        // Keeps the sidebar's highlight on the first visible row; the +1 skips the blank at
        // ContactSidebar.letters[0], so row 0 highlights the first letter. Until a loader adds the
        // sidebar, contactSidebar is null and scrolling leaves it alone.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.d(TAG, "onScrollStateChanged: "+scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (contactSidebar!=null)
                contactSidebar.setCurrentChoose(firstVisibleItem+1);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A confirmed pick in IndustryProductsActivity is passed back to whoever opened this
        // screen, and this screen closes; other results go only to the base class.
        if (requestCode == INDUSTRYPRODUCTSACTIVITY_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Built once on first use and then reused; showGetClueSuccess rebinds its texts and buttons
     * for each industry.
     */
    CommonDialog getClueSuccessDialog;

    private void showGetClueSuccess(IndustryEnty industryEnty) {
        if (getClueSuccessDialog == null) {

            // Not cancelable, so only the two buttons close it; its width is 75% of the screen
            // width truncated to int, for example 810 for a 1080 px screen.
            getClueSuccessDialog =
                    new CommonDialog.Builder(SelectIndustryActivity.this)
                            .setContentView(R.layout.dialog_get_clue_success)
                            .setWidthAndHeight((int) (XDensityUtils.getScreenWidth(SelectIndustryActivity.this) * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setCancelable(false)
                            .create();

        }
        TextView tv_count = (TextView) getClueSuccessDialog.getViewById(R.id.tv_count);
        TextView tv_hint = (TextView) getClueSuccessDialog.getViewById(R.id.tv_hint);
        TextView tv_contract_now = (TextView) getClueSuccessDialog.findViewById(R.id.tv_contract_now);
        TextView tv_cancel = (TextView) getClueSuccessDialog.findViewById(R.id.tv_cancel);
        View iv_success = getClueSuccessDialog.findViewById(R.id.iv_success);
        // The success icon from the shared layout is hidden, so the dialog asks the user to
        // confirm the chosen industry's name and warns in red that the choice cannot be changed
        // later.
        iv_success.setVisibility(View.GONE);
        tv_hint.setText("提示");
        tv_count.setText(Html.fromHtml("确定选择“" + industryEnty.getName() + "”行业吗？<br/>" +
                "<font color=red>选择后将不能更改哦～</font>"));

        tv_contract_now.setText("确定");
        // Listeners are set again on every call, so confirm always saves the industry from the
        // latest tap.
        tv_contract_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClueSuccessDialog.dismiss();
                saveIndustryId(industryEnty.getIndustry_id());
            }
        });

        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel drops the static selection, refreshes the rows and closes the dialog
                // without saving.
                selectMap.clear();
                selectIndustryListViewAdapter.notifyDataSetChanged();
                getClueSuccessDialog.dismiss();
            }
        });
        getClueSuccessDialog.show();
    }

    /**
     * 保存行业类型
     */
    private void saveIndustryId(String industryId){
        // Posts industryId as a form field to saveIndustryId.action on AppBaseUrl.
        showProgressDialog();

        ContractOkHttpClient.newBuilder()
                .form()
                .addParam("industryId",industryId)
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "public/ssocompany/saveIndustryId.action"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // A success reply records the analytics event, opens
                        // DefineProductKeywordsHangYeActivity with the id and isModify false, and
                        // closes this screen.
                        hideProgressDialog();
                        MobclickAgent.onEvent(SelectIndustryActivity.this, "SubscribeClue_ChangeSubscribe");
                        Intent intent = new Intent(SelectIndustryActivity.this, DefineProductKeywordsHangYeActivity.class);
                        intent.putExtra("industryEntyID",industryId);
                        intent.putExtra("isModify",false);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(Call call, String errMsg) {
                        hideProgressDialog();
                        XToast.error(errMsg).show();
                    }
                });
    }
}
