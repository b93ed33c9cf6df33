/*
 * Shows the membership-benefits screen for a single sale package and lets the user go on to buy
 * it. On create, the activity requests the package list. It copies the first package into a
 * UserInforMationEnty, and initDatas turns that into one gallery page holding a price line and six
 * HTML-formatted benefit rows. The bind callback styles the page by its type and attaches a grid
 * of benefits. The page's button fetches package details from a second endpoint and passes them to
 * showSelectDialog. A result from request code 1 with RESULT_OK is passed back before the activity
 * closes.
 */
package com.telvilio.youke.ui.home.mine.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.layoutmanager.gallery.BaseLoopGallery;
import com.telvilio.youke.ui.home.mine.member.adapter.ImmediateOpeningGridViewAdapter;
import com.velvalix.member.MemberIntroductionEnty;
import com.velvalix.member.MemberIntroductionEquityEnty;
import com.velvalix.member.MemberType;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.ApiObsoleteUtil;
import com.syvinor.util.GlideImageViewUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDensityUtils;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.widget.XToast;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 开通会员
 */
public class ImmediateOpeningActivity extends BaseActicity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title, back and right-text helpers run, because those
        // helpers presumably look up views inside it.
        setContentView(R.layout.activity_immediate_opening);
        //设置标题
        setTitleName(getString(R.string.membership_interests));
        //返回键
        initBack();
        // Hides the right-hand title text, since this screen offers no action there.
        setRight_tvVisibility(View.GONE);

        // Loading starts immediately, so the gallery stays empty until the first response arrives;
        // nothing is rebuilt on later lifecycle calls.
        getNetWorkNew();
    }

    @Override
    public void setTransparent() {
        // Overrides the base hook so this screen opts in to the transparent mode.
        setTransparent(true);
    }

    /**
     * 初始化数据
     */
    private void getNetWorkNew() {

        // The dialog is hidden again in both onSuccess and onFailure, so every finished request
        // dismisses it.
        showProgressDialog();
        // This request goes to AppBaseUrl with no parameters, while getmmtinfo uses YouKeBaseUrl;
        // the two endpoints also differ in their success marker.
        final String urlString = StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl,
                "public/userinfo/getSaleVersion.action");
        ContractOkHttpClient.newBuilder()
                .form()
                .url(urlString)
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        hideProgressDialog();
                        MemberType memberType = null;
                        // This endpoint reports success as "success" in ret, with data holding a
                        // JSON array of MemberType; only the first element is used.
                        if ("success".equals(result.getRet())) {
                            List<MemberType> memberTypeList = JSON.parseArray(result.getData(), MemberType.class);
                            if (memberTypeList != null && memberTypeList.size() > 0) {
                                memberType = memberTypeList.get(0);
                            }
                        }
                        // A non-success reply, an empty array or an unparsable body all end here
                        // silently, leaving the gallery unfilled with no toast.
                        if (memberType == null) {
                            return;
                        }

                        // A fresh entity is built rather than the stored user info, so the page
                        // describes the package on sale, not the user's current membership.
                        UserInforMationEnty userInforMationEnty = new UserInforMationEnty();
                        userInforMationEnty.setMemberType(memberType.getOrder_type());
                        userInforMationEnty.setYun_sum(memberType.getYun_sum());
                        userInforMationEnty.setTake_sum(memberType.getTake_sum());
                        userInforMationEnty.setQiye_sum(memberType.getQiye_sum());
                        userInforMationEnty.setKeyword_sum(memberType.getKeyword_sum());
                        userInforMationEnty.setUser_sum(memberType.getUser_sum());
                        userInforMationEnty.setModify_sum(memberType.getModify_sum());
                        userInforMationEnty.setMemberName(memberType.getOrder_name());
                        userInforMationEnty.setMemberMoney(memberType.getOrder_money());

                        BaseLoopGallery mousePointScrollGallery = (BaseLoopGallery) findViewById(R.id.alyLoopGallery);
                        // The screen width sets the width of each gallery page, so a single page
                        // fills the display horizontally.
                        int width = XDensityUtils.getScreenWidth(context);
                        // initDatas returns exactly one page, and each page is bound through the
                        // listener below using the immediate_opening_item layout.
                        mousePointScrollGallery.setDatasAndLayoutId(initDatas(userInforMationEnty), false, R.layout.immediate_opening_item, new BaseLoopGallery.BindDataListener<MemberIntroductionEnty>() {

                            /**
                             * 数据绑定接口
                             *
                             * @param viewHolder 數據載體
                             * @param data       綁定數據
                             */
                            @Override
                            public void onBindData(ViewHolder viewHolder, MemberIntroductionEnty data) {
                                LinearLayout linearLayout = viewHolder.getView(R.id.lout_main);
                                // Each page is forced to the full screen width and the parent's
                                // height, replacing whatever size the item layout declares.
                                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0 + width, LinearLayout.LayoutParams.MATCH_PARENT));
                                RelativeLayout raLayout = viewHolder.getView(R.id.head_bj);
                                //头像
                                ImageView membership_portrait_img = viewHolder.getView(R.id.membership_portrait_img);
                                TextView membership_portrait_bt = viewHolder.getView(R.id.membership_portrait_bt);
                                // Each bind attaches a new listener, and every tap starts a new
                                // getmmtinfo request with its own progress dialog.
                                membership_portrait_bt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getmmtinfo();
                                    }
                                });
                                //等级名称
                                TextView membership_level_tv = viewHolder.getView(R.id.membership_level_tv);
                                TextView money = viewHolder.getView(R.id.money);
                                TextView tag_tv_type = viewHolder.getView(R.id.tag_tv_type);
                                // The level text is written into both tag_tv_type and
                                // membership_level_tv (set further down).
                                tag_tv_type.setText(data.getMembership_level());
                                money.setText(data.getMoney());


                                // Types 1 to 7 each pick a matching background, button background,
                                // portrait and button text color; any other type keeps the
                                // layout's defaults. From initDatas only 5 and 7 can arise.
                                if (data.getType() == 1) {
                                    ApiObsoleteUtil.setBackground(raLayout, context, R.drawable.membership_introduction_edition_background);
                                    ApiObsoleteUtil.setBackground(membership_portrait_bt, context, R.drawable.membership_portrait_bj);

                                    GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait, membership_portrait_img);
                                    membership_portrait_bt.setTextColor(Color.parseColor("#7A6A66"));
                                } else if (data.getType() == 2) {
                                    ApiObsoleteUtil.setBackground(raLayout, context, R.drawable.membership_introduction_edition_background_two);
                                    ApiObsoleteUtil.setBackground(membership_portrait_bt, context, R.drawable.membership_portrait_bj_two);

                                    GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_two, membership_portrait_img);
                                    membership_portrait_bt.setTextColor(Color.parseColor("#535D61"));
                                } else if (data.getType() == 3) {
                                    ApiObsoleteUtil.setBackground(raLayout, context, R.drawable.membership_introduction_edition_background_three);
                                    ApiObsoleteUtil.setBackground(membership_portrait_bt, context, R.drawable.membership_portrait_bj_three);
                                    GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_three, membership_portrait_img);
                                    membership_portrait_bt.setTextColor(Color.parseColor("#895A16"));
                                } else if (data.getType() == 4) {
                                    ApiObsoleteUtil.setBackground(raLayout, context, R.drawable.membership_introduction_edition_background_four);
                                    ApiObsoleteUtil.setBackground(membership_portrait_bt, context, R.drawable.membership_portrait_bj_four);

                                    GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_four, membership_portrait_img);
                                    membership_portrait_bt.setTextColor(Color.parseColor("#ED9109"));
                                } else if (data.getType() == 5) {
                                    ApiObsoleteUtil.setBackground(raLayout, context, R.drawable.membership_introduction_edition_background_five);
                                    ApiObsoleteUtil.setBackground(membership_portrait_bt, context, R.drawable.membership_portrait_bj_five);
                                    GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_five, membership_portrait_img);
                                    membership_portrait_bt.setTextColor(Color.parseColor("#D11911"));
                                } else if (data.getType() == 6) {
                                    ApiObsoleteUtil.setBackground(raLayout, context, R.drawable.membership_introduction_edition_background_six);
                                    ApiObsoleteUtil.setBackground(membership_portrait_bt, context, R.drawable.membership_portrait_bj_six);

                                    GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_six, membership_portrait_img);
                                    membership_portrait_bt.setTextColor(Color.parseColor("#412604"));
                                } else if (data.getType() == 7) {
                                    // Type 7 takes its page background from mipmap rather than
                                    // drawable and reuses the first button background.
                                    ApiObsoleteUtil.setBackground(raLayout, context, R.mipmap.membership_introduction_edition_background_seven);
                                    ApiObsoleteUtil.setBackground(membership_portrait_bt, context, R.drawable.membership_portrait_bj);
                                    // The portrait view is made invisible before the image loads,
                                    // so for type 7 the loaded image is not shown.
                                    membership_portrait_img.setVisibility(View.INVISIBLE);

                                    GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_seven, membership_portrait_img);
                                    membership_portrait_bt.setTextColor(Color.parseColor("#1B8AD1"));
                                }

                                membership_level_tv.setText(data.getMembership_level());
                                GridView gridView = viewHolder.getView(R.id.gridView);
                                // The grid adapter receives the page's benefit list together with
                                // its type.
                                ImmediateOpeningGridViewAdapter immediateOpeningGridViewAdapter = new ImmediateOpeningGridViewAdapter(context, data.getArrayList(), data.getType());
                                gridView.setAdapter(immediateOpeningGridViewAdapter);

                            }
                        });

                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        hideProgressDialog();
                        // The failure message from the network layer is shown directly as an error
                        // toast after the dialog is hidden.
                        XToast.error(errorMsg).show();
                    }
                });

    }


    /**
     * 根据会员信息生成展示数据
     */
    public List<MemberIntroductionEnty> initDatas(UserInforMationEnty userInforMationEnty) {
        // Builds a one-element list. The page's type comes from the order type, its price reads as
        // ￥<money>/年, and six benefit rows carry counts wrapped in orange font tags for HTML
        // display.
        List<MemberIntroductionEnty> list = new ArrayList<>();
        MemberIntroductionEnty mm1 = new MemberIntroductionEnty();
        String money = userInforMationEnty.getMemberMoney();
        // The level label is the package name followed by 会员; a missing name produces the text
        // null会员.
        String membership_level = userInforMationEnty.getMemberName() + "会员";
        try {
            // Only the numeric order type selects the style. For example, "18" is greater than 16
            // and gives type 7, while "16" or "3" gives type 5.
            int MemberType = Integer.valueOf(userInforMationEnty.getMemberType());
            if (MemberType > 16) {
                mm1.setType(7);
            } else {
                mm1.setType(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mm1.setMembership_level(membership_level);
        mm1.setMoney("￥" + money + "/年");
        ArrayList<MemberIntroductionEquityEnty> memberIntroductionEquity1 = new ArrayList<>();
        MemberIntroductionEquityEnty me1 = new MemberIntroductionEquityEnty();
        me1.setTitle("订阅线索");
        me1.setContent("每天认领线索<font color=\"#FF8F5D\">" + userInforMationEnty.getYun_sum() + "条</font>");
        // The ico values 1, 2, 3, 6, 7 and 5 are passed to the benefit entity in that order; the
        // rows appear in insertion order, not ico order.
        me1.setIco(1);
        memberIntroductionEquity1.add(me1);

        me1 = new MemberIntroductionEquityEnty();
        me1.setTitle("捞线索");
        me1.setContent("每天捞取线索<font color=\"#FF8F5D\">" + userInforMationEnty.getTake_sum() + "条</font>");
        me1.setIco(2);
        memberIntroductionEquity1.add(me1);

        me1 = new MemberIntroductionEquityEnty();
        me1.setTitle("下游企业");
        String size = "每天转线索<font color=\"#FF8F5D\">" + userInforMationEnty.getQiye_sum() + "条</font>";
        // When the downstream-enterprise count is empty, the count text is replaced entirely with
        // 无此特权 instead of showing a number.
        if (StringUtil.isNull(userInforMationEnty.getQiye_sum())) {
            size = "<font color=\"#FF8F5D\">无此特权</font>";
        }
        me1.setContent(size);
        me1.setIco(3);
        memberIntroductionEquity1.add(me1);

        me1 = new MemberIntroductionEquityEnty();
        me1.setTitle("订阅关键词");
        me1.setContent("可订阅关键词数量<font color=\"#FF8F5D\">" + userInforMationEnty.getKeyword_sum() + "个</font>");
        me1.setIco(6);
        memberIntroductionEquity1.add(me1);

        me1 = new MemberIntroductionEquityEnty();
        me1.setTitle("关键词修改");
        String modify_sum = userInforMationEnty.getModify_sum();
        // The isNull check comes first so that equals is never called on a null count. A value of
        // "-1" becomes 不限, giving 每年可修改不限次, and any other value is shown as is.
        if (!StringUtil.isNull(modify_sum)) {
            if (modify_sum.equals("-1")) {
                modify_sum = "不限";
            }
        }
        me1.setContent("每年可修改<font color=\"#FF8F5D\">" + modify_sum + "次</font>");
        me1.setIco(7);
        memberIntroductionEquity1.add(me1);

        me1 = new MemberIntroductionEquityEnty();
        me1.setTitle("添加子账号");
        me1.setContent("可添加子帐号<font color=\"#FF8F5D\">" + userInforMationEnty.getUser_sum() + "个</font>");
        me1.setIco(5);
        memberIntroductionEquity1.add(me1);

        // The six rows are attached only after all of them are built, and the single page is then
        // added to the returned list.
        mm1.setArrayList(memberIntroductionEquity1);
        list.add(mm1);


        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. A successful child result is propagated as RESULT_OK and
        // this screen closes, while cancellation leaves it open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 获取套餐基本信息
     */
    private void getmmtinfo() {
        showProgressDialog();
        String username = "";
        // The username comes from the stored user info. If none is stored, the request is still
        // sent with the empty default.
        UserInforMationEnty userInforMationEnty = AppFramentUtil.getUserInfoUtil();
        if (userInforMationEnty != null) {
            username = userInforMationEnty.getUserName();
        }
        ContractOkHttpClient.newBuilder().addParam("username", username)
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl,
                        "accSet/getmmtinfo"))
                .tag(this)
                .build(this)
                .enqueue(new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        hideProgressDialog();
                        // The body is parsed manually. showSelectDialog is called only when the
                        // object exists, contains ret, and ret equals "ok"; any other reply
                        // dismisses the dialog without a message.
                        JSONObject responseObject = JSON.parseObject(t);
                        if (responseObject != null) {
                            if (responseObject.containsKey("ret")) {
                                String ret = responseObject.getString("ret");
                                if ("ok".equals(ret)) {
                                    // The data field is passed on as a string, unparsed, to
                                    // showSelectDialog.
                                    String data = responseObject.getString("data");
                                    showSelectDialog(data);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        hideProgressDialog();
                        // As with the first request, failures are reported with an error toast.
                        XToast.error(errorMsg).show();
                    }
                });

    }
}
