/*
 * Hosts a JS-bridge WebView that loads one of two membership pages, chosen by the memberType
 * extra, with paytype=1 appended. A progress bar follows the page load. Page script can call pay
 * through the object registered as "android", and pay either finishes this screen or calls
 * getmmtinfo, depending on the launch extra. The same page is reloaded when a child activity
 * returns RESULT_OK, and on destroy the WebView is hidden and destroyed after the zoom-controls
 * timeout.
 */
package com.telvilio.youke.ui.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.StatusBarUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.NetworkUtlil;
import com.syvinor.widget.XActionBar;
import com.syvinor.widget.XToast;

import java.util.Timer;
import java.util.TimerTask;

public class NewPersonMemberActivity extends XBaseActivity {


    public static void open(Activity mActivity,int memberType,boolean isForm_UpgradeMemberActivity){
        // Without a network the screen is never started and only an error toast appears.
        if(!NetworkUtlil.isNetWorkAvailable(mActivity)){
            XToast.error("哎呀，网络不太给力呢～");
            return;
        }
        Intent intent = new Intent(mActivity,NewPersonMemberActivity.class);
        // Both extras are read later: memberType to choose the page URL, and the boolean to decide
        // what pay does.
        intent.putExtra("memberType",memberType);
        intent.putExtra("isForm_UpgradeMemberActivity",isForm_UpgradeMemberActivity);
        mActivity.startActivity(intent);
    }

    XActionBar xab_message;
    BridgeWebView bdwebview;
    ProgressBar progressBar;

    @Override
    public void initView() {
        // 透明状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏全透明
        StatusBarUtil.setTranslucentStatus(this);

        xab_message = (XActionBar) findViewById(R.id.xab_message);
        xab_message.setTitle("");
        xab_message.hasFinishBtn(this);
        // Alpha 01 makes the action bar background nearly fully transparent over the translucent
        // status bar.
        xab_message.setBg(Color.parseColor("#01000000"));

        UserInforMationEnty us = AppFramentUtil.getUserInfoUtil();

        if( us!=null){
            "0".equals(us.getMemberType());
        }

        StringBuffer requestUrl = new StringBuffer();
        // memberType 128000, which is also the default when the extra is absent, selects the first
        // page, and 5980 selects the second. Any other value adds no base URL before the query
        // string.
        if(getIntent().getIntExtra("memberType",128000) == 128000){
            requestUrl.append("https://rights.example/rights.html");
        }else if(getIntent().getIntExtra("memberType",128000) == 5980){
            requestUrl.append("https://static.example/static/indexm.html");
        }
        requestUrl .append("?paytype=").append("1");
        progressBar = findViewById(R.id.progressBarHorizontal);
        bdwebview = (BridgeWebView)  findViewById(R.id.bdwebview);
        initWebView(bdwebview,requestUrl.toString());
        // initWebView already set a plain WebChromeClient and started loading. This replaces it so
        // that progress callbacks drive the progress bar.
        bdwebview.setWebChromeClient(new MyWebCromeClient());
        bdwebview.addJavascriptInterface(new AndroidtoJs(), "android");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        /**返回成功时重新加载页面*/
        if (resultCode == RESULT_OK&&bdwebview!=null) {
            // Rebuilds the same URL as initView and reloads it in the existing WebView.
            StringBuffer requestUrl = new StringBuffer();
            if(getIntent().getIntExtra("memberType",128000) == 128000){
                requestUrl.append("https://rights.example/rights.html");
            }else if(getIntent().getIntExtra("memberType",128000) == 5980){
                requestUrl.append("https://static.example/static/indexm.html");
            }

            UserInforMationEnty us = AppFramentUtil.getUserInfoUtil();

            if( us!=null){
                "0".equals(us.getMemberType());
            }
            requestUrl .append("?paytype=").append("1");
            bdwebview.loadUrl(requestUrl.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if(bdwebview!=null){
                // Zoom controls are switched on here, and the timer below waits out their timeout
                // before destroying the WebView.
                bdwebview.getSettings().setBuiltInZoomControls(true);
                bdwebview.setVisibility(View.GONE);
                // 等缩放控件超时后再销毁 WebView
                long timeout = ViewConfiguration.getZoomControlsTimeout();
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        // TimerTask runs on the timer's own background thread, so destroy is
                        // posted to the UI thread. timer.cancel ends that thread after this single
                        // run.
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
                };
                timer.schedule(task, timeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initWebView(BridgeWebView webView,String requestUrl) {


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().supportMultipleWindows();//支持多窗口
        webView.getSettings().setAllowContentAccess(true); // Enable
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setSaveFormData(true);// 保存表单数据
        webView.getSettings().setLoadsImagesAutomatically(true);  // 支持自动加载图片
        // Together with overview mode, a wide viewport lays the page out at its own width and
        // zooms it out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            // 当在网页上有链接点击时，系统会调用shouldOverrideUrlLoading方法。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                // Every link followed in the page is logged at verbose level and kept inside this
                // WebView.
                Log.v("webview", "url:" + url);
            /*
             * 返回true表示由这里拦截处理链接，在当前webview中加载。
             */
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError e) {
                handler.cancel(); // 证书错误时不加载
            }
        });

        webView.loadUrl(requestUrl);
    }

    /**
     * Object exposed to page script as "android". Its annotated method runs on a WebView
     * background thread, not the UI thread.
     */
    public class AndroidtoJs {
        // 供JS调用的支付回调
        @JavascriptInterface
        // 被调用的安卓方法加上@JavascriptInterface 标识
        public void pay(String text) {
            // The text argument is not read. The result depends only on the launch extra: a launch
            // from the upgrade screen finishes this screen, and any other launch calls getmmtinfo.
            if(getIntent().getBooleanExtra("isForm_UpgradeMemberActivity",false)){
                finish();
            }else {
                getmmtinfo();
            }
        }
    }
    private class MyWebCromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the bar at 100 and otherwise shows it at the reported value. For example, 40
            // makes the bar visible at 40, and 100 removes it.
            if(newProgress == 100){
                progressBar.setVisibility(View.GONE);
            }else{
                if(progressBar.getVisibility() != View.VISIBLE){
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
    @Override
    public int getLayoutId() {
        // Layout that must contain the action bar, the progress bar and the bridge WebView, all
        // looked up by ID in initView.
        return R.layout.activity_newperson_member;
    }
}
