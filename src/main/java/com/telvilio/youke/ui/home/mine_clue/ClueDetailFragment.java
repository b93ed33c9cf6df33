/*
 * Shows the details of one clue from a MineClueDetailBean and lets the user phone its contact.
 * setClueDetail fills each bound view with a field of the bean's lead, or with the placeholder
 * "暂无" when that field is empty or contains the text "null". It also stores the bean for onClick,
 * so it must run after the views are bound and before a tap is handled. Tapping the telephone or
 * mobile row asks for the CALL_PHONE permission and then offers a choice between an in-app call
 * and the system dialer. The in-app path checks the user's call point balance through
 * CallPointApi. It then either opens ContactBuyerActivity or shows a dialog that leads to buying
 * call points.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseFragment;
import com.telvilio.youke.beans.CallPointBean;
import com.telvilio.youke.beans.MineClueDetailBean;
import com.telvilio.youke.ui.home.cloud_clue.ContactBuyerActivity;
import com.telvilio.youke.ui.member.activity.BuyCallBeansActivity;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.CallPointApi;
import com.syvinor.app.AppAcitivityUtile;
import com.syvinor.util.Judge;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDateUtils;
import com.syvinor.util.XPermission;
import com.syvinor.widget.NormalDialog;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;

public class ClueDetailFragment extends XBaseFragment {
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_range)
    TextView mTvRange;
    @BindView(R.id.tv_clue_info)
    TextView mTvClueInfo;
    @BindView(R.id.tv_first_location)
    TextView mTvFirstLocation;
    @BindView(R.id.tv_main_product)
    TextView mTvMainProduct;
    @BindView(R.id.tv_main_business)
    TextView mTvMainBusiness;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_purchase_num)
    TextView mTvPurchaseNum;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_contract_name)
    TextView mTvContractName;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.iv_call_tel)
    ImageView mIvCallTel;
    @BindView(R.id.tv_mobile_phone)
    TextView mTvMobilePhone;
    @BindView(R.id.ll_mobile)
    LinearLayout mLlMobile;
    @BindView(R.id.line_mobile)
    View mLineMobile;
    @BindView(R.id.tv_create_person)
    TextView mTvCreatePerson;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_sale)
    TextView mTvSale;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;

    /**
     * Set by setClueDetail. onClick and the dialog callbacks read it, so setClueDetail must have
     * run before the user taps a phone field.
     */
    MineClueDetailBean mMineClueDetailBean;
    /**
     * Created on first use by showCallPointDialog and reused on later calls.
     */
    private CommonDialog callPointDialog;
    /**
     * Created the first time the in-app call button is pressed and reused after that.
     */
    private CallPointApi callPointApi;
    /**
     * Replaced each time showChooseTelWayDialog runs. The dialog's button handlers dismiss through
     * this field, so they act on the most recent dialog.
     */
    private CommonDialog chooseTelWayDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fg_clue_detail;
    }

    /**
     * Returns a fragment with no arguments. Its content arrives later through setClueDetail.
     */
    public static ClueDetailFragment getInstance() {
        return new ClueDetailFragment();
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initView(View view) {

    }

    /**
     * Each text field follows one rule: if it is empty, or contains "null" anywhere, the
     * placeholder "暂无" is shown. For example, both "null" and "Model null-A" show "暂无". Every view
     * referenced here must already be bound, so calling this before the layout exists would
     * dereference null views.
     */
    public void setClueDetail(@NonNull MineClueDetailBean mineClueDetailBean) {
        mMineClueDetailBean = mineClueDetailBean;
        //商品标题
        if (Judge.isEmpty(mineClueDetailBean.getLead().getTitle()) || mineClueDetailBean.getLead().getTitle().contains("null")) {
            mTvProductName.setText("暂无");
        } else {
            mTvProductName.setText(mineClueDetailBean.getLead().getTitle());
        }
        //采购信息
        if (Judge.isEmpty(mineClueDetailBean.getLead().getRemark()) || mineClueDetailBean.getLead().getRemark().contains("null")) {
            mTvClueInfo.setText("暂无");
        } else {
            mTvClueInfo.setText(mineClueDetailBean.getLead().getRemark());
        }
        //地区
        if (Judge.isEmpty(mineClueDetailBean.getLead().getAddress()) || mineClueDetailBean.getLead().getAddress().contains("null")) {
            mTvFirstLocation.setText("暂无");
        } else {
            mTvFirstLocation.setText(mineClueDetailBean.getLead().getAddress());
        }
        //客户名称
        if (Judge.isEmpty(mineClueDetailBean.getLead().getCompanyName()) || mineClueDetailBean.getLead().getCompanyName().contains("null")) {
            mTvCompanyName.setText("暂无");
        } else {
            mTvCompanyName.setText(mineClueDetailBean.getLead().getCompanyName());
        }
        //客户联系人
        if (Judge.isEmpty(mineClueDetailBean.getLead().getContactMan()) || mineClueDetailBean.getLead().getContactMan().contains("null")) {
            mTvContractName.setText("暂无");
        } else {
            mTvContractName.setText(mineClueDetailBean.getLead().getContactMan());
        }
        //手机号，仅来源为 1 或 3 时显示
        if ("1".equals(mMineClueDetailBean.getLead().getSource()) || "3".equals(mMineClueDetailBean.getLead().getSource())) {
            mLlMobile.setVisibility(View.VISIBLE);
            mLineMobile.setVisibility(View.VISIBLE);
            if (Judge.isEmpty(mineClueDetailBean.getLead().getMobile()) || mineClueDetailBean.getLead().getMobile().contains("null")) {
                mTvMobilePhone.setText("暂无");
            } else {
                mTvMobilePhone.setText(mineClueDetailBean.getLead().getMobile());
            }
        } else {
            mLlMobile.setVisibility(View.GONE);
            mLineMobile.setVisibility(View.GONE);
        }
        //联系电话
        if (Judge.isEmpty(mineClueDetailBean.getLead().getTelephone()) || mineClueDetailBean.getLead().getTelephone().contains("null")) {
            mTvTel.setText("暂无");
            mIvCallTel.setVisibility(View.GONE);
        } else {
            mTvTel.setText(mineClueDetailBean.getLead().getTelephone());
            mIvCallTel.setVisibility(View.VISIBLE);
        }
        //邮箱
        if (Judge.isEmpty(mineClueDetailBean.getLead().getEmail()) || mineClueDetailBean.getLead().getEmail().contains("null")) {
            mTvEmail.setText("暂无");
        } else {
            mTvEmail.setText(mineClueDetailBean.getLead().getEmail());
        }
        //客户主营产品
        if (Judge.isEmpty(mineClueDetailBean.getLead().getMainProducts()) || mineClueDetailBean.getLead().getMainProducts().contains("null")) {
            // This uses setHint rather than setText, so text set by an earlier call stays visible.
            // A hint only appears while the text is empty.
            mTvMainProduct.setHint("暂无");
        } else {
            mTvMainProduct.setText(mineClueDetailBean.getLead().getMainProducts());
        }
        //主营行业
        if (Judge.isEmpty(mineClueDetailBean.getLead().getAreaName()) || mineClueDetailBean.getLead().getAreaName().contains("null")) {
            // Same hint behaviour as the main product field above.
            mTvMainBusiness.setHint("暂无");
        } else {
            mTvMainBusiness.setText(mineClueDetailBean.getLead().getAreaName());
        }
        //经营范畴
        if (Judge.isEmpty(mineClueDetailBean.getLead().getBusinessScope()) || mineClueDetailBean.getLead().getBusinessScope().contains("null")) {
            mTvRange.setText("暂无");
        } else {
            mTvRange.setText(mineClueDetailBean.getLead().getBusinessScope());
        }
        //采购地址
        if (StringUtil.isNull(mineClueDetailBean.getLead().getPurchaseAddress())) {
            mTvLocation.setText("暂无");
        } else {
            mTvLocation.setText(mineClueDetailBean.getLead().getPurchaseAddress());
        }
        //线索添加时间
        if (Judge.isEmpty(mineClueDetailBean.getLead().getCreateddate()) || mineClueDetailBean.getLead().getCreateddate() == 0) {
            mTvCreateTime.setText("暂无");
        } else {
            mTvCreateTime.setText(XDateUtils.millis2String(mineClueDetailBean.getLead().getCreateddate(), "yyyy-MM-dd"));
        }
        //线索添加人
        if (Judge.isEmpty(mineClueDetailBean.getLead().getManager()) || mineClueDetailBean.getLead().getManager().contains("null")) {
            mTvCreatePerson.setText("暂无");
        } else {
            mTvCreatePerson.setText(mineClueDetailBean.getLead().getManager());
        }
        //跟进销售
        if (Judge.isEmpty(mineClueDetailBean.getLead().getUsername()) || mineClueDetailBean.getLead().getUsername().contains("null")) {
            mTvSale.setText("暂无");
        } else {
            mTvSale.setText(mineClueDetailBean.getLead().getUsername());
        }
        //采购数量
        if (Judge.isEmpty(mMineClueDetailBean.getLead().getPurchaseNum()) || mMineClueDetailBean.getLead().getPurchaseNum().equals("0")) {
            mTvPurchaseNum.setText("暂无");
        } else {
            mTvPurchaseNum.setText("" + mMineClueDetailBean.getLead().getPurchaseNum());
        }
        //到期时间
        if (Judge.isEmpty(mineClueDetailBean.getLead().getTilldate()) || mineClueDetailBean.getLead().getTilldate() == 0) {
            mTvEndTime.setText("暂无");
        } else {
            mTvEndTime.setText(XDateUtils.millis2String(mineClueDetailBean.getLead().getTilldate(), "yyyy-MM-dd"));
        }

    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Both iv_call_tel and tv_tel dial the lead's telephone, while ll_mobile dials its mobile.
     * Each branch does nothing when its number is empty or contains "null".
     */
    @OnClick({R.id.iv_call_tel, R.id.tv_tel, R.id.ll_mobile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call_tel:
            case R.id.tv_tel: {
                if (Judge.isEmpty(mMineClueDetailBean.getLead().getTelephone()) || mMineClueDetailBean.getLead().getTelephone().contains("null")) {
                    break;
                }
                // If the permission is granted, the choice dialog opens with the contact name and
                // telephone. If it is denied, a tips dialog is shown instead.
                XPermission.requestPermissions(getContext(), 17, new String[]{Manifest.permission.CALL_PHONE},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                showChooseTelWayDialog(mMineClueDetailBean.getLead().getContactMan(), mMineClueDetailBean.getLead().getTelephone());
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                break;
            }
            case R.id.ll_mobile: {
                if (Judge.isEmpty(mMineClueDetailBean.getLead().getMobile()) || mMineClueDetailBean.getLead().getMobile().contains("null")) {
                    break;
                }
                // Same flow as the telephone branch, but it passes the mobile number.
                XPermission.requestPermissions(getContext(), 18, new String[]{Manifest.permission.CALL_PHONE},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                showChooseTelWayDialog(mMineClueDetailBean.getLead().getContactMan(), mMineClueDetailBean.getLead().getMobile());
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                break;
            }
        }
    }

    /**
     * Builds a new three-button dialog each time it is called: in-app call, system dialer and
     * cancel. Each button dismisses the dialog.
     */
    private void showChooseTelWayDialog(final String name, final String telNum) {
        chooseTelWayDialog = NormalDialog.createYouKeCallDialog(getContext(), name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //应用联系买家
                showProgressDialog();
                if (callPointApi == null) {
                    callPointApi = new CallPointApi(YouKeApplication.getContext());
                }
                callPointApi.getCallPoint(new XCallBack() {
                    @Override
                    public void onOk(final Object o) {
                        // The callback can arrive after the fragment has left its activity.
                        // Returning early avoids touching a missing activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // The result is handled on the UI thread because it hides the progress
                        // dialog, shows dialogs and starts an activity.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    hideProgressDialog();
                                    //检测是否有通话点
                                    CallPointBean bean = JSON.parseObject(o.toString(), CallPointBean.class);
                                    if (bean.getData() > 0) {
                                        //拥有通话点
                                        //去联系买家页面
                                        if (mMineClueDetailBean != null && mMineClueDetailBean.getLead() != null && mMineClueDetailBean.getLead().getSource() != null) {
                                            ContactBuyerActivity.mineClueOpen(getActivity(), telNum, mMineClueDetailBean.getLead().getSource(), name, mMineClueDetailBean.getLead().getOid());
                                        } else {
                                            String oid = null;
                                            if (mMineClueDetailBean != null && mMineClueDetailBean.getLead() != null) {
                                                oid = mMineClueDetailBean.getLead().getOid();
                                            }
                                            ContactBuyerActivity.mineClueOpen(getActivity(), telNum, "0", name, oid);
                                        }
                                    } else {
                                        //没有通话点
                                        showCallPointDialog();
                                    }
                                } catch (Exception e) {
                                    // A failure to parse or launch is only printed. The progress
                                    // dialog has already been hidden by this point, so the user
                                    // sees nothing further.
                                    e.printStackTrace();
                                }
                            }
                        });


                    }

                    @Override
                    public void onError(final Object o) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    hideProgressDialog();
                                    //显示错误信息
                                    XToast.error(o.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
                // The choice dialog is dismissed as soon as the request starts, without waiting
                // for its result.
                chooseTelWayDialog.dismiss();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //系统电话
                AppAcitivityUtile.callPhone(context, telNum);
                chooseTelWayDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseTelWayDialog.dismiss();
            }
        });
        chooseTelWayDialog.show();
    }

    /**
     * Built once and reused. The buy button opens BuyCallBeansActivity without dismissing this
     * dialog. Only the second button dismisses it.
     */
    private void showCallPointDialog() {
        if (callPointDialog == null) {
            callPointDialog = NormalDialog.createCallPointDialog(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyCallBeansActivity.open(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPointDialog.dismiss();
                }
            });

        }
        callPointDialog.show();
    }
}
