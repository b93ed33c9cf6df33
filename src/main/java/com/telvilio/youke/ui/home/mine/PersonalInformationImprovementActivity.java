/*
 * Shows the company's profile form and sends only the email and department fields back to the
 * server. onCreate takes the profile from the "enty" extra, and initView fills the form and the
 * verification label from it. Each onResume calls getData, which fetches the profile on
 * AppFramentUtil.tasks. Back on the UI thread, getData replaces perfectEnterpriseEnty and refills
 * every field. Two text watchers keep the submit button enabled while either the email or the
 * department has text. A tap on submit checks the email format before addInput posts both values,
 * and on success the updated entity goes back to the caller under the same "enty" key.
 */
package com.telvilio.youke.ui.home.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.identity_authentication.PersonInfoActivity;
import com.telvilio.youke.ui.home.identity_authentication.UpLoadIdCardActivity;
import com.velvalix.enterprise.PerfectEnterpriseEnty;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.LogCatUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;

public class PersonalInformationImprovementActivity extends BaseActicity {

    LinearLayout remind_lout;
    TextView please_rengzheng; // 认证
    EditText mailbox_et; // 邮箱
    EditText please_enter_cell_position_et; // 部门职位
    Button login_bt;

    /**
     * Profile being shown. Each getData response replaces it, and addInput writes the saved email
     * and department into it before returning it to the caller.
     */
    PerfectEnterpriseEnty perfectEnterpriseEnty;
    EditText corporate_name_et;
    EditText please_enter_cell_phone_number_et;// 手机号
    EditText user_account_et; // 用户账号
    EditText please_enter_cell_main_industry_et; // 所在主要行业

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information_improvement);
        // When the extra is absent, an empty entity and a toast are used and initView is skipped,
        // so none of the view fields are assigned in that case.
        perfectEnterpriseEnty = (PerfectEnterpriseEnty) getIntent().getSerializableExtra("enty");
        if (perfectEnterpriseEnty == null) {
            perfectEnterpriseEnty = new PerfectEnterpriseEnty();
            ToastUtil.showDown(context, "信息获取失败");
        } else {
            initView();
        }

        setTitleName(getString(R.string.personal_data));
        setRight_tvVisibility(View.GONE);
        initBack();
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView() {
        super.initView();
        remind_lout = (LinearLayout) findViewById(R.id.remind_lout);

        please_enter_cell_position_et = (EditText) findViewById(R.id.please_enter_cell_position_et);
        please_enter_cell_position_et.setOnClickListener(this);

        mailbox_et = (EditText) findViewById(R.id.mailbox_et);
        mailbox_et.setOnClickListener(this);

        corporate_name_et = (EditText) findViewById(R.id.corporate_name_et);
        corporate_name_et.setOnClickListener(this);
        corporate_name_et.setText(perfectEnterpriseEnty.getCompanyName());

        please_enter_cell_phone_number_et = (EditText) findViewById(R.id.please_enter_cell_phone_number_et);
        please_enter_cell_phone_number_et.setOnClickListener(this);
        // The stored user record's phone wins whenever that record exists, even if its phone is
        // empty. The entity's mobile phone is only the fallback, and getData later overwrites the
        // field with the entity's mobile phone anyway.
        String phone = perfectEnterpriseEnty.getMobilePhone();
        UserInforMationEnty userInforMationEnty = AppFramentUtil.getUserInfoUtil();
        if (userInforMationEnty != null) {
            phone = userInforMationEnty.getPhone();
        }
        please_enter_cell_phone_number_et.setText(phone);

        user_account_et = (EditText) findViewById(R.id.user_account_et);
        user_account_et.setOnClickListener(this);
        user_account_et.setText(perfectEnterpriseEnty.getUsername());

        please_enter_cell_main_industry_et = (EditText) findViewById(R.id.please_enter_cell_main_industry_et);
        please_enter_cell_main_industry_et.setOnClickListener(this);
        please_enter_cell_main_industry_et.setText(perfectEnterpriseEnty.getIndustryName());

        login_bt = (Button) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        // Starts disabled. The email and position texts are set before their own watchers are
        // attached, so prefilled values do not enable the button. The setText calls in getData do
        // fire both watchers and recompute its state.
        login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
        login_bt.setEnabled(false);


        mailbox_et.setText(perfectEnterpriseEnty.getEmail());
        mailbox_et.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // Disabled only when both fields are empty. With email "" and position "  ", the
                // trimmed position has length 0, so the button is disabled. With email "" and
                // position "Sales", it is enabled. This field goes through StringUtil.isNull,
                // while the other is trimmed and length-checked.
                if (StringUtil.isNull(s.toString()) && please_enter_cell_position_et.getText().toString().trim().length() == 0) {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                } else {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }
        });

        please_enter_cell_position_et.setText(perfectEnterpriseEnty.getDeptname());
        please_enter_cell_position_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // Same rule seen from the position field. Both watchers must apply the same
                // condition, or the button state would depend on which field was edited last.
                if (StringUtil.isNull(s.toString()) && mailbox_et.getText().toString().trim().length() == 0) {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                } else {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }
        });

        please_rengzheng = (TextView) findViewById(R.id.please_rengzheng);
        // setCompoundDrawables draws the drawable within its own bounds, so the 10 by 13 dp bounds
        // must be set first or the arrow would have zero size.
        Drawable arrow = getResources().getDrawable(R.drawable.ic_gray_right_arrow);
        arrow.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_10), getResources().getDimensionPixelSize(R.dimen.dp_13));
        please_rengzheng.setCompoundDrawables(null, null, arrow, null);

        // 根据审核状态
        if (userInforMationEnty != null) {
            if ("0".equals(userInforMationEnty.getFaceStatus())) {
                // onClick casts this tag to boolean: true opens the identity details with the
                // profile's name and identity, and false starts the ID-card upload.
                please_rengzheng.setTag(true);
                please_rengzheng.setTextColor(Color.parseColor("#ff000000"));
                // A missing name becomes an empty string, so the label then holds only the
                // verified mark.
                String html = StringUtil.isNotNull(perfectEnterpriseEnty.getName()) ? perfectEnterpriseEnty.getName() : "";
                html += "\t\t<font color=#F06B6C>已认证</font>";
                please_rengzheng.setText(Html.fromHtml(html));
                please_rengzheng.setOnClickListener(this);
            } else if (userInforMationEnty != null && "2".equals(userInforMationEnty.getFaceStatus())) {
                please_rengzheng.setTextColor(Color.parseColor("#ff000000"));
                // The listener and the arrow are removed and no tag is set, so this state is not
                // clickable and onClick never reads a missing tag.
                please_rengzheng.setText("已通过买卖通认证");
                please_rengzheng.setOnClickListener(null);
                please_rengzheng.setCompoundDrawables(null, null, null, null);
            } else {
                please_rengzheng.setTag(false);
                please_rengzheng.setText("去认证");
                please_rengzheng.setOnClickListener(this);
            }
        } else {
            please_rengzheng.setTag(false);
            please_rengzheng.setText("去认证");
            please_rengzheng.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the verification screens, so the label and
        // fields reflect the latest server data.
        getData();
    }

    /**
     * 获取公司详细信息
     */
    private void getData() {
        // The progress dialog is hidden in both callbacks. The network call runs on the background
        // task queue, and each result is moved back to the UI thread before views are touched.
        showProgressDialog();
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                new LoginNetWork(context).details(new CallBack() {
                    @Override
                    public void onOk(final Object json) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    hideProgressDialog();
                                    // The parsed object replaces the current profile, so later
                                    // clicks and addInput work with the server's copy rather than
                                    // the intent extra.
                                    perfectEnterpriseEnty = (PerfectEnterpriseEnty) JsonOrEntyTools.getEnty((String) json, PerfectEnterpriseEnty.class);
                                    corporate_name_et.setText(perfectEnterpriseEnty.getCompanyName());
                                    please_enter_cell_phone_number_et.setText(perfectEnterpriseEnty.getMobilePhone());
                                    user_account_et.setText(perfectEnterpriseEnty.getUsername());
                                    please_enter_cell_main_industry_et.setText(perfectEnterpriseEnty.getIndustryName());
                                    mailbox_et.setText(perfectEnterpriseEnty.getEmail());
                                    please_enter_cell_position_et.setText(perfectEnterpriseEnty.getDeptname());

                                    // userInforMationEnty here is the inherited field, not the
                                    // initView local. These branches keep the listener and arrow
                                    // that initView set, and only the "2" branch removes the
                                    // listener.
                                    if (userInforMationEnty != null && "0".equals(userInforMationEnty.getFaceStatus())) {
                                        please_rengzheng.setTag(true);
                                        please_rengzheng.setTextColor(Color.parseColor("#ff000000"));
                                        String html = StringUtil.isNotNull(perfectEnterpriseEnty.getName()) ? perfectEnterpriseEnty.getName() : "";
                                        html += "\t\t<font color=#F06B6C>已认证</font>";
                                        please_rengzheng.setText(Html.fromHtml(html));
                                    } else if (userInforMationEnty != null && "2".equals(userInforMationEnty.getFaceStatus())) {
                                        please_rengzheng.setText("已通过买卖通认证");
                                        please_rengzheng.setOnClickListener(null);
                                    } else {
                                        please_rengzheng.setTag(false);
                                        please_rengzheng.setText("去认证");
                                    }
                                } catch (Exception e) {
                                    // On a parse or view failure the dialog is already hidden, and
                                    // the fields keep whatever they showed before.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final Object json) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                LogCatUtil.getInstance(context).i(TAG, "获取个人企业信息失败");
                            }
                        });
                    }
                });
            }
        });
    }


    @Override
    public void setTransparent() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.please_rengzheng:
                // The tag is only read when the listener is set, which happens only in the states
                // that also set a tag.
                if ((boolean) v.getTag()) {
                    PersonInfoActivity.openActivity(this, perfectEnterpriseEnty.getName(), perfectEnterpriseEnty.getIdentity());
                } else {
                    UpLoadIdCardActivity.openResult(this);
                }

                break;
            case R.id.login_bt:
                // The button can be enabled by the department text alone. Submission still goes
                // ahead only if StringUtil.isEmail accepts the trimmed email; otherwise a
                // format-error toast is shown.
                if (!StringUtil.isEmail(mailbox_et.getText().toString().trim())) {
                    ToastUtil.showDown(context, getString(R.string.error_in_mailbox_format));
                } else {
                    addInput(mailbox_et.getText().toString().trim(),please_enter_cell_position_et.getText().toString().trim() );
                }

                break;
        }
    }


    /**
     * 邮箱上传
     *
     * @param email
     */
    private void addInput(final String email,final String deptName) {
        // Sends the trimmed email and department. The activity stays open on failure, so the user
        // can retry.
        showDialog();
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                new LoginNetWork(context).addInput(email, deptName,new CallBack() {
                    @Override
                    public void onOk(final Object json) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                ToastUtil.showDown(context, context.getString(R.string.information_perfection) + getString(R.string.success));
                                perfectEnterpriseEnty.setEmail(email);
                                perfectEnterpriseEnty.setDeptname(deptName);
                                // The result uses the same "enty" key the activity was opened
                                // with, carrying the entity with the new email and department.
                                setResult(RESULT_OK, new Intent().putExtra("enty", perfectEnterpriseEnty));
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(final Object json) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                // Only a toast is shown on failure; the fields keep the user's
                                // input.
                                ToastUtil.showDown(context, context.getString(R.string.information_perfection) + getString(R.string.fail));
                            }
                        });
                    }
                });
            }
        });

    }


}
