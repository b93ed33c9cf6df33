package com.telvilio.youke.ui.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.base.XBaseActivity;
import com.telvilio.youke.ui.home.HomeActivity;
import com.velvalix.member.MemberType;
import com.ralrodor.contractnetwork.BaseCallBack;
import com.ralrodor.contractnetwork.ContractOkHttpClient;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 升级会员
 * <p>
 */
public class UpgradeMemberWebActivity extends XBaseActivity {

    /**
     * Taken from the layout in initView and destroyed after a delay in onDestroy.
     */
    BridgeWebView bdwebview;
    XActionBar xab_message;
    ProgressBar progressBar;
    String TAG = "UpgradeMemberWebActivity123";
    /**
     * True only after a payment link was opened and before the next navigation inside the page,
     * because each shouldOverrideUrlLoading call resets it first. While it is true, back closes
     * the screen instead of stepping through history, and onResume queries the payment result.
     */
    boolean isGoPay = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_member_webview;
    }

    @Override
    public void initView() {
        xab_message = (XActionBar) findViewById(R.id.xab_message);
        xab_message.setTitle("升级会员");
        xab_message.hasFinishBtn(this);
        xab_message.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once payment was launched, back always finishes; otherwise it walks the page
                // history and finishes only when there is none left.
                if (isGoPay) {
                    finish();
                } else if (bdwebview.canGoBack()) {
                    bdwebview.goBack();
                } else {
                    finish();
                }
            }
        });
        // Defaults to "1". An explicit ispersonal extra takes priority, and failing that,
        // isCompany=true gives "0"; for example, an intent with only isCompany=true yields
        // "?ispersonal=0".
        String ispersonal = "1";
        if (getIntent().hasExtra("ispersonal")) {
            ispersonal = getIntent().getStringExtra("ispersonal");
        } else if (getIntent().getBooleanExtra("isCompany", false)) {
            ispersonal = "0";
        }
        StringBuffer urlsb = new StringBuffer(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "public/order/member.action"))
                .append("?ispersonal=" + ispersonal)
                .append("&session=" + URLEncoder.encode(SharedPreferencesUtil.getSharedPreferencesUtil().getString(this, "HC360.SSOUser=")));
        progressBar = (ProgressBar) findViewById(R.id.progressBarHorizontal);
        bdwebview = (BridgeWebView) findViewById(R.id.bdwebview);
        initWebView(bdwebview, urlsb.toString());
        // Replaces the plain WebChromeClient set in initWebView with the one that drives the
        // progress bar; calling initWebView after this line would drop progress updates.
        bdwebview.setWebChromeClient(new MyWebCromeClient());
        // Exposes AndroidtoJs to page scripts under the name native_fun; only its methods marked
        // @JavascriptInterface can be called from the page.
        bdwebview.addJavascriptInterface(new AndroidtoJs(), "native_fun");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies the same rule as the title-bar back button, and returning true stops the default
        // back handling from also running.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isGoPay) {
                finish();
            } else if (bdwebview.canGoBack()) {
                bdwebview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyWebCromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again if needed and sets its
            // progress, so each new page load brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public class AndroidtoJs {
        @JavascriptInterface
        public void noticePayResult() {

        }

        @JavascriptInterface
        public void member_info(String info) {
            LogCatUtil.getInstance(UpgradeMemberWebActivity.this).d(TAG, "member_info");
            // Opens the privileges screen with the same request code 128000 and flag as the native
            // upgrade screen; the info argument is not used.
            NewPersonMemberActivity.open(UpgradeMemberWebActivity.this, 128000, true);
        }

        @JavascriptInterface
        public void goHome(String info) {
            Intent intent = new Intent(UpgradeMemberWebActivity.this, HomeActivity.class);
            // CLEAR_TOP removes the activities above an existing HomeActivity in the task, this
            // one included.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            UpgradeMemberWebActivity.this.startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the payment app brings this screen back to the foreground, and only then
        // is the account queried. The flag stays set, so every later resume queries again until a
        // navigation clears it or the screen closes.
        if (isGoPay) {
            getAccountInfo();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (bdwebview != null) {
                // Clears every WebView cookie the app holds, not only this page's, then syncs the
                // change to storage.
                CookieSyncManager.createInstance(this);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
                bdwebview.setWebChromeClient(null);
                bdwebview.setWebViewClient(null);
                bdwebview.getSettings().setJavaScriptEnabled(false);
                bdwebview.clearCache(true);
                // Zoom controls are enabled and the view hidden, and destroy is then delayed by
                // the zoom-controls timeout. Timer tasks run on a background thread, so the
                // destroy call is posted back to the UI thread, where WebView methods must be
                // called.
                bdwebview.getSettings().setBuiltInZoomControls(true);
                bdwebview.setVisibility(View.GONE);
                long time = ViewConfiguration.getZoomControlsTimeout();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // The timer fires only once, and cancelling it lets its background thread
                        // end.
                        timer.cancel();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                try {
                                    bdwebview.destroy();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Applies the settings, installs a client that routes navigation, then loads the first URL; a
     * caller that needs progress updates replaces the chrome client afterwards.
     */
    public void initWebView(BridgeWebView mwWill, String url) {
        mwWill.getSettings().setJavaScriptEnabled(true);
        mwWill.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//开启js和javascript打开 window.open打开新窗口
        mwWill.getSettings().setAppCacheEnabled(true);//开启application Cache功能
        mwWill.getSettings().setDomStorageEnabled(true);//开启DOM缓存
        mwWill.getSettings().supportMultipleWindows();
        mwWill.getSettings().setAllowContentAccess(true);//设置内容可以访问
        mwWill.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mwWill.getSettings().setSavePassword(true);
        mwWill.getSettings().setSaveFormData(true);//设置webview是否保存表格数据
        mwWill.getSettings().setLoadsImagesAutomatically(true);//自动加载图片
        mwWill.getSettings().setUseWideViewPort(true);
        mwWill.getSettings().setLoadWithOverviewMode(true);
        mwWill.setWebChromeClient(new WebChromeClient());


        mwWill.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Cleared on every navigation, so only a payment link leaves it true and any later
                // in-page navigation turns the payment check off again.
                isGoPay = false;
                try {

                    // Payment links go through ACTION_VIEW to whatever app handles the weixin
                    // scheme. If no such app exists, startActivity throws, the catch only logs it,
                    // and isGoPay stays true.
                    if (url.startsWith("weixin://wap/pay?")) {
                        isGoPay = true;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // Other URLs load in this view with a Referer header added; returning true
                    // stops the WebView from also loading them on its own.
                    extraHeaders.put("Referer", "http://app.example");
                    view.loadUrl(url, extraHeaders);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so pages with an invalid HTTPS
                // certificate are never shown.
                handler.cancel();
            }
        });
        mwWill.loadUrl(url);

    }


    /**
     * First step of the payment check, a GET to auth/getAccountInfo. The progress dialog stays
     * open into setData when the member type has changed, and is hidden here otherwise.
     */
    private void getAccountInfo() {
        showProgressDialog("正在查询支付结果...");
        ContractOkHttpClient.newBuilder()
                .get()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.YouKeBaseUrl, "auth/getAccountInfo"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // A reply without a "data" object throws here and falls into the
                            // catch, which only hides the dialog.
                            String dataString = jsonObject.getJSONObject("data").toJSONString();
                            UserInforMationEnty enty = (UserInforMationEnty) JsonOrEntyTools.getEnty(dataString, UserInforMationEnty.class);
                            if (enty != null) {
                                // The stored profile is replaced by the server copy, with
                                // isIndustry forced to "true" before saving.
                                enty.setIsIndustry("true");
                                AppFramentUtil.setUserInfo(enty);
                                // Only a type other than "0" continues to setData, which closes
                                // the screen. With "0" the user stays on the page, and the next
                                // resume checks again.
                                if (!"0".equals(enty.getMemberType())) {
                                    setData();
                                    return;
                                }
                            }
                            hideProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call call, String e) {
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Fetches the sale-version package and copies its price, name and quota counts into the stored
     * profile, then reports success and finishes.
     */
    public void setData() {
        ContractOkHttpClient.newBuilder()
                .form()
                .url(StringUtil.formatURL(InterfaceConfigurationUtil.AppBaseUrl, "public/userinfo/getSaleVersion.action"))
                .tag(this)
                .build(YouKeApplication.getContext())
                .enqueue(new BaseCallBack<HttpResult>() {

                    @Override
                    public void onSuccess(HttpResult result) {
                        hideProgressDialog();
                        try {
                            MemberType type = null;
                            // A package comes only from a "success" reply with a non-empty list,
                            // and only the first entry is used.
                            if ("success".equals(result.getRet())) {
                                List<MemberType> types = JSON.parseArray(result.getData(), MemberType.class);
                                if (types != null && types.size() > 0) {
                                    type = types.get(0);
                                }
                            }
                            if (type != null) {
                                UserInforMationEnty userInfoUtil = AppFramentUtil.getUserInfoUtil();
                                if (userInfoUtil != null) {
                                    // The stored type is parsed as an int, and only values above
                                    // 16 copy the package name, price and six count fields. For
                                    // example, "17" copies them, while "15" keeps the saved
                                    // values. A non-numeric type throws, and the catch below
                                    // leaves the screen open with no toast.
                                    int membertype = Integer.valueOf(userInfoUtil.getMemberType());
                                    if (membertype > 16) {
                                        userInfoUtil.setMemberMoney(type.getOrder_money());
                                        userInfoUtil.setMemberName(type.getOrder_name());
                                        userInfoUtil.setYun_sum(type.getYun_sum());
                                        userInfoUtil.setTake_sum(type.getTake_sum());
                                        userInfoUtil.setQiye_sum(type.getQiye_sum());
                                        userInfoUtil.setKeyword_sum(type.getKeyword_sum());
                                        userInfoUtil.setUser_sum(type.getUser_sum());
                                        userInfoUtil.setModify_sum(type.getModify_sum());
                                        AppFramentUtil.setUserInfo(userInfoUtil);
                                    }
                                }
                            }
                            // Reached whether or not a package was found, so an empty or
                            // non-success version reply still reports payment success and closes
                            // the screen.
                            XToast.normal("支付成功");
                            UpgradeMemberWebActivity.this.setResult(Activity.RESULT_OK);
                            finish();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, String e) {
                        hideProgressDialog();
                        // A failure shows the error and leaves the screen open with isGoPay still
                        // set, so the next resume starts again from getAccountInfo.
                        XToast.error("请求失败：" + e, 0).show();
                    }
                });
    }
}
