/*
 * Opens a shopping-cart page in a BridgeWebView with the user's stored sign-on cookie attached.
 * onCreate configures the WebView settings and installs a client that keeps link navigation inside
 * the same view and cancels loads on SSL errors. It then writes the cookie through syncCookie and
 * loads the page with a matching Cookie header. onDestroy hides the view and defers destroy by the
 * zoom-controls timeout, running it on the UI thread.
 */
package com.syvinor.demoactivity;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.yuanhy.com.syvinor.R;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.SharedPreferencesUtil;

import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class WebViewActivity extends Activity {
    BridgeWebView mBdwebview;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mBdwebview=(BridgeWebView)findViewById(R.id.bdwebview);
        // Script, script-opened windows and DOM storage are enabled so pages loaded here can run
        // their JavaScript as in a browser.
        mBdwebview.getSettings().setJavaScriptEnabled(true);
        //设置允许JS弹窗
        mBdwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mBdwebview.getSettings().setAppCacheEnabled(true);
        //开启本地DOM存储
        mBdwebview.getSettings().setDomStorageEnabled(true);
        //查询是否支持多窗口
        mBdwebview.getSettings().supportMultipleWindows();
        //允许访问内容提供者
        mBdwebview.getSettings().setAllowContentAccess(true);
        //设置布局方式
        mBdwebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置记住密码
        mBdwebview.getSettings().setSavePassword(true);
        mBdwebview.getSettings().setSaveFormData(true);
        //设置时候加载图片
        mBdwebview.getSettings().setLoadsImagesAutomatically(true);//开启加载图片支持:
        mBdwebview.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。
        mBdwebview.getSettings().setLoadWithOverviewMode(true);//缩放比例 1
        mBdwebview.setWebChromeClient(new WebChromeClient());
        mBdwebview.setWebViewClient(new WebViewClient(){
            //shouldOverrideUrlLoading方法用来拦截所有的页面链接，用来处理跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //访问其他链接，还是加载新的webview中
                view.loadUrl(url);
                // Returning true tells the WebView the app handled this URL, so the loadUrl above
                // is the only navigation that takes place.
                Log.v("webview","url:"+url);
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load, so a page with any certificate error is not shown at
                // all.
                handler.cancel();
            }

        });
        // The header carries the stored value under its cookie name; the named cookie is also written in syncCookie.
        HashMap<String,String> headers=new HashMap<>();
        // The preference key includes the trailing '=', so the value is only found if it was saved
        // under exactly this key.
        String userCookie=SharedPreferencesUtil.getSharedPreferencesUtil().getString(this,"HC360.SSOUser=");
        headers.put("Cookie", "HC360.SSOUser="+userCookie);
        // The cookie is written before loadUrl so the request finds it in the CookieManager as
        // well as in the explicit header.
        syncCookie(this,"https://shop.example/order/cart.action?type=14");
        LogCatUtil.getInstance(this).i("cookie","cookie synced");
        mBdwebview.loadUrl("https://shop.example/order/cart.action?type=14",headers);

    }

    /**
     * Replaces every cookie in the WebView's store with the single sign-on cookie, scoped to the
     * URL's host and path "/". For the cart URL, the written value is the stored value followed by
     * ";domain=shop.example;path=/". Any exception, including MalformedURLException from new URL,
     * is swallowed, and the store is left cleared or only partly set.
     */
    public void syncCookie(Context context, String url){
        try {
            // CookieSyncManager must exist before getInstance().sync() is called at the end, which
            // flushes the in-memory cookies to storage.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Clearing all cookies first means only the cookie set below remains, and any earlier
            // session is discarded.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            String cookies = cookieManager.getCookie(url);
            URL mUrl = new URL(url);
            String value = "HC360.SSOUser="+SharedPreferencesUtil.getSharedPreferencesUtil().getString(this,"HC360.SSOUser=")+String.format(";domain=%s",mUrl.getHost())+String.format(";path=%s","/");
            cookieManager.setCookie(url, value);
            CookieSyncManager.getInstance().sync();
            cookies = cookieManager.getCookie(url);
        } catch (Exception e) {

        }
    }
    @Override
    protected void onDestroy() {

        if(mBdwebview!=null) {


            mBdwebview.getSettings().setBuiltInZoomControls(true);
            mBdwebview.setVisibility(View.GONE);
            // Waits the system zoom-controls timeout before destroying, so the zoom controls
            // turned on above have timed out first.
            long timeout = ViewConfiguration.getZoomControlsTimeout();
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // The timer cancels itself inside its only task, so its thread ends after this
                    // single run.
                    timer.cancel();
                    // A TimerTask runs on the timer's background thread while WebView methods
                    // belong on the UI thread, so destroy is posted back to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mBdwebview.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                         }
                    });
                }
            };
            timer.schedule(task, timeout);
        }
        // super.onDestroy runs right away; the WebView itself is destroyed later, once the timer
        // fires.
        super.onDestroy();
    }


}
