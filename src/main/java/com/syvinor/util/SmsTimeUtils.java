/*
 * Keeps countdown state in static fields. check turns the isDown flag into an end time for a type
 * and works out the time left. startCountdown runs one CountDownTimer on the given button from
 * that time. remaining is a single shared value, so startCountdown must follow the check for the
 * type it is meant to show.
 */
package com.syvinor.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取验证码按钮的 60 秒倒计时。倒计时按类型（如 1：短信验证码）记住结束时间，
 * 换一个界面再 check + startCountdown 时接着倒数。
 * 用法：点击获取验证码时置 isDown = true、first = false，再 check(type)、startCountdown(textView)；
 * 界面打开时只调 check(type)、startCountdown(textView)，有未走完的倒计时就接着显示。
 */
public class SmsTimeUtils {

    private static final long TIME_COUNT = 60 * 1000;

    /**
     * 为 true 时，下一次 check 重新开始一轮倒计时
     */
    public static boolean isDown = false;

    /**
     * 本次运行还没有获取过验证码
     */
    public static boolean first = true;

    private static final Map<Integer, Long> endTimes = new HashMap<>();
    private static long remaining;
    private static CountDownTimer countDownTimer;

    public static void check(int type) {
        long now = System.currentTimeMillis();
        if (isDown) {
            isDown = false;
            // A new round replaces any earlier end time for this type, e.g. now 10,000 gives an
            // end of 70,000.
            endTimes.put(type, now + TIME_COUNT);
        }
        Long end = endTimes.get(type);
        // A type never started, or already past its end, gives 0. An end of 70,000 checked at
        // 45,500 leaves 24,500.
        remaining = end == null ? 0 : Math.max(0, end - now);
    }

    /**
     * 按最近一次 check 的剩余时间倒数：倒数中按钮不可点、显示 "n秒后重发"，结束后恢复 "获取验证码"
     */
    public static void startCountdown(final TextView textView) {
        // Only one timer runs at a time; a new call cancels the previous one first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (remaining <= 0) {
            return;
        }
        textView.setEnabled(false);
        // Integer division rounds down, so 24,500 ms shows 24.
        textView.setText(remaining / 1000 + "秒后重发");
        countDownTimer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("获取验证码");
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }
}
