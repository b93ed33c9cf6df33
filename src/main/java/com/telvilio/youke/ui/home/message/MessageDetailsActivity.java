/*
 * Shows one message's title and content from Intent extras and, when a button label is supplied,
 * an action button. Callers start it through either open method. initView then reads the extras,
 * fills the text views, and shows or hides btn_save depending on whether btnName is non-empty.
 * Tapping the button calls getmmtinfo, and any activity launched from here that returns RESULT_OK
 * closes this screen.
 */
package com.telvilio.youke.ui.home.message;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseActivity;
import com.syvinor.util.StringUtil;
import com.syvinor.widget.XActionBar;

public class MessageDetailsActivity extends XBaseActivity {


    @BindView(R.id.xab_search)
    XActionBar mXabSearch;
    @BindView(R.id.content_tv)
    TextView content_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.btn_save)
    Button btn_save;


    public static void open(Activity context, String content, String title) {
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra("content", content);

        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Also passes the button label; cusId is stored under the key btnType, which initView does not
     * read.
     */
    public static void open(Activity context, String content, String btnName, String title, String cusId) {
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra("content", content);

        intent.putExtra("title", title);
        intent.putExtra("btnName", btnName);
        intent.putExtra("btnType", cusId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mXabSearch.setTitle("消息详情");
        mXabSearch.hasFinishBtn(this);

        String content = getIntent().getStringExtra("content");
        String title = getIntent().getStringExtra("title");
        content_tv.setText(content);
        title_tv.setText(title);
        String btnName = getIntent().getStringExtra("btnName");

        // Without btnName, as with the short open variant, the button is GONE, so it takes no
        // layout space and cannot be tapped.
        if (StringUtil.isNotNull(btnName)) {
            btn_save.setVisibility(View.VISIBLE);
            btn_save.setText(btnName);
        } else {
            btn_save.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_save})
    public void onViewClick(View view) {

        getmmtinfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so RESULT_OK from any launched activity finishes this one.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msgdetail;
    }
}
