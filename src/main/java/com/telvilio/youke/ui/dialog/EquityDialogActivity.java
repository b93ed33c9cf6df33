/*
 * Shows a dialog-style screen listing the current user's membership privileges. onCreate first
 * calls initView to bind the title, expiry and button views. It then calls initDatas, which builds
 * a MemberIntroductionEnty from the inherited userInforMationEnty: a tier type from 1 to 5, a tier
 * label, and six privilege rows carrying quotas from the user record. onCreate next works out its
 * own tier label for the heading and expiry texts, and hands the rows and type to an
 * EquityDialogActivityAdapter shown in a GridView. The buttons either close the screen or open the
 * clue subscription or membership renewal screens.
 */
package com.telvilio.youke.ui.dialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.adapters.EquityDialogActivityAdapter;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity;
import com.telvilio.youke.ui.home.mine.member.MembershipRenewalNewActivity;
import com.velvalix.member.MemberIntroductionEnty;
import com.velvalix.member.MemberIntroductionEquityEnty;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.BaseActicity;

import java.util.ArrayList;

public class EquityDialogActivity extends BaseActicity {
    TextView type_tv, end_time_tv;
    /**
     * Built by initDatas. onCreate reads it right afterwards, so initDatas must run before the
     * adapter is created.
     */
    MemberIntroductionEnty memberIntroductionEnty;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_utile);
        initView();
        initDatas();
        String memberType = "";
        // Maps member type codes to the heading label. Codes 1 and 7 give the same label. Any
        // unlisted code leaves memberType empty, so both texts appear with no tier name.
        // getMemberType must be non-null, or the first equals call throws.
        if (userInforMationEnty.getMemberType().equals("1") || userInforMationEnty.getMemberType().equals("7")) {
            if (userInforMationEnty.getMemberType().equals("1")) {
                memberType = "入门版会员";
            } else {
                memberType = "入门版会员";
            }
        } else if ((userInforMationEnty.getMemberType().equals("8") || userInforMationEnty.getMemberType().equals("9"))) {
            if (userInforMationEnty.getMemberType().equals("8")) {
                memberType = "基础版会员";
            } else {
                memberType = "高级版会员";
            }
        } else if (userInforMationEnty.getMemberType().equals("11")) {
            memberType = "进阶版会员";
        } else if (userInforMationEnty.getMemberType().equals("13") || userInforMationEnty.getMemberType().equals("14")) {
            memberType = "入门版会员";
        } else if (userInforMationEnty.getMemberType().equals("15")) {
            // Code 15 reads 尊享版会员 here, while initDatas stores 贵宾会员. Only this label reaches
            // type_tv and end_time_tv, because the adapter receives the rows and type but not
            // membership_level.
            memberType = "尊享版会员";
        }
        end_time_tv = findViewById(R.id.end_time_tv);
        // For code 8 this reads 友客基础版会员有效期至 followed by getEndDate exactly as returned.
        end_time_tv.setText("友客" + memberType + "有效期至" + userInforMationEnty.getEndDate());
        type_tv.setText(memberType + "特权");
        // The adapter receives the six rows built by initDatas and the tier type from 1 to 5.
        EquityDialogActivityAdapter equityDialogActivityAdapter = new EquityDialogActivityAdapter(context, memberIntroductionEnty.getArrayList(), memberIntroductionEnty.getType());
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(equityDialogActivityAdapter);
    }

    @Override
    public void setTransparent() {
    }


    @Override
    public void initView() {
        super.initView();
        type_tv = findViewById(R.id.type_tv);
        end_time_tv = findViewById(R.id.end_time_tv);
        // close_lout and close_img both finish the screen. The two background text views open
        // other screens and leave this one open.
        findViewById(R.id.close_lout).setOnClickListener(this);
        findViewById(R.id.close_img).setOnClickListener(this);
        findViewById(R.id.subscription_clue_background__tv).setOnClickListener(this);
        findViewById(R.id.view_privilege_background_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_lout:
            case R.id.close_img:
                finish();
                break;
            case R.id.subscription_clue_background__tv:
                // No finish here, so returning from the subscription screen lands back on this
                // dialog.
                SubscribeClueActivity.open(this);
                break;
            case R.id.view_privilege_background_tv:
                startActivity(new Intent(context, MembershipRenewalNewActivity.class));
                break;
        }

    }

    /**
     * Builds the privilege model from the user record. The defaults are type 1 and 入门版会员, which
     * any unlisted code keeps. A fresh row object is created for each entry because the list holds
     * references, and reusing one object would make every row identical.
     */
    public void initDatas() {
        String memberType = "入门版会员";
        // Type mapping: 1 and 7 give 1, 8 and 9 give 2, 11 gives 3, 13 and 14 give 4, and 15 gives
        // 5. Codes 8 and 9 share type 2 but get different labels.
        int type = 1;
        if (userInforMationEnty.getMemberType().equals("1")) {
            type = 1;
            memberType = "入门版会员";
        } else if (userInforMationEnty.getMemberType().equals("7")) {
            type = 1;
            memberType = "入门版会员";
        } else if (userInforMationEnty.getMemberType().equals("8")) {
            type = 2;
            memberType = "基础版会员";
        } else if (userInforMationEnty.getMemberType().equals("9")) {
            type = 2;
            memberType = "高级版会员";
        } else if (userInforMationEnty.getMemberType().equals("11")) {
            type = 3;
            memberType = "进阶版会员";
        } else if (userInforMationEnty.getMemberType().equals("13") || userInforMationEnty.getMemberType().equals("14")) {
            type = 4;
            memberType = "入门版会员";
        } else if (userInforMationEnty.getMemberType().equals("15")) {
            type = 5;
            memberType = "贵宾会员";
        }
        memberIntroductionEnty = new MemberIntroductionEnty();
        memberIntroductionEnty.setMembership_level(memberType);
        memberIntroductionEnty.setType(type);
        ArrayList<MemberIntroductionEquityEnty> arrayList = new ArrayList<>();
        MemberIntroductionEquityEnty memberIntroductionEquityEnty = new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty.setTitle("订阅线索");
        // Content is HTML with an orange font tag around the quota. A yun_sum of 20 gives
        // 每天认领线索<font color="#FF8F5D">20条</font>. The value is concatenated as returned, so a null
        // reference would print as null.
        memberIntroductionEquityEnty.setContent("每天认领线索" + "<font color=\"#FF8F5D\">" + userInforMationEnty.getYun_sum() + "条" + "</font>");
        // The ico values run 1, 2, 3, 6, 7, 5 down the list, so they do not follow row order.
        memberIntroductionEquityEnty.setIco(1);
        arrayList.add(memberIntroductionEquityEnty);

        memberIntroductionEquityEnty = new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty.setTitle("捞线索");
        memberIntroductionEquityEnty.setContent("每天捞取线索" + "<font color=\"#FF8F5D\">" + userInforMationEnty.getTake_sum() + "条" + "</font>");
        memberIntroductionEquityEnty.setIco(2);
        arrayList.add(memberIntroductionEquityEnty);

        memberIntroductionEquityEnty = new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty.setTitle("下游企业");
        String contentString = "每天转线索" + "<font color=\"#FF8F5D\">" + userInforMationEnty.getQiye_sum() + "条" + "</font>";
        String contentNo = "<font color=\"#FF8F5D\">无此特权</font>";
        // When StringUtil.isNull reports qiye_sum as null, the row shows the orange text 无此特权
        // instead of a count.
        memberIntroductionEquityEnty.setContent(StringUtil.isNull(userInforMationEnty.getQiye_sum()) ? contentNo : contentString);
        memberIntroductionEquityEnty.setIco(3);
        arrayList.add(memberIntroductionEquityEnty);

        memberIntroductionEquityEnty = new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty.setTitle("订阅关键词");
        memberIntroductionEquityEnty.setContent("可订阅" + "<font color=\"#FF8F5D\">" + userInforMationEnty.getKeyword_sum() + "个" + "</font>" + "关键词");
        memberIntroductionEquityEnty.setIco(6);
        arrayList.add(memberIntroductionEquityEnty);

        memberIntroductionEquityEnty = new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty.setTitle("关键词修改");
        // Fixed text: unlimited keyword edits for every tier.
        memberIntroductionEquityEnty.setContent("<font color=\"#FF8F5D\">" + "不限" + "</font>" + "关键词修改次数");
        memberIntroductionEquityEnty.setIco(7);
        arrayList.add(memberIntroductionEquityEnty);

        memberIntroductionEquityEnty = new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty.setTitle("添加子账号");
        memberIntroductionEquityEnty.setContent("可添加子帐号" + "<font color=\"#FF8F5D\">" + userInforMationEnty.getUser_sum() + "个" + "</font>");
        memberIntroductionEquityEnty.setIco(5);
        arrayList.add(memberIntroductionEquityEnty);

        // The list is attached only once all six rows are added; onCreate reads it back through
        // getArrayList.
        memberIntroductionEnty.setArrayList(arrayList);


    }
}
