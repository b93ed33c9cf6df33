/*
 * A search-entry screen started for a result. The user submits a keyword through the keyboard's
 * search action or by tapping a history chip. Either way the text goes back in the "histroyData"
 * extra and the screen finishes. At start, history keywords are fetched from the server and
 * appended to the shared array that backs a four-column grid. Clearing history goes through a
 * confirmation dialog that calls the delete endpoint. Submitting from the keyboard also sends a
 * save request.
 */
package com.telvilio.youke.ui.home.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.CommonItemDecoration;
import com.syvinor.util.MaxTextLengthFilter;
import com.syvinor.util.StringUtil;
import com.syvinor.util.SystemUtils;
import com.syvinor.util.XDensityUtils;
import com.syvinor.util.view.CustumBgTextView;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchHistroyActiviy extends XBaseActivity {

    /**
     * The caller reads the chosen keyword from the "histroyData" extra in its result. The search
     * box is pre-filled only when text is non-empty.
     */
    public static void open(Activity context, int REQUE_CODE, String text) {
        Intent intent = new Intent(context, SearchHistroyActiviy.class);
        if (StringUtil.isNotNull(text)) {
            intent.putExtra("searchStr", text);
        }
        context.startActivityForResult(intent, REQUE_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_histroy_activiy;
    }

    @BindView(R.id.xactionbar)
    XActionBar xactionBar;
    @BindView(R.id.xet_search)
    EditText xetSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.xtv_cancel)
    TextView xtvCancel;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    List<String> array = new ArrayList<>();
    XRecyclerViewAdapter<String> xRecyclerViewAdapter;

    @Override
    public void initView() {
        xactionBar.setTitle("搜索");
        xactionBar.hasFinishBtn(this);
        xetSearch.setHint("求购产品/公司名称/联系人/联系电话");
        // Puts the cursor after the pre-filled text.
        String searchStr = getIntent().getStringExtra("searchStr");
        if (StringUtil.isNotNull(searchStr)) {
            xetSearch.setText(searchStr);
            xetSearch.setSelection(searchStr.length());
        }
        xetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the search action is handled. Any other action returns false, so the
                // default handling goes on. Blank input such as "  " trims to length 0, shows a
                // toast and consumes the event. Non-blank input is returned untrimmed.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (textView.getText() == null || textView.getText().toString().trim().length() <= 0) {
                        XToast.normal("输入内容不能为空");
                        return true;
                    }
                    SystemUtils.hideSoftKeyboard(SearchHistroyActiviy.this);
                    String search = String.valueOf(textView.getText());
                    Intent intent = new Intent();
                    intent.putExtra("histroyData", search);
                    setResult(RESULT_OK, intent);
                    finish();
                    // Called after finish(), which does not stop this method, so the save request
                    // is still queued.
                    saveHistroy(textView.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Limits what can be typed with a MaxTextLengthFilter of 20.
        InputFilter[] filters = {new MaxTextLengthFilter(20)};
        xetSearch.setFilters(filters);
        // The history block stays hidden until netHistroy finds at least one keyword.
        rl_layout.setVisibility(View.GONE);
        initRv();
        netHistroy();
    }

    @OnClick({R.id.iv_delete, R.id.tv_delete, R.id.xtv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                xetSearch.setText("");
                break;
            case R.id.tv_delete:
                showGetClueSuccess();
                break;
            case R.id.xtv_cancel:
                finish();
                break;
        }
    }

    @OnTextChanged(R.id.xet_search)
    public void onEtChange(CharSequence text, int start, int before, int count) {
        // The clear icon shows only while the box holds text.
        if (null != text && text.length() > 0) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    void initRv() {
        // Four columns, with dp_7 and dp_15 passed to CommonItemDecoration as vertical and
        // horizontal spacing.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        int verticalSpace = this.getResources().getDimensionPixelSize(R.dimen.dp_7);
        int horizontalSpace = this.getResources().getDimensionPixelSize(R.dimen.dp_15);
        rv.addItemDecoration(new CommonItemDecoration(verticalSpace, horizontalSpace));
        // The adapter is given array itself, so keywords appended later appear after
        // notifyDataSetChanged.
        xRecyclerViewAdapter = new XRecyclerViewAdapter<String>(rv, array, R.layout.item_gv_search_histroy) {
            @Override
            protected void bindData(XViewHolder holder, String s, int position) {
                CustumBgTextView textView = holder.getView(R.id.item_layout);
                textView.setText(s);
                // Tapping a chip returns that chip's text as the result and sends no save request.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("histroyData", s);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

        };
        rv.setAdapter(xRecyclerViewAdapter);
    }

    /**
     * The progress dialog is hidden before parsing, so a parse error caught below still closes it.
     * Each string in "data" is appended to array, not swapped in. For example, ["a","b"] adds two
     * chips and shows the history block. A missing or empty array shows the empty view instead.
     */
    private void netHistroy() {
        showProgressDialog();
        ContractOkHttpClient.newBuilder().get().url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "keyWord/getKeywordHistory")).tag(this).build(YouKeApplication.getContext()).enqueue(new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data) {


                try {
                    hideProgressDialog();
                    JSONObject jsonObject = JSON.parseObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            array.add(jsonArray.getString(i));
                        }
                        xRecyclerViewAdapter.notifyDataSetChanged();
                        rl_layout.setVisibility(View.VISIBLE);
                    } else {
                        xRecyclerViewAdapter.showEmpty("请输入搜索内容", 0);
                        rl_layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On network failure the error text is shown, and the screen falls back to the same
            // empty state as an empty result.
            @Override
            public void onFailure(Call call, String errorInfo) {
                hideProgressDialog();
                XToast.error(errorInfo);
                xRecyclerViewAdapter.showEmpty("请输入搜索内容", 0);
                rl_layout.setVisibility(View.GONE);
            }
        });
    }

    private void deleteHistroy() {
        showProgressDialog();
        // The list is cleared only when "code" is present and equals the string "0". Any other
        // code, or a response without it, leaves the chips in place without a message.
        ContractOkHttpClient.newBuilder().get().url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "keyWord/deleteKeywordHistory")).tag(this).build(YouKeApplication.getContext()).enqueue(new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data) {


                try {
                    hideProgressDialog();
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject.containsKey("code")) {
                        Object code = jsonObject.get("code");
                        if ("0".equals(code)) {
                            xRecyclerViewAdapter.clear();
                            XToast.normal("删除成功");
                            xRecyclerViewAdapter.showEmpty("请输入搜索内容", 0);
                            rl_layout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, String errorInfo) {
                hideProgressDialog();
                XToast.error(errorInfo);
            }
        });
    }

    private void saveHistroy(String keyword) {

        // Sends the keyword as the "keyword" query parameter. Both success and failure responses
        // are ignored.
        ContractOkHttpClient.newBuilder().get().addParam("keyword", keyword).url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "keyWord/saveKeywordHistory")).tag(this).build(YouKeApplication.getContext()).enqueue(new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(Call call, String errorInfo) {


            }
        });
    }


    /**
     * Built once on first use and reused. Its text and click listeners are set again on every
     * show.
     */
    CommonDialog getClueSuccessDialog;

    private void showGetClueSuccess() {
        CommonDialog.Builder builder;
        if (getClueSuccessDialog == null) {
            builder = new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_get_clue_success);
            int screenWidth = XDensityUtils.getScreenWidth(this);
            // Width is 75% of the screen, so 1080 px gives 810 px. The dialog cannot be cancelled,
            // so it closes only through its two buttons.
            getClueSuccessDialog = builder.setWidthAndHeight((int) (screenWidth * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT).setCancelable(false)
                    .create();
        }
        TextView tvCount = getClueSuccessDialog.getViewById(R.id.tv_count);
        TextView tvHint = getClueSuccessDialog.getViewById(R.id.tv_hint);
        TextView tvContractNow = (TextView) getClueSuccessDialog.findViewById(R.id.tv_contract_now);
        TextView tvCancel = (TextView) getClueSuccessDialog.findViewById(R.id.tv_cancel);
        (getClueSuccessDialog.findViewById(R.id.iv_success)).setVisibility(View.GONE);
        tvHint.setText("提示");
        tvCount.setText(Html.fromHtml("确定清除历史记录吗？"));

        tvContractNow.setText("确定");
        tvContractNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The request is sent before the dialog closes. The chips are removed only if the
                // server then reports success.
                deleteHistroy();
                getClueSuccessDialog.dismiss();
            }
        });

        tvCancel.setText("取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getClueSuccessDialog.dismiss();
            }
        });

        getClueSuccessDialog.show();

    }
}
