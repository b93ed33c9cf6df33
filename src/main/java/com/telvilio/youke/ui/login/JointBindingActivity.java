/*
 * Links an external sign-in identity, whose openid and unionid arrive as intent extras, to an
 * account in one of two modes chosen by two tabs. In new-user mode the user enters a phone number,
 * an SMS code and a company name: tapping the code button first asks the server whether the phone
 * is registered, then either switches to account mode or requests a code. Tapping the main button
 * then registers and binds. In account mode the main button logs in with account and password,
 * shows a confirmation dialog filled from that login result, and confirming binds the existing
 * account. Both binding paths put an HttpResult extra in the result, set RESULT_OK and finish.
 * Network calls run on AppFramentUtil.tasks and hop back with runOnUiThread, sharing isNewUser,
 * source, finalHttpResult and userEntry between steps.
 */
package com.telvilio.youke.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.intface.onListener.XCallBack;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.Judge;
import com.syvinor.util.SmsTimeUtils;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDensityUtils;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.syvinor.util.network.NetworkUtlil;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.ToastUtil;
import com.syvinor.util.view.WebViewUtilActivity;
import com.syvinor.widget.XToast;
import com.syvinor.widget.dialog.CommonDialog;

public class JointBindingActivity extends BaseActicity {
    @BindView(R.id.ll_old)
    LinearLayout mLlOld;
    @BindView(R.id.tv_old)
    TextView mTvOld;
    @BindView(R.id.view_old_line)
    View mViewOldLine;
    @BindView(R.id.ll_new)
    LinearLayout mLlNew;
    @BindView(R.id.tv_new)
    TextView mTvNew;
    @BindView(R.id.view_new_line)
    View mViewNewLine;
    @BindView(R.id.ll_introduce)
    LinearLayout mLlIntroduce;
    /**
     * Created in onCreate. Every server request on this screen goes through it, each from a
     * background task.
     */
    LoginNetWork loginNetWork;
    private Unbinder mButterKnife;
    private EditText phone_et;//手机号,用户号 输入框
    private EditText verification_et;   //验证码，密码 输入框
    ImageView closs_img;
    LinearLayout company_name_layout;
    EditText companyname_et;//企业名称 输入框
    Button login_bt;//登录 绑定 按钮
    private TextView forgete_tv;//忘记密码按钮
    private TextView get_code_tv;//发送验证码按钮
    /**
     * Read from the launching intent in onCreate and sent unchanged by both bind requests; stays
     * null if the caller did not supply the extra.
     */
    private String unionid;
    private String openid;
    //true 新用户（短信验证码注册），false 已有账号登陆
    private boolean isNewUser = true;
    /**
     * Set to "1" or "0" by the registration check in isBindPhone and passed to sendVliCode; it
     * starts at "0" for the first request.
     */
    String source = "0";
    /**
     * Filled by a successful accountLogin. showEnsureDialog writes the unionid into its data,
     * binWxAccount adds nickname and head image, and the same object is handed back to the caller.
     */
    private HttpResult finalHttpResult;
    /**
     * Built lazily on the first showEnsureDialog call and reused afterwards, so the dialog's text
     * views are looked up only once.
     */
    private CommonDialog ensureDialog;

    private TextView mCompanyNameTV; // 企业名称
    private TextView mPhoneNumTv; // 手机号
    private TextView mUserNameTv; // 姓名
    private TextView mMemberTv; // 会员类型
    /**
     * Parsed from finalHttpResult in showEnsureDialog. binWxAccount reads its ssoid and falls back
     * to an empty string when this or the ssoid is empty.
     */
    private UserInforMationEnty userEntry;// 用户对象

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the layout is set because they don't depend on any view.
        unionid = getIntent().getStringExtra("unionid");
        openid = getIntent().getStringExtra("openid");
        setContentView(R.layout.activity_joint_binding);
        // Binding must happen before initView, which uses the bound mLlNew, mLlOld and
        // mLlIntroduce.
        mButterKnife = ButterKnife.bind(this);
        loginNetWork = new LoginNetWork(this);
        setTitleName(getString(R.string.joint_binding));
        setRight_tvVisibility(View.GONE);
        initBack();
        initView();
        // The countdown helper is driven through class-level state and the code button, so
        // get_code_tv must already have been found by initView before these two calls.
        SmsTimeUtils.check(1);
        SmsTimeUtils.startCountdown(get_code_tv);
    }

    @Override
    public void setTransparent() {
        // Delegates to the base class overload with true.
        this.setTransparent(true);
    }

    @Override
    public void initView() {
        super.initView();

        // The activity itself is the click listener; every registered view is routed through
        // onClick below by id.
        mLlNew.setOnClickListener(this);
        mLlOld.setOnClickListener(this);

        closs_img = (ImageView) findViewById(R.id.closs_img);
        closs_img.setOnClickListener(this);
        phone_et = (EditText) findViewById(R.id.phone_et);

        login_bt = (Button) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);


        verification_et = (EditText) findViewById(R.id.verification_et);

        get_code_tv = (TextView) findViewById(R.id.get_code_tv);
        get_code_tv.setOnClickListener(this);

        forgete_tv = (TextView) findViewById(R.id.forgete_tv);
        forgete_tv.setOnClickListener(this);
        // Hidden here and again by the initial switchAccountOrMsg call; only account mode shows
        // it.
        forgete_tv.setVisibility(View.GONE);

        TextView register_agreement = (TextView) findViewById(R.id.register_agreement);
        // One string holds both agreement titles; the spans below split it at index 11, so the
        // first 11 characters must be exactly the registration_agreement text.
        String content = getString(R.string.registration_agreement) + getString(R.string.privacy_clause);
        register_agreement.setText(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);

        //设置部分文字可以点击
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                // Opens the registration agreement page in the in-app web view with a fixed title.
                WebViewUtilActivity.openWebViewUtilActivity(context, "https://portal.example/agreement/reg.html", "注册协议");
            }
        };
        // Covers characters 0 to 10, i.e. the registration title. If that string's length changes,
        // both this 11 and the one used for the privacy spans must change too.
        builder.setSpan(clickableSpan, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        register_agreement.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1b8ad1")), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps reach a ClickableSpan; without it the spans only
        // change appearance.
        register_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        register_agreement.setText(builder);


        //设置部分文字可以点击
        ClickableSpan clickableSpan_jwys = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                WebViewUtilActivity.openWebViewUtilActivity(context, "https://portal.example/agreement/jwys.html", "隐私协议");
            }
        };
        // Covers from index 11 to the end, the privacy clause, so the two links never overlap.
        builder.setSpan(clickableSpan_jwys, 11, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        register_agreement.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1b8ad1")), 11, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        register_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the same builder again shows all four spans, because every span was added to
        // this one builder.
        register_agreement.setText(builder);

        // The three watchers together keep the main button enabled only when phone and code or
        // password are filled and, in new-user mode, the company name too. Example: new-user mode
        // with phone "13800000000", code "1234" and an empty company name leaves it disabled.
        phone_et.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {
                String phone_num = editable.toString();
                if (StringUtil.isNull(phone_num)) {
                    // The clear icon is visible only while the phone field has text, so clearing
                    // it through the icon also hides the icon.
                    closs_img.setVisibility(View.INVISIBLE);
                } else {
                    closs_img.setVisibility(View.VISIBLE);
                }


                // The code and company fields are trimmed before the length check, so a field of
                // only spaces counts as empty here.
                if (StringUtil.isNull(phone_num) || verification_et.getText().toString().trim().length() <= 0 ||
                        (isNewUser &&
                                companyname_et.getText().toString().trim().length() <= 0)
                ) {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                } else {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
        // Looks up the same id as earlier and so returns the same view; the listener is attached
        // to the field used everywhere else.
        verification_et = (EditText) findViewById(R.id.verification_et);
        verification_et.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {
                String phone_num = editable.toString();
                // Same rule as the phone watcher, evaluated when the code or password field
                // changes.
                if (StringUtil.isNull(phone_num) || phone_et.getText().toString().trim().length() <= 0 ||
                        (isNewUser &&
                                companyname_et.getText().toString().trim().length() <= 0)
                ) {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                } else {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
        company_name_layout = findViewById(R.id.company_name_layout);
        companyname_et = findViewById(R.id.companyname_et);
        companyname_et.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {
                String phone_num = editable.toString();
                // This watcher checks phone and code but not isNewUser, so any non-empty company
                // name is required only while that field is being edited.
                if (StringUtil.isNull(phone_num) || phone_et.getText().toString().trim().length() <= 0 ||
                        verification_et.getText().toString().trim().length() <= 0) {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw_false));
                    login_bt.setEnabled(false);
                } else {
                    login_bt.setBackground(getResources().getDrawable(R.drawable.login_bt_draw));
                    login_bt.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
        // Applies the default new-user layout; changeFlag false leaves the fields untouched at
        // startup.
        switchAccountOrMsg(isNewUser, false);
    }

    /**
     * 按钮点击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_old:
                // 切换至账号登陆
                switchAccountOrMsg(false, isNewUser);

                break;
            case R.id.ll_new:
                // 切换至短信登陆
                switchAccountOrMsg(true, !isNewUser);

                break;
            case R.id.closs_img:
                // Clearing triggers the phone watcher, which hides this icon and disables the main
                // button.
                phone_et.setText("");
                break;
            case R.id.login_bt:
                // The early returns in this and the code-button case skip the super.onClick call
                // at the end of the method.
                if (!NetworkUtlil.isNetWorkAvailable(context)) {
                    XToast.error("哎呀，网络不太给力呢～");
                    return;
                }
                if (isNewUser) {
                    if (!StringUtil.isPhone(phone_et.getText().toString())) {
                        ToastUtil.showDown(this, getString(R.string.please_check_whether_the_cell_phone_number_is_correct));
                        return;
                    } else if (companyname_et.getText().toString().length() < 4) {
                        ToastUtil.showDown(this, "字符长度只能在4-25位之间");
                        return;
                    } else {
                        binWeixin();
                    }
                } else {
                    // In account mode the first field holds a user name or phone and is not
                    // format-checked; only a non-empty password is required.
                    if (Judge.isEmpty(verification_et.getText().toString())) {
                        ToastUtil.showDown(this, "请输入密码！");
                        return;
                    } else {
                        // The progress dialog shown here is hidden by accountLogin's success or
                        // error callback.
                        showProgressDialog();
                        accountLogin(phone_et.getText().toString(), verification_et.getText().toString());
                    }

                }
                break;
            case R.id.get_code_tv:
                if (!NetworkUtlil.isNetWorkAvailable(context)) {
                    XToast.error("哎呀，网络不太给力呢～");
                    return;
                }
                // The number is validated untrimmed but sent trimmed.
                if (!StringUtil.isPhone(phone_et.getText().toString())) {
                    ToastUtil.showDown(this, getString(R.string.please_check_whether_the_cell_phone_number_is_correct));
                    return;
                } else {
                    // isBindPhone hides this progress dialog in both of its callbacks.
                    showProgressDialog();
                    isBindPhone(phone_et.getText().toString().trim());

                }
                break;
            case R.id.forgete_tv:
                ForgetPasswordFirstStepActivity.openResult(this);
                break;
            default:
                break;
        }
        // Lets the base class handle its own views, such as the back control set up by initBack.
        super.onClick(view);

    }

    /**
     * 校验手机号是否注册
     */
    private void isBindPhone(final String mobilePhone) {
        // The request runs off the main thread; each callback posts back with runOnUiThread before
        // touching views or the progress dialog.
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                loginNetWork.isBindPhone(mobilePhone, new CallBack() {
                    @Override
                    public void onOk(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();

                                // Code "1" means the phone already has an account: the screen
                                // switches to account mode without clearing, so the number stays
                                // in place for binding.
                                if (((HttpResult) o).getCode().equals("1")) {
                                    source = "1";
                                    XToast.normal("已有示例账户，请直接绑定");
                                    switchAccountOrMsg(false, false);
                                } else {
                                    source = "0";
                                    //去获取验证码
                                    sendVliCode();
                                    // Both flags are set before check(1) and startCountdown, since
                                    // the helper reads this class-level state when it starts.
                                    SmsTimeUtils.isDown = true;
                                    SmsTimeUtils.first = false;
                                    SmsTimeUtils.check(1);
                                    SmsTimeUtils.startCountdown(get_code_tv);
                                }


                            }
                        });
                    }

                    @Override
                    public void onError(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();

                                // Any error from the check shows one fixed message; the countdown
                                // is not started.
                                ToastUtil.showDown(context, getString(R.string.mobile_phone_validation_failure));

                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 获取验证码
     */
    private void sendVliCode() {
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The phone text is read on the background thread at send time, and source comes
                // from the preceding isBindPhone result.
                loginNetWork.sendVliCode(phone_et.getText().toString().trim(), source, new CallBack() {
                    @Override
                    public void onOk(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Neither callback touches a progress dialog, because isBindPhone
                                // has already hidden it.
                                ToastUtil.showDown(context, getString(R.string.acquire_verification_code_success));


                            }
                        });
                    }

                    @Override
                    public void onError(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showDown(context, getString(R.string.acquire_verification_code_failed));
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 短信登陆绑定
     */
    private void binWeixin() {
        // Shown before posting the task and hidden in both callbacks.
        showProgressDialog();
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Extras from the launching intent; both may be null when the caller didn't pass
                // them.
                String mHeadImg = getIntent().getStringExtra("headImg");
                String mNickName = getIntent().getStringExtra("nickName");
                // Sends phone, SMS code, company name, both identity ids, the platform string
                // "android" and profile data, all read from the fields at request time.
                loginNetWork.bindWx(phone_et.getText().toString(), verification_et.getText().toString(), companyname_et.getText().toString(), openid, unionid, "android", mHeadImg, mNickName, new CallBack() {
                    @Override
                    public void onOk(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                HttpResult httpResult = (HttpResult) o;

                                ToastUtil.showDown(context, getString(R.string.bind_successfully));
                                Intent intent = new Intent();
                                // The server's HttpResult goes back to the caller under
                                // "httpResult" with RESULT_OK.
                                intent.putExtra("httpResult", httpResult);
                                setResult(RESULT_OK, intent);
                                finish();

                            }
                        });
                    }

                    @Override
                    public void onError(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // The error payload is cast to String; a null or empty one falls
                                // back to the generic bind_failed message.
                                String errorString = (String) o;

                                if (StringUtil.isNull(errorString)) {
                                    ToastUtil.showDown(context, getString(R.string.bind_failed));
                                } else {
                                    ToastUtil.showDown(context, errorString);
                                }

                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 账号登陆绑定
     */
    private void binWxAccount() {
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                final String mSSOID;
                // Uses the ssoid from the login confirmed in the dialog, or an empty string when
                // that entry or its ssoid is empty.
                if (Judge.isEmpty(userEntry) || Judge.isEmpty(userEntry.getSsoid())) {
                    mSSOID = "";
                } else {
                    mSSOID = userEntry.getSsoid();
                }
                final String mHeadImg = getIntent().getStringExtra("headImg");
                final String mNickName = getIntent().getStringExtra("nickName");
                // The first field, user name or phone, goes as the account; unlike binWeixin no
                // password or platform is sent.
                loginNetWork.bindWxAccount(phone_et.getText().toString(), mSSOID, openid, unionid, "", mHeadImg, mNickName, new XCallBack() {
                    @Override
                    public void onOk(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // Rewrites finalHttpResult rather than using this callback's
                                // object; a parse failure is only printed and the unmodified
                                // result is still returned.
                                try {
                                    //从UI层修改  httpresult 中的数据信息
                                    // 1、取出httpresult中的userinfo，转化为userInfo实体
                                    // 2、将头像信息和昵称信息加入其中，然后重新置入到httpresult中
                                    if (finalHttpResult != null && finalHttpResult.getData() != null) {
                                        UserInforMationEnty userInforMationEnty = (UserInforMationEnty) JsonOrEntyTools.getEnty(finalHttpResult.getData(), UserInforMationEnty.class);
                                        if (userInforMationEnty != null) {
                                            userInforMationEnty.setNickName(mNickName);
                                            userInforMationEnty.setHeadImg(mHeadImg);
                                            String userInfoStr = JSON.toJSONString(userInforMationEnty);
                                            finalHttpResult.setData(userInfoStr);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ToastUtil.showDown(context, getString(R.string.bind_successfully));
                                Intent intent = new Intent();
                                // The extra carries the login result, which showEnsureDialog has
                                // already stamped with unionid, plus the nickname and head image
                                // added above.
                                intent.putExtra("httpResult", finalHttpResult);
                                setResult(RESULT_OK, intent);
                                finish();

                            }
                        });
                    }

                    @Override
                    public void onError(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // Same error handling as binWeixin: a null or empty message falls
                                // back to bind_failed.
                                String errorString = (String) o;

                                if (StringUtil.isNull(errorString)) {
                                    ToastUtil.showDown(context, getString(R.string.bind_failed));
                                } else {
                                    ToastUtil.showDown(context, errorString);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 展示用户身份确认 弹窗
     */
    private void showEnsureDialog() {
        try {
            // The dialog and its listeners are created once; the listeners refer to the
            // ensureDialog field, which holds the dialog by the time they can be clicked.
            if (ensureDialog == null) {

                CommonDialog.Builder builder = new CommonDialog.Builder(this)
                        .setContentView(R.layout.dialog_bind_ensure);

                int width = XDensityUtils.getScreenWidth(this);
                // Width is 75% of the screen, rounded by adding 0.5 before truncating: 1080 gives
                // 810.5, so 810; 1079 gives 809.75, so 809.
                ensureDialog = builder.setWidthAndHeight((int) (0.5 + 0.75 * width), ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ensureDialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.tv_ensure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 提交服务器，进行身份确认。
                                ensureDialog.dismiss();
                                // The progress dialog is hidden by binWxAccount's callbacks.
                                showProgressDialog();
                                binWxAccount();
                            }
                        }).create();
                // Looked up once with the dialog; later calls reuse these views.
                mCompanyNameTV = ensureDialog.findViewById(R.id.tv_company_name); // 企业名称
                mPhoneNumTv = ensureDialog.findViewById(R.id.tv_phone_num); // 手机号
                mUserNameTv = ensureDialog.findViewById(R.id.tv_user_name); // 姓名
                mMemberTv = ensureDialog.findViewById(R.id.tv_member_num);
            }
            // Parsed on every call, so the dialog reflects the latest login. The unionid is
            // written back into finalHttpResult's data before binding.
            if (finalHttpResult != null && !Judge.isEmpty(finalHttpResult.getData())) {
                userEntry = JSON.parseObject(finalHttpResult.getData(), UserInforMationEnty.class);
                userEntry.setUnionid(unionid);
                finalHttpResult.setData(JSON.toJSONString(userEntry));
                // Empty fields show "暂无"; the member type goes through userMember only when
                // non-empty, so that switch never sees null.
                mCompanyNameTV.setText(Judge.isEmpty(userEntry.getCompanyName()) ? "暂无" : userEntry.getCompanyName());
                mPhoneNumTv.setText(Judge.isEmpty(userEntry.getPhone()) ? "暂无" : userEntry.getPhone());
                mUserNameTv.setText(Judge.isEmpty(userEntry.getUserName()) ? "暂无" : userEntry.getUserName());
                mMemberTv.setText(Judge.isEmpty(userEntry.getMemberType()) ? "暂无" : userMember(userEntry.getMemberType()));
            }
            // Guards against calling show on a dialog already visible.
            if (ensureDialog != null && !ensureDialog.isShowing()) {
                ensureDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isNewUser  账号登陆或短信登陆 登陆状态切换方法
     * @param changeFlag
     */
    private void switchAccountOrMsg(boolean isNewUser, boolean changeFlag) {
        // Clearing fires the watchers, which disable the main button because the fields are now
        // empty.
        if (changeFlag) {
            phone_et.setText("");
            verification_et.setText("");
        }
        // Stored before the layout changes; the text watchers read this field to decide whether
        // the company name is required.
        this.isNewUser = isNewUser;
        if (isNewUser) {
            mTvNew.setTextColor(Color.parseColor("#1B8AD1"));
            mViewNewLine.setBackgroundColor(getResources().getColor(R.color.color_1B8AD1));
            mViewOldLine.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
            mTvOld.setTextColor(Color.parseColor("#333333"));
            phone_et.setHint("请输入手机号");
            verification_et.setHint("输入手机验证码");
            get_code_tv.setVisibility(View.VISIBLE);
            forgete_tv.setVisibility(View.GONE);
            mLlIntroduce.setVisibility(View.VISIBLE);
            login_bt.setText("注册");

            // New-user mode: phone keypad, at most 11 characters, and the SMS code shown in plain
            // text.
            phone_et.setInputType(InputType.TYPE_CLASS_PHONE);
            phone_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            verification_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the current text.
            verification_et.setSelection(verification_et.getText().toString().length());
            company_name_layout.setVisibility(View.VISIBLE);
        } else {
            mTvNew.setTextColor(Color.parseColor("#333333"));
            mViewNewLine.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
            mViewOldLine.setBackgroundColor(getResources().getColor(R.color.color_1B8AD1));
            mTvOld.setTextColor(Color.parseColor("#1B8AD1"));
            phone_et.setHint("用户名/手机号码");
            verification_et.setHint("账号密码");
            get_code_tv.setVisibility(View.GONE);
            forgete_tv.setVisibility(View.VISIBLE);
            mLlIntroduce.setVisibility(View.GONE);
            login_bt.setText("绑定");

            // Account mode: free text up to 20 characters for a user name or phone, and the
            // password masked.
            phone_et.setInputType(InputType.TYPE_CLASS_TEXT);
            phone_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            verification_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            verification_et.setSelection(verification_et.getText().toString().length());
            company_name_layout.setVisibility(View.GONE);
        }
        // Requests a redraw of the phone field after its hint, input type and filters changed.
        phone_et.postInvalidate();
    }

    /**
     * 账号密码登录
     *
     * @param account
     * @param pwd
     */
    private void accountLogin(final String account, final String pwd) {
        AppFramentUtil.tasks.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The third argument is sent empty. Success does not finish the screen; it leads
                // to the confirmation dialog.
                loginNetWork.accountLogin(account, pwd, "", new XCallBack() {
                    @Override
                    public void onOk(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // Kept for showEnsureDialog and for the later binWxAccount call.
                                finalHttpResult = (HttpResult) o;
                                showEnsureDialog();
                            }
                        });

                    }

                    @Override
                    public void onError(final Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                // The error object is shown through toString, so whatever the
                                // network layer passes becomes the message.
                                XToast.error(o.toString());
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 获取对应的会员类型
     *
     * @param memberType
     * @return
     */
    private String userMember(String memberType) {
        String member = "";
        // Codes "1", "7", "13" and "14" all map to the same entry tier; for example "11" gives
        // 进阶版会员. Any unlisted code returns an empty string.
        switch (memberType) {
            case "1":
                member = "入门版会员";
                break;
            case "7":
                member = "入门版会员";
                break;
            case "11":
                member = "进阶版会员";
                break;
            case "13":
                member = "入门版会员";
                break;
            case "14":
                member = "入门版会员";
                break;
            case "9":
                member = "高级版会员";
                break;
            case "8":
                member = "基础版会员";
                break;
            case "15":
                member = "贵宾会员";
                break;
        }
        return member;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 7 returns RESULT_OK, this activity reports
        // result code 7, not RESULT_OK, to its own caller and closes.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            setResult(7);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the view bindings before the base teardown; the field is still null if onCreate
        // never reached the bind call.
        if (mButterKnife != null) {
            mButterKnife.unbind();
        }
        super.onDestroy();
    }
}
