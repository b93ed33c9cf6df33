/*
 * Shows the signed-in user's current membership: a header with avatar, company name, tier and end
 * date, plus a gallery card with that tier's yearly price and privileges. onCreate sets the layout
 * and calls initView, which fills the header and looks up the radio buttons. Only after that is
 * the gallery given the list from initDatas, because its bind callback checks a button in
 * radioGroup. initDatas and the bind callback both read the inherited userInforMationEnty and map
 * its member type string to a card style and price, so their mappings must stay in step when a
 * type is added. Tapping the purchase details text opens PurchaseDetailsActivity.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.layoutmanager.gallery.BaseLoopGallery;
import com.telvilio.youke.ui.home.mine.member.adapter.MembershipRenewalGridViewAdapter;
import com.velvalix.member.MemberIntroductionEnty;
import com.velvalix.member.MemberIntroductionEquityEnty;
import com.syvinor.util.GlideImageViewUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDensityUtils;
import com.syvinor.util.view.BaseActicity;
import com.mcxtzhang.commonadapter.rv.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MembershipRenewalActivity extends BaseActicity {

    ScrollView scrollView;
    TextView user_name;
    TextView user_remind;
    LinearLayout bottom_lout;
    /**
     * Assigned in initView and read by the gallery bind callback to check the button matching the
     * card type; it is null until initView has run.
     */
    RadioGroup radioGroup;
    RadioButton one_radbt;
    RadioButton two_radbt;
    RadioButton three_radbt;
    RadioButton four_radbt;
    RadioButton five_radbt;
    /**
     * Requires API 21 because the bind callback calls Context.getDrawable(int), which Lollipop
     * introduced.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_membership_renewal);
        initBack();
        setRight_tvVisibility(View.GONE);
        setTitleName(getString(R.string.membership_interests));
        // Must run before the gallery below is given its data, since the bind callback uses
        // radioGroup, which is set here.
        initView();



        XDensityUtils.getScreenWidth(context);

        XDensityUtils.dp2px(100f);
        scrollView=(ScrollView)findViewById(R.id.scrollView);
        // Asks the scroll view to move to its top, right after the content view is set.
        scrollView.fullScroll(ScrollView.FOCUS_UP);



        BaseLoopGallery shellLoopGallery = (BaseLoopGallery)findViewById(R.id.alyLoopGallery);
        // The list from initDatas always holds one card; each card is inflated from
        // membership_renewal_item and filled by the listener below.
        shellLoopGallery.setDatasAndLayoutId(initDatas(),false,R.layout.membership_renewal_item,new BaseLoopGallery.BindDataListener<MemberIntroductionEnty>()
        {
            @Override
            public void onBindData(ViewHolder holder, MemberIntroductionEnty nmeans)
            {

                RelativeLayout head_bjRLout=((RelativeLayout) holder.getView(R.id.head_bj));


                ImageView shengfenIco=((ImageView) holder.getView(R.id.membership_portrait_img));
                TextView nameNTv=((TextView) holder.getView(R.id.membership_level_tv));
                TextView moneyTv=((TextView) holder.getView(R.id.money));
                // The card type from initDatas (1 to 6) picks the header background, the portrait
                // and the checked radio button; any other value changes none of them.
                if (nmeans.getType()==1)
                {
                    head_bjRLout.setBackground(context.getDrawable(R.drawable.membership_introduction_edition_background));
                    shengfenIco.setImageDrawable(context.getDrawable(R.drawable.membership_portrait));
                    radioGroup.check(R.id.one_radbt);

                } else if(nmeans.getType()==2)
                {
                    head_bjRLout.setBackground(context.getDrawable(R.drawable.membership_introduction_edition_background_two));
                    shengfenIco.setImageDrawable(context.getDrawable(R.drawable.membership_portrait_two));
                    radioGroup.check(R.id.two_radbt);
                }else if(nmeans.getType()==3)
                {
                    head_bjRLout.setBackground(context.getDrawable(R.drawable.membership_introduction_edition_background_three));
                    shengfenIco.setImageDrawable(context.getDrawable(R.drawable.membership_portrait_three));
                    radioGroup.check(R.id.three_radbt);
                }else if(nmeans.getType()==4)
                {
                    head_bjRLout.setBackground(context.getDrawable(R.drawable.membership_introduction_edition_background_four));
                    shengfenIco.setImageDrawable(context.getDrawable(R.drawable.membership_portrait_four));
                    radioGroup.check(R.id.four_radbt);
                }else if(nmeans.getType()==5)
                {
                    head_bjRLout.setBackground(context.getDrawable(R.drawable.membership_introduction_edition_background_five));
                    shengfenIco.setImageDrawable(context.getDrawable(R.drawable.membership_portrait_five));
                    radioGroup.check(R.id.five_radbt);
                }else if(nmeans.getType()==6)
                {
                    head_bjRLout.setBackground(context.getDrawable(R.drawable.membership_introduction_edition_background_six));
                    shengfenIco.setImageDrawable(context.getDrawable(R.drawable.membership_portrait_six));
                    radioGroup.check(R.id.five_radbt);
                }


                // The price is chosen from the raw member type, not the card type. For example,
                // "13" shows 2980 and "14" shows 3980, though both give card type 4. An unmatched
                // type leaves the amount empty, so only the sign and the per-year suffix appear.
                // getMemberType must be non-null here or equals throws.
                String moneyStr="";
                if(userInforMationEnty.getMemberType().equals("1"))
                {
                    moneyStr="1960";
                }else if(userInforMationEnty.getMemberType().equals("7"))
                {
                    moneyStr="1000";
                }else if(userInforMationEnty.getMemberType().equals("8"))
                {
                    moneyStr="3000";
                }else if(userInforMationEnty.getMemberType().equals("9"))
                {
                    moneyStr="9800";
                }else if(userInforMationEnty.getMemberType().equals("11"))
                {
                    moneyStr="2000";
                }else if(userInforMationEnty.getMemberType().equals("13"))
                {
                    moneyStr="2980";
                }else if(userInforMationEnty.getMemberType().equals("14"))
                {
                    moneyStr="3980";
                }
                else if(userInforMationEnty.getMemberType().equals("15"))
                {
                    moneyStr="5980";
                }
                else if(userInforMationEnty.getMemberType().equals("16"))
                {
                    moneyStr="12800";
                }

                moneyTv.setText("\uffe5"+moneyStr+"/年");
                // The card title is the tier title set by initDatas.
                nameNTv.setText(nmeans.getMembership_level());

                // A new adapter is created on every bind, holding this card's privilege list and
                // its card type.
                MembershipRenewalGridViewAdapter gridAPPointsAdapter=new MembershipRenewalGridViewAdapter(context,nmeans.getArrayList(),nmeans.getType());
                GridView gridView=((GridView) holder.getView(R.id.gridView));
                gridView.setAdapter(gridAPPointsAdapter);

            }
        });
    }



    /**
     * Fills the header from userInforMationEnty and stores the views that onCreate's callback and
     * onClick rely on; super.initView runs first.
     */
    @Override
    public void initView()
    {
        super.initView();

        ImageView user_ico=(ImageView)findViewById(R.id.user_ico);

        // Uses the bundled user_ico drawable whenever StringUtil.isNull reports the user's icon
        // value as absent.
        if(!StringUtil.isNull(userInforMationEnty.getUserIco()))
        {
            GlideImageViewUtil.getGlideImageViewUtil().setUserIco(context,userInforMationEnty.getUserIco(),user_ico);
        }else
        {
            GlideImageViewUtil.getGlideImageViewUtil().setUserIco(context,R.drawable.user_ico,user_ico);
        }



        user_name=(TextView)findViewById(R.id.user_name);
        user_name.setText(userInforMationEnty.getCompanyName());

        user_remind=(TextView)findViewById(R.id.user_remind);

        // Tier title for the reminder line, matching initDatas: "1" and "8" give the same title,
        // as do "7", "13" and "14". An unmatched type leaves gradeStr empty, so the line holds
        // only the fixed prefix, the validity text and the end date.
        String gradeStr="";
        if(userInforMationEnty.getMemberType().equals("1")||userInforMationEnty.getMemberType().equals("7"))
        {
            if(userInforMationEnty.getMemberType().equals("1"))
            {
                gradeStr="基础版会员";
            }else
            {
                gradeStr="入门版会员";
            }
        } else if(userInforMationEnty.getMemberType().equals("8")||userInforMationEnty.getMemberType().equals("9"))
        {
            if(userInforMationEnty.getMemberType().equals("8"))
            {
                gradeStr="基础版会员";
            }
            else
            {
                gradeStr="高级版会员";
            }
        }else if(userInforMationEnty.getMemberType().equals("11"))
        {
            gradeStr="进阶版会员";
        }else if(userInforMationEnty.getMemberType().equals("13")||userInforMationEnty.getMemberType().equals("14"))
        {
            gradeStr="入门版会员";
        }else if(userInforMationEnty.getMemberType().equals("15"))
        {
            gradeStr="尊享版会员";
        }else if(userInforMationEnty.getMemberType().equals("16"))
        {
            gradeStr="贵宾版会员";
        }

        // A null end date is concatenated as the text null.
        user_remind.setText("友客"+gradeStr+"有效期至"+userInforMationEnty.getEndDate());



        bottom_lout=(LinearLayout)findViewById(R.id.bottom_lout);
        // The bottom bar from the layout is hidden on this screen.
        bottom_lout.setVisibility(View.GONE);

        radioGroup=(RadioGroup)findViewById(R.id.radioGroup);
        one_radbt=(RadioButton)findViewById(R.id.one_radbt);
        two_radbt=(RadioButton)findViewById(R.id.two_radbt);
        three_radbt=(RadioButton)findViewById(R.id.three_radbt);
        four_radbt=(RadioButton)findViewById(R.id.four_radbt);
        five_radbt=(RadioButton)findViewById(R.id.five_radbt);
        // The activity itself is the listener; onClick tells clicks apart by view id.
        findViewById(R.id.purchase_details_tv).setOnClickListener(this);
    }

    /**
     * Overridden with an empty body, so no transparency handling runs for this screen.
     */
    @Override
    public void setTransparent() {

    }

    @Override
    public void onClick(View v)
    {
        // The superclass handler runs first for every click; this override handles only
        // purchase_details_tv.
        super.onClick(v);
        if(v.getId()==R.id.purchase_details_tv)
        {
            startActivity(new Intent(context,PurchaseDetailsActivity.class));
        }
    }

    /**
     * Builds the list shown by the gallery. It holds one card whose title and type come from the
     * member type, plus six privilege rows whose counts come from userInforMationEnty. If no
     * branch matches, the defaults below apply (the first title, type 1). For example, member type
     * "15" gives type 5, so the bind callback uses the _five background and portrait.
     */
    public List<MemberIntroductionEnty> initDatas()
    {

        String title="基础版会员";
        int type=1;

        if(userInforMationEnty.getMemberType().equals("1"))
        {
            title="基础版会员";
            type=1;
        }else if(userInforMationEnty.getMemberType().equals("7"))
        {
            title="入门版会员";
            type=1;
        }else if(userInforMationEnty.getMemberType().equals("8"))
        {
            title="基础版会员";
            type=2;
        }else if(userInforMationEnty.getMemberType().equals("9"))
        {
            title="高级版会员";
            type=2;
        }else if(userInforMationEnty.getMemberType().equals("11"))
        {
            title="进阶版会员";
            type=3;
        }else if(userInforMationEnty.getMemberType().equals("13")||userInforMationEnty.getMemberType().equals("14"))
        {
            title="入门版会员";
            type=4;
        }
        else if(userInforMationEnty.getMemberType().equals("15"))
        {
            title="尊享版会员";
            type=5;
        }
        else if(userInforMationEnty.getMemberType().equals("16"))
        {
            title="贵宾版会员";
            type=6;
        }

        List<MemberIntroductionEnty> arrayList = new ArrayList<>();

        MemberIntroductionEnty memberIntroductionEnty = new MemberIntroductionEnty();
        memberIntroductionEnty.setMembership_level(title);
        memberIntroductionEnty.setType(type);
        ArrayList<MemberIntroductionEquityEnty> memberIntroductionEquityArrayList = new ArrayList<>();

        MemberIntroductionEquityEnty memberIntroductionEquityEnty1 = new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty1.setTitle("订阅线索");
        // Each count is wrapped in a font color tag so that markup-aware rendering highlights it;
        // a null count is concatenated as the text null.
        memberIntroductionEquityEnty1.setContent("每天认领线索<font color=\"#FF8F5D\">"+userInforMationEnty.getYun_sum()+"条"+"</font>");
        memberIntroductionEquityEnty1.setIco(1);
        memberIntroductionEquityArrayList.add(memberIntroductionEquityEnty1);

        MemberIntroductionEquityEnty memberIntroductionEquityEnty2 = new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty2.setTitle("捞线索");
        memberIntroductionEquityEnty2.setContent("每天捞取线索<font color=\"#FF8F5D\">"+userInforMationEnty.getTake_sum()+"条"+"</font>");
        memberIntroductionEquityEnty2.setIco(2);
        memberIntroductionEquityArrayList.add(memberIntroductionEquityEnty2);

        MemberIntroductionEquityEnty memberIntroductionEquityEnty3 = new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty3.setTitle("下游企业");
        String qieyeSumFinal="每天转线索<font color=\"#FF8F5D\">"+userInforMationEnty.getQiye_sum()+"条"+"</font>";
        // If StringUtil.isNull reports getQiye_sum as absent, this row shows a fixed highlighted
        // notice in place of a count, so the row is still added.
        memberIntroductionEquityEnty3.setContent(  !StringUtil.isNull(userInforMationEnty.getQiye_sum())? qieyeSumFinal:"<font color=\"#FF8F5D\">"+ "无此特权"+ "</font>");
        memberIntroductionEquityEnty3.setIco(3);
        memberIntroductionEquityArrayList.add(memberIntroductionEquityEnty3);

        MemberIntroductionEquityEnty memberIntroductionEquityEnty6= new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty6.setTitle("订阅关键词");
        memberIntroductionEquityEnty6.setContent("可订阅关键词数量<font color=\"#FF8F5D\">"+userInforMationEnty.getKeyword_sum()+"个"+"</font>");
        memberIntroductionEquityEnty6.setIco(6);
        memberIntroductionEquityArrayList.add(memberIntroductionEquityEnty6);

        MemberIntroductionEquityEnty memberIntroductionEquityEnty7= new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty7.setTitle("关键词修改");
        // The value is shown as given, except for the "-1" case replaced just below.
        String modify_sum=userInforMationEnty.getModify_sum();

        // "-1" stands for an unlimited number of changes
        if(!StringUtil.isNull(modify_sum)&&modify_sum.equals("-1"))
        {
            modify_sum="不限";
        }
        // The isNull check before equals keeps a null value from being dereferenced; a null still
        // prints as null in this text.
        memberIntroductionEquityEnty7.setContent("每年可修改<font color=\"#FF8F5D\">"+modify_sum+"次"+"</font>");
        memberIntroductionEquityEnty7.setIco(7);
        memberIntroductionEquityArrayList.add(memberIntroductionEquityEnty7);

        MemberIntroductionEquityEnty memberIntroductionEquityEnty4 = new MemberIntroductionEquityEnty();
        memberIntroductionEquityEnty4.setTitle("添加子账号");
        memberIntroductionEquityEnty4.setContent("可添加子帐号<font color=\"#FF8F5D\">"+userInforMationEnty.getUser_sum()+"个"+"</font>");
        // Rows are added in insertion order, so their ico values run 1, 2, 3, 6, 7, 5 by position
        // rather than in numeric order.
        memberIntroductionEquityEnty4.setIco(5);
        memberIntroductionEquityArrayList.add(memberIntroductionEquityEnty4);

        // The privilege rows are attached to the card before the card is added to the returned
        // list.
        memberIntroductionEnty.setArrayList(memberIntroductionEquityArrayList);
        arrayList.add(memberIntroductionEnty);




        // The returned list always holds exactly one card.
        return arrayList;
    }
}
