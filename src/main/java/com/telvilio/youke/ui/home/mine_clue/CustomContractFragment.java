/*
 * Shows a customer's contacts in a list and lets the user expand a row, edit a contact, or phone
 * the contact's telephone or mobile number. setCustomerInfo loads the list from a
 * CustomerDetailBean and switches the adapter between its content and an empty message. A call
 * first needs the CALL_PHONE permission; a dialog then offers two routes. One asks CallPointApi
 * for the call point count and opens ContactBuyerActivity only when that count is positive,
 * otherwise it shows a dialog that leads to BuyCallBeansActivity. The other dials straight through
 * the system phone app. callPointApi is created in initData and the adapter in initView, so both
 * must have run before the code that uses them.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseFragment;
import com.telvilio.youke.beans.CallPointBean;
import com.telvilio.youke.beans.CustomerDetailBean;
import com.telvilio.youke.ui.adapters.CustomContractAdapter;
import com.telvilio.youke.ui.home.cloud_clue.ContactBuyerActivity;
import com.telvilio.youke.ui.member.activity.BuyCallBeansActivity;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.CallPointApi;
import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.Judge;
import com.syvinor.util.XDividerUtils;
import com.syvinor.util.XPermission;
import com.syvinor.widget.NormalDialog;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;

public class CustomContractFragment extends XBaseFragment {
    @BindView(R.id.rv_contract)
    RecyclerView mRv;
    private CustomContractAdapter mAdapter;
    private CallPointApi callPointApi;
    /**
     * Replaced by a new dialog each time permission is granted; its button handlers dismiss
     * whichever instance the field holds when they run.
     */
    private CommonDialog chooseTelWayDialog;
    /**
     * Built lazily on first use in showCallPointDialog and reused after that.
     */
    private CommonDialog callPointDialog;

    /**
     * Returns a new fragment with no arguments; its data arrives later through setCustomerInfo.
     */
    public static CustomContractFragment getInstance() {
        return new CustomContractFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        callPointApi = new CallPointApi(getContext());
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(getContext(), 0, 0));
        mAdapter = new CustomContractAdapter(mRv);
        mRv.setAdapter(mAdapter);
        // A single listener handles every child click and picks the action by the child view's id;
        // ids not listed here are ignored.
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View childView, int position) {
                switch (childView.getId()) {
                    case R.id.tv_name:
                    case R.id.iv_expend:
                        // Flips the row's detail flag and rebinds only that row, so tapping a
                        // collapsed row at position 2 expands it and only item 2 is redrawn.
                        mAdapter.getItem(position).setShowDetail(!mAdapter.getItem(position).isShowDetail());
                        mAdapter.notifyItemChanged(position);
                        break;
                    // Opens AddContractActivity with this row's contact so that it can be edited.
                    case R.id.ll_contract_name:
                        //编辑联系人
                        AddContractActivity.openForChange(getActivity(), mAdapter.getItem(position));
                        break;
                    case R.id.ll_call_tel:
                        // The two call cases differ only in the number passed: getTelephone for
                        // ll_call_tel and getMobile for ll_mobile; the name and source go with
                        // either one.
                        showChooseTelWayDialog(mAdapter.getItem(position).getName(), mAdapter.getItem(position).getTelephone(), mAdapter.getItem(position).getSource());
                        break;
                    case R.id.ll_mobile:
                        showChooseTelWayDialog(mAdapter.getItem(position).getName(), mAdapter.getItem(position).getMobile(), mAdapter.getItem(position).getSource());
                        break;
                }
            }
        });
    }

    @Override
    protected void onPre() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_contract;
    }

    /**
     * bean must not be null. The list is replaced only when the bean's linkman list is non-empty;
     * an empty list leaves the old data in place, so the empty message appears only if the adapter
     * already held nothing.
     */
    public void setCustomerInfo(CustomerDetailBean bean) {
        if (!Judge.isEmpty(bean.getLinkmanList()))
            mAdapter.setDataLists(bean.getLinkmanList());
        if (Judge.isEmpty(mAdapter.getDataLists())) {
            mAdapter.showEmpty("暂无联系人");
        } else mAdapter.showContent();
    }

    /**
     * 选择拨打电话的方式:
     * 1、服务器拨打
     * 2、本地拨打
     */
    private void showChooseTelWayDialog(String name, String telNum, String source) {
        // Permission is requested before any dialog is built; if it is denied, only a tips dialog
        // appears and no call route is offered.
        XPermission.requestPermissions(getContext(), 3, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The first listener checks call points for the server call, the second dials
                // locally, and the third only dismisses the dialog.
                chooseTelWayDialog = NormalDialog.createYouKeCallDialog(getContext(), name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog opened here is closed in both onOk and onError.
                        showProgressDialog();
                        callPointApi.getCallPoint(new XCallBack() {
                            @Override
                            public void onOk(Object result) {
                                // The callback can arrive off the UI thread, so its work is posted
                                // through runOnUiThread; if the fragment has no activity, the
                                // result is dropped.
                                final Activity activity = getActivity();
                                if (activity == null) return;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        // The result's string form is parsed as JSON; a data value
                                        // of 5 opens ContactBuyerActivity with the number, source
                                        // and name, while 0 or less shows the call point dialog.
                                        CallPointBean bean = JSON.parseObject(result.toString(), CallPointBean.class);
                                        if (bean.getData() > 0) {
                                            //跳转到呼叫的页面
                                            ContactBuyerActivity.open(activity, telNum, source, name);
                                        } else {
                                            //点数不够，弹窗提示
                                            showCallPointDialog();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(Object error) {
                                final Activity activity = getActivity();
                                if (activity == null) return;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        XToast.error(error.toString());
                                    }
                                });
                            }
                        });
                        // The choice dialog closes as soon as the request is sent, without waiting
                        // for the reply.
                        chooseTelWayDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials directly with no extra confirmation, which is why CALL_PHONE is
                        // requested before this dialog appears.
                        callPhone(getContext(), telNum);
                        chooseTelWayDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseTelWayDialog.dismiss();
                    }
                });
                chooseTelWayDialog.show();
            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getContext());
            }
        });
    }


    /**
     * 直接调起系统电话的
     */
    private void callPhone(Context context, String phoneNumber) {
        // ACTION_CALL places the call right away and needs CALL_PHONE; the number is prefixed with
        // tel:, so "123" becomes tel:123.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * The dialog is built only on first use. Its buy button opens BuyCallBeansActivity without
     * dismissing the dialog, and its second button dismisses it.
     */
    private void showCallPointDialog() {
        if (callPointDialog == null) {
            callPointDialog = NormalDialog.createCallPointDialog(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuyCallBeansActivity.open(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPointDialog.dismiss();
                }
            });
        }
        callPointDialog.show();
    }
}
