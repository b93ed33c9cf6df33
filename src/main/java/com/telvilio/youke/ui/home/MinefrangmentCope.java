/*
 * Builds and drives a "mine" profile screen. It inflates one cached layout, binds the user header,
 * the membership reminder and a grid of navigation entries, then loads enterprise details in the
 * background to fill the avatar and a profile-completeness banner. Membership views are set from
 * the stored user info in initView, and onResume sets them again after checking the end date.
 * Clicks open other screens, some of them for a result that onActivityResult handles: logout,
 * profile edits, a picked avatar and a membership purchase. An avatar change runs as a chain: pick
 * an image, upload the file, then store the returned URL.
 */
package com.telvilio.youke.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.ShareUtil;
import com.telvilio.youke.ui.home.cloud_clue.SubscribeClueActivity;
import com.telvilio.youke.ui.home.down_company.DownCompanyActivity;
import com.telvilio.youke.ui.home.mine.AboutusActivity;
import com.telvilio.youke.ui.home.mine.AddCustomerActivity;
import com.telvilio.youke.ui.home.mine.HelpCenterActivity;
import com.telvilio.youke.ui.home.mine.MineCustomerActivity;
import com.telvilio.youke.ui.home.mine.PersonalInformationImprovementActivity;
import com.telvilio.youke.ui.home.mine.SettingActivity;
import com.telvilio.youke.ui.home.mine.member.ImmediateOpeningActivity;
import com.telvilio.youke.ui.home.mine.member.MembershipRenewalNewActivity;
import com.telvilio.youke.ui.home.mine_clue.AddClueActivity;
import com.telvilio.youke.ui.home.mine_clue.AddFollowActivity;
import com.telvilio.youke.ui.home.mine_clue.MineClueActivity;
import com.telvilio.youke.ui.home.search.SearchActivity;
import com.telvilio.youke.ui.login.PoneLoginActivity;
import com.velvalix.enterprise.PerfectEnterpriseEnty;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.AppToolsNetWork;
import com.ralrodor.network.IndustryNetWork;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppAcitivityUtile;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.AppCommonTool;
import com.syvinor.util.GlideImageViewUtil;
import com.syvinor.util.Judge;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XPermission;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.view.BaseFragment;
import com.syvinor.util.view.ToastUtil;
import com.welridex.imageselector.LibImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Deprecated fragment that is its own click listener, so every view registered in initView routes
 * through the single onClick switch on view id.
 */
@Deprecated
public class MinefrangmentCope extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag taken from the runtime class name and used by every log call here.
     */
    String TAG = getClass().getName();
    /**
     * Root layout, kept across onCreateView calls so a recreated hierarchy reuses the same
     * inflated tree and the fields bound in initView stay valid.
     */
    LinearLayout view;
    /**
     * Enterprise details from the server. It stays null until getData succeeds or the profile
     * screen returns a result, so the share action and onActivityResult check it for null.
     */
    PerfectEnterpriseEnty perfectEnterpriseEnty;
    ImageView user_ico;
    TextView user_name, user_phone;
    LoginNetWork loginNetWork;
    AppToolsNetWork appToolsNetWork;
    IndustryNetWork industryNetWork;

    /**
     * perfectInfo_tv shows the missing percentage inside perfect_lout, the banner that setTitleBar
     * also tests while scrolling.
     */
    TextView perfectInfo_tv, not_red;
    LinearLayout perfect_lout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only on the first call; later calls return the cached root. With a null parent,
        // the layout root's own layout params are not resolved against a container.
        if (view == null) {
            view = (LinearLayout) inflater.inflate(R.layout.mine_frangment, null);
        }
        return view;
    }

    /**
     * Loads the avatar from the stored icon URL, or the bundled default drawable when
     * StringUtil.isNull reports the URL empty. user_ico must already be bound by initView, and the
     * method runs again after each icon change.
     */
    private void setUseImage() {
        if (!StringUtil.isNull(userInforMationEnty.getUserIco())) {
            GlideImageViewUtil.getGlideImageViewUtil().setUserIco(context, userInforMationEnty.getUserIco(), user_ico);
        } else {
            GlideImageViewUtil.getGlideImageViewUtil().setUserIco(context, R.drawable.user_ico, user_ico);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // appToolsNetWork must exist before any avatar upload can start from this screen.
        appToolsNetWork = new AppToolsNetWork(context);
        // initView binds user_ico, so it has to run before setUseImage.
        initView(view);
        setUseImage();
        // The task posted by getData calls loginNetWork, so it is created first.
        loginNetWork = new LoginNetWork(context);
        getData();
    }

    /**
     * Gives the spacer view tag_view exactly the title bar height reported by AppAcitivityUtile,
     * as full-width RelativeLayout params.
     */
    public void setActivityTittle() {
        int tittleHeight = AppAcitivityUtile.getTitlebarHith(context);
        tag_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tittleHeight));
    }

    /**
     * Two-state switch kept in viewStater. When the state is not 2 and the banner test is true,
     * the host gets setBarCoolr(true, 0.2f), logged as the switch to black. In state 2, when the
     * test turns false, it gets setBarCoolr(false, 0.0f) and the state returns to 1. Checking
     * viewStater first keeps setBarCoolr from being called on every scroll event. The host is cast
     * to HomeActivity, so this fragment must be attached to one.
     */
    private void setTitleBar() {
        if (viewStater != 2 && isVisibleLocal(perfect_lout)) {
            LogCatUtil.getInstance(context).i(TAG, "换黑色颜色");
            viewStater = 2;
            ((HomeActivity) context).setBarCoolr(true, 0.2f);
        } else if (viewStater == 2) {
            if (isVisibleLocal(perfect_lout) == false) {
                if (viewStater == 2) {
                    ((HomeActivity) context).setBarCoolr(false, 0.0f);
                    viewStater = 1;
                    LogCatUtil.getInstance(context).i(TAG, "换白色颜色");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // titleH is 1.5 times the title bar height; in the shown code it is only printed in
        // isVisibleLocal's log line.
        titleH = (int) (AppAcitivityUtile.getTitlebarHith(context) * 1.5);
        setActivityTittle();
        // User info is reloaded on every resume, so changes saved by other screens are picked up
        // before membership is checked again.
        userInforMationEnty = AppFramentUtil.getUserInfoUtil();
        if (industryNetWork == null) {
            industryNetWork = new IndustryNetWork(context);
        }
        // Default tier name for the reminder text when initView left membership empty, as with
        // type "0" or a code that no branch matches.
        if (StringUtil.isNull(membership)) {
            membership = "贵宾版会员";
        }
        // A free or missing member type hides both the open button and the reminder. Otherwise the
        // end date decides, and with an empty end date the visibility stays as initView set it.
        if (StringUtil.isNull(userInforMationEnty.getMemberType()) || userInforMationEnty.getMemberType().equals("0")) {
            immediate_opening.setVisibility(View.INVISIBLE);
            membership_time_reminder_background_lout.setVisibility(View.INVISIBLE);
        } else if (!StringUtil.isNull(userInforMationEnty.getEndDate())) //有到期时间
        {
            // Both the end date and today's date from StringUtil.getDate2 go through the same
            // getDateLong2 conversion, so they compare in one unit. Today's value above the end
            // value counts as expired; an equal value still counts as valid.
            long endTime = StringUtil.getDateLong2(userInforMationEnty.getEndDate()); //结束时间
            long DateTime = StringUtil.getDateLong2(StringUtil.getDate2());

            if (DateTime > endTime) //过期了
            {
                immediate_opening.setVisibility(View.INVISIBLE);
                membership_time_reminder_background_lout.setVisibility(View.INVISIBLE);
            } else if (userInforMationEnty.getMemberType().equals("15")) //会员
            {
                immediate_opening.setVisibility(View.INVISIBLE);
                membership = "尊享版会员";
                membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_five));
                membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
            }
        }

        // The text is written on every resume, even while the reminder is hidden, using the
        // current membership name.
        membership_time_reminder_background_tv.setText("友客" + membership + "有效期至" + userInforMationEnty.getEndDate() + " >");
    }

    /**
     * Posts the details request to AppFramentUtil.tasks. Both callbacks hop back through the host
     * activity's runOnUiThread because they touch views.
     */
    private void getData() {
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                loginNetWork.details(new CallBack() {
                    @Override
                    public void onOk(Object o) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                // The result is a JSON string parsed into PerfectEnterpriseEnty.
                                // Its image URL replaces the cached icon and is saved through
                                // AppFramentUtil before the avatar is redrawn.
                                perfectEnterpriseEnty = (PerfectEnterpriseEnty) JsonOrEntyTools.getEnty((String) o, PerfectEnterpriseEnty.class);
                                userInforMationEnty.setUserIco(perfectEnterpriseEnty.getImgUrl());
                                AppFramentUtil.setUserInfo(userInforMationEnty);
                                setUseImage();

                                // The score runs from 0 to 100 in steps of 10. Example: with only
                                // phone, username and company filled, 10 + 10 + 20 = 40, so the
                                // banner reads "资料还差60%". Anything short of exactly 100 shows the
                                // banner.
                                proportion = profileProportion();

                                if (proportion != 100) //不等于100，资料未完善
                                {
                                    perfect_lout.setVisibility(View.VISIBLE);
                                    perfectInfo_tv.setText("资料还差" + (100 - proportion) + "%，完善后可以获得更多线索！");
                                } else {
                                    perfect_lout.setVisibility(View.INVISIBLE);
                                }

                            }
                        });
                    }

                    @Override
                    public void onError(Object o) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                // Failure is only logged; the banner keeps the hidden state from
                                // initView, and perfectEnterpriseEnty stays null.
                                LogCatUtil.getInstance(context).i(TAG, "获取个人企业信息失败");
                            }
                        });
                    }
                });
            }
        });
    }

    int titleH;
    ScrollView scrollView;

    /**
     * getLocalVisibleRect fills rect with the on-screen part of the view in its own coordinates.
     * Returns true when rect.top is above 0 or below -10 and false from -10 to 0. When the top
     * edge is not clipped, top is 0 and the result is false. Examples: top 35 gives true, -5 gives
     * false, -40 gives true.
     */
    public boolean isVisibleLocal(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        LogCatUtil.getInstance(context).i(TAG, "rect.top:" + rect.top + "   titleH:" + titleH);
        if (rect.top > 0) {
            return true;
        } else if (rect.top < -10) {
            return true;
        }
        return false;
    }


    //状态栏字体颜色
    int viewStater = 1;

    RelativeLayout user_head_lout;

    View tag_view;

    @Override
    public void initView(View view) {
        super.initView(view);
        scrollView = view.findViewById(R.id.scrollView);
        // View.setOnScrollChangeListener exists from API 23 (M), so on older versions the bar
        // colour never changes here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    LogCatUtil.getInstance(context).i(TAG, "scrollY:" + scrollY + "   oldScrollY:" + oldScrollY);
                    setTitleBar();
                    LogCatUtil.getInstance(context).i(TAG, "====================================================================================");
                }
            });
        }
        user_head_lout = view.findViewById(R.id.user_head_lout);
        Rect bounds = new Rect();
        user_head_lout.getLocalVisibleRect(bounds);


        tag_view = view.findViewById(R.id.tag_view);

        // The guidance link, the user name and the perfect entry all open the profile editor
        // through the same case in onClick.
        view.findViewById(R.id.information_guidance_tv).setOnClickListener(this); //完善信息
        view.findViewById(R.id.set_up_lout).setOnClickListener(this);
        not_red = view.findViewById(R.id.not_red);
        not_red.setVisibility(View.GONE); //屏蔽红点
        perfectInfo_tv = view.findViewById(R.id.perfectInfo_tv);
        perfect_lout = view.findViewById(R.id.perfect_lout);
        // The banner starts hidden so no percentage shows before getData has a score.
        perfect_lout.setVisibility(View.INVISIBLE);


        immediate_opening = view.findViewById(R.id.immediate_opening);
        immediate_opening.setOnClickListener(this); //立即开启
        view.findViewById(R.id.subscription_clues_tv).setOnClickListener(this); //订阅线索
        membership_time_reminder_background_tv = view.findViewById(R.id.membership_time_reminder_background_tv);
        membership_time_reminder_background_tv.setOnClickListener(this);//会员到期时间
        membership_time_reminder_background_lout = view.findViewById(R.id.membership_time_reminder_background_lout);
        membership_time_reminder_background_img = view.findViewById(R.id.membership_time_reminder_background_img);

        // Codes are compared as exact strings, so "01" would not match "1". Each paid branch picks
        // a tier name for the reminder text and one image: "1" and "7" use image one, "8" and "9"
        // image two, "11" image three, "13" and "14" image four, "15" image five, "16" the sixth
        // portrait. Every branch hides the open button. An unknown code changes neither view, so
        // both keep the layout's state.
        if (Judge.isEmpty(userInforMationEnty.getMemberType()) || userInforMationEnty.getMemberType().equals("0")) //普通会员
        {
            immediate_opening.setVisibility(View.INVISIBLE);
            membership_time_reminder_background_lout.setVisibility(View.INVISIBLE);

        } else if (userInforMationEnty.getMemberType().equals("1") || userInforMationEnty.getMemberType().equals("7")) //基础版 入门版会员
        {
            if (userInforMationEnty.getMemberType().equals("1")) {
                membership = "基础版会员";
            } else {
                membership = "入门版会员";
            }
            immediate_opening.setVisibility(View.INVISIBLE);
            membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
            membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_one));

        } else if (userInforMationEnty.getMemberType().equals("8") || userInforMationEnty.getMemberType().equals("9"))  //基础版 高级版会员
        {
            if (userInforMationEnty.getMemberType().equals("8")) {
                membership = "基础版会员";
            } else {
                membership = "高级版会员";
            }
            immediate_opening.setVisibility(View.INVISIBLE);
            membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
            membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_two));
        } else if (userInforMationEnty.getMemberType().equals("11")) //进阶版会员
        {
            immediate_opening.setVisibility(View.INVISIBLE);
            membership = "进阶版会员";
            membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
            membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_three));
        } else if (userInforMationEnty.getMemberType().equals("13") || userInforMationEnty.getMemberType().equals("14")) //入门版会员
        {
            immediate_opening.setVisibility(View.INVISIBLE);
            membership = "入门版会员";
            membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
            membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_four));
        } else if (userInforMationEnty.getMemberType().equals("15")) //会员
        {
            immediate_opening.setVisibility(View.INVISIBLE);
            membership = "尊享版会员";
            membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purchase_details_item_img_five));
            membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
        } else if (userInforMationEnty.getMemberType().equals("16")) //贵宾版会员
        {
            immediate_opening.setVisibility(View.INVISIBLE);
            membership = "贵宾版会员";
            membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
            membership_time_reminder_background_img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.membership_portrait_six));
        }
        view.findViewById(R.id.set_up_ico).setOnClickListener(this);

        user_ico =

                view.findViewById(R.id.user_ico);
        user_ico.setOnClickListener(this);

        user_name =

                view.findViewById(R.id.user_name);
        user_name.setOnClickListener(this);
        user_name.setText(userInforMationEnty.getCompanyName());

        // The header shows the phone only after StringUtil.getHidePhone has processed it; the name
        // line shows the stored company name.
        String phone = StringUtil.getHidePhone(userInforMationEnty.getPhone());

        user_phone =

                view.findViewById(R.id.user_phone);
        user_phone.setText(phone);

        view.findViewById(R.id.perfect_tv).setOnClickListener(this); //完善资料
        view.findViewById(R.id.help_center_tv).setOnClickListener(this); //帮助中心
        view.findViewById(R.id.about_us_tv).setOnClickListener(this); //关于我们
        view.findViewById(R.id.share_friends_tv).setOnClickListener(this); //分享给朋友

        view.findViewById(R.id.fishing_clues_tv).setOnClickListener(this); //摸鱼线索
        view.findViewById(R.id.downstream_enterprises_tv).setOnClickListener(this); //下游企业
        //查看线索
        view.findViewById(R.id.my_clues_tv).setOnClickListener(this); //我的线索
        view.findViewById(R.id.follow_up_clues_tv).setOnClickListener(this); //待跟进线索
        //新增线索
        view.findViewById(R.id.new_clue_tv).setOnClickListener(this); //新增线索
        //查看客户
        view.findViewById(R.id.my_client_tv).setOnClickListener(this); //我的客户
        //新增客户
        view.findViewById(R.id.add_follow_up_tv).setOnClickListener(this); //添加跟进
        view.findViewById(R.id.member_center_tv).setOnClickListener(this); //会员中心
        view.findViewById(R.id.new_client_tv).setOnClickListener(this); //新增客户

    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.new_clue_tv: //新增线索
                AddClueActivity.open(getActivity());
                break;
            case R.id.new_client_tv: //新增客户
                AddCustomerActivity.open(getActivity());
                break;
            case R.id.information_guidance_tv:
            case R.id.user_name:
            case R.id.perfect_tv: //完善资料
                intent = new Intent(context, PersonalInformationImprovementActivity.class);
                // perfectEnterpriseEnty is passed as it stands, so the editor can receive null
                // when getData has not finished or has failed.
                intent.putExtra("enty", perfectEnterpriseEnty);
                startActivityForResult(intent, PERSONALINFORMATIONIMPROVEMENTACTIVITY_CODE);
                break;
            case R.id.downstream_enterprises_tv: //下游企业
                DownCompanyActivity.open(getActivity());
                break;
            case R.id.fishing_clues_tv: //搜索
                SearchActivity.open(getActivity());
                break;
            case R.id.about_us_tv: //关于我们
                intent = new Intent(context, AboutusActivity.class);
                startActivityForResult(intent, ABOUTUSACTIVITY_CODE);
                break;
            case R.id.set_up_ico:
            case R.id.set_up_lout: //设置
                intent = new Intent(context, SettingActivity.class);
                startActivityForResult(intent, SETTINGACTIVITY_CODE);
                break;
            case R.id.user_ico: //修改头像
                // Storage and camera permissions are requested (XPermission request code 2) before
                // the picker opens; a denial only shows XPermission's tips dialog.
                XPermission.requestPermissions(context, 2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        setUserIco();
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(context);
                    }
                });
                break;
            case R.id.help_center_tv: //帮助中心
                intent = new Intent(context, HelpCenterActivity.class);
                startActivityForResult(intent, HELPCENTERACTIVITY_CODE);
                break;
            case R.id.share_friends_tv: //分享给朋友
                // The share image lives at a fixed external-storage path. When that file is
                // missing, the app's own icon is turned into a bitmap and passed to saveMyBitmap
                // before sharing, and path is then given to ShareUtil as the image.
                String path = Environment.getExternalStorageDirectory() + "/ico.png";
                File file = new File(path);
                if (!file.exists()) { //文件不存在
                    Drawable drawable = AppCommonTool.getAppIcon(getContext().getPackageName(), context);
                    Bitmap b = GlideImageViewUtil.getGlideImageViewUtil().drawable2Bitmap(drawable);
                    GlideImageViewUtil.getGlideImageViewUtil().saveMyBitmap(b, context);
                }
                String name;
                // Until the details load, the shared link names the user by phone, and after that
                // by company name. Uri.encode escapes characters such as spaces or "&" so they
                // cannot break the query string.
                if (perfectEnterpriseEnty == null) {
                    name = userInforMationEnty.getPhone();
                } else {
                    name = perfectEnterpriseEnty.getCompanyName();
                }

                String url = "https://share.example/youke/share.html?name=" + Uri.encode(name) + "&type=1";
                String title = "我在用[示例友客]，每天捞取海量真实线索，找客户再也不用愁，推荐给你";

                String content = "业务员的移动小秘，管理者的信息管家。";

                // url fills both link arguments that ShareUtil.showShare takes.
                ShareUtil.showShare(context, title, content, url, url, path);
                break;
            case R.id.my_clues_tv: //我的线索
                MineClueActivity.open(getActivity());
                break;
            case R.id.follow_up_clues_tv: //待跟进线索
                MineClueActivity.openForWaitFollow(getActivity());
                break;
            case R.id.my_client_tv: //我的客户
                MineCustomerActivity.open(getActivity());
                break;
            case R.id.add_follow_up_tv:  //添加跟进
                AddFollowActivity.openFromMine(getActivity());
                break;
            case R.id.immediate_opening:  //立即开启
                intent = new Intent(context, ImmediateOpeningActivity.class);
                startActivityForResult(intent, IMMEDIATEOPENINGACTIVITY_CODE);
                break;
            case R.id.member_center_tv: //会员中心
                // A free or missing type leads to the purchase screen. Any other type goes to
                // renewal and passes its code as the "type" extra.
                if (StringUtil.isNull(userInforMationEnty.getMemberType()) || userInforMationEnty.getMemberType().equals("0")) //免费体验版
                {
                    intent = new Intent(context, ImmediateOpeningActivity.class);
                    startActivityForResult(intent, IMMEDIATEOPENINGACTIVITY_CODE);
                } else {
                    intent = new Intent(context, MembershipRenewalNewActivity.class);
                    intent.putExtra("type", userInforMationEnty.getMemberType());
                    startActivityForResult(intent, MEMBERSHIPRENEWALACTIVITY_CODE);
                }
                break;
            case R.id.membership_time_reminder_background_tv:  //续费
                intent = new Intent(context, MembershipRenewalNewActivity.class);
                intent.putExtra("type", userInforMationEnty.getMemberType());
                startActivityForResult(intent, MEMBERSHIPRENEWALACTIVITY_CODE);
                break;
            case R.id.subscription_clues_tv:  //订阅线索
                SubscribeClueActivity.open(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker limited to one image, with the camera option and no preview; the chosen
     * path comes back under "select_result" in onActivityResult.
     */
    private void setUserIco() {
        Intent intent = new Intent(getActivity(), LibImageSelectorActivity.class);
        intent.putExtra("show_camera", true); //显示拍照
        intent.putExtra("max_select_count", 1); //最大1张
        intent.putExtra("show_preview", false); //展示预览
        intent.putExtra(LibImageSelectorActivity.EXTRA_SELECT_MODE, LibImageSelectorActivity.MODE_MULTI); //选择模式
        startActivityForResult(intent, LIBIMAGESELECTORACTIVITY_CODE);
    }

    /**
     * Posts to the UI thread only while the fragment is attached. Once getActivity returns null
     * the runnable is dropped, so late network callbacks never touch views of a finished screen.
     */
    private void runOnUi(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Second step of the avatar chain: sends the uploaded image URL to the server, and only after
     * that succeeds stores it in user info and redraws. Both outcomes close the progress dialog
     * opened in postImage.
     */
    private void updateUserIco(String imgurl) {
        appToolsNetWork.updateUserIco(imgurl, new CallBack() {
            @Override
            public void onOk(Object o) {
                runOnUi(new Runnable() {
                    public void run() {
                        hideProgressDialog();
                        userInforMationEnty.setUserIco(imgurl);
                        AppFramentUtil.setUserInfo(userInforMationEnty);
                        setUseImage();
                    }
                });
            }

            @Override
            public void onError(Object o) {
                runOnUi(new Runnable() {
                    public void run() {
                        hideProgressDialog();
                        ToastUtil.showDown(context, "头像上传失败");
                    }
                });
            }
        });
    }

    /**
     * First step: shows the progress dialog on the calling thread, then uploads the file from a
     * background task. The upload result string goes unchanged to updateUserIco as the new icon
     * URL; on failure the dialog closes and a toast appears.
     */
    private void postImage(String path) {
        showProgressDialog();
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                appToolsNetWork.postFormImage("http://imgup.example/imgup/turbine/action/imgup.PicManagementAction/eventsubmit_doPerform/ddd", file, new CallBack() {
                    @Override
                    public void onOk(Object o) {
                        // The dialog stays open here; updateUserIco closes it after the second
                        // request.
                        updateUserIco((String) o);
                    }

                    @Override
                    public void onError(Object o) {
                        runOnUi(new Runnable() {
                            public void run() {
                                hideProgressDialog();
                                ToastUtil.showDown(context, "头像上传失败");
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Request codes for startActivityForResult. They must stay distinct because onActivityResult
     * tells the returning screens apart by them alone.
     */
    final int SETTINGACTIVITY_CODE = 1;
    final int PERSONALINFORMATIONIMPROVEMENTACTIVITY_CODE = 2;
    final int HELPCENTERACTIVITY_CODE = 3;
    final int ABOUTUSACTIVITY_CODE = 4;
    final int MEMBERSHIPRENEWALACTIVITY_CODE = 5;
    final int IMMEDIATEOPENINGACTIVITY_CODE = 6;
    final int LIBIMAGESELECTORACTIVITY_CODE = 7;
    LinearLayout membership_time_reminder_background_lout;
    TextView immediate_opening;
    ImageView membership_time_reminder_background_img;
    TextView membership_time_reminder_background_tv;
    int nubs = 1;
    /**
     * Last completeness score from profileProportion, from 0 to 100.
     */
    int proportion = 0;
    /**
     * Tier name put into the reminder text. initView or onResume sets it, and otherwise onResume
     * fills in the default.
     */
    String membership = "";

    /**
     * 资料完善度: phone and username count 10 each, industry, company, email and department 20
     * each, 100 in all.
     */
    private int profileProportion() {
        // Callers must set perfectEnterpriseEnty first, as getData and onActivityResult do. Each
        // field counts once when it is non-empty, whatever its length.
        int score = 0;
        if (!StringUtil.isNull(perfectEnterpriseEnty.getMobilePhone())) {
            score += 10;
        }
        if (!StringUtil.isNull(perfectEnterpriseEnty.getUsername())) {
            score += 10;
        }
        if (!StringUtil.isNull(perfectEnterpriseEnty.getIndustryName())) {
            score += 20;
        }
        if (!StringUtil.isNull(perfectEnterpriseEnty.getCompanyName())) {
            score += 20;
        }
        if (!StringUtil.isNull(perfectEnterpriseEnty.getEmail())) {
            score += 20;
        }
        if (!StringUtil.isNull(perfectEnterpriseEnty.getDeptname())) {
            score += 20;
        }
        return score;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SETTINGACTIVITY_CODE: //退出登陆
                if (resultCode == Activity.RESULT_OK) {
                    // Marks the stored user as logged out before opening the login screen, then
                    // finishes the host activity so back does not return here.
                    userInforMationEnty.setLogout(true);
                    AppFramentUtil.setUserInfo(userInforMationEnty);
                    Intent intent1 = new Intent(context, PoneLoginActivity.class);
                    startActivity(intent1);
                    getActivity().finish();
                }
                break;
            case PERSONALINFORMATIONIMPROVEMENTACTIVITY_CODE: //完善了个人信息
                if (resultCode == Activity.RESULT_OK) {
                    // Only email and department are copied from the returned entity. If nothing
                    // was loaded before, the returned entity becomes the current one, and the copy
                    // just writes its own values back.
                    PerfectEnterpriseEnty enty = (PerfectEnterpriseEnty) data.getSerializableExtra("enty");
                    if (perfectEnterpriseEnty == null) {
                        perfectEnterpriseEnty = enty;
                    }
                    perfectEnterpriseEnty.setEmail(enty.getEmail());
                    perfectEnterpriseEnty.setDeptname(enty.getDeptname());
                    // All six fields are re-checked with the same weights as in getData
                    // (phone 10, username 10, industry 20, company 20, email 20, department 20).
                    // Only a total of 100 hides the prompt.
                    proportion = profileProportion();
                    if (proportion != 100) //不等于100，资料未完善
                    {
                        perfect_lout.setVisibility(View.VISIBLE);
                        perfectInfo_tv.setText("资料还差" + (100 - proportion) + "%，完善后可以获得更多线索！");
                    } else {
                        perfect_lout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case LIBIMAGESELECTORACTIVITY_CODE: //头像
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first selected path is uploaded, which matches the picker's limit
                    // of one.
                    ArrayList<String> imagePath = data.getStringArrayListExtra("select_result");
                    postImage(imagePath.get(0));
                }
                break;
            case IMMEDIATEOPENINGACTIVITY_CODE:  //立即开启
                if (resultCode == Activity.RESULT_OK) {
                    // Records member type "15" locally and shows the reminder with the stored end
                    // date, without fetching details again.
                    userInforMationEnty.setMemberType("15");
                    AppFramentUtil.setUserInfo(userInforMationEnty);
                    immediate_opening.setVisibility(View.INVISIBLE);
                    membership_time_reminder_background_tv.setText("友客贵宾版会员" + "有效期至" + userInforMationEnty.getEndDate() + " >");
                    membership_time_reminder_background_lout.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
}
