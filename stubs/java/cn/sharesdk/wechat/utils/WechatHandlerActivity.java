package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk, not served): the base of the app's
 * WeChat entry activity, a plain Activity here.
 */
public class WechatHandlerActivity extends Activity {
}
