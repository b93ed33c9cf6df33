/*
 * Covers the personal-data form reached from the mine tab, its email check and what it saves, and
 * the avatar upload. setUp marks the account as certified before signing in, so the mine tab shows
 * the completeness line. Saving ends the form with RESULT_OK and the entered data as the
 * serializable "enty" extra. The test hands that result back to HomeActivity to see the
 * completeness row hidden. The avatar test routes the image host to the backend's stored images,
 * so it can tell when the uploaded file is fetched back.
 */
package com.telvilio.youke.ui.home.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvinor.app.AppFramentUtil;
import com.telvilio.youke.MineScreens;
import com.telvilio.youke.R;
import com.telvilio.youke.TestSupport;
import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.home.identity_authentication.PersonInfoActivity;
import com.velvalix.enterprise.PerfectEnterpriseEnty;
import com.welridex.imageselector.LibImageSelectorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import backend.CoreRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal data read, edited and saved from the mine tab, with its completeness; the avatar. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationTest {

    @Rule
    public final MineScreens screens = new MineScreens();

    @Before
    public void setUp() throws Exception {
        // Certified: the mine tab shows how complete the data is rather than the certification prompt.
        screens.account.user.put("faceStatus", "0");
        // The user map is changed before signIn, so the signed-in data already includes
        // faceStatus.
        screens.signIn();
    }

    /**
     * Reads a TextView under root as a String, so the asserts can compare plain text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void personalDataIsReadEditedAndSavedAndTheMineTabCountsItComplete() {
        HomeActivity home = screens.mineTab();
        View mine = MineScreens.mine(home);
        // Before email and position are filled in, the completeness line starts with 资料还差40%; it
        // loads asynchronously, so the test polls.
        TestSupport.waitUntil(() -> text(mine, R.id.perfectInfo_tv).startsWith("资料还差40%"));

        mine.findViewById(R.id.user_name).performClick();
        PersonalInformationImprovementActivity data = screens.next(PersonalInformationImprovementActivity.class);
        View form = data.getWindow().getDecorView();
        // The form is filled from the backend asynchronously, so the test waits for the account
        // field before reading the rest.
        TestSupport.waitUntil(() -> "mine01".equals(text(form, R.id.user_account_et)));
        assertEquals("星禾机械有限公司", text(form, R.id.corporate_name_et));
        assertEquals("13800138000", text(form, R.id.please_enter_cell_phone_number_et));
        assertEquals("机械设备", text(form, R.id.please_enter_cell_main_industry_et));
        assertTrue(text(form, R.id.please_rengzheng).endsWith("已认证"));
        form.findViewById(R.id.please_rengzheng).performClick();
        assertEquals(PersonInfoActivity.class.getName(), screens.started().getComponent().getClassName());
        // With email and position both empty, the submit button is disabled.
        assertFalse(form.findViewById(R.id.login_bt).isEnabled());

        ((EditText) form.findViewById(R.id.mailbox_et)).setText("sales@example.com");
        ((EditText) form.findViewById(R.id.please_enter_cell_position_et)).setText("销售部经理");
        form.findViewById(R.id.login_bt).performClick();
        TestSupport.waitUntil(data::isFinishing);
        assertEquals("信息完善成功", ShadowToast.getTextOfLatestToast());
        // The result carries the saved entity back to the caller, which is how the mine tab learns
        // of the change without a reload.
        assertEquals(Activity.RESULT_OK, shadowOf(data).getResultCode());
        PerfectEnterpriseEnty saved = (PerfectEnterpriseEnty) shadowOf(data).getResultIntent().getSerializableExtra("enty");
        assertEquals("sales@example.com", saved.getEmail());
        JSONObject company = (JSONObject) screens.account.data.get("company");
        assertEquals("sales@example.com", company.getString("email"));
        assertEquals("销售部经理", company.getString("deptname"));

        // Delivering the form's result to home hides the completeness row, leaving it INVISIBLE
        // rather than GONE.
        screens.returnResult(data, home);
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.perfect_lout).getVisibility());
    }

    @Test
    public void submittingNeedsAWellFormedEmail() {
        // An empty entity is passed in as "enty", the same extra name the form returns on saving.
        PerfectEnterpriseEnty entered = new PerfectEnterpriseEnty();
        PersonalInformationImprovementActivity data = screens.show(PersonalInformationImprovementActivity.class,
                new Intent(screens.app, PersonalInformationImprovementActivity.class).putExtra("enty", entered));
        View form = data.getWindow().getDecorView();
        TestSupport.waitUntil(() -> "mine01".equals(text(form, R.id.user_account_et)));
        EditText email = form.findViewById(R.id.mailbox_et);
        EditText position = form.findViewById(R.id.please_enter_cell_position_et);

        // Both empty: nothing to send.
        assertFalse(form.findViewById(R.id.login_bt).isEnabled());
        position.setText("销售部经理");
        // Filling the position enables submitting; each malformed email, including an empty one,
        // gets the same toast, and the value is used as the assert message so a failure names the
        // case.
        for (String malformed : Arrays.asList("", "sales", "sales@", "sales@example", "@example.com", "sales @example.com")) {
            email.setText(malformed);
            form.findViewById(R.id.login_bt).performClick();
            assertEquals(malformed, "邮箱格式错误", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(data.isFinishing());
        // deptname is still empty on the backend, so no refused attempt saved anything.
        assertEquals("", ((JSONObject) screens.account.data.get("company")).getString("deptname"));
    }

    @Test
    public void aPickedAvatarIsUploadedStoredAndShown() throws Exception {
        final String[] fetched = new String[1];
        CoreRoutes core = screens.backend.area(CoreRoutes.class);
        // Records the requested path and answers with the bytes the backend stored under that file
        // name, so the last asserts can tie the fetch to the upload.
        screens.backend.route("imgup.example", "/imgup/files/*", r -> {
            fetched[0] = r.path;
            return core.images.get(r.path.substring("/imgup/files/".length()));
        });
        shadowOf(screens.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeActivity home = screens.mineTab();
        ImageView ico = MineScreens.mine(home).findViewById(R.id.user_ico);

        ico.performClick();
        Intent selector = screens.started();
        assertEquals(LibImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        // The selector is opened for a single picture.
        assertEquals(1, selector.getIntExtra("max_select_count", 0));
        File picked = new File(screens.app.getCacheDir(), "picked.png");
        // Copies a drawable from the project into the cache to be returned as the picked file; the
        // relative path assumes tests run from the module directory.
        Files.copy(Paths.get("src/main/res/drawable-xxhdpi/erro.png"), picked.toPath());
        // The result goes to home, the activity that started the selector, as the selector itself
        // would send it.
        shadowOf(home).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picked.getPath()))));

        // The fetch of the stored image is the last step observed, so the test waits for it before
        // checking the URL in both places.
        TestSupport.waitUntil(() -> fetched[0] != null);
        String url = "http://imgup.example/imgup/files/1.jpg";
        assertEquals(url, screens.account.user.getString("userIco"));
        assertEquals(url, AppFramentUtil.getUserInfoUtil().getUserIco());
        // The stored image has the picked file's length, so the upload sent the file's full size.
        assertEquals(picked.length(), core.images.get("1.jpg").length);
        assertEquals("/imgup/files/1.jpg", fetched[0]);
    }
}
