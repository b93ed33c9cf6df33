/*
 * Feedback screen: the user types into feedback_et, the send button is enabled only while the
 * trimmed text is non-empty, and a click sends the text through SearchNetWork.postvise on a
 * background thread. A progress dialog is shown before the request and dismissed in both
 * callbacks, which hop back to the UI thread because they touch views and the activity. On success
 * a thank-you toast is shown and the activity finishes; on error it stays open so the user can
 * send again.
 */
package com.telvilio.youke.ui.home.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telvilio.youke.R;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.ui.home.search.network.SearchNetWork;
import com.ralrodor.intface.onListener.CallBack;
import com.syvinor.util.MaxTextLengthFilter;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;
import com.syvinor.widget.XToast;

/**
 * @desction : 意见反馈
 */
public class FeedbackActivity extends BaseActicity {

    /**
     * Send button; its enabled state and background drawable are kept in step by the text watcher
     * in onCreate.
     */
    Button              login_bt;
    /**
     * Source of the text sent with the request.
     */
    EditText            feedback_et;

    /**
     * Empty override: this screen adds nothing to the base class's setTransparent step.
     */
    @Override
    public void setTransparent() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setRight_tvVisibility(View.GONE);
        setTitleName(getString(R.string.feedback));
        initBack();
        login_bt = findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        // Starts disabled with the inactive drawable because the field is empty when the screen
        // opens; the watcher takes over from the first edit.
        login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
        login_bt.setEnabled(false);
        feedback_et = findViewById(R.id.feedback_et);
        feedback_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, deletions included, so the button always follows the current
            // content; whitespace-only text is trimmed to an empty string before the
            // StringUtil.isNull check.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
//                判断反馈内容是否为空
                if (StringUtil.isNull(s.toString().trim())) {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                } else {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }
        });
        // setFilters replaces any filters set from the layout with one MaxTextLengthFilter built
        // with 200.
        feedback_et.setFilters(new MaxTextLengthFilter[]{new MaxTextLengthFilter(200)});
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only R.id.login_bt is handled here.
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.login_bt:
                // The dialog is shown on the UI thread before the worker thread starts, so it is
                // up for the whole request.
                showDialog();
                // The request is issued from a new thread so network work does not block the main
                // thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The network helper gets the application context, not the activity;
                            // the feedback text is read on this worker thread when the arguments
                            // are evaluated, and an empty string is sent if the field is null.
                            new SearchNetWork(YouKeApplication.getContext()).postvise(new CallBack() {
                                @Override
                                public void onOk(Object json) {
                                    // UI work is posted with runOnUiThread whatever thread
                                    // postvise calls back on, since dismissing the dialog,
                                    // toasting and finishing touch the activity.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissDialog();
                                            ToastUtil.showDown(context,getString(R.string.thank_you_for_your_feedback));
                                            // The screen closes only after the dialog is dismissed
                                            // and the toast is queued.
                                            FeedbackActivity.this.finish();
                                        }
                                    });
                                }

                                @Override
                                public void onError(Object error) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissDialog();
                                            // Shows error.toString() when an error object is
                                            // given, otherwise a fixed network-trouble message;
                                            // the activity stays open.
                                            XToast.error(null != error ? error.toString() : "哎呀，网络不太给力呢～", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }, feedback_et == null ? "" : feedback_et.getText().toString());
                        } catch (Exception e) {
                            // Exceptions thrown while starting the request are only printed;
                            // neither callback runs for them.
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
        }
    }
}
