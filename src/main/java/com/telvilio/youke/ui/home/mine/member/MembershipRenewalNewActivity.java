/*
 * Shows the current user's membership: avatar, company name, tier label with expiry date, a styled
 * header with yearly price, and a grid of entitlement rows. onCreate runs initView, which first
 * calls initDatas to build memberIntroductionEnty from the user record's member-type code and
 * quota fields. The rest of initView reads that object and the same code to pick the header
 * drawables, label, price and grid adapter style. onResume resizes a spacer view to the title bar
 * height each time the screen returns, and the purchase-details link opens
 * PurchaseDetailsActivity.
 */
package com.telvilio.youke.ui.home.mine.member;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.mine.member.adapter.MembershipRenewalGridViewAdapter;
import com.velvalix.member.MemberIntroductionEnty;
import com.velvalix.member.MemberIntroductionEquityEnty;
import com.syvinor.app.AppAcitivityUtile;
import com.syvinor.util.ApiObsoleteUtil;
import com.syvinor.util.GlideImageViewUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.BaseActicity;

import java.util.ArrayList;
import java.util.List;

public class MembershipRenewalNewActivity extends BaseActicity {

    TextView user_remind;
    TextView user_name;
    TextView purchase_details_tv;
    /**
     * Spacer sized to the title bar height in setActivityTittle; it is assigned in initView, which
     * onCreate runs before the first onResume reads it.
     */
    View tag_view;
    ScrollView scrollView;
    /**
     * Built by initDatas and read throughout initView for the header style, tier label and grid
     * rows; it is null until initDatas runs.
     */
    MemberIntroductionEnty memberIntroductionEnty;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there depends on it.
        setContentView(R.layout.activity_membership_renewal_new);

        ImmersionBar.with(this).navigationBarColor(R.color.color_00000000).init();
        initBack();
        setTitleName(getString(R.string.membership_interests));

        initView();

        // Scrolls to the top after the content is populated, so the header is in view when the
        // screen opens.
        scrollView = findViewById(R.id.scrollView);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the spacer height is recomputed each time the screen returns,
        // not only after creation.
        setActivityTittle();

    }

    public void setActivityTittle() {
        // Height comes from the utility for the current context; the width matches the parent.
        int hith = AppAcitivityUtile.getTitlebarHith(context);
        tag_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hith));

        tag_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        super.initView();
        // Must come first: it creates memberIntroductionEnty, which the header, label and adapter
        // code below dereference.
        initDatas();
        tag_view = findViewById(R.id.tag_view);

        //用户头像
        ImageView user_ivco = findViewById(R.id.user_ico);
        //设置用户头像
        if (!StringUtil.isNull(userInforMationEnty.getUserIco())) {
            GlideImageViewUtil.getGlideImageViewUtil().setUserIco(context, userInforMationEnty.getUserIco(), user_ivco);
        } else {
            GlideImageViewUtil.getGlideImageViewUtil().setUserIco(context, R.drawable.user_ico, user_ivco);
        }

        //公司名称
        user_name = findViewById(R.id.user_name);
        user_name.setText(userInforMationEnty.getCompanyName());

        user_remind = findViewById(R.id.user_remind);

        String memberName = "";
        String price = "";

        // getMemberType() must be non-null, since every branch calls equals on it. Codes not
        // listed here, including any above 16, leave memberName empty until the numeric check
        // below.
        if (userInforMationEnty.getMemberType().equals("1") || userInforMationEnty.getMemberType().equals("7")) {
            memberName = userInforMationEnty.getMemberType().equals("1") ? "基础版会员" : "入门版会员";
        } else if (userInforMationEnty.getMemberType().equals("8") || userInforMationEnty.getMemberType().equals("9")) {
            memberName = userInforMationEnty.getMemberType().equals("8") ? "基础版会员" : "高级版会员";
        } else if (userInforMationEnty.getMemberType().equals("11")) {
            memberName = "进阶版会员";
        } else if (userInforMationEnty.getMemberType().equals("13") || userInforMationEnty.getMemberType().equals("14")) {
            memberName = "入门版会员";
        } else if (userInforMationEnty.getMemberType().equals("15")) {
            memberName = "尊享版会员";
        } else if (userInforMationEnty.getMemberType().equals("16")) {
            memberName = "贵宾版会员";
        } else if (userInforMationEnty.getMemberType().equals("12")) {
            memberName = "试用版会员";
        }

        try {
            // A numeric code above 16 takes both name and price from the user record, e.g. "20"
            // parses to 20 and uses getMemberName and getMemberMoney. A non-numeric code throws
            // NumberFormatException, which is caught and printed, so the screen still renders with
            // the values set above.
            int newmemberType = Integer.valueOf(userInforMationEnty.getMemberType());
            if (newmemberType > 16) {
                memberName = userInforMationEnty.getMemberName();
                price = userInforMationEnty.getMemberMoney();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds the expiry line from a fixed prefix, the tier name and the end date; with an
        // unmatched code the tier name part is empty.
        user_remind.setText("友客" + memberName + "有效期至" + userInforMationEnty.getEndDate());

        purchase_details_tv = findViewById(R.id.purchase_details_tv);
        // Clicks are routed to this activity's onClick, which opens the purchase details screen.
        purchase_details_tv.setOnClickListener(this);
        purchase_details_tv.setText(getString(R.string.purchase_details) + " >");

        //背景ico
        RelativeLayout longImage = findViewById(R.id.head_bj);
//        最顶层ico
        ImageView top_ico = findViewById(R.id.membership_portrait_img);
//        会员类型
        TextView membersyp = findViewById(R.id.membership_level_tv);
        // 价格
        TextView money = findViewById(R.id.money);

        // Header background and portrait follow the type computed in initDatas, 1 to 7; any other
        // value leaves the layout's defaults.
        if (memberIntroductionEnty.getType() == 1) {
            ApiObsoleteUtil.setBackground(longImage, context, R.drawable.membership_introduction_edition_background_shape_one);
            GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait, top_ico);
        } else if (memberIntroductionEnty.getType() == 2) {
            ApiObsoleteUtil.setBackground(longImage, context, R.drawable.membership_introduction_edition_background_shape_two);
            GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_two, top_ico);
        } else if (memberIntroductionEnty.getType() == 3) {
            ApiObsoleteUtil.setBackground(longImage, context, R.drawable.membership_introduction_edition_background_shape_three);
            GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_three, top_ico);
        } else if (memberIntroductionEnty.getType() == 4) {
            ApiObsoleteUtil.setBackground(longImage, context, R.drawable.membership_introduction_edition_background_shape_four);
            GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_four, top_ico);
        } else if (memberIntroductionEnty.getType() == 5) {
            ApiObsoleteUtil.setBackground(longImage, context, R.drawable.membership_introduction_edition_background_shape_five);
            GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_five, top_ico);
        } else if (memberIntroductionEnty.getType() == 6) {
            ApiObsoleteUtil.setBackground(longImage, context, R.drawable.membership_introduction_edition_background_shape_six);
            GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_six, top_ico);
        } else if (memberIntroductionEnty.getType() == 7) {
            ApiObsoleteUtil.setBackground(longImage, context, R.drawable.membership_introduction_edition_background_shape_seven);
            GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_seven, top_ico);
        }

        // Code "12" is never matched in initDatas, so it gets the default type 1; this override
        // swaps its header to the type-5 artwork. It must run after the type chain so that it
        // wins.
        if (userInforMationEnty.getMemberType().equals("12")) {
            ApiObsoleteUtil.setBackground(longImage, context, R.drawable.membership_introduction_edition_background_shape_five);
            GlideImageViewUtil.getGlideImageViewUtil().setImageView(context, R.drawable.membership_portrait_five, top_ico);
        }

        //设置价格
        if (userInforMationEnty.getMemberType().equals("1")) {
            price = "1960";
        } else if (userInforMationEnty.getMemberType().equals("7")) {
            price = "1000";
        } else if (userInforMationEnty.getMemberType().equals("8")) {
            price = "3000";
        } else if (userInforMationEnty.getMemberType().equals("9")) {
            price = "9800";
        } else if (userInforMationEnty.getMemberType().equals("11")) {
            price = "2000";
        } else if (userInforMationEnty.getMemberType().equals("13")) {
            price = "2980";
        } else if (userInforMationEnty.getMemberType().equals("14")) {
            price = "3980";
        } else if (userInforMationEnty.getMemberType().equals("15")) {
            price = "5980";
        } else if (userInforMationEnty.getMemberType().equals("16")) {
            price = "12800";
        }

        //试用版的时候隐藏价格
        if (userInforMationEnty.getMemberType().equals("12")) {
            // INVISIBLE rather than GONE keeps the price view's space in the layout, so the header
            // does not shift for the trial code.
            money.setVisibility(View.INVISIBLE);
        } else {
            money.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden; for code "12" the price part is empty.
        money.setText("￥" + price + "/年");

        // Code "12" shows its own fixed label instead of the default label initDatas assigned to
        // it.
        if (userInforMationEnty.getMemberType().equals("12")) {
            membersyp.setText("试用版会员");
        } else {
            membersyp.setText(memberIntroductionEnty.getMembership_level());
        }

        MembershipRenewalGridViewAdapter membershipIntroductionAdapter;

        // The third argument selects the grid style; code "12" uses 5 to match the header override
        // above, and all other codes use the computed type.
        if (userInforMationEnty.getMemberType().equals("12")) {
            membershipIntroductionAdapter = new MembershipRenewalGridViewAdapter(context, memberIntroductionEnty.getArrayList(),
                    5);
        } else {
            membershipIntroductionAdapter = new MembershipRenewalGridViewAdapter(context, memberIntroductionEnty.getArrayList(),
                    memberIntroductionEnty.getType());
        }


        GridView membership_introduction_gridView = findViewById(R.id.gridView);
        membership_introduction_gridView.setAdapter(membershipIntroductionAdapter);
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the purchase-details link is handled
        // here.
        super.onClick(v);

//        购买详情
        if (v.getId() == R.id.purchase_details_tv) {
            Intent intent = new Intent(context, PurchaseDetailsActivity.class);
            startActivity(intent);
        }
    }


    //创建数组
    public MemberIntroductionEnty initDatas() {

        // Builds memberIntroductionEnty, stores it in the field and returns it. These defaults
        // apply to any code not matched below, including "12", which therefore gets type 1 and the
        // first label.
        String memberName = "基础版会员";
        int type = 1;

        // Type groups: 1 and 7 map to 1, 8 and 9 to 2, 11 to 3, 13 and 14 to 4, 15 to 5, 16 to 6.
        // Both arms of each ternary yield the same type.
        if (userInforMationEnty.getMemberType().equals("1") || userInforMationEnty.getMemberType().equals("7")) {
            memberName = userInforMationEnty.getMemberType().equals("1") ? "基础版会员" : "入门版会员";
            type = userInforMationEnty.getMemberType().equals("1") ? 1 : 1;
        } else if (userInforMationEnty.getMemberType().equals("8") || userInforMationEnty.getMemberType().equals("9")) {
            memberName = userInforMationEnty.getMemberType().equals("8") ? "基础版会员" : "高级版会员";
            type = userInforMationEnty.getMemberType().equals("8") ? 2 : 2;
        } else if (userInforMationEnty.getMemberType().equals("11")) {
            memberName = "进阶版会员";
            type = 3;
        } else if (userInforMationEnty.getMemberType().equals("13") || userInforMationEnty.getMemberType().equals("14")) {
            memberName = "入门版会员";
            type = 4;
        } else if (userInforMationEnty.getMemberType().equals("15")) {
            memberName = "尊享版会员";
            type = 5;
        } else if (userInforMationEnty.getMemberType().equals("16")) {
            memberName = "贵宾版会员";
            type = 6;
        }

        try {
            // Numeric codes above 16 get a fixed tier label and type 7, unlike initView, which
            // shows the name from the user record; non-numeric codes are caught and keep the
            // values above.
            int newmemberType = Integer.valueOf(userInforMationEnty.getMemberType());
            if (newmemberType > 16) {
                memberName = "行业版会员";
                type = 7;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 数组
         */
        List<MemberIntroductionEnty> data = new ArrayList<>();

        memberIntroductionEnty = new MemberIntroductionEnty();

        memberIntroductionEnty.setMembership_level(memberName);
        memberIntroductionEnty.setType(type);
        // Six entitlement rows in display order; each content string embeds a font tag that
        // colours the count taken from the user record.
        ArrayList<MemberIntroductionEquityEnty> arrayList = new ArrayList<>();

//        订阅线索
        MemberIntroductionEquityEnty enty = new MemberIntroductionEquityEnty();
        enty.setTitle("订阅线索");
        enty.setContent("每天认领线索<font color=\"#FF8F5D\">" + userInforMationEnty.getYun_sum() + "条</font>");
        enty.setIco(1);
        arrayList.add(enty);

//        捞线索
        MemberIntroductionEquityEnty enty1 = new MemberIntroductionEquityEnty();
        enty1.setTitle("捞线索");
        enty1.setContent("每天捞取线索<font color=\"#FF8F5D\">" + userInforMationEnty.getTake_sum() + "条</font>");
        enty1.setIco(2);
        arrayList.add(enty1);

//        下游企业
        MemberIntroductionEquityEnty enty2 = new MemberIntroductionEquityEnty();
        enty2.setTitle("下游企业");
        String content = "每天转线索<font color=\"#FF8F5D\">" + userInforMationEnty.getQiye_sum() + "条</font>";
        // An empty downstream quota replaces the whole row text with a highlighted notice instead
        // of a count.
        content = StringUtil.isNull(userInforMationEnty.getQiye_sum()) ?
                "<font color=\"#FF8F5D\">无此特权</font>" : content;

        enty2.setContent(content);
        enty2.setIco(3);
        arrayList.add(enty2);

//        订阅关键词
        MemberIntroductionEquityEnty enty3 = new MemberIntroductionEquityEnty();
        enty3.setTitle("订阅关键词");
        enty3.setContent("可订阅关键词数量<font color=\"#FF8F5D\">" + userInforMationEnty.getKeyword_sum() + "个</font>");
        enty3.setIco(6);
        arrayList.add(enty3);

//        关键词修改
        MemberIntroductionEquityEnty enty4 = new MemberIntroductionEquityEnty();
        enty4.setTitle("关键词修改");
        String days = userInforMationEnty.getModify_sum();
        // The isNull check guards equals against a null value; "-1" is shown as the unlimited
        // label, and any other value is shown as given, e.g. "3" gives 3次.
        String value = (!StringUtil.isNull(days)) && days.equals("-1") ? "不限" : days;
        enty4.setContent("每年可修改<font color=\"#FF8F5D\">" + value + "次</font>");
        enty4.setIco(7);
        arrayList.add(enty4);

//        添加子账号
        MemberIntroductionEquityEnty enty5 = new MemberIntroductionEquityEnty();
        enty5.setTitle("添加子账号");
        enty5.setContent("可添加子帐号<font color=\"#FF8F5D\">" + userInforMationEnty.getUser_sum() + "个</font>");
        enty5.setIco(5);
        arrayList.add(enty5);

        // The list is attached only after all six rows are added, so the adapter built in initView
        // receives the complete set.
        memberIntroductionEnty.setArrayList(arrayList);

        data.add(memberIntroductionEnty);

        return memberIntroductionEnty;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar instance set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Empty body, so this activity does nothing on this hook.
     */
    @Override
    public void setTransparent() {
    }
}
