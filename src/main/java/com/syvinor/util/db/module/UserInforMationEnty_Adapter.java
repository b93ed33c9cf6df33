/*
 * Maps UserInforMationEnty objects to and from rows of a 32-column SQLite table keyed by dbkey,
 * for the DBFlow ORM. Writes go one of two ways. bindToInsertValues fills ContentValues keyed by
 * column name, and bindToInsertStatement fills the positional parameters of the INSERT string.
 * Reads go through loadFromCursor, which fills an instance, such as one from newInstance, by
 * looking up each column by name. The positional binder has no names to fall back on, so the
 * column order in getCreationQuery, both INSERT strings and that binder must stay in step. Row
 * identity comes from getPrimaryConditionClause, which matches on dbkey alone, and exists counts
 * the rows under that clause.
 */
package com.syvinor.util.db.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * None of the methods shown reads or writes a field of this adapter; each one works only from its
 * arguments and the UserInforMationEnty_Table properties, so one instance can serve any number of
 * model objects.
 */
public final class UserInforMationEnty_Adapter extends ModelAdapter<UserInforMationEnty> {
  public UserInforMationEnty_Adapter(DatabaseHolder holder) {
  }

  @Override
  public final Class<UserInforMationEnty> getModelClass() {
    return UserInforMationEnty.class;
  }

  /**
   * The returned property array comes from UserInforMationEnty_Table, so adding a column means
   * updating that class too, not only the binders and SQL strings below.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserInforMationEnty_Table.getAllColumnProperties();
  }

  /**
   * Every one of the 32 columns gets a key in values, either with the field's value or with an
   * explicit putNull. A null field therefore clears the stored column instead of leaving the old
   * value in place when these values drive an update.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UserInforMationEnty model) {
    // Keys come from getCursorKey on each table property rather than literal strings, so the
    // ContentValues keys follow whatever names the table class defines for the columns.
    if (model.dbkey != null) {
      values.put(UserInforMationEnty_Table.dbkey.getCursorKey(), model.dbkey);
    } else {
      values.putNull(UserInforMationEnty_Table.dbkey.getCursorKey());
    }
    if (model.unionid != null) {
      values.put(UserInforMationEnty_Table.unionid.getCursorKey(), model.unionid);
    } else {
      values.putNull(UserInforMationEnty_Table.unionid.getCursorKey());
    }
    if (model.startDate != null) {
      values.put(UserInforMationEnty_Table.startDate.getCursorKey(), model.startDate);
    } else {
      values.putNull(UserInforMationEnty_Table.startDate.getCursorKey());
    }
    if (model.endDate != null) {
      values.put(UserInforMationEnty_Table.endDate.getCursorKey(), model.endDate);
    } else {
      values.putNull(UserInforMationEnty_Table.endDate.getCursorKey());
    }
    if (model.companyName != null) {
      values.put(UserInforMationEnty_Table.companyName.getCursorKey(), model.companyName);
    } else {
      values.putNull(UserInforMationEnty_Table.companyName.getCursorKey());
    }
    if (model.contacts != null) {
      values.put(UserInforMationEnty_Table.contacts.getCursorKey(), model.contacts);
    } else {
      values.putNull(UserInforMationEnty_Table.contacts.getCursorKey());
    }
    if (model.industry != null) {
      values.put(UserInforMationEnty_Table.industry.getCursorKey(), model.industry);
    } else {
      values.putNull(UserInforMationEnty_Table.industry.getCursorKey());
    }
    if (model.keyword_sum != null) {
      values.put(UserInforMationEnty_Table.keyword_sum.getCursorKey(), model.keyword_sum);
    } else {
      values.putNull(UserInforMationEnty_Table.keyword_sum.getCursorKey());
    }
    if (model.lastLoginTime != null) {
      values.put(UserInforMationEnty_Table.lastLoginTime.getCursorKey(), model.lastLoginTime);
    } else {
      values.putNull(UserInforMationEnty_Table.lastLoginTime.getCursorKey());
    }
    if (model.loginIp != null) {
      values.put(UserInforMationEnty_Table.loginIp.getCursorKey(), model.loginIp);
    } else {
      values.putNull(UserInforMationEnty_Table.loginIp.getCursorKey());
    }
    if (model.orderType != null) {
      values.put(UserInforMationEnty_Table.orderType.getCursorKey(), model.orderType);
    } else {
      values.putNull(UserInforMationEnty_Table.orderType.getCursorKey());
    }
    if (model.phone != null) {
      values.put(UserInforMationEnty_Table.phone.getCursorKey(), model.phone);
    } else {
      values.putNull(UserInforMationEnty_Table.phone.getCursorKey());
    }
    if (model.ssoid != null) {
      values.put(UserInforMationEnty_Table.ssoid.getCursorKey(), model.ssoid);
    } else {
      values.putNull(UserInforMationEnty_Table.ssoid.getCursorKey());
    }
    if (model.userName != null) {
      values.put(UserInforMationEnty_Table.userName.getCursorKey(), model.userName);
    } else {
      values.putNull(UserInforMationEnty_Table.userName.getCursorKey());
    }
    if (model.yun_sum != null) {
      values.put(UserInforMationEnty_Table.yun_sum.getCursorKey(), model.yun_sum);
    } else {
      values.putNull(UserInforMationEnty_Table.yun_sum.getCursorKey());
    }
    if (model.memberType != null) {
      values.put(UserInforMationEnty_Table.memberType.getCursorKey(), model.memberType);
    } else {
      values.putNull(UserInforMationEnty_Table.memberType.getCursorKey());
    }
    if (model.take_sum != null) {
      values.put(UserInforMationEnty_Table.take_sum.getCursorKey(), model.take_sum);
    } else {
      values.putNull(UserInforMationEnty_Table.take_sum.getCursorKey());
    }
    if (model.qiye_sum != null) {
      values.put(UserInforMationEnty_Table.qiye_sum.getCursorKey(), model.qiye_sum);
    } else {
      values.putNull(UserInforMationEnty_Table.qiye_sum.getCursorKey());
    }
    if (model.userIco != null) {
      values.put(UserInforMationEnty_Table.userIco.getCursorKey(), model.userIco);
    } else {
      values.putNull(UserInforMationEnty_Table.userIco.getCursorKey());
    }
    if (model.user_sum != null) {
      values.put(UserInforMationEnty_Table.user_sum.getCursorKey(), model.user_sum);
    } else {
      values.putNull(UserInforMationEnty_Table.user_sum.getCursorKey());
    }
    if (model.isIndustry != null) {
      values.put(UserInforMationEnty_Table.isIndustry.getCursorKey(), model.isIndustry);
    } else {
      values.putNull(UserInforMationEnty_Table.isIndustry.getCursorKey());
    }
    if (model.modify_sum != null) {
      values.put(UserInforMationEnty_Table.modify_sum.getCursorKey(), model.modify_sum);
    } else {
      values.putNull(UserInforMationEnty_Table.modify_sum.getCursorKey());
    }
    // isLogout is written with no null branch and folded to 1 or 0. A true flag stores 1 in the
    // INTEGER column, and loadFromCursor reads back true only for exactly 1.
    values.put(UserInforMationEnty_Table.isLogout.getCursorKey(), model.isLogout ? 1 : 0);
    // call_point also has no null branch, so this path always stores a number for it, never NULL.
    // It lands in the REAL column declared in getCreationQuery.
    values.put(UserInforMationEnty_Table.call_point.getCursorKey(), model.call_point);
    if (model.nickName != null) {
      values.put(UserInforMationEnty_Table.nickName.getCursorKey(), model.nickName);
    } else {
      values.putNull(UserInforMationEnty_Table.nickName.getCursorKey());
    }
    if (model.headImg != null) {
      values.put(UserInforMationEnty_Table.headImg.getCursorKey(), model.headImg);
    } else {
      values.putNull(UserInforMationEnty_Table.headImg.getCursorKey());
    }
    if (model.faceStatus != null) {
      values.put(UserInforMationEnty_Table.faceStatus.getCursorKey(), model.faceStatus);
    } else {
      values.putNull(UserInforMationEnty_Table.faceStatus.getCursorKey());
    }
    if (model.accountType != null) {
      values.put(UserInforMationEnty_Table.accountType.getCursorKey(), model.accountType);
    } else {
      values.putNull(UserInforMationEnty_Table.accountType.getCursorKey());
    }
    if (model.mainSsoid != null) {
      values.put(UserInforMationEnty_Table.mainSsoid.getCursorKey(), model.mainSsoid);
    } else {
      values.putNull(UserInforMationEnty_Table.mainSsoid.getCursorKey());
    }
    if (model.callPhone != null) {
      values.put(UserInforMationEnty_Table.callPhone.getCursorKey(), model.callPhone);
    } else {
      values.putNull(UserInforMationEnty_Table.callPhone.getCursorKey());
    }
    if (model.memberMoney != null) {
      values.put(UserInforMationEnty_Table.memberMoney.getCursorKey(), model.memberMoney);
    } else {
      values.putNull(UserInforMationEnty_Table.memberMoney.getCursorKey());
    }
    if (model.memberName != null) {
      values.put(UserInforMationEnty_Table.memberName.getCursorKey(), model.memberName);
    } else {
      values.putNull(UserInforMationEnty_Table.memberName.getCursorKey());
    }
  }

  /**
   * Update values are the same full column set as insert values, dbkey included, because this just
   * delegates. Any change to the insert mapping changes updates too.
   */
  @Override
  public final void bindToContentValues(ContentValues values, UserInforMationEnty model) {
    bindToInsertValues(values, model);
  }

  /**
   * Parameters are bound by position, start + 1 through start + 32, in the exact column order of
   * getInsertStatementQuery. SQLite placeholders are 1-based, hence the +1. For example, with
   * start 0, dbkey binds to parameter 1, isLogout to 23, call_point to 24 and memberName to 32.
   * Inserting or reordering a column means renumbering every later bind here as well as both
   * INSERT strings.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserInforMationEnty model,
      int start) {
    // A null String field is bound as SQL NULL rather than skipped, so a reused statement never
    // keeps a value left from the previous row in that slot.
    if (model.dbkey != null) {
      statement.bindString(start + 1, model.dbkey);
    } else {
      statement.bindNull(start + 1);
    }
    if (model.unionid != null) {
      statement.bindString(start + 2, model.unionid);
    } else {
      statement.bindNull(start + 2);
    }
    if (model.startDate != null) {
      statement.bindString(start + 3, model.startDate);
    } else {
      statement.bindNull(start + 3);
    }
    if (model.endDate != null) {
      statement.bindString(start + 4, model.endDate);
    } else {
      statement.bindNull(start + 4);
    }
    if (model.companyName != null) {
      statement.bindString(start + 5, model.companyName);
    } else {
      statement.bindNull(start + 5);
    }
    if (model.contacts != null) {
      statement.bindString(start + 6, model.contacts);
    } else {
      statement.bindNull(start + 6);
    }
    if (model.industry != null) {
      statement.bindString(start + 7, model.industry);
    } else {
      statement.bindNull(start + 7);
    }
    if (model.keyword_sum != null) {
      statement.bindString(start + 8, model.keyword_sum);
    } else {
      statement.bindNull(start + 8);
    }
    if (model.lastLoginTime != null) {
      statement.bindString(start + 9, model.lastLoginTime);
    } else {
      statement.bindNull(start + 9);
    }
    if (model.loginIp != null) {
      statement.bindString(start + 10, model.loginIp);
    } else {
      statement.bindNull(start + 10);
    }
    if (model.orderType != null) {
      statement.bindString(start + 11, model.orderType);
    } else {
      statement.bindNull(start + 11);
    }
    if (model.phone != null) {
      statement.bindString(start + 12, model.phone);
    } else {
      statement.bindNull(start + 12);
    }
    if (model.ssoid != null) {
      statement.bindString(start + 13, model.ssoid);
    } else {
      statement.bindNull(start + 13);
    }
    if (model.userName != null) {
      statement.bindString(start + 14, model.userName);
    } else {
      statement.bindNull(start + 14);
    }
    if (model.yun_sum != null) {
      statement.bindString(start + 15, model.yun_sum);
    } else {
      statement.bindNull(start + 15);
    }
    if (model.memberType != null) {
      statement.bindString(start + 16, model.memberType);
    } else {
      statement.bindNull(start + 16);
    }
    if (model.take_sum != null) {
      statement.bindString(start + 17, model.take_sum);
    } else {
      statement.bindNull(start + 17);
    }
    if (model.qiye_sum != null) {
      statement.bindString(start + 18, model.qiye_sum);
    } else {
      statement.bindNull(start + 18);
    }
    if (model.userIco != null) {
      statement.bindString(start + 19, model.userIco);
    } else {
      statement.bindNull(start + 19);
    }
    if (model.user_sum != null) {
      statement.bindString(start + 20, model.user_sum);
    } else {
      statement.bindNull(start + 20);
    }
    if (model.isIndustry != null) {
      statement.bindString(start + 21, model.isIndustry);
    } else {
      statement.bindNull(start + 21);
    }
    if (model.modify_sum != null) {
      statement.bindString(start + 22, model.modify_sum);
    } else {
      statement.bindNull(start + 22);
    }
    // The boolean becomes 1 or 0 through bindLong, matching the 1/0 encoding used in
    // bindToInsertValues, so both write paths store the same value for the same flag.
    statement.bindLong(start + 23, model.isLogout ? 1 : 0);
    // bindDouble takes call_point unconditionally. If it holds a float, the value widens to double
    // before it reaches the REAL column, so the bound value matches the float exactly.
    statement.bindDouble(start + 24, model.call_point);
    if (model.nickName != null) {
      statement.bindString(start + 25, model.nickName);
    } else {
      statement.bindNull(start + 25);
    }
    if (model.headImg != null) {
      statement.bindString(start + 26, model.headImg);
    } else {
      statement.bindNull(start + 26);
    }
    if (model.faceStatus != null) {
      statement.bindString(start + 27, model.faceStatus);
    } else {
      statement.bindNull(start + 27);
    }
    if (model.accountType != null) {
      statement.bindString(start + 28, model.accountType);
    } else {
      statement.bindNull(start + 28);
    }
    if (model.mainSsoid != null) {
      statement.bindString(start + 29, model.mainSsoid);
    } else {
      statement.bindNull(start + 29);
    }
    if (model.callPhone != null) {
      statement.bindString(start + 30, model.callPhone);
    } else {
      statement.bindNull(start + 30);
    }
    if (model.memberMoney != null) {
      statement.bindString(start + 31, model.memberMoney);
    } else {
      statement.bindNull(start + 31);
    }
    // memberName is the last of the 32 slots. A new column placed after it would take start + 33
    // and would also need a 33rd placeholder in the INSERT strings.
    if (model.memberName != null) {
      statement.bindString(start + 32, model.memberName);
    } else {
      statement.bindNull(start + 32);
    }
  }

  /**
   * Binds with an offset of 0, so the parameters line up with the 32 placeholders of the INSERT
   * string, numbered from 1.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, UserInforMationEnty model) {
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * Every column is looked up by name, so the cursor may hold its columns in any order or hold
   * extra ones. A column that is absent (index -1) or NULL resets the field to null, false or 0f
   * instead of leaving it alone. A cursor from a query that selects only some columns therefore
   * wipes the other fields of the model it fills.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, UserInforMationEnty model) {
    // getColumnIndex returns -1 when the cursor has no column of that name. That is the case the
    // != -1 test below guards against, because calling isNull or getString with -1 would fail.
    int index_dbkey = cursor.getColumnIndex("dbkey");
    if (index_dbkey != -1 && !cursor.isNull(index_dbkey)) {
      model.dbkey = cursor.getString(index_dbkey);
    } else {
      model.dbkey = null;
    }
    int index_unionid = cursor.getColumnIndex("unionid");
    if (index_unionid != -1 && !cursor.isNull(index_unionid)) {
      model.unionid = cursor.getString(index_unionid);
    } else {
      model.unionid = null;
    }
    int index_startDate = cursor.getColumnIndex("startDate");
    if (index_startDate != -1 && !cursor.isNull(index_startDate)) {
      model.startDate = cursor.getString(index_startDate);
    } else {
      model.startDate = null;
    }
    int index_endDate = cursor.getColumnIndex("endDate");
    if (index_endDate != -1 && !cursor.isNull(index_endDate)) {
      model.endDate = cursor.getString(index_endDate);
    } else {
      model.endDate = null;
    }
    int index_companyName = cursor.getColumnIndex("companyName");
    if (index_companyName != -1 && !cursor.isNull(index_companyName)) {
      model.companyName = cursor.getString(index_companyName);
    } else {
      model.companyName = null;
    }
    int index_contacts = cursor.getColumnIndex("contacts");
    if (index_contacts != -1 && !cursor.isNull(index_contacts)) {
      model.contacts = cursor.getString(index_contacts);
    } else {
      model.contacts = null;
    }
    int index_industry = cursor.getColumnIndex("industry");
    if (index_industry != -1 && !cursor.isNull(index_industry)) {
      model.industry = cursor.getString(index_industry);
    } else {
      model.industry = null;
    }
    int index_keyword_sum = cursor.getColumnIndex("keyword_sum");
    if (index_keyword_sum != -1 && !cursor.isNull(index_keyword_sum)) {
      model.keyword_sum = cursor.getString(index_keyword_sum);
    } else {
      model.keyword_sum = null;
    }
    int index_lastLoginTime = cursor.getColumnIndex("lastLoginTime");
    if (index_lastLoginTime != -1 && !cursor.isNull(index_lastLoginTime)) {
      model.lastLoginTime = cursor.getString(index_lastLoginTime);
    } else {
      model.lastLoginTime = null;
    }
    int index_loginIp = cursor.getColumnIndex("loginIp");
    if (index_loginIp != -1 && !cursor.isNull(index_loginIp)) {
      model.loginIp = cursor.getString(index_loginIp);
    } else {
      model.loginIp = null;
    }
    int index_orderType = cursor.getColumnIndex("orderType");
    if (index_orderType != -1 && !cursor.isNull(index_orderType)) {
      model.orderType = cursor.getString(index_orderType);
    } else {
      model.orderType = null;
    }
    int index_phone = cursor.getColumnIndex("phone");
    if (index_phone != -1 && !cursor.isNull(index_phone)) {
      model.phone = cursor.getString(index_phone);
    } else {
      model.phone = null;
    }
    int index_ssoid = cursor.getColumnIndex("ssoid");
    if (index_ssoid != -1 && !cursor.isNull(index_ssoid)) {
      model.ssoid = cursor.getString(index_ssoid);
    } else {
      model.ssoid = null;
    }
    int index_userName = cursor.getColumnIndex("userName");
    if (index_userName != -1 && !cursor.isNull(index_userName)) {
      model.userName = cursor.getString(index_userName);
    } else {
      model.userName = null;
    }
    int index_yun_sum = cursor.getColumnIndex("yun_sum");
    if (index_yun_sum != -1 && !cursor.isNull(index_yun_sum)) {
      model.yun_sum = cursor.getString(index_yun_sum);
    } else {
      model.yun_sum = null;
    }
    int index_memberType = cursor.getColumnIndex("memberType");
    if (index_memberType != -1 && !cursor.isNull(index_memberType)) {
      model.memberType = cursor.getString(index_memberType);
    } else {
      model.memberType = null;
    }
    int index_take_sum = cursor.getColumnIndex("take_sum");
    if (index_take_sum != -1 && !cursor.isNull(index_take_sum)) {
      model.take_sum = cursor.getString(index_take_sum);
    } else {
      model.take_sum = null;
    }
    int index_qiye_sum = cursor.getColumnIndex("qiye_sum");
    if (index_qiye_sum != -1 && !cursor.isNull(index_qiye_sum)) {
      model.qiye_sum = cursor.getString(index_qiye_sum);
    } else {
      model.qiye_sum = null;
    }
    int index_userIco = cursor.getColumnIndex("userIco");
    if (index_userIco != -1 && !cursor.isNull(index_userIco)) {
      model.userIco = cursor.getString(index_userIco);
    } else {
      model.userIco = null;
    }
    int index_user_sum = cursor.getColumnIndex("user_sum");
    if (index_user_sum != -1 && !cursor.isNull(index_user_sum)) {
      model.user_sum = cursor.getString(index_user_sum);
    } else {
      model.user_sum = null;
    }
    int index_isIndustry = cursor.getColumnIndex("isIndustry");
    if (index_isIndustry != -1 && !cursor.isNull(index_isIndustry)) {
      model.isIndustry = cursor.getString(index_isIndustry);
    } else {
      model.isIndustry = null;
    }
    int index_modify_sum = cursor.getColumnIndex("modify_sum");
    if (index_modify_sum != -1 && !cursor.isNull(index_modify_sum)) {
      model.modify_sum = cursor.getString(index_modify_sum);
    } else {
      model.modify_sum = null;
    }
    // isLogout is true only when the stored integer is exactly 1. Any other value, such as 0 or 2,
    // gives false, and so does an absent or NULL column.
    int index_isLogout = cursor.getColumnIndex("isLogout");
    if (index_isLogout != -1 && !cursor.isNull(index_isLogout)) {
      model.isLogout = cursor.getInt(index_isLogout) == 1;
    } else {
      model.isLogout = false;
    }
    // call_point is read with getFloat, so a REAL value stored with more precision than a float
    // holds comes back rounded. An absent or NULL column gives 0f, the same value a stored zero
    // would give.
    int index_call_point = cursor.getColumnIndex("call_point");
    if (index_call_point != -1 && !cursor.isNull(index_call_point)) {
      model.call_point = cursor.getFloat(index_call_point);
    } else {
      model.call_point = 0f;
    }
    int index_nickName = cursor.getColumnIndex("nickName");
    if (index_nickName != -1 && !cursor.isNull(index_nickName)) {
      model.nickName = cursor.getString(index_nickName);
    } else {
      model.nickName = null;
    }
    int index_headImg = cursor.getColumnIndex("headImg");
    if (index_headImg != -1 && !cursor.isNull(index_headImg)) {
      model.headImg = cursor.getString(index_headImg);
    } else {
      model.headImg = null;
    }
    int index_faceStatus = cursor.getColumnIndex("faceStatus");
    if (index_faceStatus != -1 && !cursor.isNull(index_faceStatus)) {
      model.faceStatus = cursor.getString(index_faceStatus);
    } else {
      model.faceStatus = null;
    }
    int index_accountType = cursor.getColumnIndex("accountType");
    if (index_accountType != -1 && !cursor.isNull(index_accountType)) {
      model.accountType = cursor.getString(index_accountType);
    } else {
      model.accountType = null;
    }
    int index_mainSsoid = cursor.getColumnIndex("mainSsoid");
    if (index_mainSsoid != -1 && !cursor.isNull(index_mainSsoid)) {
      model.mainSsoid = cursor.getString(index_mainSsoid);
    } else {
      model.mainSsoid = null;
    }
    int index_callPhone = cursor.getColumnIndex("callPhone");
    if (index_callPhone != -1 && !cursor.isNull(index_callPhone)) {
      model.callPhone = cursor.getString(index_callPhone);
    } else {
      model.callPhone = null;
    }
    int index_memberMoney = cursor.getColumnIndex("memberMoney");
    if (index_memberMoney != -1 && !cursor.isNull(index_memberMoney)) {
      model.memberMoney = cursor.getString(index_memberMoney);
    } else {
      model.memberMoney = null;
    }
    // The last field read here. Each field assigned in this method needs a matching column name in
    // getCreationQuery, or it will always come back null.
    int index_memberName = cursor.getColumnIndex("memberName");
    if (index_memberName != -1 && !cursor.isNull(index_memberName)) {
      model.memberName = cursor.getString(index_memberName);
    } else {
      model.memberName = null;
    }
  }

  /**
   * Runs a SELECT COUNT over the table on every call, filtered by the dbkey clause from
   * getPrimaryConditionClause. It answers true when at least one row has the model's dbkey. Since
   * dbkey is the table's primary key, the count should be 0 or 1.
   */
  @Override
  public final boolean exists(UserInforMationEnty model) {
    return new Select(Method.count()).from(UserInforMationEnty.class).where(getPrimaryConditionClause(model)).count() > 0;
  }

  /**
   * Row identity rests on dbkey alone, matching PRIMARY KEY(`dbkey`) in getCreationQuery. Two
   * models with the same dbkey address the same row whatever their other fields hold.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(UserInforMationEnty model) {
    ConditionGroup clause = ConditionGroup.clause();
    // eq builds an equality condition on the dbkey column using the model's current dbkey.
    // Changing a model's dbkey before an update or delete therefore targets a different row, not
    // the one it was loaded from.
    clause.and(UserInforMationEnty_Table.dbkey.eq(model.dbkey));
    return clause;
  }

  /**
   * Returns a fresh, empty model with whatever defaults its constructor sets. loadFromCursor then
   * overwrites every mapped field, so none of those defaults survive a load.
   */
  @Override
  public final UserInforMationEnty newInstance() {
    return new UserInforMationEnty();
  }

  /**
   * Maps a column name to its table property through UserInforMationEnty_Table. The name must
   * match one used there, such as "dbkey" or "call_point".
   */
  @Override
  public final BaseProperty getProperty(String columnName) {
    return UserInforMationEnty_Table.getProperty(columnName);
  }

  /**
   * Holds the same text as getInsertStatementQuery: 32 backtick-quoted columns and 32
   * placeholders. The placeholder count must equal the highest offset used in
   * bindToInsertStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserInforMationEnty`(`dbkey`,`unionid`,`startDate`,`endDate`,`companyName`,`contacts`,`industry`,`keyword_sum`,`lastLoginTime`,`loginIp`,`orderType`,`phone`,`ssoid`,`userName`,`yun_sum`,`memberType`,`take_sum`,`qiye_sum`,`userIco`,`user_sum`,`isIndustry`,`modify_sum`,`isLogout`,`call_point`,`nickName`,`headImg`,`faceStatus`,`accountType`,`mainSsoid`,`callPhone`,`memberMoney`,`memberName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * CREATE TABLE IF NOT EXISTS does nothing when the table is already there. Editing the column
   * list here changes only databases that have no table yet; existing tables keep their old
   * columns.
   */
  @Override
  public final String getCreationQuery() {
    // All columns are TEXT except isLogout (INTEGER), which holds the 1/0 flag, and call_point
    // (REAL). The primary key is dbkey, which is TEXT and has no NOT NULL in this statement.
    return "CREATE TABLE IF NOT EXISTS `UserInforMationEnty`(`dbkey` TEXT,`unionid` TEXT,`startDate` TEXT,`endDate` TEXT,`companyName` TEXT,`contacts` TEXT,`industry` TEXT,`keyword_sum` TEXT,`lastLoginTime` TEXT,`loginIp` TEXT,`orderType` TEXT,`phone` TEXT,`ssoid` TEXT,`userName` TEXT,`yun_sum` TEXT,`memberType` TEXT,`take_sum` TEXT,`qiye_sum` TEXT,`userIco` TEXT,`user_sum` TEXT,`isIndustry` TEXT,`modify_sum` TEXT,`isLogout` INTEGER,`call_point` REAL,`nickName` TEXT,`headImg` TEXT,`faceStatus` TEXT,`accountType` TEXT,`mainSsoid` TEXT,`callPhone` TEXT,`memberMoney` TEXT,`memberName` TEXT, PRIMARY KEY(`dbkey`));";
  }

  /**
   * A plain INSERT with no conflict clause, so inserting a model whose dbkey already has a row
   * breaks the primary key; exists can be checked first to avoid that.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserInforMationEnty`(`dbkey`,`unionid`,`startDate`,`endDate`,`companyName`,`contacts`,`industry`,`keyword_sum`,`lastLoginTime`,`loginIp`,`orderType`,`phone`,`ssoid`,`userName`,`yun_sum`,`memberType`,`take_sum`,`qiye_sum`,`userIco`,`user_sum`,`isIndustry`,`modify_sum`,`isLogout`,`call_point`,`nickName`,`headImg`,`faceStatus`,`accountType`,`mainSsoid`,`callPhone`,`memberMoney`,`memberName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The name is returned already wrapped in backticks, the same quoting the SQL strings above use,
   * so callers can put it straight into SQL.
   */
  @Override
  public final String getTableName() {
    return "`UserInforMationEnty`";
  }
}
