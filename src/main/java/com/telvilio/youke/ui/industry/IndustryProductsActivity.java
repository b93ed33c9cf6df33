/*
 * Shows a grid of products for the industry passed in under the "industry" extra and lets the user
 * pick some of them, up to the user's keyword quota. Products are fetched on a background task,
 * and the grid is filled on the UI thread. Each tap toggles a product in selectMap and updates the
 * counter and the confirm button. Confirm saves the industry id and then the chosen keywords in a
 * second, chained request. Skip saves only the industry id. Both paths update the cached user
 * info, return RESULT_OK and close; the subscribe and rewrite links pass the selection to
 * DefineProductKeywordsActivity instead.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.industry.adapter.IndustryProductAdapter;
import com.velvalix.industry.IndustryEnty;
import com.velvalix.industry.IndustryProductsEnty;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.IndustryNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndustryProductsActivity extends BaseActicity implements AdapterView.OnItemClickListener {

    TextView nubs_tv;
    TextView changing_industries_tv;
    ImageView changing_industries_img;
    TextView subscribe_immediately_tv;
    LinearLayout mian_lout;
    IndustryNetWork industryNetWork;
    private ArrayList<IndustryProductsEnty> dataList = new ArrayList<>();
    private IndustryProductAdapter selectIndustryGridViewAdapter;
    TextView keyword_sum;
    TextView rewrite_tv;
    TextView skip_tv;
    TextView industry_tv;
    IndustryEnty industryEnty;
    private Button login_bt;
    /**
     * Upper limit on selected products, parsed from the user's keyword_sum in initView, so that
     * value must be a decimal integer string; with 0, the first tap already hits the limit.
     */
    int nubs = 0;
    /**
     * Selected products keyed by product id; being a HashMap, its iteration order (used for the
     * intent list and the JSON payload) need not match the grid order.
     */
    Map<String, IndustryProductsEnty> selectMap = new HashMap<>();
    /**
     * Set by onClick just before saveIndustryId and read in its success callback to decide whether
     * the keyword save follows.
     */
    boolean issavemykeywordAction = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        setTitileBarColor(Color.parseColor("#1b8ad1"));
        super.onCreate(savedInstanceState);
        // Read before initView and getProducts, since the first shows its name and the second
        // queries by its id.
        industryEnty = (IndustryEnty) getIntent().getSerializableExtra("industry");
        setContentView(R.layout.activity_industry_products);
        initView();
        initBack();
        setRight_tvVisibility(View.GONE);
        setTitleName(getString(R.string.choose_the_products_you_care_about));
        industryNetWork = new IndustryNetWork(this);
        getProducts();
    }

    /**
     * The request runs on the shared task queue; both callbacks switch to the UI thread before
     * touching views, and each one hides the progress dialog shown here.
     */
    private void getProducts() {
        showProgressDialog();
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                industryNetWork.getKeyWordListByIndustryId(industryEnty.getIndustry_id(), new CallBack() {
                    @Override
                    public void onOk(Object data) {
                        final HttpResult httpResult = (HttpResult) data;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // The adapter was built around dataList itself, so the list is
                                // cleared and refilled in place rather than replaced.
                                ArrayList<IndustryProductsEnty> finalList = (ArrayList<IndustryProductsEnty>) JsonOrEntyTools.getEntyList(httpResult.getData(), IndustryProductsEnty.class);
                                dataList.clear();
                                dataList.addAll(finalList);
                                selectIndustryGridViewAdapter.setDataArryList(dataList);
                                // With no products, the main layout is hidden, leaving no grid to
                                // pick from.
                                if (dataList.size() == 0){
                                    mian_lout.setVisibility(View.GONE);
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Object data) {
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

    @Override
    public void initView() {
        super.initView();
        subscribe_immediately_tv = (TextView) findViewById(R.id.subscribe_immediately_tv);
        subscribe_immediately_tv.setOnClickListener(this);
        mian_lout = (LinearLayout) findViewById(R.id.mian_lout);
        keyword_sum = (TextView) findViewById(R.id.keyword_sum);
        // The quota is shown as given and also becomes the selection limit in nubs.
        keyword_sum.setText(userInforMationEnty.getKeyword_sum());
        nubs = Integer.parseInt(userInforMationEnty.getKeyword_sum());
        rewrite_tv = (TextView) findViewById(R.id.rewrite_tv);
        rewrite_tv.setOnClickListener(this);
        nubs_tv = (TextView) findViewById(R.id.nubs_tv);
        skip_tv = (TextView) findViewById(R.id.skip_tv);
        skip_tv.setOnClickListener(this);
        changing_industries_tv = (TextView) findViewById(R.id.changing_industries_tv);
        changing_industries_tv.setOnClickListener(this);
        changing_industries_img = (ImageView) findViewById(R.id.changing_industries_img);
        changing_industries_img.setOnClickListener(this);
        industry_tv = (TextView) findViewById(R.id.industry_tv);
        industry_tv.setText(industryEnty.getName());
        login_bt = (Button) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        // Stays disabled until at least one product is selected; onItemClick toggles it.
        login_bt.setEnabled(false);
        GridView gridview = (GridView) findViewById(R.id.gridView);
        gridview.setOnItemClickListener(this);
        // Shares dataList, so positions passed to onItemClick index the same list the adapter
        // renders.
        selectIndustryGridViewAdapter = new IndustryProductAdapter(IndustryProductsActivity.this, dataList);
        gridview.setAdapter(selectIndustryGridViewAdapter);
    }

    @Override
    public void setTransparent() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tapped product already in the map is deselected; otherwise it is added unless the
        // limit is reached. Example: with nubs 3 and three selected, tapping a fourth only shows
        // the limit toast; tapping a selected one drops the count to 2.
        if (selectMap.get(dataList.get(position).getId()) != null) {
            selectMap.remove(dataList.get(position).getId());
            selectIndustryGridViewAdapter.setHashmap(selectMap);
            int size = selectMap.size();
            // Only when the last selection is removed does the button go back to its disabled
            // look.
            if (size == 0) {
                login_bt.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_bt_draw_false));
                login_bt.setEnabled(false);
            }
            nubs_tv.setText("" + size);
        } else {
            int size = selectMap.size();
            // Compared with equality because additions stop exactly at nubs, so the size never
            // passes it.
            if (size == nubs) {
                ToastUtil.showDown(context, getString(R.string.the_selected_product_has_reached_the_upper_limit));
                return;
            }
            // Counter shows the size the map will have after the put below.
            nubs_tv.setText("" + (size + 1));
            login_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_bt_draw));
            login_bt.setEnabled(true);
            selectMap.put(dataList.get(position).getId(), dataList.get(position));
            selectIndustryGridViewAdapter.setHashmap(selectMap);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both the image and the text simply close this screen, returning to whichever screen
            // chose the industry.
            case R.id.changing_industries_img:
            case R.id.changing_industries_tv:
                finish();
                break;
            case R.id.subscribe_immediately_tv:
            case R.id.rewrite_tv:
                Intent intent = new Intent(this, DefineProductKeywordsActivity.class);
                ArrayList<IndustryProductsEnty> list = new ArrayList<>();
                // Snapshot of the current selection, which may be empty if nothing was tapped.
                for (String id : selectMap.keySet()) {
                    list.add(selectMap.get(id));
                }
                intent.putExtra("selectProducts", list);
                intent.putExtra("industry", industryEnty);
                // Request code 1 is the only one handled in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.skip_tv:
                // Skip saves the industry id without any keywords.
                issavemykeywordAction = false;
                showProgressDialog();
                saveIndustryId();
                break;
            case R.id.login_bt:
                // The confirm path chains the keyword save after the industry id is stored.
                issavemykeywordAction = true;
                showProgressDialog();
                saveIndustryId();
                break;
        }
    }

    /**
     * Shared by the skip and confirm paths; the progress dialog shown by onClick is hidden either
     * here or by savemykeywordAction's callbacks.
     */
    private void saveIndustryId() {
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                industryNetWork.saveIndustryId(industryEnty.getIndustry_id(), new CallBack() {
                    @Override
                    public void onOk(Object data) {
                        // On the confirm path, the dialog stays visible and the screen stays open
                        // until the keyword request completes.
                        if (issavemykeywordAction) {
                            savemykeywordAction();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgressDialog();
                                    // The skip path records the industry but leaves the IsIndustry
                                    // flag untouched, unlike savemykeywordAction.
                                    userInforMationEnty.setIndustry(industryEnty.getIndustry_id());
                                    AppFramentUtil.setUserInfo(userInforMationEnty);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Object data) {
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
     * Builds a JSON array of {"keyword": ...} objects from the selected products off the UI thread
     * and sends it as one string.
     */
    private void savemykeywordAction() {
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                JSONArray jsonArray = new JSONArray();
                for (String id : selectMap.keySet()) {
                    IndustryProductsEnty enty = selectMap.get(id);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("keyword", enty.getKeyword());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                industryNetWork.savemykeywordAction(jsonArray.toString(), new CallBack() {
                    @Override
                    public void onOk(Object data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                userInforMationEnty.setIndustry(industryEnty.getIndustry_id());
                                // Only the keyword save marks the user as having completed
                                // industry setup.
                                userInforMationEnty.setIsIndustry("true");
                                // The updated user info is stored through AppFramentUtil before
                                // the result is returned.
                                AppFramentUtil.setUserInfo(userInforMationEnty);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });

                    }

                    @Override
                    public void onError(Object data) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When DefineProductKeywordsActivity finishes with RESULT_OK, this screen passes the same
        // result back and closes too. Any other result leaves it open so the selection can
        // continue.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
