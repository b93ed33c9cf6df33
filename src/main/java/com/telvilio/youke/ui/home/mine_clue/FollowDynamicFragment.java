/*
 * Shows a follow-up history list for either a customer or a sales lead, with a line naming the
 * responsible salesperson. initView sets up the RecyclerView and its adapter, so setCustomerInfo
 * or setClueInfo can only be called after it has run. Each setter clears the adapter, records
 * which kind of record is shown, appends one extra row with the owner's name and a date, and hands
 * the list to the adapter. Tapping an item's add-content child opens AddFollowActivity through the
 * customer or the clue entry point, chosen by the flag the last setter left.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseFragment;
import com.telvilio.youke.beans.CustomerDetailBean;
import com.telvilio.youke.beans.MineClueDetailBean;
import com.telvilio.youke.ui.adapters.FollowDynamicAdapter;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FollowDynamicFragment extends XBaseFragment {
    @BindView(R.id.rv_follow)
    RecyclerView mRv;
    @BindView(R.id.tv_belong)
    TextView mTvBelong;

    private FollowDynamicAdapter mAdapter;
    /**
     * Chooses which AddFollowActivity opener the item click uses. It stays false until
     * setCustomerInfo runs, so before any setter the clue path is taken.
     */
    private boolean isCustomer = false;

    public static FollowDynamicFragment getInstance() {
        return new FollowDynamicFragment();
    }

    @Override
    protected void onPre() {

    }

    /**
     * The adapter is built here, so mAdapter stays null until the view exists, and both setters
     * depend on this having run.
     */
    @Override
    public void initView(View mLayout) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new FollowDynamicAdapter(mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View child, int position) {
                switch (child.getId()) {
                    case R.id.ll_add_content:
                        if (isCustomer) {
                            // Passes the item's id and cusId as strings, made by concatenating
                            // with an empty string. For clue rows, cusId holds the lead id copied
                            // in setClueInfo.
                            AddFollowActivity.openFromCustomer(getActivity(), "" + mAdapter.getItem(position).getId(), "" + mAdapter.getItem(position).getCusId());
                        } else {
                            AddFollowActivity.openFromClue(getActivity(), "" + mAdapter.getItem(position).getId(), "" + mAdapter.getItem(position).getCusId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Appends a row to the bean's own record list, dated with the customer's last update date and
     * holding the salesperson text. The caller's bean keeps that extra row afterwards, and the
     * adapter also receives the whole bean.
     */
    public void setCustomerInfo(CustomerDetailBean bean) {
        mAdapter.clear();
        isCustomer = true;
        CustomerDetailBean.RecordListBean recordListBean = new CustomerDetailBean.RecordListBean();
        recordListBean.setPubDate(bean.getCustomer().getLastUpdateDate());
        recordListBean.setContent("所属销售: " + bean.getCustomer().getPrincipalName());
        bean.getRecordList().add(recordListBean);
        mAdapter.setCustomerInfo(bean);
        mAdapter.setDataLists(bean.getRecordList());
        mTvBelong.setText("所属销售: " + bean.getCustomer().getPrincipalName());
    }

    /**
     * Clue records are of another type, so each one is copied field by field into a
     * RecordListBean, with leadsId stored as cusId. An empty record list yields a list holding
     * only the trailing salesperson row. Unlike setCustomerInfo, this builds a new list, leaves
     * the bean's list unchanged, and gives the adapter the lead's status instead of the bean.
     */
    public void setClueInfo(MineClueDetailBean bean) {
        mAdapter.clear();
        isCustomer = false;
        List<CustomerDetailBean.RecordListBean> list = new ArrayList<>();
        for (int i = 0; i < bean.getRecordList().size(); i++) {
            CustomerDetailBean.RecordListBean recordListBean = new CustomerDetailBean.RecordListBean();
            recordListBean.setCompanyId(bean.getRecordList().get(i).getCompanyId());
            recordListBean.setContent(bean.getRecordList().get(i).getContent());
            recordListBean.setId(bean.getRecordList().get(i).getId());
            recordListBean.setCusId(bean.getRecordList().get(i).getLeadsId());
            // The two service dates are turned into text by concatenating with an empty string,
            // because these setters take strings.
            recordListBean.setNextServiceDate(bean.getRecordList().get(i).getNextServiceDate() + "");
            recordListBean.setPubDate(bean.getRecordList().get(i).getPubDate());
            recordListBean.setServiceDate(bean.getRecordList().get(i).getServiceDate() + "");
            recordListBean.setType(bean.getRecordList().get(i).getType());
            recordListBean.setUserName(bean.getRecordList().get(i).getUserName());
            recordListBean.setUserid(bean.getRecordList().get(i).getUserid());
            list.add(recordListBean);
        }
        // The trailing row uses the lead's pubdate and username, so it always sits after every
        // copied record.
        CustomerDetailBean.RecordListBean recordListBean1 = new CustomerDetailBean.RecordListBean();
        recordListBean1.setPubDate(bean.getLead().getPubdate());
        recordListBean1.setContent("所属销售: " + bean.getLead().getUsername());
        list.add(recordListBean1);
        mAdapter.setCustomerStatus(bean.getLead().getStatus());
        mAdapter.setDataLists(list);
        mTvBelong.setText("所属销售: " + bean.getLead().getUsername());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_clue_follow;
    }
}
