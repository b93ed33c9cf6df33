/*
 * Shows a button and a text view. Each tap queues a PostNetWork.getLogin call through
 * AppFramentUtil.tasks.postRunnable. When the call succeeds, its result, cast to String, replaces
 * the text on the UI thread; a failure leaves the text untouched.
 */
package com.ralrodor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.PostNetWork;
import com.syvinor.app.AppFramentUtil;

public class PostActivity extends AppCompatActivity {

    private TextView contentText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        contentText = (TextView) findViewById(R.id.contentText);
        // Created once in onCreate and reused by every click, so repeated taps share one
        // PostNetWork.
        final PostNetWork postNetWork = new PostNetWork(this);

        findViewById(R.id.postBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFramentUtil.tasks.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The activity itself is passed along with the callback, keeping the
                        // activity referenced until the callback is dropped.
                        postNetWork.getLogin(PostActivity.this, new CallBack() {
                            @Override
                            public void onOk(final Object o) {
                                // getLogin may report back off the main thread, so the view is
                                // updated through runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A non-String result makes this cast throw
                                        // ClassCastException.
                                        contentText.setText((String)o);
                                    }
                                });
                            }

                            @Override
                            public void onError(Object o) {

                            }
                        });
                    }
                });
            }
        });
    }
}
