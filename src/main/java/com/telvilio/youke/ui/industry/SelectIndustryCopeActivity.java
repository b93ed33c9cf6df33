/*
 * Deprecated grid screen for choosing one industry, with the same exit rule as the list version:
 * RESULT_OK from IndustryProductsActivity is passed back and the screen closes. initView builds
 * the grid and an adapter holding an empty list. getData fetches industries through
 * IndustryNetWork on a posted task and gives them to the adapter on the UI thread. Taps from the
 * grid or from the adapter's callback reach onItemClick, which toggles a single selection kept in
 * a per-instance selectMap.
 */
package com.telvilio.youke.ui.industry;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.industry.adapter.SelectIndustryGridViewAdapter;
import com.velvalix.industry.IndustryEnty;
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

/**
 * 废弃，选择行业Activity
 */
@Deprecated
public class SelectIndustryCopeActivity extends BaseActicity implements AdapterView.OnItemClickListener {

    /**
     * Mirrors the adapter's rows so that positions reaching onItemClick index into it; it is
     * replaced wholesale on each load.
     */
    private ArrayList<IndustryEnty> dataList=new ArrayList<IndustryEnty>();
    int nubs = 1;
    /**
     * Per-instance map from industry id to entity; onItemClick keeps at most one entry in it.
     */
    Map<String, IndustryEnty> selectMap = new HashMap<String, IndustryEnty>();
    IndustryNetWork industryNetWork;
    private SelectIndustryGridViewAdapter selectIndustryGridViewAdapter;
    final int INDUSTRYPRODUCTSACTIVITY_CODE = 1;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitileBarColor(Color.parseColor("#1b8ad1"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_industry_cope);
        initView();
        setBack_imgVisibility(View.GONE);
        setTitleName(getString(R.string.choose_the_industry_you_care_abou));
        industryNetWork = new IndustryNetWork(this);
        getData();
    }

    private void getData(){
        showProgressDialog();
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                industryNetWork.getIndustryList(new CallBack() {
                    @Override
                    public void onOk(Object o) {
                        HttpResult httpResult= (HttpResult) o;
                        ArrayList<IndustryEnty> industryEnties= (ArrayList<IndustryEnty>) JsonOrEntyTools.getEntyList(httpResult.getData(), IndustryEnty.class);
                        // dataList is changed only on the UI thread, where onItemClick reads it.
                        SelectIndustryCopeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                dataList.clear();
                                dataList.addAll(industryEnties);
                                selectIndustryGridViewAdapter.setArrayList(dataList);
                            }
                        });

                    }

                    @Override
                    public void onError(Object o) {
                        SelectIndustryCopeActivity.this.runOnUiThread(new Runnable() {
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
    public void setTransparent() {

    }

    @Override
    public void initView() {
        super.initView();
        final GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);
        // The adapter fills its own list, and its cells take the taps, handing them to onItemClick.
        selectIndustryGridViewAdapter = new SelectIndustryGridViewAdapter(this, new ArrayList<IndustryEnty>(), new SelectIndustryActivity.ListViewRefash() {
            @Override
            public void notifyDataSetChanged(IndustryEnty industryEnty) {
                onItemClick(gridView, null, dataList.indexOf(industryEnty), 0);
            }
        });
        gridView.setAdapter(selectIndustryGridViewAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the selected industry again deselects it without opening anything. Tapping
        // another one clears the map first, so only one id is kept, then opens
        // IndustryProductsActivity for a result.
        if (selectMap.get(dataList.get(position).getId())!=null){
            selectMap.remove(dataList.get(position).getId());
            selectIndustryGridViewAdapter.setHashmap(selectMap);
        }else {
                selectMap.clear();
                selectMap.put(dataList.get(position).getId(), dataList.get(position));
                selectIndustryGridViewAdapter.setHashmap(selectMap);
                Intent intent= new Intent(this,IndustryProductsActivity.class);
                intent.putExtra("industry",dataList.get(position));
                startActivityForResult(intent,INDUSTRYPRODUCTSACTIVITY_CODE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from the product screen is passed up, and this screen closes.
        if (requestCode==INDUSTRYPRODUCTSACTIVITY_CODE&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
