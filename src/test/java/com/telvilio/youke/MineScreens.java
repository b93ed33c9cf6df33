package com.telvilio.youke;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.LoginNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.network.HttpResult;
import com.syvinor.util.network.JsonOrEntyTools;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Account;
import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine area's screen tests (a rule): the stand-in backend with one account, signed in through
 * the app's own password login; screens followed and destroyed through {@link Screens}; the mine
 * tab's views, the date picker and WeChat on the device.
 */
public final class MineScreens extends ExternalResource {

    /** WeChat's signing certificate, which the WeChat SDK checks before it calls WeChat. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    public Application app;
    public Backend backend;
    /** The account: a non-member with a company and an industry, no minutes. */
    public Account account;
    private final Screens screens = new Screens();
    private boolean signedIn;

    /** The account signed in before each test. */
    public static MineScreens signedIn() {
        MineScreens screens = new MineScreens();
        screens.signedIn = true;
        return screens;
    }

    @Override
    protected void before() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = screens.startBackend();
        account = backend.addAccount("13800138000", "mine01", "abc12345");
        account.user.put("companyName", "星禾机械有限公司");
        account.user.put("industry", "107");
        if (signedIn) {
            signIn();
        }
    }

    /** The password login (LoginNetWork against LoginRoutes); the user stored as PoneLoginActivity stores it. */
    public UserInforMationEnty signIn() {
        final HttpResult[] answer = new HttpResult[1];
        new LoginNetWork(app).accountLogin(account.userName, account.password, "android", new CallBack() {
            @Override
            public void onOk(Object obj) {
                answer[0] = (HttpResult) obj;
            }

            @Override
            public void onError(Object obj) {
                throw new AssertionError(obj);
            }
        });
        UserInforMationEnty user = (UserInforMationEnty) JsonOrEntyTools.getEnty(answer[0].getData(), UserInforMationEnty.class);
        user.setIsIndustry("true");
        AppFramentUtil.setUserInfo(user);
        return user;
    }

    public <T extends Activity> T show(Class<T> type, Intent intent) {
        return screens.show(type, intent);
    }

    public <T extends Activity> T show(Class<T> type) {
        return screens.show(type);
    }

    /** A screen nothing in the code starts, opened by its intent as the manifest resolves it. */
    public <T extends Activity> T open(Class<T> type) {
        Intent intent = new Intent(app, type);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return show(type, intent);
    }

    /** Home with the mine tab shown and its header filled (the sale version answered). */
    public HomeActivity mineTab() {
        HomeActivity home = show(HomeActivity.class);
        home.findViewById(R.id.tv_tab_mine).performClick();
        TestSupport.waitUntil(() -> mine(home).findViewById(R.id.user_phone) != null
                && ((TextView) mine(home).findViewById(R.id.user_phone)).length() > 0);
        return home;
    }

    /** The mine tab's view (the other tabs may hold views with the same ids). */
    public static View mine(HomeActivity home) {
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("2");
        return tab.getView();
    }

    /** A view of the mine tab's list, scrolled to when its row is not laid out yet. */
    public static View mineView(HomeActivity home, int id) {
        if (mine(home).findViewById(id) == null) {
            RecyclerView list = mine(home).findViewById(R.id.mRecyclerView);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return mine(home).findViewById(id);
    }

    /** The texts the screen shows. */
    public static List<String> texts(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return Start.visibleTexts(screen.getWindow().getDecorView());
    }

    /** Waits until the app starts a screen and answers the intent it started it with. */
    public Intent started() {
        return screens.started();
    }

    /** Waits until the app starts a screen, checks it is of the given type and builds it. */
    public <T extends Activity> T next(Class<T> type) {
        return screens.next(type);
    }

    /** Waits until screen finishes and hands its result to caller, as the system does. */
    public void returnResult(Activity screen, Activity caller) {
        screens.returnResult(screen, caller);
    }

    /** The screen left and come back to: paused and resumed. */
    public void resume(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /** Scrolls the list to its last row (a load-more row asks for the next page). */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Turns the shown date picker's visible wheels to the given positions and confirms. */
    public static void pick(Activity screen, int... positions) {
        ViewGroup wheels = screen.findViewById(R.id.timepicker);
        List<NumberPicker> visible = new ArrayList<>();
        for (int i = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker && wheels.getChildAt(i).getVisibility() == View.VISIBLE) {
                visible.add((NumberPicker) wheels.getChildAt(i));
            }
        }
        for (int i = 0; i < positions.length; i++) {
            NumberPicker wheel = visible.get(i);
            int old = wheel.getValue();
            wheel.setValue(positions[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, positions[i]);
        }
        screen.findViewById(R.id.btnSubmit).performClick();
    }

    /** WeChat on the device, as its SDK finds it: the package, its signature and its pay screen. */
    public void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** WeChat answers the payment: its pay result reaches the app's pay entry screen. */
    public WXPayEntryActivity wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return screens.answerFromWeChat(WXPayEntryActivity.class, resp);
    }

    @Override
    protected void after() {
        // Runs what is posted, e.g. ButterKnife's re-enabling of clicks (a static flag).
        shadowOf(Looper.getMainLooper()).idle();
        screens.destroy();
    }
}
