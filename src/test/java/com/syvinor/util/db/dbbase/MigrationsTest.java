/*
 * Writes version 1 database files by hand, then lets DBFlow open them. It checks that the upgrade
 * keeps the old rows, adds the missing columns so they can be written and read back, and creates
 * the table that MessageBean needs. FlowManager is destroyed after the test.
 */
package com.syvinor.util.db.dbbase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.syvinor.util.db.dbdate.MessageDbData;
import com.syvinor.util.db.dbdate.UserInformationDbData;
import com.syvinor.util.db.module.MessageBean;
import com.syvinor.util.db.module.NewsEnty;
import com.syvinor.util.db.module.NewsEnty_Adapter;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.db.module.UserInforMationEnty_Adapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MigrationsTest {

    @After
    public void closeDatabases() {
        FlowManager.destroy();
    }

    @Test
    public void version1DatabasesKeepTheirRowsAndGainTheNewColumns() {
        Context app = RuntimeEnvironment.getApplication();
        // The tables as version 1 made them: today's without the columns the migrations add.
        String users = new UserInforMationEnty_Adapter(null).getCreationQuery().replaceAll(
                ",`(nickName|headImg|faceStatus|accountType|mainSsoid|callPhone|memberMoney|memberName)` TEXT", "");
        version1(app, "UserInformationBase.db", users,
                "INSERT INTO UserInforMationEnty(phone, memberType) VALUES ('13800000001', '1')");
        String news = new NewsEnty_Adapter(null).getCreationQuery().replace(",`btnType` TEXT", "");
        version1(app, "NewsBaseDbFlow.db", news,
                "INSERT INTO NewsEnty(sendid, msgtitle, msgOwnerPhone) VALUES ('s1', 'old', '13800000001')");

        // Init runs only after both files exist at version 1. DBFlow then finds an older stored
        // version and upgrades the files instead of creating them.
        FlowManager.init(app);

        UserInforMationEnty user = SQLite.select().from(UserInforMationEnty.class).queryList().get(0);
        assertEquals("13800000001", user.getPhone());
        assertEquals("1", user.getMemberType());
        // memberName is one of the stripped columns, so the version 1 row reads back null there.
        assertNull(user.getMemberName());
        user.setNickName("nick");
        user.setFaceStatus("1");
        user.setCallPhone("95000");
        user.setMemberName("尊享版");
        // Saving through the helper and reading back shows that the added columns accept writes.
        UserInformationDbData.getDbDate().add(user, null);
        UserInforMationEnty read = SQLite.select().from(UserInforMationEnty.class).queryList().get(0);
        assertEquals("nick", read.getNickName());
        assertEquals("1", read.getFaceStatus());
        assertEquals("95000", read.getCallPhone());
        assertEquals("尊享版", read.getMemberName());

        NewsEnty old = SQLite.select().from(NewsEnty.class).queryList().get(0);
        assertEquals("old", old.getMsgtitle());
        old.setBtnType("2");
        // btnType was stripped from the version 1 NewsEnty table, so this update can only persist
        // if the upgrade added it.
        old.update();
        assertEquals("2", SQLite.select().from(NewsEnty.class).queryList().get(0).getBtnType());
        // MessageBean came with version 2: the upgrade creates its table.
        MessageBean bean = new MessageBean();
        bean.setType("0");
        bean.setMsgOwnerPhone("13800000001");
        MessageDbData.getDbDate().updateOne(bean, null);
        // The upsert and the lookup by type and owner phone need the message table, which the
        // version 1 files never had.
        assertNotNull(MessageDbData.getDbDate().queryOne("0", "13800000001"));
    }

    private static void version1(Context app, String file, String createTable, String insert) {
        SQLiteDatabase db = app.openOrCreateDatabase(file, Context.MODE_PRIVATE, null);
        db.execSQL(createTable);
        db.execSQL(insert);
        // The version is stored in SQLite's user_version. SQLiteOpenHelper compares that value
        // with the declared database version to choose an upgrade.
        db.setVersion(1);
        // The handle is closed so that DBFlow's own helper opens the file.
        db.close();
    }
}
