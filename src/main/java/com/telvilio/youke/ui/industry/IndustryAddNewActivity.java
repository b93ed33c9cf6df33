/*
 * Lets the user pick one product keyword for an industry and hands it back to the caller as the
 * "name" extra with RESULT_OK. Two lists feed the choice: a 3-column grid of the industry's
 * keyword library, loaded 45 per page through pull-to-refresh and load-more, and a search-result
 * list that re-queries (10 results) on every text change or IME search action. Both lists refuse a
 * keyword already present in the "productdataList" extra. If no keyword fits,
 * AddProductHangYeActivity is opened; the name it returns is checked again by searchInd_p, which
 * returns it plainly on an exact match or flagged with "isTobeaudited" otherwise.
 */
package com.telvilio.youke.ui.industry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.velvalix.industry.IndustryProductsEnty;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.recyclerviewtool.OnRefreshListener;
import com.syvinor.recyclerviewtool.RefreshView;
import com.syvinor.util.CommonItemDecoration;
import com.syvinor.util.MaxTextLengthFilter;
import com.syvinor.util.StringUtil;
import com.syvinor.util.SystemUtils;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能：选择关键词
 */
public class IndustryAddNewActivity extends XBaseActivity implements XRecyclerViewAdapter.OnLoadMoreListener, OnRefreshListener {


    /**
     * The caller receives the chosen keyword in its onActivityResult under request code 778.
     * dataList holds the keywords already added and is used for duplicate checks; list is only
     * forwarded to AddProductHangYeActivity as "productdataList2".
     */
    public static void openResult(Activity activity, String industryID, ArrayList<IndustryProductsEnty> dataList, ArrayList<IndustryProductsEnty> list) {
        Intent intent = new Intent(activity, IndustryAddNewActivity.class);
        intent.putExtra("industryID", industryID);
        intent.putExtra("productdataList", dataList);
        intent.putExtra("productdataList2", list);
        activity.startActivityForResult(intent, 778);
    }

    @BindView(R.id.xab_search)
    XActionBar xabSearch;
    @BindView(R.id.XTextView)
    TextView XTextView;
    @BindView(R.id.xet_search)
    EditText mEtSearch;
    @BindView(R.id.iv_add)
    TextView ivAdd;
    @BindView(R.id.xtv_cancel)
    TextView xtvCancel;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.search_layout)
    RelativeLayout search_layout;
    @BindView(R.id.search_result_layout)
    RelativeLayout search_result_layout;
    @BindView(R.id.rv_search_result)
    RecyclerView rv_search_result;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.tv_notdata)
    TextView tv_notdata;
    @BindView(R.id.lil_notdata)
    LinearLayout lil_notdata;
    /**
     * xRecyclerViewAdapter drives the library grid with dataList as its backing list; page is the
     * 1-based page number the next getProductsList call sends.
     */
    XRecyclerViewAdapter xRecyclerViewAdapter;
    private ArrayList<IndustryProductsEnty> dataList = new ArrayList<>();
    int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_industry_keyword;
    }

    @Override
    public void initView() {
        xabSearch.setTitle("产品关键词");
        xabSearch.hasFinishBtn(IndustryAddNewActivity.this);
        mEtSearch.setHint("关键词");
        SystemUtils.showORhideSoftKeyboard(IndustryAddNewActivity.this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // Only the search action is consumed. Blank text still returns true so the action
                // is swallowed without a query, while every other action returns false and gets
                // default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText() != null && v.getText().length() > 0) {
                        SystemUtils.hideSoftKeyboard(IndustryAddNewActivity.this);
                        //点击搜索的时候隐藏软键盘
                        ContractOkHttpClient.cancelTag(IndustryAddNewActivity.this);
                        String keyword = String.valueOf(v.getText()).trim();
                        // Earlier results are cleared before the new query because searchInd
                        // appends to popoArray instead of replacing it; the cancel just above
                        // stops a slower reply for the previous keyword from appending after this
                        // clear.
                        PopupWindowAdapter.clear();
                        search_result_layout.setVisibility(View.VISIBLE);
                        searchInd(keyword);
                    }
                    return true;
                }
                return false;
            }
        });
        mEtSearch.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(10)});
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit with non-blank text starts a fresh search, so typing "abc" fires
                // three queries, each cancelling the one before. Trimming makes all-space input
                // count as blank, which hides the result panel.
                String keyword = s.toString().trim();
                if (keyword.length() > 0){
                    ContractOkHttpClient.cancelTag(IndustryAddNewActivity.this);
                    PopupWindowAdapter.clear();
                    search_result_layout.setVisibility(View.VISIBLE);
                    searchInd(keyword);
                }else {
                    PopupWindowAdapter.clear();
                    search_result_layout.setVisibility(View.GONE);
                }
            }
        });
        // The result panel and spinner start hidden and only appear once a search runs.
        search_result_layout.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        initRvSearchResult();
        // Tapping the backdrop closes the result panel and cancels any pending search; the listed
        // results stay in popoArray until the next search clears them.
        view_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideSoftKeyboard(IndustryAddNewActivity.this);
                ContractOkHttpClient.cancelTag(IndustryAddNewActivity.this);
                search_result_layout.setVisibility(View.GONE);
            }
        });
        lil_notdata.setVisibility(View.GONE);
        // Opens the add-keyword screen prefilled with the trimmed input and forwards the industry
        // id and both lists; its answer comes back through onActivityResult under request code
        // 456.
        tv_notdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = mEtSearch.getText().toString().trim();
                Intent intent = new Intent(IndustryAddNewActivity.this, AddProductHangYeActivity.class);
                intent.putExtra("input_keyword", str);
                intent.putExtra("industryID",getIntent().getStringExtra("industryID"));
                intent.putExtra("productdataList",getIntent().getParcelableArrayListExtra("productdataList"));
                intent.putExtra("productdataList2",getIntent().getParcelableArrayListExtra("productdataList2"));
                startActivityForResult(intent, 456);
            }
        });
        initRv();
    }

    /**
     * Of the four bound ids only iv_add does anything; the others fall to default. Unlike
     * tv_notdata, input_keyword is only put when the field holds text.
     */
    @OnClick({R.id.xab_search, R.id.iv_add, R.id.rv_search, R.id.refresh_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                Intent intent = new Intent(IndustryAddNewActivity.this, AddProductHangYeActivity.class);
                if (mEtSearch != null && mEtSearch.getText() != null && mEtSearch.getText().length() > 0) {
                    intent.putExtra("input_keyword", mEtSearch.getText().toString().trim());
                }
                intent.putExtra("industryID",getIntent().getStringExtra("industryID"));
                intent.putExtra("productdataList",getIntent().getParcelableArrayListExtra("productdataList"));
                intent.putExtra("productdataList2",getIntent().getParcelableArrayListExtra("productdataList2"));
                startActivityForResult(intent, 456);
                break;

            default:
                break;
        }
    }

    /**
     * Any RESULT_OK result, whatever its request code, is treated as a keyword name from
     * AddProductHangYeActivity and checked by searchInd_p, which then finishes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            searchInd_p(name);
        }
    }

    /**
     * Both background drawables are loaded once and shared by every grid cell; the grid has 3
     * columns.
     */
    private void initRv() {
        final Drawable bk_false = getResources().getDrawable(R.drawable.select_industry_gridview_item_bgd_false_new);
        final Drawable bk_true = getResources().getDrawable(R.drawable.select_industry_gridview_item_bgd_true);
        rv_search.setLayoutManager(new GridLayoutManager(this, 3));
        rv_search.addItemDecoration(new CommonItemDecoration(0, 0));
        mRefreshView.setCanLoad(true);
        xRecyclerViewAdapter = new XRecyclerViewAdapter<IndustryProductsEnty>(rv_search, dataList, R.layout.select_industry_gridview_item) {
            @Override
            protected void bindData(final XViewHolder holder, final IndustryProductsEnty enty, final int position) {
                TextView textView = holder.getView(R.id.content);
                // Background and color are reset on every bind because holders are reused and a
                // tapped cell may still carry bk_true.
                textView.setBackgroundDrawable(bk_false);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setText(enty.getKeyword());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The tapped keyword is compared by exact string equality with each entry
                        // of "productdataList", re-read from the intent on every tap. A match only
                        // shows a toast and keeps the screen open; otherwise the cell is
                        // highlighted, the keyword is returned as "name" and the screen finishes.
                        final IndustryProductsEnty productsEnty = dataList.get(position);
                        ArrayList<IndustryProductsEnty> productsEnties = getIntent().getParcelableArrayListExtra("productdataList");
                        if (productsEnties != null && productsEnties.size() > 0) {
                            for (IndustryProductsEnty industryProductsEnty : productsEnties) {
                                if (industryProductsEnty.getKeyword().equals(productsEnty.getKeyword())) {
                                    XToast.info("该关键词已添加");
                                    return;
                                }
                            }
                        }
                        v.setBackgroundDrawable(bk_true);
                        Intent intent = new Intent();
                        intent.putExtra("name", productsEnty.getKeyword());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };

        rv_search.setAdapter(xRecyclerViewAdapter);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(this);
        xRecyclerViewAdapter.setOnLoadMoreListener(this);
        // A "关键词库" title is added as an adapter header above the grid, with 15/20/10 dp-resource
        // margins.
        TextView header = new TextView(this);
        header.setTextSize(15);
        header.setTextColor(getResources().getColor(R.color.black));
        header.setText("关键词库");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        header.setLayoutParams(layoutParams);
        xRecyclerViewAdapter.addHeaderView(header);
    }

    /**
     * A refresh clears the adapter, turns load-more off until the first page reports whether more
     * exist, and restarts at page 1.
     */
    @Override
    public void onRefresh() {
        xRecyclerViewAdapter.clear();
        xRecyclerViewAdapter.isLoadMore(false);
        page = 1;
        getProductsList(getIntent().getStringExtra("industryID"));
    }

    /**
     * Retry re-requests the current page without changing page.
     */
    @Override
    public void onRetry() {
        getProductsList(getIntent().getStringExtra("industryID"));

    }

    /**
     * page is advanced before the request, so after page 1 load-more asks for page 2; if that
     * request fails, onRetry asks for page 2 again.
     */
    @Override
    public void onLoadMore() {
        page = page + 1;
        getProductsList(getIntent().getStringExtra("industryID"));
    }

    /**
     * Both tags are cancelled: the activity itself, used by searchInd and searchInd_p, and the
     * "IndustryAddNewActivity" string used by getProductsList.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContractOkHttpClient.cancelTag(this);
        ContractOkHttpClient.cancelTag(this, "IndustryAddNewActivity");
    }

    /**
     * Requests one page of the industry's library with pageSize 45 and appends it to dataList. A
     * page with fewer than 45 entries ends paging: 45 entries keep load-more on, while 12 entries
     * turn it off and show load complete, plus the empty view when dataList is still empty. A code
     * other than "0" leaves productsEnties empty, so it is handled as a short last page.
     */
    private void getProductsList(String industryID) {
        ContractOkHttpClient.newBuilder().addParam("industryId", industryID).addParam("pageNum", page).addParam("pageSize", 45).form().url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "keyWord/getKeyWordPageListByIndustryId")).tag("IndustryAddNewActivity").build(YouKeApplication.getContext()).enqueue(new BaseCallBack<String>() {

            @Override
            public void onSuccess(String o) {
                try {
                    // The refresh indicator is stopped on both success and failure so
                    // pull-to-refresh never stays spinning.
                    if (mRefreshView.isRefreshing) {
                        mRefreshView.stopRefresh(true);
                    }
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(o);
                    List<IndustryProductsEnty> productsEnties = new ArrayList<>();
                    if (jsonObject.containsKey("code") && "0".equals(jsonObject.getString("code"))) {
                        productsEnties = JSON.parseArray(jsonObject.getJSONArray("list").toJSONString(), IndustryProductsEnty.class);
                        dataList.addAll(productsEnties);
                    }
                    if (productsEnties.size() < 45) {
                        xRecyclerViewAdapter.isLoadMore(false);
                        if (dataList.size() == 0) {
                            xRecyclerViewAdapter.showEmpty();
                        }
                        xRecyclerViewAdapter.showLoadComplete();
                    } else {
                        xRecyclerViewAdapter.isLoadMore(true);
                        xRecyclerViewAdapter.showContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    xRecyclerViewAdapter.showError("");
                }
            }

            // Failure stops the indicator and shows the message as a toast; page and load-more
            // state are left as they were.
            @Override
            public void onFailure(Call call, String message) {
                try {
                    if (mRefreshView.isRefreshing) {
                        mRefreshView.stopRefresh(true);
                    }
                    XToast.error(message).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * PopupWindowAdapter drives the search-result list with popoArray as its backing list; it is
     * cleared through PopupWindowAdapter.clear() before each query.
     */
    XRecyclerViewAdapter PopupWindowAdapter;
    List<IndustryProductsEnty> popoArray = new ArrayList<>();

    /**
     * 搜索结果列表的适配器
     */
    private void initRvSearchResult() {
        PopupWindowAdapter = new XRecyclerViewAdapter<IndustryProductsEnty>(rv_search_result, popoArray, R.layout.select_industry_list_item) {
            @Override
            protected void bindData(XViewHolder holder, IndustryProductsEnty data, int position) {
                holder.setText(R.id.content, data.getKeyword());
            }
        };
        // Applies the same exact-match duplicate check against "productdataList" as the grid, but
        // returns the keyword without highlighting the row.
        PopupWindowAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IndustryProductsEnty productsEnty = popoArray.get(position);
                ArrayList<IndustryProductsEnty> productsEnties = getIntent().getParcelableArrayListExtra("productdataList");
                if (productsEnties != null && productsEnties.size() > 0) {
                    for (IndustryProductsEnty industryProductsEnty : productsEnties) {
                        if (industryProductsEnty.getKeyword().equals(productsEnty.getKeyword())) {
                            XToast.info("该关键词已添加");
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("name", productsEnty.getKeyword());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        rv_search_result.setLayoutManager(new LinearLayoutManager(this));
        rv_search_result.setAdapter(PopupWindowAdapter);
    }


    /**
     * 按关键词搜索，结果显示在搜索结果列表中
     */
    private void searchInd(String s) {
        // While the query runs, the spinner shows and the no-data row, which holds the add-keyword
        // entry tv_notdata, is hidden.
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        if (lil_notdata != null) {
            lil_notdata.setVisibility(View.GONE);
        }
        // Same endpoint as the library grid, filtered by the typed keyword and limited to the
        // first 10 matches; tagging with the activity lets cancelTag(this) drop it when the user
        // keeps typing.
        ContractOkHttpClient.newBuilder()
                .form()
                .url(StringUtil.formatURL(
                        InterfaceConfigurationUtil.YouKeBaseUrl,
                        "/keyWord/getKeyWordPageListByIndustryId"))
                .addParam("industryId",
                        getIntent().getStringExtra("industryID"))
                .addParam("keyword", s).addParam("pageNum", 1)
                .addParam("pageSize", 10).tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String o) {
                        try {
                            if (progress != null) {
                                progress.setVisibility(View.GONE);
                            }
                            JSONObject jsonObject = JSON.parseObject(o);
                            // Matches are appended to popoArray and the list is redrawn; an empty
                            // match list instead reveals the no-data row so the user can add the
                            // keyword. A non-"0" code only hides the spinner.
                            if (jsonObject.containsKey("code") && "0".equals(jsonObject.getString("code"))) {
                                List<IndustryProductsEnty> productsEnties = JSON.parseArray(jsonObject.getJSONArray("list").toJSONString(), IndustryProductsEnty.class);
                                if (productsEnties != null && productsEnties.size() > 0) {
                                    popoArray.addAll(productsEnties);
                                    PopupWindowAdapter.showContent();
                                    PopupWindowAdapter.notifyDataSetChanged();
                                } else {
                                    if (lil_notdata != null) {
                                        lil_notdata.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // On failure only the spinner is hidden; no message is shown, including for
                    // the "Canceled" failures that cancelTag produces.
                    @Override
                    public void onFailure(Call call, String message) {
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        if (message != null) {
                            if (message.contains("Canceled")) {

                            }
                        }
                    }
                });
    }

    /**
     * 查询新添加的关键词，已在词库中则直接返回，否则标记为待审核返回
     */
    private void searchInd_p(final String s) {
        // Checks the name returned by the add-keyword screen against the first 10 library matches.
        // With s = "茶叶" and a result whose keyword equals "茶叶" exactly (case-sensitive), only
        // "name" is returned. With no exact match, an empty list or a non-"0" code, "name" is
        // returned together with "isTobeaudited" set to true. Either way the screen finishes.
        showProgressDialog();
        ContractOkHttpClient.newBuilder()
                .form()
                .url(StringUtil.formatURL(
                        InterfaceConfigurationUtil.YouKeBaseUrl,
                        "/keyWord/getKeyWordPageListByIndustryId"))
                .addParam("industryId",
                        getIntent().getStringExtra("industryID"))
                .addParam("keyword", s).addParam("pageNum", 1)
                .addParam("pageSize", 10).tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String o) {
                        hideProgressDialog();
                        JSONObject jsonObject = JSON.parseObject(o);
                        if (jsonObject.containsKey("code") && "0".equals(jsonObject.getString("code"))) {
                            List<IndustryProductsEnty> productsEnties = JSON.parseArray(jsonObject.getJSONArray("list").toJSONString(), IndustryProductsEnty.class);
                                if (productsEnties != null && productsEnties.size() > 0) {
                                for (IndustryProductsEnty productsEnty : productsEnties) {
                                    if(s.equals(productsEnty.getKeyword())){
                                        Intent intent = new Intent();
                                        intent.putExtra("name", productsEnty.getKeyword());
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                        return;
                                    }
                                }
                                }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("isTobeaudited", true);
                        intent.putExtra("name", s);
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    }

                    // On failure the dialog is dismissed, the message is toasted and the screen
                    // stays open without a result.
                    @Override
                    public void onFailure(Call call, String message) {
                        hideProgressDialog();
                        XToast.error(message).show();
                    }
                });

    }
}
