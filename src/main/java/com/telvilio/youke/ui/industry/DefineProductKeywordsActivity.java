/*
 * Lets the user build a list of product keywords for an industry and save it, capped at the
 * keyword count stored in the user info. It runs in two modes: a new setup seeded from keywords
 * passed in the intent, or a modify mode that loads the saved keywords and a remaining edit count
 * from the server. The upper grid shows the chosen keywords in dataList, and a tap removes one.
 * The lower grid shows the industry's hot keywords in dataList2, and a tap adds one. Network calls
 * run on AppFramentUtil.tasks, and their results are applied through runOnUiThread. Saving first
 * stores the industry id, then sends the keywords, updates the cached user info and finishes with
 * RESULT_OK.
 */
package com.telvilio.youke.ui.industry;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.industry.adapter.DefineProductKeywordsAdapter;
import com.velvalix.industry.IndustryEnty;
import com.velvalix.industry.IndustryProductsEnty;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.IndustryNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.GridViewAndScrollView;
import com.syvinor.util.view.ToastUtil;
import com.syvinor.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置/修改 关键词，逻辑
 *
 */


public class DefineProductKeywordsActivity extends BaseActicity implements AdapterView.OnItemClickListener {

    private Button login_bt;
    private GridViewAndScrollView gridView2;
    LinearLayout reci_lout;
    private DefineProductKeywordsAdapter selectIndustryGridViewAdapter;
    private DefineProductKeywordsAdapter selectIndustryGridViewAdapter2;
    /**
     * Keywords currently chosen, bound to the upper grid through selectIndustryGridViewAdapter;
     * this list is what gets saved.
     */
    private ArrayList<IndustryProductsEnty> dataList = new ArrayList<>();
    /**
     * Hot keywords for the industry, bound to the lower grid; it only grows, by appending each
     * successful getData result.
     */
    private ArrayList<IndustryProductsEnty> dataList2 = new ArrayList<>();
    /**
     * Upper limit on dataList size, parsed from the user info's keyword_sum in initView.
     */
    int nubs = 0;
    IndustryEnty industryEnty;
    IndustryNetWork industryNetWork;
    TextView keyword_sum;
    TextView products_added_nubs, add_product_tv, delete_ico;
    /**
     * Set from the intent's industry in new mode, or from the server response in modify mode, then
     * sent by saveIndustryId.
     */
    String industryId;
    /**
     * Edits left in modify mode: -1 means unlimited, 0 or less means read-only (see
     * isModifyKeywords). It stays 0 until getmykeywordApp succeeds.
     */
    int keywordModifyCount;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitileBarColor(Color.parseColor("#1b8ad1"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_product_keywords);
        // Must be read before initView, which uses isModify to decide whether the add button
        // starts disabled.
        isModify = getIntent().getBooleanExtra("isModify", false);
        industryEnty = (IndustryEnty) getIntent().getSerializableExtra("industry");
        initView();
        initBack();
        setRight_tvVisibility(View.GONE);
        setTitleName(getString(R.string.product_keywords));
        industryNetWork = new IndustryNetWork(context);
        //如果当前是修改，则直接从我的中获取数据()
        if (!isModify) {
            // New mode needs the intent to carry selectProducts and industry; a null list would
            // fail in the for loop below.
            List<IndustryProductsEnty> list = getIntent().getParcelableArrayListExtra("selectProducts");
            for (IndustryProductsEnty ind : list) {
                dataList.add(ind);
                // The adapter and the count label are refreshed on every pass, so after the loop
                // they match the full list.
                selectIndustryGridViewAdapter.setArrlistDta(dataList, isModifyKeywords());
                int size = dataList.size();
                products_added_nubs.setText("" + size);
            }
            // isoPerationModify is still false here on a fresh start, so a non-empty seeded list
            // leaves save disabled until the user changes something.
            if (dataList.size() == 0) {
                login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                login_bt.setEnabled(false);
            } else {
                if (isoPerationModify) {
                    login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                } else {
                    login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                }
            }
            industryId = industryEnty.getIndustry_id();
            getData(industryId);
        }
        else {
            // Modify mode takes the industry id and keywords from the server; getmykeywordApp then
            // calls getData itself.
            getmykeywordApp();
        }
    }


    /**
     * Label for the save button. For example, a count of 3 shows the save text plus "(剩余3次)", 0
     * shows "(剩余0次)", and -1 shows the plain text. Other negative values leave the text unchanged.
     */
    private void setBtText() {
        if (keywordModifyCount > 0) {
            login_bt.setText(getString(R.string.preservation) + "(剩余" + keywordModifyCount + "次)");
        } else if (keywordModifyCount == 0) {
            login_bt.setText(getString(R.string.preservation) + "(剩余" + keywordModifyCount + "次)");
        } else if (keywordModifyCount == -1) {
            login_bt.setText(getString(R.string.preservation));
        }
    }

    /**
     * Whether the keyword list may be edited. In modify mode, a count of -1 (unlimited) or above 0
     * allows it, while 0 blocks it. New mode always allows it.
     */
    private boolean isModifyKeywords() {
        if (isModify) {
            return keywordModifyCount == -1 || keywordModifyCount > 0;
        }
        //默认都是可以修改的
        return true;
    }

    /**
     * 获取我的关键词
     */
    private void getmykeywordApp() {


        showProgressDialog();
        // Add stays disabled while the saved keywords load, so nothing is appended before the
        // server list arrives.
        add_product_tv.setEnabled(false);

        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                industryNetWork.getmykeywordApp(new CallBack() {
                    @Override
                    public void onOk(Object result) {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                // The success result is treated as a JSONObject holding
                                // industry_id, list and keywordModifyCount.
                                JSONObject jsonObject = (JSONObject) result;
                                industryId = jsonObject.optString("industry_id");
                                // Hot keywords are requested as soon as the industry id is known,
                                // in parallel with building the chosen list below.
                                getData(industryId);

                                JSONArray list = jsonObject.optJSONArray("list");
                                // optInt gives 0 when the key is missing, which makes the list
                                // read-only in modify mode.
                                keywordModifyCount = jsonObject.optInt("keywordModifyCount");

                                // A missing list yields an empty ArrayList, so the loop and the
                                // size checks below still run.
                                ArrayList<IndustryProductsEnty> hobbyEntys = list == null ? new ArrayList<IndustryProductsEnty>() : (ArrayList) JsonOrEntyTools.getEntyList(list.toString(), IndustryProductsEnty.class);
                                for (IndustryProductsEnty ind : hobbyEntys) {
                                    dataList.add(ind);
                                }

                                int size = dataList.size();
                                products_added_nubs.setText("" + size);
                                if (dataList.size() == 0) {
                                    login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                                    login_bt.setEnabled(false);
                                } else {


                                    // Add and delete are re-enabled only if edits remain; this
                                    // check needs keywordModifyCount, set just above.
                                    if (isModifyKeywords()) {
                                        add_product_tv.setEnabled(true);
                                        delete_ico.setEnabled(true);
                                    }

                                    // Right after loading, isoPerationModify is normally false, so
                                    // the adapter gets false and save stays disabled with the
                                    // remaining count shown.
                                    if (isoPerationModify) {
                                        selectIndustryGridViewAdapter.setArrlistDta(dataList, true);
                                        setBtText();
                                        login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
                                        login_bt.setEnabled(true);
                                    } else {
                                        selectIndustryGridViewAdapter.setArrlistDta(dataList, false);
                                        setBtText();
                                        login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                                        login_bt.setEnabled(false);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                // keywordModifyCount is still its initial 0 here, so in modify
                                // mode this check is false and add and delete stay disabled.
                                if (isModifyKeywords()) {
                                    add_product_tv.setEnabled(true);
                                    delete_ico.setEnabled(true);
                                }
                                login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                                login_bt.setEnabled(false);
                                // The error object's text is shown if present, otherwise a fixed
                                // network-error message.
                                ToastUtil.showDown(context, result != null ? result.toString() : "网络异常了");
                            }
                        });
                    }
                });
            }
        });

    }


    /**
     * Loads the hot keywords for the industry and shows the hidden header and lower grid only when
     * at least one keyword comes back.
     */
    private void getData(String industryId) {

        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                industryNetWork.getHotKeyWordListByIndustryId(industryId, new CallBack() {
                    @Override
                    public void onOk(Object result) {


                        HttpResult httpResult = (HttpResult) result;
                        // Parsing runs on the worker thread; only the list update and view changes
                        // go to the UI thread.
                        ArrayList<IndustryProductsEnty> industryProductsEnties = (ArrayList) JsonOrEntyTools.getEntyList(httpResult.getData(), IndustryProductsEnty.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With no keywords, a toast is shown and the lower section stays
                                // hidden.
                                if (industryProductsEnties == null || industryProductsEnties.size() == 0) {
                                    ToastUtil.showDown(context, getString(R.string.no_industry_buzzwords_were_found));
                                    return;
                                }
                                dataList2.addAll(industryProductsEnties);
                                // The edit flag is passed to the adapter so hot keywords follow
                                // the same read-only state as the chosen ones.
                                selectIndustryGridViewAdapter2.setArrlistDta(dataList2, isModifyKeywords());
                                reci_lout.setVisibility(View.VISIBLE);
                                gridView2.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onError(Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ToastUtil.showDown(context, result != null ? result.toString() : "网络异常了");
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        keyword_sum = (TextView) findViewById(R.id.keyword_sum);

        keyword_sum.setText(userInforMationEnty.getKeyword_sum());
        // keyword_sum must be a decimal integer string, or parseInt throws NumberFormatException
        // and creation fails.
        nubs = Integer.parseInt(userInforMationEnty.getKeyword_sum());
        reci_lout = (LinearLayout) findViewById(R.id.reci_lout);
        reci_lout.setVisibility(View.GONE);
        //产品数量展示
        products_added_nubs = (TextView) findViewById(R.id.products_added_nubs);
        //添加关键词
        add_product_tv = (TextView) findViewById(R.id.add_product_tv);
        add_product_tv.setOnClickListener(this);
        //如果是修改，在请求网络之前 直接禁掉
        if (isModify)
            add_product_tv.setEnabled(false);
        //删除
        delete_ico = (TextView) findViewById(R.id.delete_ico);
        delete_ico.setOnClickListener(this);
        // Delete starts disabled in both modes. In this file, only getmykeywordApp enables it,
        // after loading saved keywords.
        delete_ico.setEnabled(false);

        login_bt = (Button) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);

        GridViewAndScrollView gridView = (GridViewAndScrollView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);

        selectIndustryGridViewAdapter = new DefineProductKeywordsAdapter(DefineProductKeywordsActivity.this, dataList);
        // Only the upper grid's adapter gets this flag; the lower grid's adapter is left at its
        // default.
        selectIndustryGridViewAdapter.setSelect_keywords_bj(true);
        gridView.setAdapter(selectIndustryGridViewAdapter);

        gridView2 = (GridViewAndScrollView) findViewById(R.id.gridView2);
        //默认隐藏，请求到网络数据再展示出来
        gridView2.setVisibility(View.GONE);
        selectIndustryGridViewAdapter2 = new DefineProductKeywordsAdapter(DefineProductKeywordsActivity.this, dataList2);

        gridView2.setAdapter(selectIndustryGridViewAdapter2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //修改次数已用完时不响应
                if (isModify && !isModifyKeywords()) {

                } else {
                    isoPerationModify = true;
                    // Duplicates are detected by keyword text, not id, so a manually typed keyword
                    // equal to a hot one also blocks the tap.
                    for (IndustryProductsEnty ind : dataList) {
                        if (ind.getKeyword().equals(dataList2.get(position).getKeyword())) {
                            isoPerationModify = false;
                            break;
                        }
                    }
                    if (!isoPerationModify) {
                        XToast.info("已存在，请不要重复添加");
                        return;
                    }
                    // The limit is hit at equality: with nubs = 5 and five chosen keywords, a
                    // sixth tap shows the limit toast.
                    if (dataList.size() == nubs) {
                        ToastUtil.showDown(context, getString(R.string.the_selected_product_has_reached_the_upper_limit));
                        return;
                    }
                    // Hot keywords picked here are tracked by id in selectMap; manually typed ones
                    // never are.
                    selectMap.put(dataList2.get(position).getId(), dataList2.get(position));
                    dataList.add(dataList2.get(position));
                    selectIndustryGridViewAdapter.setArrlistDta(dataList, isModifyKeywords());
                    int size = dataList.size();
                    products_added_nubs.setText("" + size);
                    // Any successful add enables save; isoPerationModify is already true from the
                    // duplicate check above.
                    login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }
        });

    }

    /**
     * Hot keywords the user added from the lower grid, keyed by id; entries are removed when their
     * chip is tapped away and cleared by delete.
     */
    Map<String, IndustryProductsEnty> selectMap = new HashMap<>();
    /**
     * isModify selects load-from-server mode; isoPerationModify records that the list changed and
     * gates the save button after loading.
     */
    boolean isModify = false, isoPerationModify = false;

    /**
     * Counter for ids of manually added keywords; it is decremented before use, so they get "-2",
     * "-3", and so on.
     */
    int localKeywordId = -1;

    /**
     * Tapping a chosen keyword removes it, unless edits are exhausted in modify mode.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isModify && !isModifyKeywords()) {

        } else {
            isoPerationModify = true;
            // Removal from selectMap uses the entry's id; a manually added keyword has a negative
            // id never stored there, so this removes nothing.
            selectMap.remove(dataList.get(position).getId());
            dataList.remove(dataList.get(position));
            selectIndustryGridViewAdapter.setArrlistDta(dataList, isModifyKeywords());
            int size = dataList.size();
            if (size == 0) {
                login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                login_bt.setEnabled(false);
            } else {
                // In modify mode, save is re-enabled only while edits remain; in new mode, any
                // non-empty list can be saved.
                if (isModify) {
                    if (isModifyKeywords()) {
                        login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
                        login_bt.setEnabled(true);
                    }
                } else {

                    login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }


            products_added_nubs.setText("" + size);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_product_tv:
                // Opening the add screen is refused once the list is at or above the limit,
                // matching the hot-keyword tap check.
                if (nubs <= dataList.size()) {
                    ToastUtil.showDown(context, getString(R.string.the_selected_product_has_reached_the_upper_limit));
                    return;
                }
                Intent intent = new Intent(context, AddProductActivity.class);
                // Request code 1 is what onActivityResult checks before adding the returned
                // keyword.
                startActivityForResult(intent, 1);
                break;
            case R.id.delete_ico:
                isoPerationModify = true;
                selectMap.clear();
                // The emptied map is handed to the lower grid's adapter after clearing.
                selectIndustryGridViewAdapter2.setHashmap(selectMap);
                dataList.clear();
                selectIndustryGridViewAdapter.setArrlistDta(dataList, isModifyKeywords());
                products_added_nubs.setText("0");
                // An empty list cannot be saved, so save is disabled after clearing all.
                login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                login_bt.setEnabled(false);
                break;
            case R.id.login_bt:
                showProgressDialog();
                // The progress dialog is hidden by the error paths of the two save calls or by the
                // final success path.
                saveIndustryId();
                break;
        }
    }


    /**
     * 保存行业ID，成功后保存关键词
     */
    private void saveIndustryId() {
        // First of two chained calls: the keywords are sent only after the industry id saves
        // successfully.
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {

                industryNetWork.saveIndustryId(industryId, new CallBack() {
                    @Override
                    public void onOk(Object result) {

                        // Posts a further task from the callback. The dialog stays up until the
                        // keyword save finishes.
                        savemykeywordAction();

                    }

                    @Override
                    public void onError(Object result) {
                        runOnUiThread(new Runnable() {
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
     * 保存关键词
     */
    private void savemykeywordAction() {

        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {

                // Builds a payload like [{"keyword":"a"},{"keyword":"b"}] from dataList in order;
                // ids are not sent.
                JSONArray jsonArray = new JSONArray();
                for (IndustryProductsEnty ind : dataList) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyword", ind.getKeyword());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        // A failing entry is logged and left out, and the rest of the array is
                        // still sent.
                        e.printStackTrace();
                    }

                }

                industryNetWork.savemykeywordAction(jsonArray.toString(), new CallBack() {
                    @Override
                    public void onOk(Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    hideProgressDialog();
                                    // The cached user info is marked as having this industry so
                                    // other screens read the new state after this one finishes.
                                    userInforMationEnty.setIndustry(industryId);
                                    userInforMationEnty.setIsIndustry("true");
                                    AppFramentUtil.setUserInfo(userInforMationEnty);
                                    // RESULT_OK tells the caller that both saves succeeded.
                                    setResult(RESULT_OK);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Object result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    hideProgressDialog();
                                    // The error result is expected to be an HttpResult; any other
                                    // type throws inside the try, so no toast is shown.
                                    HttpResult httpResult = (HttpResult) result;
                                    ToastUtil.showDown(context, httpResult.getMsg());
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
     * Empty override: calling this hook on this screen does nothing.
     */
    @Override
    public void setTransparent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the add screen started with request code 1 and confirmed with
        // RESULT_OK are handled; the keyword text comes from the "name" extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Counts as a change, so the list is treated as edited after this add.
            isoPerationModify = true;
            String name = data.getStringExtra("name");
            IndustryProductsEnty enty = new IndustryProductsEnty();
            enty.setKeyword(name);
            // The first manual keyword gets id "-2", the next "-3", giving each one a distinct id.
            localKeywordId--;
            enty.setId("" + localKeywordId);
            // No duplicate or limit check happens here; the limit was checked before the add
            // screen was opened.
            dataList.add(enty);
            selectIndustryGridViewAdapter.setArrlistDta(dataList, isModifyKeywords());
            int size = dataList.size();
            products_added_nubs.setText("" + size);
            if (size == 0) {
                login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                login_bt.setEnabled(false);
            } else {
                // Same save-button rule as removal: in modify mode it depends on remaining edits,
                // otherwise a non-empty list enables save.
                if (isModify) {
                    if (isModifyKeywords()) {

                        login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
                        login_bt.setEnabled(true);
                    }
                } else {
                    login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }

            }

        }
    }


}
