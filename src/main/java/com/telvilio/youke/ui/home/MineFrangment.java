/*
 * Shows the signed-in user's personal page as a RecyclerView whose adapter hands each bound view
 * holder back to this fragment, which then finds its views, sets click listeners and fills them
 * from the shared user entity kept by AppFramentUtil. Data comes from three requests:
 * loginNetWork.details for the enterprise profile, which sets the avatar and the
 * profile-completeness banner; setData's getSaleVersion call, which merges package fields and
 * picks the membership label and background; and getCallPonit for call minutes. Network work is
 * posted to AppFramentUtil.tasks or enqueued on the HTTP client, and views are updated through
 * runOnUiThread. Header views exist only after the first holder is bound, so onResume and parts of
 * refreshView check them for null. Clicks open other screens, several for a result handled in
 * onActivityResult, and a scroll listener fades the title bar in.
 */
package com.telvilio.youke.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.ShareUtil;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.ui.adapters.MineFrangMentAdapter;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity;
import com.telvilio.youke.ui.home.down_company.DownCompanyActivity;
import com.telvilio.youke.ui.home.identity_authentication.UpLoadIdCardActivity;
import com.telvilio.youke.ui.home.mine.AboutusActivity;
import com.telvilio.youke.ui.home.mine.AddCustomerActivity;
import com.telvilio.youke.ui.home.mine.HelpCenterActivity;
import com.telvilio.youke.ui.home.mine.MineCustomerActivity;
import com.telvilio.youke.ui.home.mine.PersonalInformationImprovementActivity;
import com.telvilio.youke.ui.home.mine.SettingActivity;
import com.telvilio.youke.ui.home.mine.TelephoneBillActivity;
import com.telvilio.youke.ui.home.mine.member.ImmediateOpeningActivity;
import com.telvilio.youke.ui.home.mine.member.MembershipRenewalNewActivity;
import com.telvilio.youke.ui.home.mine_clue.AddClueActivity;
import com.telvilio.youke.ui.home.mine_clue.AddFollowActivity;
import com.telvilio.youke.ui.home.mine_clue.MineClueActivity;
import com.telvilio.youke.ui.home.search.SearchActivity;
import com.telvilio.youke.ui.login.PoneLoginActivity;
import com.velvalix.enterprise.PerfectEnterpriseEnty;
import com.velvalix.member.MemberType;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.AppToolsNetWork;
import com.ralrodor.network.IndustryNetWork;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppAcitivityUtile;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.AppCommonTool;
import com.syvinor.util.GlideImageViewUtil;
import com.syvinor.util.Judge;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XPermission;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.view.BaseFragment;
import com.syvinor.util.view.ToastUtil;
import com.syvinor.widget.XToast;
import com.welridex.imageselector.LibImageSelectorActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class MineFrangment extends BaseFragment implements View.OnClickListener
{
    /**
     * Created in onActivityCreated just before getData, which is its only user here.
     */
    LoginNetWork loginNetWork;
    /**
     * Enterprise profile parsed in getData, or taken from the personal-info result; null until one
     * of those arrives. It feeds profileProportion, the personal-info extra and the share name.
     */
    PerfectEnterpriseEnty perfectEnterpriseEnty;
    /**
     * Root view, cached so onCreateView inflates the layout once and later calls return the same
     * tree with its already bound fields.
     */
    RelativeLayout view;
    /**
     * Runtime class name, used as the log tag.
     */
    String TAG = getClass().getName();
    /**
     * This field and the view fields below it, up to the membership ones, are found inside the
     * adapter's first view holder in initView, so they stay null until that holder is bound.
     */
    TextView perfect_tv;
    /**
     * Bound from the third holder and hidden there; nothing else in this class changes its
     * visibility.
     */
    TextView not_red;
    ImageView user_ico;
    TextView user_name;
    TextView user_phone;
    RecyclerView mRecyclerView;
    MineFrangMentAdapter mineFrangMentAdapter;
    RelativeLayout perfect_lout;
    /**
     * 完善资料的
     */
    TextView perfectInfo_tv;
    /**
     * 立即开通会员
     */
    TextView immediate_opening;
    /**
     * Shows call minutes as the call_point value, then "分钟", two tabs and ">"; onResume,
     * getCallPonit, setData and the header binding all write it the same way.
     */
    TextView balance_tv;
    LinearLayout my_tag_lout;
    TextView my_tag_top_tv;
    TextView my_tag_tv;
    /**
     * Request codes for startActivityForResult; each one selects a branch of onActivityResult, so
     * they and TELEPHONEBILLACTIVITY_CODE must stay distinct.
     */
    final int SETTINGACTIVITY_CODE = 1;
    final int PERSONALINFORMATIONIMPROVEMENTACTIVITY_CODE = 2;
    final int HELPCENTERACTIVITY_CODE = 3;
    final int ABOUTUSACTIVITY_CODE = 4;
    final int MEMBERSHIPRENEWALACTIVITY_CODE = 5;
    final int IMMEDIATEOPENINGACTIVITY_CODE = 6;
    final int LIBIMAGESELECTORACTIVITY_CODE = 7;
    RelativeLayout user_head_lout;
    /**
     * 标题栏占位
     */
    View tag_view;
    /**
     * 1.5 times the status bar height, set in onResume; for example a 60 px bar gives 90. Here it
     * only appears in the scroll log.
     */
    int titleH;
    /**
     * Created in onActivityCreated, and again in getCallPonit if still null; also used for the
     * avatar upload and update.
     */
    AppToolsNetWork appToolsNetWork;
    /**
     * Created on first resume if still null.
     */
    IndustryNetWork industryNetWork;
    int nubs = 1;
    /**
     * 资料完善百分比
     */
    int proportion = 0;
    /**
     * 会员到期时间提示及背景色
     */
    TextView membership_time_reminder_background_tv;
    LinearLayout membership_time_reminder_background_lout;
    ImageView membership_time_reminder_background_img;
    /**
     * 会员文字
     */
    String membership = "";
    /**
     * 拨打电话
     */
    final int TELEPHONEBILLACTIVITY_CODE = 8;
    /**
     * Set back to 1 whenever the fragment is hidden.
     */
    int viewStater = 1;
    /**
     * Height of the title bar layout, read again on every scroll; the fade reaches full colour
     * once the scroll total passes it.
     */
    int bannerHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (view == null)
        {
            // Inflated with no parent, so nothing is attached here; the returned view is added to
            // the container by the fragment manager.
            view = (RelativeLayout) inflater.inflate(R.layout.mine_frangment, null);
        }
        return view;
    }

    /**
     * Loads the stored avatar URL through the Glide helper, or the bundled default drawable when
     * the URL is empty; any exception is printed and ignored.
     */
    private void setUseImage()
    {
        try
        {
            // Reads the userInforMationEnty held by the base fragment, which onResume and setData
            // refresh from AppFramentUtil.
            if (!StringUtil.isNull(userInforMationEnty.getUserIco()))
            {
                GlideImageViewUtil.getGlideImageViewUtil().setUserIco(context, userInforMationEnty.getUserIco(), user_ico);
            } else
            {
                GlideImageViewUtil.getGlideImageViewUtil().setUserIco(context, R.drawable.user_ico, user_ico);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Builds the list from the view cached in onCreateView, then starts the profile request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        appToolsNetWork = new AppToolsNetWork(context);
        initView(view);
        // loginNetWork must exist before getData, whose background task calls it.
        loginNetWork = new LoginNetWork(context);
        getData();
    }

    /**
     * Sets the placeholder view to the status bar height so header content starts below it. Called
     * from onResume and from the header binding, so either order works; before the header is bound
     * it does nothing.
     */
    public void setActivityTittle()
    {
        int titlebar = AppAcitivityUtile.getTitlebarHith(context);
        if (tag_view != null)
        {
            tag_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titlebar));
        }
    }

    /**
     * The minutes shown come from the updated user entity that AppToolsNetWork hands to onOk.
     */
    private void getCallPonit()
    {
        // The request runs on the shared background task queue; only the text update is moved back
        // to the UI thread.
        AppFramentUtil.tasks.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                // Covers a call made before onActivityCreated has created the client.
                if (appToolsNetWork == null)
                {
                    appToolsNetWork = new AppToolsNetWork(context);
                }
                appToolsNetWork.getCallPonit(new CallBack()
                {
                    @Override
                    public void onOk(Object o)
                    {
                        ((Activity) context).runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The callback object is cast to the user entity; for example a
                                // call_point of 35 shows "35分钟", two tabs and ">".
                                balance_tv.setText(((UserInforMationEnty) o).getCall_point() + "分钟\t\t>");
                            }
                        });
                    }

                    // A failed request leaves the previous minutes on screen.
                    @Override
                    public void onError(Object o)
                    {

                    }
                });
            }
        });
    }

    /**
     * Showing the fragment again reloads the minutes; hiding it resets viewStater.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            getCallPonit();
        } else
        {
            viewStater = 1;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Any failure in the rest of this method, including a NumberFormatException from a
            // non-numeric member type, is caught below and skips the remaining updates.
            titleH = (int) (AppAcitivityUtile.getTitlebarHith(context) * 1.5);
            ///状态栏占位高度
            my_tag_top_tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppAcitivityUtile.getTitlebarHith(context)));
            // Resizes tag_view, which is present only once the header holder is bound.
            setActivityTittle();
            // Re-reads the shared entity so changes saved by other screens show on every resume.
            userInforMationEnty = AppFramentUtil.getUserInfoUtil();
            if(industryNetWork==null){
                industryNetWork = new IndustryNetWork(context);
            }

            // These views come from the header holder; before it is bound the membership update is
            // skipped entirely.
            if(null!= immediate_opening && null!= membership_time_reminder_background_lout && null != membership_time_reminder_background_tv){
                // An empty member type or "0" means no membership, so the opening button and the
                // reminder are both hidden.
                if(StringUtil.isNull(userInforMationEnty.getMemberType()) || userInforMationEnty.getMemberType().equals("0")){
                    immediate_opening.setVisibility(View.INVISIBLE);
                    membership_time_reminder_background_lout.setVisibility(View.INVISIBLE);
                } else {
                    // With no end date the visibility is left as setData last set it.
                    if(!StringUtil.isNull(userInforMationEnty.getEndDate())){
                        // Both sides are parsed by the same helper, so today's date string and the
                        // end date compare as numbers; a today value greater than the end marks
                        // the membership as expired.
                        long endTime = StringUtil.getDateLong2(userInforMationEnty.getEndDate());
                        if(StringUtil.getDateLong2(StringUtil.getDate2()) > endTime){
                            ///   过期了的会员等级 统一为未开通会员
                            immediate_opening.setVisibility(View.INVISIBLE);
                            membership_time_reminder_background_lout.setVisibility(View.INVISIBLE);
                        } else {
                            // Only type "15" and types above 16 are handled here; the rest keep
                            // the label and image chosen by setData.
                            if(userInforMationEnty.getMemberType().equals("15")){
                                immediate_opening.setVisibility(View.INVISIBLE);
                                membership = "尊享版会员";
                                membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_type_five));
                                membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
                            } else if(Integer.valueOf(userInforMationEnty.getMemberType()) > 16){
                                immediate_opening.setVisibility(View.INVISIBLE);
                                membership = userInforMationEnty.getMemberName();
                                membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_type_five));
                                membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // The reminder text is rebuilt even when its layout is hidden, using whatever
                // membership currently holds.
                membership_time_reminder_background_tv.setText("云助手" + membership + "有效期至" + userInforMationEnty.getEndDate() + " >");
                balance_tv.setText(userInforMationEnty.getCall_point() + "分钟\t\t>");
            }
        } catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getData()
    {
        // The details request runs on the background queue; parsing and all view updates happen on
        // the UI thread.
        AppFramentUtil.tasks.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                loginNetWork.details(new CallBack()
                {
                    @Override
                    public void onOk(final Object o)
                    {
                        ((Activity) (context)).runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    // The callback object is the raw JSON string of the enterprise
                                    // profile.
                                    perfectEnterpriseEnty = (PerfectEnterpriseEnty) JsonOrEntyTools.getEnty((String) o, PerfectEnterpriseEnty.class);
                                    // Copies the profile's image URL into the shared entity and
                                    // saves it, so setUseImage and later screens use it.
                                    userInforMationEnty.setUserIco(perfectEnterpriseEnty.getImgUrl());
                                    AppFramentUtil.setUserInfo(userInforMationEnty);
                                    setUseImage();
                                    /**
                                     * 计算资料完善度
                                     */
                                    proportion = profileProportion();
                                    // For example a score of 60 shows the banner with "资料还差40%…".
                                    if (proportion != 100)
                                    {
                                        perfect_lout.setVisibility(View.VISIBLE);
                                        perfectInfo_tv.setText("资料还差" + (100 - proportion) + "%，完善后可以获得更多线索！");
                                    } else
                                    {
                                        perfect_lout.setVisibility(View.INVISIBLE);
                                    }
                                    // refreshView may replace this text with the
                                    // identity-verification prompt when face status is "1".
                                    refreshView();
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    // A failed profile load is only logged; the banner and avatar keep their
                    // current state.
                    @Override
                    public void onError(Object o)
                    {
                        ((Activity) context).runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                LogCatUtil.getInstance(context).i(TAG, "获取个人企业信息失败");
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void initView(View v)
    {
        super.initView(v);
        my_tag_lout = v.findViewById(R.id.my_tag_lout);
        my_tag_top_tv = v.findViewById(R.id.my_tag_top_tv);
        my_tag_tv = v.findViewById(R.id.my_tag_tv);
        mRecyclerView = v.findViewById(R.id.mRecyclerView);


        // Vertical, non-reversed list; the adapter decides which holder type sits at each
        // position.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter reports each bound holder through this callback, and the fragment binds
        // views by holder type. A holder bound again runs its branch again.
        mineFrangMentAdapter = new MineFrangMentAdapter(context, MineFrangment.this, new MineFrangMentAdapter.OnGetHolde()
        {
            @Override
            public void getViewHolde(RecyclerView.ViewHolder holde)
            {
                // First holder: the header with avatar, name, phone, minutes, membership and
                // profile banner.
                if (holde instanceof MineFrangMentAdapter.OneViewHolde)
                {
                    View itemView = ((MineFrangMentAdapter.OneViewHolde) holde).itemView;
                    user_head_lout = itemView.findViewById(R.id.user_head_lout);
                    Rect rect = new Rect();
                    user_head_lout.getLocalVisibleRect(rect);
                    //标题栏占位
                    tag_view = itemView.findViewById(R.id.tag_view);


                    ///累计拨打
                    balance_tv = itemView.findViewById(R.id.balance_tv);
                    balance_tv.setOnClickListener(MineFrangment.this);
                    // Shows the cached minutes straight away, before any request returns.
                    balance_tv.setText(userInforMationEnty.getCall_point() + "分钟\t\t>");

                    ///如何查看个人信息
                    itemView.findViewById(R.id.information_guidance_tv).setOnClickListener(MineFrangment.this);

                    ///设置
                    itemView.findViewById(R.id.set_up_lout).setOnClickListener(MineFrangment.this);


                    ///完善
                    perfectInfo_tv =  itemView.findViewById(R.id.perfectInfo_tv);
                    perfect_lout = itemView.findViewById(R.id.perfect_lout);
                    // Kept hidden until getData or refreshView decides what the banner should say.
                    perfect_lout.setVisibility(View.INVISIBLE);

                    ///立即开通会员
                    immediate_opening = itemView.findViewById(R.id.immediate_opening);
                    immediate_opening.setOnClickListener(MineFrangment.this);

                    ///会员续费
                    membership_time_reminder_background_tv = itemView.findViewById(R.id.membership_time_reminder_background_tv);
                    membership_time_reminder_background_tv.setOnClickListener(MineFrangment.this);

                    ///会员文字
                    membership_time_reminder_background_lout = itemView.findViewById(R.id.membership_time_reminder_background_lout);

                    ///会员背景
                    membership_time_reminder_background_img = itemView.findViewById(R.id.membership_time_reminder_background_img);

                    ///设置
                    itemView.findViewById(R.id.set_up_ico).setOnClickListener(MineFrangment.this);
                    ///头像
                    user_ico = itemView.findViewById(R.id.user_ico);
                    user_ico.setOnClickListener(MineFrangment.this);
                    user_name = itemView.findViewById(R.id.user_name);
                    user_name.setOnClickListener(MineFrangment.this);
                    user_phone = itemView.findViewById(R.id.user_phone);
                    perfect_tv = itemView.findViewById(R.id.perfect_tv);
                    perfect_tv.setOnClickListener(MineFrangment.this);
                    // After binding: load the avatar, size the placeholder, set the banner and its
                    // tag, then request package data; every binding of this holder sends a new
                    // setData request.
                    setUseImage();
                    setActivityTittle();
                    refreshView();
                    setData();
                } else
                if (holde instanceof MineFrangMentAdapter.TwoViewHolde)
                {
                    // Second holder: clue entry points.
                    View itemView = ((MineFrangMentAdapter.TwoViewHolde) holde).itemView;
                    //订阅线索
                    itemView.findViewById(R.id.subscription_clues_tv).setOnClickListener(MineFrangment.this);
                    //捕鱼线索
                    itemView.findViewById(R.id.fishing_clues_tv).setOnClickListener(MineFrangment.this);
                    //下游企业
                    itemView.findViewById(R.id.downstream_enterprises_tv).setOnClickListener(MineFrangment.this);
                } else if (holde instanceof MineFrangMentAdapter.ThreeViewHolde)
                {
                    // Third holder: clue lists and new clue or follow-up actions.
                    View itemView = ((MineFrangMentAdapter.ThreeViewHolde) holde).itemView;
                    //数量红点
                    not_red = itemView.findViewById(R.id.not_red);
                    not_red.setVisibility(View.GONE);
                    //我的线索
                    itemView.findViewById(R.id.my_clues_tv).setOnClickListener(MineFrangment.this);
                    //待跟进线索
                    itemView.findViewById(R.id.follow_up_clues_tv).setOnClickListener(MineFrangment.this);
                    //新增线索
                    itemView.findViewById(R.id.new_clue_tv).setOnClickListener(MineFrangment.this);
                    //添加跟进
                    itemView.findViewById(R.id.add_follow_up_tv).setOnClickListener(MineFrangment.this);


                } else if (holde instanceof MineFrangMentAdapter.FoveViewHolde)
                {
                    // Fourth holder: customer list and new customer.
                    View itemView = ((MineFrangMentAdapter.FoveViewHolde) holde).itemView;
                    //我的客户
                    itemView.findViewById(R.id.my_client_tv).setOnClickListener(MineFrangment.this);
                    //新增客户
                    itemView.findViewById(R.id.new_client_tv).setOnClickListener(MineFrangment.this);
                } else if (holde instanceof MineFrangMentAdapter.FiveViewHolde)
                {
                    // Fifth holder: help, about, share and member center.
                    View itemView = ((MineFrangMentAdapter.FiveViewHolde) holde).itemView;
                    //帮助中心
                    itemView.findViewById(R.id.help_center_tv).setOnClickListener(MineFrangment.this);
                    //关于我们
                    itemView.findViewById(R.id.about_us_tv).setOnClickListener(MineFrangment.this);
                    //分享好友
                    itemView.findViewById(R.id.share_friends_tv).setOnClickListener(MineFrangment.this);
                    //会员中心
                    itemView.findViewById(R.id.member_center_tv).setOnClickListener(MineFrangment.this);
                }
            }
        });
        mRecyclerView.setAdapter(mineFrangMentAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            // Running sum of vertical scroll since the listener was added; upward scrolls add
            // negative dy.
            private int totalDy = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                try
                {
                    // Read on each call because the layout may not have its height until it has
                    // been measured.
                    bannerHeight = my_tag_lout.getHeight();
                    Rect rect = new Rect();
                    user_ico.getLocalVisibleRect(rect);
                    LogCatUtil.getInstance(context).i(TAG, "isSttingVisibleLocal ---》rect.top:" + rect.top + "   titleH:" + titleH);

                    totalDy += dy;
                    LogCatUtil.getInstance(context).i(TAG, "isSttingVisibleLocal ---》rect.top:" + rect.top + "   bannerHeight:" + bannerHeight + "   totalDy:" + totalDy);

                    // 按滚动距离渐变标题栏背景色
                    if (totalDy <= bannerHeight)
                    {
                        // Fraction of the banner scrolled past; for example a height of 200 and a
                        // total of 50 give 0.25, a colour a quarter of the way from transparent to
                        // colorPrimary.
                        float scale = (float) totalDy / bannerHeight;
                        my_tag_lout.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(context, R.color.colorPrimary), scale));
                    } else
                    {
                        // Past the banner the background is fully colorPrimary and the title text
                        // is set to white; the text colour is set only in this branch.
                        my_tag_lout.setBackgroundColor(ColorUtils.blendARGB(0, ContextCompat.getColor(context, R.color.colorPrimary), 1.0f));
                        my_tag_tv.setTextColor(ColorUtils.blendARGB(0, ContextCompat.getColor(context, R.color.white), 1.0f));
                    }
                } catch (Exception e)
                {
                    // Covers failures such as user_ico not yet being bound when the list first
                    // scrolls.
                    e.printStackTrace();
                }
                LogCatUtil.getInstance(context).i(TAG, "====================================================================================");
            }
        });
    }

    /**
     * Chooses what the profile banner says and what perfect_tv opens. With face status other than
     * "1", an incomplete profile shows the missing share and tag "false" (personal info page);
     * otherwise the verification prompt shows with tag "true" (ID card upload).
     */
    public void refreshView()
    {
        if (isFaceStatus())
        {
            if (proportion != 100)
            {
                perfect_lout.setVisibility(View.VISIBLE);
                perfectInfo_tv.setText("资料还差" + (100 - proportion) + "%，完善后可以获得更多线索！");
                perfect_tv.setText("去完善 >");
                perfect_tv.setTag("false");
            } else
            {
                // A complete, verified profile hides the banner.
                perfect_lout.setVisibility(View.INVISIBLE);
            }
        } else
        {
            // Only this branch checks for unbound views.
            if (null != perfect_lout)
            {
                perfect_lout.setVisibility(View.VISIBLE);
                perfectInfo_tv.setText("请及时进行身份认证，以免影响您的云助手权益");
            }
            if (null != perfect_tv)
            {
                perfect_tv.setText("去认证 >");
                perfect_tv.setTag("true");
            }
        }
    }


    private void setData()
    {
        // The progress dialog is hidden in both callbacks.
        showProgressDialog();
        // Form request for the user's sale version, tagged with this fragment; the callbacks
        // arrive where BaseCallBack delivers them and touch views directly.
        ContractOkHttpClient.newBuilder().form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "public/userinfo/getSaleVersion.action"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<HttpResult>()
                {
                    @Override
                    public void onSuccess(HttpResult result)
                    {
                        hideProgressDialog();
                        try
                        {
                            MemberType object = null;
                            // Only a "success" result is parsed; its data is a JSON array of
                            // MemberType, and only the first element is used.
                            if ("success".equals(result.getRet()))
                            {
                                List<MemberType> email = JSON.parseArray(result.getData(), MemberType.class);
                                if (email != null && email.size() > 0)
                                {
                                    object = email.get(0);
                                }
                            }

                            // Re-reads the shared entity so the merge works on the latest saved
                            // copy.
                            userInforMationEnty = AppFramentUtil.getUserInfoUtil();
                            if (object != null && userInforMationEnty != null)
                            {
                                // Package fields are copied only for member types above 16; for
                                // lower types the server's package is used only for the title
                                // text.
                                if (!Judge.isEmpty(userInforMationEnty.getMemberType()) && Integer.valueOf(userInforMationEnty.getMemberType()) > 16)
                                {
                                    userInforMationEnty.setMemberMoney(object.getOrder_money());
                                    userInforMationEnty.setMemberName(object.getOrder_name());
                                    userInforMationEnty.setYun_sum(object.getYun_sum());
                                    userInforMationEnty.setTake_sum(object.getTake_sum());
                                    userInforMationEnty.setQiye_sum(object.getQiye_sum());
                                    userInforMationEnty.setKeyword_sum(object.getKeyword_sum());
                                    userInforMationEnty.setUser_sum(object.getUser_sum());
                                    userInforMationEnty.setModify_sum(object.getModify_sum());
                                    AppFramentUtil.setUserInfo(userInforMationEnty);
                                }
                            }
                            // The minutes and the rest of the labels below are set whether or not
                            // the request returned a package.
                            balance_tv.setText(userInforMationEnty.getCall_point() + "分钟\t\t>");

                            // Member type selects the label and background: empty or "0" hides
                            // both views; "1", "7", "8", "9", "11", "13", "14", "15", "16" and
                            // "12" have fixed labels; any other number above 16 uses memberName
                            // plus "会员". A non-numeric type throws in the last test and the catch
                            // skips name, phone and title.
                            if (Judge.isEmpty(userInforMationEnty.getMemberType()) || userInforMationEnty.getMemberType().equals("0"))
                            {
                                /// 普通版
                                immediate_opening.setVisibility(View.INVISIBLE);
                                membership_time_reminder_background_lout.setVisibility(View.INVISIBLE);
                            } else if (userInforMationEnty.getMemberType().equals("1") || userInforMationEnty.getMemberType().equals("7"))
                            {
                                ///基础版
                                if (userInforMationEnty.getMemberType().equals("1"))
                                {
                                    membership = "基础版会员";
                                } else
                                {
                                    membership = "入门版会员";
                                }
                                immediate_opening.setVisibility(View.INVISIBLE);
                                membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
                                membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_type_one));
                            } else if (userInforMationEnty.getMemberType().equals("8") || userInforMationEnty.getMemberType().equals("9"))
                            {
                                ///高级版
                                if (userInforMationEnty.getMemberType().equals("8"))
                                {
                                    membership = "基础版会员";
                                } else
                                {
                                    membership = "高级版会员";
                                }
                                immediate_opening.setVisibility(View.INVISIBLE);
                                membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
                                membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_type_two));
                            } else if (userInforMationEnty.getMemberType().equals("11"))
                            {
                                ///进阶版
                                immediate_opening.setVisibility(View.INVISIBLE);
                                membership = "进阶版会员";
                                membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
                                membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_type_three));
                            } else if (userInforMationEnty.getMemberType().equals("13") || userInforMationEnty.getMemberType().equals("14"))
                            {
                                ///入门版
                                immediate_opening.setVisibility(View.INVISIBLE);
                                membership = "入门版会员";
                                membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
                                membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_type_four));
                            } else if (userInforMationEnty.getMemberType().equals("15"))
                            {
                                ///尊享版会员
                                immediate_opening.setVisibility(View.INVISIBLE);
                                membership = "尊享版会员";
                                membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_type_five));
                                membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
                            } else if (userInforMationEnty.getMemberType().equals("16"))
                            {
                                ///贵宾版会员
                                immediate_opening.setVisibility(View.INVISIBLE);
                                membership = "贵宾版会员";
                                membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
                                membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.membership_portrait_six));
                            } else if (userInforMationEnty.getMemberType().equals("12"))
                            {
                                ///试用版会员
                                immediate_opening.setVisibility(View.INVISIBLE);
                                membership = "试用版会员";
                                membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
                                membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.membership_portrait_six));
                            } else if (Integer.valueOf(userInforMationEnty.getMemberType()) > 16)
                            {
                                ///会员
                                immediate_opening.setVisibility(View.INVISIBLE);
                                membership = userInforMationEnty.getMemberName() + "会员";
                                membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
                                membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.membership_portrait_seven));
                            }

                            user_name.setText(userInforMationEnty.getCompanyName());
                            // Phone is shown masked by StringUtil.getHidePhone.
                            String phone = StringUtil.getHidePhone(userInforMationEnty.getPhone());
                            user_phone.setText(phone);
                            if (null != membership_time_reminder_background_tv)
                            {
                                membership_time_reminder_background_tv.setText("云助手" + membership + "有效期至" + userInforMationEnty.getEndDate() + " >");
                            }
                            // The title bar shows the package name only when a package was parsed
                            // and its name is not empty.
                            if (null != my_tag_tv && null != object && StringUtil.isNotNull(object.getOrder_name()))
                            {
                                my_tag_tv.setText(object.getOrder_name());
                            }
                        } catch (Resources.NotFoundException e)
                        {
                            e.printStackTrace();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg)
                    {
                        hideProgressDialog();
                        // Shows the error message passed to onFailure.
                        XToast.error(errorMsg).show();
                    }
                });
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        // Every branch records an analytics event named for the action, then opens the matching
        // screen.
        switch (v.getId())
        {
            case R.id.balance_tv:
                MobclickAgent.onEvent(getContext(), "my_CalTime");
                intent = new Intent(context, TelephoneBillActivity.class);
                // Its result is handled by reloading the minutes in onActivityResult.
                startActivityForResult(intent, TELEPHONEBILLACTIVITY_CODE);
                break;
            //账号头像
            case R.id.user_ico:
                //判断拥有权限之后 在通知
                XPermission.requestPermissions(context, 2, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"}, new XPermission.OnPermissionListener()
                {
                    @Override
                    public void onPermissionGranted()
                    {
                        setUserIco();
                    }

                    @Override
                    public void onPermissionDenied()
                    {
                        XPermission.showTipsDialog(context);
                    }
                });
                break;
            //设置
            case R.id.set_up_lout:
            // The settings layout and the settings icon both open settings, whose OK result logs
            // the user out.
            case R.id.set_up_ico:
                MobclickAgent.onEvent(getContext(), "my_Setting");
                intent = new Intent(context, SettingActivity.class);
                startActivityForResult(intent, SETTINGACTIVITY_CODE);
                break;
            case R.id.information_guidance_tv:
            case R.id.user_name:
            case R.id.perfect_tv:
                // Only perfect_tv gets a tag in this class, from refreshView; "true" opens ID card
                // upload, while any other tag or none, as for user_name and the guidance text,
                // opens the personal info page.
                if (v.getTag() != null && "true".equals(v.getTag()))
                {
                    MobclickAgent.onEvent(getContext(), "my_Certification");
                    UpLoadIdCardActivity.openResult(getActivity());
                } else
                {
                    MobclickAgent.onEvent(getContext(), "my_PersonalInfo");
                    intent = new Intent(context, PersonalInformationImprovementActivity.class);
                    // Passes the loaded profile as "enty"; it is null until getData or a previous
                    // result has set it.
                    intent.putExtra("enty", perfectEnterpriseEnty);
                    startActivityForResult(intent, PERSONALINFORMATIONIMPROVEMENTACTIVITY_CODE);
                }
                break;
            ///会员费续费
            case R.id.membership_time_reminder_background_tv:
                MobclickAgent.onEvent(getContext(), "my_YouKeMemberTime");
                intent = new Intent(context, MembershipRenewalNewActivity.class);
                // The renewal page receives the current member type string as "type".
                intent.putExtra("type", userInforMationEnty.getMemberType());
                startActivityForResult(intent, MEMBERSHIPRENEWALACTIVITY_CODE);
                break;
            ///立即开通
            case R.id.immediate_opening:
                MobclickAgent.onEvent(getContext(), "my_OpenMembership");
                intent = new Intent(context, ImmediateOpeningActivity.class);
                startActivityForResult(intent, IMMEDIATEOPENINGACTIVITY_CODE);
                break;

            /**
             * 我的线索
             */
            //订阅线索
            case R.id.subscription_clues_tv:
                MobclickAgent.onEvent(getContext(), "my_SubscribeClue");
                SubscribeClueActivity.open(getActivity());
                break;
            //捕鱼线索
            case R.id.fishing_clues_tv:
                MobclickAgent.onEvent(getContext(), "my_SearchClue");
                SearchActivity.open(getActivity());
                break;
            //下游企业
            case R.id.downstream_enterprises_tv:
                MobclickAgent.onEvent(getContext(), "my_DownCompany");
                DownCompanyActivity.open(getActivity());
                break;


            /**
             * 线索
             */
            case R.id.my_clues_tv:
                MobclickAgent.onEvent(getContext(), "my_leads_my");
                MineClueActivity.open(getActivity());
                break;
            case R.id.follow_up_clues_tv:
                MobclickAgent.onEvent(getContext(), "will_follow_lead_my");
                MineClueActivity.openForWaitFollow(getActivity());
                break;
            case R.id.new_clue_tv:
                MobclickAgent.onEvent(getContext(), "new_leads_my");
                AddClueActivity.open(getActivity());
                break;
            case R.id.add_follow_up_tv:
                MobclickAgent.onEvent(getContext(), "add_follow_my");
                AddFollowActivity.openFromMine(getActivity());
                break;


            /**
             * 客户
             */
            case R.id.my_client_tv:
                MobclickAgent.onEvent(getContext(), "my_customer");
                MineCustomerActivity.open(getActivity());
                break;
            case R.id.new_client_tv:
                MobclickAgent.onEvent(getContext(), "new_customer");
                AddCustomerActivity.open(getActivity());
                break;
            case R.id.help_center_tv:
                MobclickAgent.onEvent(getContext(), "help_center");
                intent = new Intent(context, HelpCenterActivity.class);
                startActivityForResult(intent, HELPCENTERACTIVITY_CODE);
                break;
            case R.id.about_us_tv:
                MobclickAgent.onEvent(getContext(), "about_us");
                intent = new Intent(context, AboutusActivity.class);
                startActivityForResult(intent, ABOUTUSACTIVITY_CODE);
                break;
            case R.id.share_friends_tv:
                MobclickAgent.onEvent(getContext(), "share_friend");
                // Share image path at the external storage root; if no file is there, the app icon
                // is drawn into a bitmap and passed to saveMyBitmap.
                String filepath = Environment.getExternalStorageDirectory() + "/ico.png";
                boolean exists = new File(filepath).exists();
                if (!exists)
                {
                    Bitmap bitmap = GlideImageViewUtil.getGlideImageViewUtil().drawable2Bitmap(AppCommonTool.getAppIcon(getContext().getPackageName(), context));
                    GlideImageViewUtil.getGlideImageViewUtil().saveMyBitmap(bitmap, context);
                }
                // Shares the company name once the profile has loaded, otherwise the user's phone.
                String name = perfectEnterpriseEnty == null ? userInforMationEnty.getPhone() : perfectEnterpriseEnty.getCompanyName();
                // Uri.encode percent-encodes the name so spaces or non-ASCII characters fit in the
                // query string.
                String hid_url = "https://portal.example/share.html?name=" + Uri.encode(name) + "&type=1";
                // The same link is passed for both URL arguments of ShareUtil.showShare, with the
                // icon path as the image.
                ShareUtil.showShare(context
                        , "我在用[云助手]，每天捞取海量真实线索，找客户再也不用愁，推荐给你"
                        , "业务员的移动小秘，管理者的信息管家。"
                        , hid_url
                        , hid_url
                        , filepath);
                break;
            case R.id.member_center_tv:
                MobclickAgent.onEvent(getContext(), "member_center");
                // Same test as onResume: an empty or "0" type goes to opening, any other to
                // renewal with the type extra.
                if(StringUtil.isNull(userInforMationEnty.getMemberType()) || userInforMationEnty.getMemberType().equals("0")){
                    //去开通
                    intent = new Intent(context, ImmediateOpeningActivity.class);
                    startActivityForResult(intent, IMMEDIATEOPENINGACTIVITY_CODE);
                }else{
                    ///续费
                    intent = new Intent(context, MembershipRenewalNewActivity.class);
                    intent.putExtra("type", userInforMationEnty.getMemberType());
                    startActivityForResult(intent, MEMBERSHIPRENEWALACTIVITY_CODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the image selector in multi-select mode with a maximum of one image and the camera
     * option. The result returns under LIBIMAGESELECTORACTIVITY_CODE.
     */
    private void setUserIco()
    {
        Intent intent = new Intent(getActivity(), LibImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 是否预览
        intent.putExtra("show_preview", false);
        // 选择模式
        intent.putExtra(LibImageSelectorActivity.EXTRA_SELECT_MODE, LibImageSelectorActivity.MODE_MULTI);
        // The chosen path comes back in onActivityResult, which uploads it.
        startActivityForResult(intent, LIBIMAGESELECTORACTIVITY_CODE);
    }

    /**
     * Second step of an avatar change: tells the server the uploaded image URL, then on success
     * saves it in the shared entity and reloads the avatar. Either outcome hides the dialog shown
     * by postImage.
     */
    private void updateUserIco(final String imgurl)
    {
        appToolsNetWork.updateUserIco(imgurl, new CallBack()
        {
            @Override
            public void onOk(Object o)
            {
                // A detached fragment has no activity to run on, so the result is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        hideProgressDialog();
                        // The local entity is updated only after the server accepts the URL.
                        userInforMationEnty.setUserIco(imgurl);
                        AppFramentUtil.setUserInfo(userInforMationEnty);
                        setUseImage();
                    }
                });
            }

            @Override
            public void onError(Object o)
            {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        hideProgressDialog();
                        ToastUtil.showDown(context, "头像上传失败");
                    }
                });
            }
        });
    }

    /**
     * First step of an avatar change: shows the dialog and uploads the file as a form on the
     * background queue. On success the response string is used as the image URL for updateUserIco,
     * which hides the dialog; on error the dialog is hidden here.
     */
    private void postImage(final String path)
    {
        showProgressDialog();
        AppFramentUtil.tasks.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                File file = new File(path);
                appToolsNetWork.postFormImage("http://imgup.example/imgup/turbine/action/imgup.PicManagementAction/eventsubmit_doPerform/ddd", file, new CallBack()
                {
                    @Override
                    public void onOk(Object o)
                    {
                        // Called on the callback's thread; updateUserIco switches to the UI thread
                        // itself.
                        updateUserIco((String) o);
                    }

                    @Override
                    public void onError(final Object o)
                    {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                hideProgressDialog();
                                // Shows the error object's text, or the default upload-failed
                                // message when it is null.
                                ToastUtil.showDown(context, o != null ? o.toString() : "头像上传失败");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 资料完善度: phone and username count 10 each, industry, company, email and department 20
     * each, 100 in all.
     */
    private int profileProportion()
    {
        // Needs perfectEnterpriseEnty to be set. For example phone, username and company filled
        // give 10 + 10 + 20 = 40, so the banner reports 60% missing.
        int score = 0;
        if (!StringUtil.isNull(perfectEnterpriseEnty.getMobilePhone()))
        {
            score += 10;
        }
        if (!StringUtil.isNull(perfectEnterpriseEnty.getUsername()))
        {
            score += 10;
        }
        if (!StringUtil.isNull(perfectEnterpriseEnty.getIndustryName()))
        {
            score += 20;
        }
        if (!StringUtil.isNull(perfectEnterpriseEnty.getCompanyName()))
        {
            score += 20;
        }
        if (!StringUtil.isNull(perfectEnterpriseEnty.getEmail()))
        {
            score += 20;
        }
        if (!StringUtil.isNull(perfectEnterpriseEnty.getDeptname()))
        {
            score += 20;
        }
        return score;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // OK from settings marks the entity as logged out, saves it, opens phone login and
            // finishes the host activity.
            case SETTINGACTIVITY_CODE:
                if (resultCode == Activity.RESULT_OK)
                {
                    userInforMationEnty.setLogout(true);
                    AppFramentUtil.setUserInfo(userInforMationEnty);
                    Intent intent = new Intent(context, PoneLoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                break;
            case PERSONALINFORMATIONIMPROVEMENTACTIVITY_CODE:
                if (resultCode == Activity.RESULT_OK)
                {
                    // Reads the edited profile from the "enty" extra.
                    PerfectEnterpriseEnty serializableExtra = (PerfectEnterpriseEnty) data.getSerializableExtra("enty");
                    // With no profile loaded yet the returned one is adopted whole, so the two
                    // copies below change nothing in that case.
                    if (perfectEnterpriseEnty == null)
                    {
                        perfectEnterpriseEnty = serializableExtra;
                    }
                    // Only email and department are taken from the result; the other fields keep
                    // their loaded values.
                    perfectEnterpriseEnty.setEmail(serializableExtra.getEmail());
                    perfectEnterpriseEnty.setDeptname(serializableExtra.getDeptname());
                    /**
                     * 计算资料完善度
                     */
                    proportion = profileProportion();
                    if (proportion != 100)
                    {
                        perfect_lout.setVisibility(View.VISIBLE);
                        perfectInfo_tv.setText("资料还差" + (100 - proportion) + "%，完善后可以获得更多线索！");
                    } else
                    {
                        perfect_lout.setVisibility(View.INVISIBLE);
                    }
                    // As in getData, refreshView may replace the banner with the verification
                    // prompt.
                    refreshView();
                }
                break;
            // No action here; onResume refreshes the membership text when the fragment resumes.
            case MEMBERSHIPRENEWALACTIVITY_CODE:

                break;
            case IMMEDIATEOPENINGACTIVITY_CODE:
                if (resultCode == Activity.RESULT_OK)
                {
                    // A successful purchase reloads package data and the membership labels.
                    setData();
                }
                break;
            case LIBIMAGESELECTORACTIVITY_CODE:
                if (resultCode == Activity.RESULT_OK)
                {
                    // The selector returns its picks under "select_result"; only the first path is
                    // uploaded, matching the single-image limit.
                    List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    String path = mSelectPath.get(0);
                    postImage(path);
                }

                break;
            // Returning from the call-bill page reloads the minutes whatever the result code.
            case TELEPHONEBILLACTIVITY_CODE:
                getCallPonit();
                break;
        }
    }

    public boolean isFaceStatus()
    {
        // Face status comes from the shared entity; a missing entity counts as "1".
        UserInforMationEnty userInfoUtil = AppFramentUtil.getUserInfoUtil();
        String faceStatus = userInfoUtil != null ? userInfoUtil.getFaceStatus() : "1";
        // Only the exact string "1" returns false; null or any other value, such as "2", returns
        // true.
        return !"1".equals(faceStatus);
    }
}
