/*
 * Lets the user edit the keyword list for an industry, held in two grids: keywords kept directly
 * (dataList) and keywords sent for manual review (dataList2). On creation it loads the saved
 * keywords and the remaining change count through IndustryNetWork, and separately loads the review
 * list from keyWord/getApplyKeyword; an AddProductEvent reloads the review list. Taps remove
 * keywords, the delete icon clears the first grid, and the add link opens IndustryAddNewActivity,
 * whose result lands in one grid or the other. Saving posts the first grid and, only after that
 * succeeds, submits the review list, then finishes. The counter shows the first grid's size plus
 * review entries whose status is "0".
 */
package com.telvilio.youke.ui.industry;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.event.AddProductEvent;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.industry.adapter.DefineProductKeywordsAdapter;
import com.velvalix.industry.IndustryEnty;
import com.velvalix.industry.IndustryProductsEnty;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.IndustryNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.GridViewAndScrollView;
import com.syvinor.util.view.ToastUtil;
import com.syvinor.widget.XToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefineProductKeywordsHangYeActivity extends BaseActicity implements AdapterView.OnItemClickListener{
    /**
     * Save button; it is enabled only while dataList is non-empty and changes are still allowed.
     */
    private Button login_bt;

    /**
     * Adapter for dataList, the keywords that are saved directly; selectIndustryGridViewAdapter2
     * below serves dataList2, the keywords awaiting review.
     */
    private DefineProductKeywordsAdapter selectIndustryGridViewAdapter;
    private DefineProductKeywordsAdapter selectIndustryGridViewAdapter2;

    private GridViewAndScrollView gridView2;

    /**
     * Both lists are rebuilt in place and handed back to their adapters with setArrlistDta after
     * each change, so the grids never hold their own copies of the edits made here.
     */
    private ArrayList<IndustryProductsEnty> dataList=new ArrayList<>();
    private ArrayList<IndustryProductsEnty> dataList2=new ArrayList<>();

    TextView add_product_tv;
    TextView delete_ico;
    IndustryEnty industryEnty;
    IndustryNetWork industryNetWork;
    TextView products_added_nubs;

    TextView keyword_sum;
    LinearLayout reci_lout;

    /**
     * Upper limit on the total keyword count, parsed from the user's keyword_sum in initView; the
     * add link refuses new keywords once dataList plus pending review entries reach it.
     */
    int nubs=0;

    /**
     * Keyed by keyword id; a tap on the first grid removes that entry and the delete icon clears
     * it.
     */
    Map<String,IndustryProductsEnty> selectMap=new HashMap<String, IndustryProductsEnty>();

    /**
     * Taken from the intent: true shows the back button, makes the saved keyword list load into
     * dataList, and makes a successful save return RESULT_OK instead of opening HomeActivity.
     */
    boolean isModify=false;
    /**
     * Set by every local edit; when the saved list arrives later, it decides whether that list is
     * shown editable with the save button enabled, or read-only with it disabled.
     */
    boolean isoPerationModify=false;

    String industryId;
    /**
     * Remaining keyword changes from the server: -1 is treated as no limit, a positive value as
     * changes left, and 0 blocks every edit through isModifyKeywords.
     */
    int keywordModifyCount;

    // Temporary negative ids for keywords added locally
    int localKeywordId=-1;

    @Override
    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        // The title bar color is set before super.onCreate and the layout is set right after it,
        // so initView can find the views.
        setTitileBarColor(Color.parseColor("#1b8ad1"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_product_keywords_hangye);

        isModify=getIntent().getBooleanExtra("isModify",false);

        industryEnty= (IndustryEnty) getIntent().getSerializableExtra("industry");
        industryId=getIntent().getStringExtra("industryEntyID");

        initView();
        if(isModify){
            setBack_imgVisibility(View.VISIBLE);
        }else{
            setBack_imgVisibility(View.GONE);
        }
        setRight_tvVisibility(View.GONE);
        setTitleName(getString(R.string.product_keywords));
        industryNetWork=new IndustryNetWork(context);
        // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
        // unregisters with the same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Both requests are asynchronous and independent, so their callbacks may arrive in either
        // order; each one recomputes the counter from both lists.
        getmykeywordApp();

        getApplyKeyword();
    }

    /**
     * Runs on the main thread so it can touch the views; it reloads only the review list, never
     * dataList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(AddProductEvent event) {
        getApplyKeyword();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * For example, a count of 3 gives the save label with "(剩余3次)" appended, 0 gives the same form
     * with 0, and -1 gives the bare label; any other negative value leaves the text as it was.
     */
    private void setBtText(){
        if (keywordModifyCount > 0) {
            login_bt.setText(getString(R.string.preservation) + "(剩余" + keywordModifyCount + "次)");
        } else if (keywordModifyCount == 0) {
            login_bt.setText(getString(R.string.preservation) + "(剩余" + keywordModifyCount + "次)");
        } else if(keywordModifyCount==-1){
            login_bt.setText(getString(R.string.preservation));
        }
    }

    /**
     * True for -1 or any positive count, so a count of 0 turns every tap, delete and add on this
     * screen into a toast with no change.
     */
    private boolean isModifyKeywords(){
        return  (keywordModifyCount == -1 || keywordModifyCount > 0);
    }

    public void initView(){
        super.initView();

        keyword_sum= (TextView) findViewById(R.id.keyword_sum);
        // keyword_sum must be a decimal integer string, since Integer.parseInt below throws
        // otherwise.
        keyword_sum.setText(userInforMationEnty.getKeyword_sum());

        nubs=Integer.parseInt(userInforMationEnty.getKeyword_sum());

        reci_lout= (LinearLayout) findViewById(R.id.reci_lout);
        // The review section stays hidden until a review keyword is added or the server returns a
        // non-empty review list.
        reci_lout.setVisibility(View.GONE);

        products_added_nubs= (TextView) findViewById(R.id.products_added_nubs);
        add_product_tv= (TextView) findViewById(R.id.add_product_tv);
        add_product_tv.setOnClickListener(this);
        add_product_tv.setEnabled(true);
        delete_ico= (TextView) findViewById(R.id.delete_ico);
        delete_ico.setOnClickListener(this);
        delete_ico.setEnabled(true);
        login_bt= (Button) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
        // The button starts disabled; getmykeywordApp or a local edit enables it once dataList has
        // entries.
        login_bt.setEnabled(false);

        GridViewAndScrollView gridView= (GridViewAndScrollView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);

        selectIndustryGridViewAdapter=new DefineProductKeywordsAdapter(this,dataList);
        selectIndustryGridViewAdapter.setSelect_keywords_bj(true);
        gridView.setAdapter(selectIndustryGridViewAdapter);

        gridView2= (GridViewAndScrollView) findViewById(R.id.gridView2);
        // The second grid's adapter gets setSelect_keywords_bj(true) only when review entries
        // first appear, unlike the first grid's adapter, which gets it here.
        gridView2.setVisibility(View.GONE);

        selectIndustryGridViewAdapter2=new DefineProductKeywordsAdapter(this,dataList2);
        gridView2.setAdapter(selectIndustryGridViewAdapter2);
        // Tapping a review keyword removes it locally; nothing is sent until save, where
        // applyKeyword submits whatever dataList2 still holds.
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
                if(!isModifyKeywords()){
                    XToast.normal("修改次数已达上限");
                    return ;
                }
                // remove(Object) drops the first entry equal to the tapped one, which is the
                // tapped entry itself unless an earlier equal entry exists.
                dataList2.remove(dataList2.get(position));
                selectIndustryGridViewAdapter2.setArrlistDta(dataList2,isModifyKeywords());

                int selectCount=0;

                // Only review entries with status "0" count toward the total; for example 3
                // keywords in dataList plus review entries with statuses "0", "0" and "1" show 5.
                if(dataList2!=null&&dataList2.size()>0){
                    for (IndustryProductsEnty industryProductsEnty:dataList2){
                        if("0".equals(industryProductsEnty.getStatus())){
                            selectCount+=1;
                        }
                    }
                }

                // The button depends on dataList alone, so removing a review keyword neither
                // enables nor disables saving when dataList is unchanged in size.
                if(dataList.size()==0){
                    login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                }else{
                    if(isModifyKeywords()){
                        login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
                        login_bt.setEnabled(true);
                    }
                }
                products_added_nubs.setText((dataList.size()+selectCount)+"");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
        if(!isModifyKeywords()){
            XToast.normal("修改次数已达上限");
            return ;
        }
        isoPerationModify=true;
        IndustryProductsEnty selectEnty = dataList.get(position);
        // Removal by id goes before the list removal because selectEnty is read from the list
        // position that the next line empties.
        selectMap.remove(selectEnty.getId());
        dataList.remove(dataList.get(position));
        selectIndustryGridViewAdapter.setArrlistDta(dataList,isModifyKeywords());
        if(dataList.size()==0){
            login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
            login_bt.setEnabled(false);
        }else{
            if(isModifyKeywords()){
                login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
                login_bt.setEnabled(true);
            }
        }

        int selectCount=0;

        if(dataList2!=null&&dataList2.size()>0){
            for (IndustryProductsEnty industryProductsEnty:dataList2){
                if("0".equals(industryProductsEnty.getStatus())){
                    selectCount+=1;
                }
            }
        }
        products_added_nubs.setText((dataList.size()+selectCount)+"");
    }

    /**
     * Any further click handling in the base class runs first through super.onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.delete_ico:
                if (!isModifyKeywords()) {
                    XToast.normal("修改次数已达上限");
                    return;
                }
                isoPerationModify=true;
                // Clears only the first grid; review keywords stay, so the counter afterwards
                // equals the number of status "0" review entries.
                selectMap.clear();
                dataList.clear();
                selectIndustryGridViewAdapter.setArrlistDta(dataList,isModifyKeywords());
                int selectCount1=0;

                if(dataList2!=null&&dataList2.size()>0){
                    for (IndustryProductsEnty industryProductsEnty:dataList2){
                        if("0".equals(industryProductsEnty.getStatus())){
                            selectCount1+=1;
                        }
                    }
                }
                products_added_nubs.setText((dataList.size()+selectCount1)+"");
                login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                login_bt.setEnabled(false);
                break;
            case R.id.login_bt:
                // Records an analytics event before the save request starts.
                MobclickAgent.onEvent(this, "SubscribeClue_ChangeSubscribe_SaveSubscribe");
                savemykeywordAction();
                break;
            case R.id.add_product_tv:
                int selectCount=0;
                if(dataList2!=null&&dataList2.size()>0){
                    for (IndustryProductsEnty industryProductsEnty:dataList2){
                        if("0".equals(industryProductsEnty.getStatus())){
                            selectCount+=1;
                        }
                    }
                }
                // The limit is checked before the change count, so a full list shows the limit
                // toast even when no changes remain; for example nubs 5 with 4 kept and 1 pending
                // blocks the add.
                if(nubs<=(dataList.size()+selectCount)){
                    ToastUtil.showDown(context,getString(R.string.the_selected_product_has_reached_the_upper_limit));
                    return ;
                }
                if (!isModifyKeywords()) {
                    XToast.normal("修改次数已达上限");
                    return;
                }
                // Both lists go to the add screen so it can see what is already chosen; its result
                // comes back through onActivityResult.
                IndustryAddNewActivity.openResult(this,this.industryId,dataList,dataList2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK is handled; a cancelled add changes nothing.
        if(requestCode==778&&resultCode==RESULT_OK) {
            boolean isTobeaudited=data.getBooleanExtra("isTobeaudited",false);
            String name=data.getStringExtra("name");
            // A keyword that needs review joins dataList2 with status "0" so it counts toward the
            // total, and the review section becomes visible if it was hidden.
            if(isTobeaudited){
                isoPerationModify=true;
                IndustryProductsEnty industryProductsEnty=new IndustryProductsEnty();
                industryProductsEnty.setTobeaudited(isTobeaudited);
                industryProductsEnty.setKeyword(name);
                industryProductsEnty.setStatus("0");
                dataList2.add(industryProductsEnty);
                selectIndustryGridViewAdapter2.setSelect_keywords_bj(true);
                selectIndustryGridViewAdapter2.setArrlistDta(dataList2,isModifyKeywords());
                reci_lout.setVisibility(View.VISIBLE);
                gridView2.setVisibility(View.VISIBLE);
                XToast.normal("该关键词需要人工审核");
            }else{
                isoPerationModify=true;
                IndustryProductsEnty industryProductsEnty=new IndustryProductsEnty();
                industryProductsEnty.setTobeaudited(isTobeaudited);
                industryProductsEnty.setKeyword(name);
                // Pre-decrement means the first local keyword gets id "-2", the next "-3", and so
                // on, so local ids never repeat within this screen; save sends only the keyword
                // text, not the id.
                industryProductsEnty.setId(--localKeywordId+"");
                dataList.add(industryProductsEnty);
                selectIndustryGridViewAdapter.setArrlistDta(dataList,isModifyKeywords());
                XToast.normal("已添加");
            }
            // The button again follows dataList alone, so adding only review keywords to an empty
            // first grid leaves saving disabled.
            int selectCount1=dataList.size();
            if(selectCount1==0){
                login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                login_bt.setEnabled(false);
            }else{
                if(isModifyKeywords()){
                    login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }

            int selectCount=0;

            if(dataList2!=null&&dataList2.size()>0){
                for (IndustryProductsEnty industryProductsEnty:dataList2){
                    if("0".equals(industryProductsEnty.getStatus())){
                        selectCount+=1;
                    }
                }
            }
            products_added_nubs.setText((selectCount1+selectCount)+"");
        }
    }

    @Override
    public void setTransparent() {
    }

    /**
     * The progress dialog stays up on success because applyKeyword shows it again and hides it
     * when its own request finishes; only the error path hides it here.
     */
    private void savemykeywordAction(){
        showProgressDialog();
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                JSONArray jsonArray=new JSONArray();
                // Each entry becomes {"keyword": text}; ids and review flags are dropped, and an
                // entry whose put fails is skipped while the rest still go out.
                for (IndustryProductsEnty industryProductsEnty:dataList){
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("keyword",industryProductsEnty.getKeyword());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                industryNetWork.savemykeywordAction(jsonArray.toString(), new CallBack() {
                    @Override
                    public void onOk(Object obj) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // On success the user's stored profile records this industry
                                    // id and marks the industry as set before the review list is
                                    // submitted, so a later failure in applyKeyword leaves the
                                    // keyword save in place.
                                    userInforMationEnty.setIndustry(DefineProductKeywordsHangYeActivity.this.industryId);
                                    userInforMationEnty.setIsIndustry("true");
                                    AppFramentUtil.setUserInfo(userInforMationEnty);
                                    applyKeyword();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Object errorCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    hideProgressDialog();
                                    // The error object is cast to HttpResult inside the try, so a
                                    // different error type is caught and only logged, with no
                                    // toast shown.
                                    HttpResult mHttpResult = (HttpResult) errorCode;
                                    ToastUtil.showDown(context, mHttpResult.getMsg());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Submits every review keyword regardless of status together with industryId; an empty
     * dataList2 is still sent as an empty array.
     */
    private void applyKeyword(){
        com.alibaba.fastjson.JSONArray jsonArray=new com.alibaba.fastjson.JSONArray();
        if(dataList2!=null&&dataList2.size()>0){
            for (IndustryProductsEnty industryProductsEnty:dataList2){
                com.alibaba.fastjson.JSONObject jsonObject=new com.alibaba.fastjson.JSONObject();
                jsonObject.put("keyword",industryProductsEnty.getKeyword());
                jsonArray.add(jsonObject);
            }
        }
        showProgressDialog();
        ContractOkHttpClient.newBuilder().form().url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl,"keyWord/applyKeyword"))
                .addParam("industryid",industryId)
                .addParam("mykeyword",jsonArray.toJSONString())
                .tag(this).build(YouKeApplication.getContext()).enqueue(new BaseCallBack<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                hideProgressDialog();
                com.alibaba.fastjson.JSONObject jsonObjectTwo= JSON.parseObject(jsonStr);
                // Success is a "code" of "0" or a body that is exactly "{}"; anything else shows
                // the server's "msg" when present, or the fallback text.
                if((jsonObjectTwo!=null&&jsonObjectTwo.containsKey("code") && "0".equals(jsonObjectTwo.getString("code")))||"{}".equals(jsonStr)){
                    if(isModify){
                        // -1 is the value of RESULT_OK, so the calling screen sees a successful
                        // edit.
                        setResult(-1);
                        finish();
                    }else{
                        // In first-time setup the screen opens HomeActivity and closes itself
                        // instead of returning a result.
                        Intent intent=new Intent(DefineProductKeywordsHangYeActivity.this,HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    XToast.normal("保存成功");
                }else{
                    XToast.error((jsonObjectTwo!=null&&jsonObjectTwo.containsKey("msg"))?jsonObjectTwo.getString("msg"):"保存失败", 0).show();
                }
            }
            @Override
            public void onFailure(Call call, String errorCode) {
                hideProgressDialog();
                XToast.error(errorCode).show();
            }
        });
    }


    /**
     * Loads the saved keywords, the industry id and keywordModifyCount. The count is always taken
     * from the response, the industry id only when the intent gave none. The list is added to
     * dataList only when isModify is true.
     */
    private void getmykeywordApp(){
        showProgressDialog();
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                industryNetWork.getmykeywordApp(new CallBack() {
                    @Override
                    public void onOk(Object obj) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                JSONObject jsonObject=(JSONObject)obj;
                                // The industry just picked on the previous screen stays; the
                                // saved one fills in only when none was handed on.
                                if(StringUtil.isNull(DefineProductKeywordsHangYeActivity.this.industryId)){
                                    DefineProductKeywordsHangYeActivity.this.industryId=jsonObject.optString("industry_id");
                                }
                                JSONArray jsonArray=jsonObject.optJSONArray("list");
                                // optInt yields 0 when the key is absent, which blocks all edits
                                // through isModifyKeywords.
                                keywordModifyCount=jsonObject.optInt("keywordModifyCount");
                                setBtText();
                                // Saved keywords are appended, not replacing dataList, so keywords
                                // added locally before this response arrives stay in the list
                                // ahead of them.
                                if(isModify&&jsonArray!=null){
                                    ArrayList<IndustryProductsEnty> list= (ArrayList<IndustryProductsEnty>) JsonOrEntyTools.getEntyList(jsonArray.toString(), IndustryProductsEnty.class);
                                    for (IndustryProductsEnty industryProductsEnty:list){
                                        dataList.add(industryProductsEnty);
                                    }
                                }
                                int selectCount1=dataList.size();
                                if(selectCount1==0){
                                    login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                                    login_bt.setEnabled(false);
                                }else{
                                    // If the user already edited before this response arrived, the
                                    // list is shown editable and saving enabled; otherwise it is
                                    // shown read-only and saving stays disabled until the next
                                    // edit.
                                    if(isoPerationModify){
                                        selectIndustryGridViewAdapter.setArrlistDta(dataList,true);
                                        setBtText();
                                        login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
                                        login_bt.setEnabled(true);
                                    }else{
                                        selectIndustryGridViewAdapter.setArrlistDta(dataList,false);
                                        setBtText();
                                        login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                                        login_bt.setEnabled(false);
                                    }
                                }
                                int selectCount=0;

                                if(dataList2!=null&&dataList2.size()>0){
                                    for (IndustryProductsEnty industryProductsEnty:dataList2){
                                        if("0".equals(industryProductsEnty.getStatus())){
                                            selectCount+=1;
                                        }
                                    }
                                }
                                products_added_nubs.setText((dataList.size()+selectCount)+"");
                            }
                        });
                    }

                    @Override
                    public void onError(Object errorCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the save button is disabled, but the change count
                                // stays at its previous value, 0 unless set before.
                                dismissDialog();
                                login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                                login_bt.setEnabled(false);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Shows no progress dialog and is safe to repeat; it runs at creation and on every
     * AddProductEvent.
     */
    private void getApplyKeyword(){

        ContractOkHttpClient.newBuilder().form().url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl,"keyWord/getApplyKeyword"))
                .tag(this).build(YouKeApplication.getContext()).enqueue(new BaseCallBack<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                com.alibaba.fastjson.JSONObject jsonObjectTwo=null;
                try {
                    // A body that fails to parse leaves jsonObjectTwo null, so the list is kept
                    // and only the counter is recomputed.
                    jsonObjectTwo= JSON.parseObject(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(jsonObjectTwo!=null&&jsonObjectTwo.containsKey("code") && "0".equals(jsonObjectTwo.getString("code"))){
                    com.alibaba.fastjson.JSONArray jsonArray=jsonObjectTwo.getJSONArray("data");
                    // dataList2 is replaced only when the server returns a non-empty array; an
                    // empty or missing "data" keeps the current review entries, including ones
                    // added locally.
                    if(jsonArray!=null&&jsonArray.size()>0){
                        dataList2.clear();
                        for (int i=0;i<jsonArray.size();i++){
                            com.alibaba.fastjson.JSONObject jsonObjectThree=jsonArray.getJSONObject(i);
                            IndustryProductsEnty industryProductsEnty=new IndustryProductsEnty();
                            industryProductsEnty.setKeyword(jsonObjectThree.getString("keyword"));
                            industryProductsEnty.setStatus(jsonObjectThree.getString("status"));
                            // getInteger returns null when keywordId is missing; the entry still
                            // gets its keyword and status.
                            industryProductsEnty.setKeywordId(jsonObjectThree.getInteger("keywordId"));
                            dataList2.add(industryProductsEnty);
                        }
                        selectIndustryGridViewAdapter2.setSelect_keywords_bj(true);
                        selectIndustryGridViewAdapter2.setArrlistDta(dataList2,isModifyKeywords());
                        reci_lout.setVisibility(View.VISIBLE);
                        gridView2.setVisibility(View.VISIBLE);
                    }
                }
                // Recomputed even when the request returned nothing usable, so the counter always
                // reflects the current lists after a reload.
                int selectCount=0;

                if(dataList2!=null&&dataList2.size()>0){
                    for (IndustryProductsEnty industryProductsEnty:dataList2){
                        if("0".equals(industryProductsEnty.getStatus())){
                            selectCount+=1;
                        }
                    }
                }
                products_added_nubs.setText((dataList.size()+selectCount)+"");
            }
            @Override
            public void onFailure(Call call, String errorCode) {
                XToast.error(errorCode).show();
            }
        });
    }
}
