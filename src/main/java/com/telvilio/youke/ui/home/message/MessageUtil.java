/*
 * Keeps per-user message summaries and push-related state for the current user, identified by the
 * phone number from AppFramentUtil.getUserInfoUtil, which is null when no user is stored. Each of
 * the four message types, "0" to "3", has a summary row in MessageDbData. readMsgList fills
 * missing types with saved placeholders. insertDb records an incoming message both as a history
 * row in NewsDbData and as the updated summary, then sets the app badge to the summed unread
 * count. setJPAlias and sendMessage run network requests as tasks on AppFramentUtil.tasks, and the
 * static helpers decide whether a date falls on today or yesterday.
 */
package com.telvilio.youke.ui.home.message;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.telvilio.youke.R;
import com.telvilio.youke.StartUpActivity;
import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.ui.home.message.net.MessageNetWork;
import com.ralrodor.intface.onListener.CallBack;
import com.ralrodor.network.RegisterToketNetWork;
import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.XDateUtils;
import com.syvinor.util.db.dbdate.MessageDbData;
import com.syvinor.util.db.dbdate.NewsDbData;
import com.syvinor.util.db.module.MessageBean;
import com.syvinor.util.db.module.NewsEnty;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.util.view.ActivityManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageUtil {
    public String TAG = "MessageUtil";


    /**
     * Builds one placeholder per type, "0" to "3"; each addDefaultMsg call also saves its
     * placeholder, so this writes four rows.
     */
    public List<MessageBean> addDefaultMsgList() {
        List<MessageBean> list = new ArrayList<>();
        list.add(addDefaultMsg("0"));
        list.add(addDefaultMsg("1"));
        list.add(addDefaultMsg("2"));
        list.add(addDefaultMsg("3"));


        return list;
    }

    /**
     * Creates and saves a read placeholder summary for a type; a type other than "0" to "3"
     * matches no case and is saved with content and title unset.
     */
    public MessageBean addDefaultMsg(String type) {

        UserInforMationEnty infoMation = AppFramentUtil.getUserInfoUtil();
        String username = null;
        if (infoMation != null) {
            username = infoMation.getPhone();
        }
        MessageBean dateBean = new MessageBean();
        dateBean.setMsgOwnerPhone(username);
        dateBean.setTime(null);
        // The send id is the current time in milliseconds, so placeholders made in the same
        // millisecond share it.
        dateBean.setSendid(String.valueOf(System.currentTimeMillis()));
        // Zero unread and marked read, so placeholders add nothing to the badge total computed in
        // insertDb.
        dateBean.setNoreadnumber(0);
        dateBean.setReadMsg(true);
        dateBean.setType(type);
        switch (type) {
            case "0":
                dateBean.setContent("暂无通知");
                dateBean.setMsgtitle("暂无");
                dateBean.setCustomContent("暂无通知");
                break;
            case "1":
                dateBean.setContent("暂无新线索提醒");
                dateBean.setMsgtitle("暂无");
                dateBean.setCustomContent("暂无新线索提醒");
                break;
            case "2":
                dateBean.setContent("暂无待跟进提醒");
                dateBean.setMsgtitle("暂无");
                dateBean.setCustomContent("暂无待跟进提醒");
                break;
            case "3":
                dateBean.setContent("暂无促销优惠");
                dateBean.setMsgtitle("暂无");
                dateBean.setCustomContent("暂无促销优惠");
                break;


        }

        saveMsg(dateBean);
        return dateBean;
    }

    /**
     * 获取当前用户的chatMsg
     */
    public MessageBean readMsg(String type) {
        UserInforMationEnty infoMation = AppFramentUtil.getUserInfoUtil();
        String username = null;
        if (infoMation != null) {
            username = infoMation.getPhone();
        }

        // Looks up the summary by type and owner phone; with no stored user, the phone passed is
        // null.
        return MessageDbData.getDbDate().queryOne(type, username);
    }

    /**
     * 读取当前用户的消息列表，缺少的类型补上默认消息
     */

    public List<MessageBean> readMsgList() {
        UserInforMationEnty infoMation = AppFramentUtil.getUserInfoUtil();
        String username = null;
        if (infoMation != null) {
            username = infoMation.getPhone();
        }

        List<MessageBean> messageBeans = MessageDbData.getDbDate().queryList(username);
        boolean hasMode0 = false;
        boolean hasMode1 = false;
        boolean hasMode2 = false;
        boolean hasMode3 = false;
        // One pass sets a flag for each type seen; a duplicate of a type just sets the same flag
        // again.
        for (MessageBean bean : messageBeans) {
            if (bean.getType().equals("0")) {
                hasMode0 = true;
            }
            if (bean.getType().equals("1")) {
                hasMode1 = true;
            }
            if (bean.getType().equals("2")) {
                hasMode2 = true;
            }
            if (bean.getType().equals("3")) {
                hasMode3 = true;
            }
        }
        // Example: if the stored rows hold types "0" and "2", defaults for "1" and "3" are
        // appended in that order and, being saved, are found in the database on the next read.
        if (!hasMode0) {
            messageBeans.add(addDefaultMsg("0"));
        }
        if (!hasMode1) {
            messageBeans.add(addDefaultMsg("1"));
        }
        if (!hasMode2) {
            messageBeans.add(addDefaultMsg("2"));
        }
        if (!hasMode3) {
            messageBeans.add(addDefaultMsg("3"));
        }

        return messageBeans;
    }

    /**
     * 保存聊天状态
     */

    public void saveMsg(MessageBean dateBean) {
        // Writes through updateOne with a null second argument, the same call insertDb uses for
        // its summary.
        MessageDbData.getDbDate().updateOne(dateBean, null);
    }

    /**
     * @param type          消息的类型
     * @param sendid        推送的ID
     * @param content       显示的内容
     * @param customContent 自定义的内容
     * @param msgtitle
     */
    public void insertDb(String type, String sendid, String content, String customContent, String msgtitle) {
        UserInforMationEnty infoMation = AppFramentUtil.getUserInfoUtil();
        String username = null;
        if (infoMation != null) {
            username = infoMation.getPhone();
        }

        NewsEnty newsEnty = new NewsEnty();
        newsEnty.setSendid(String.valueOf(sendid));
        // customContent must be JSON object text; its msgType value becomes the history row's
        // btnType.
        String btnType = JSON.parseObject(customContent).getString("msgType");
        newsEnty.setContent(content);
        newsEnty.setMsgtitle(msgtitle);
        newsEnty.setCustomContent(customContent);
        newsEnty.setTime(XDateUtils.format(new Date()));
        MessageBean bean = readMsg(type);
        // The unread count carries on from the stored summary: a summary with 2 unread yields 3,
        // and no summary yields 1.
        int noreadNumbere = 1;
        if (bean != null) {
            noreadNumbere = bean.getNoreadnumber() + 1;
        }
        newsEnty.setNoreadnumber(noreadNumbere);
        newsEnty.setReadMsg(false);
        newsEnty.setType(type);
        newsEnty.setMsgOwnerPhone(username);
        newsEnty.setBtnType(btnType);
        NewsDbData.getDbDate().add(newsEnty, null);

        // The summary row mirrors the history row's text, time and unread count and is written for
        // this type through updateOne.
        MessageBean dateBean = new MessageBean();
        dateBean.setSendid(String.valueOf(sendid));
        dateBean.setContent(content);
        dateBean.setMsgtitle(msgtitle);
        dateBean.setCustomContent(customContent);
        dateBean.setTime(XDateUtils.format(new Date()));
        dateBean.setNoreadnumber(noreadNumbere);
        dateBean.setReadMsg(false);
        dateBean.setType(type);
        dateBean.setMsgOwnerPhone(username);

        MessageDbData.getDbDate().updateOne(dateBean, null);
        MessageUtil messageUtil = new MessageUtil();

        // Re-reading all summaries may also save placeholders for missing types; the badge total
        // is the sum of unread counts, e.g. 3 + 1 + 0 + 0 = 4.
        List<MessageBean> messageBeans = messageUtil.readMsgList();
        int totalNumber = 0;
        if (messageBeans != null && messageBeans.size() > 0) {

            for (MessageBean bean1 : messageBeans) {
                totalNumber += bean1.getNoreadnumber();
            }
        }
        // The badge shows the total across all types, not just this message's type, which is
        // passed separately.
        BadgeUtil.setBadgeCount(YouKeApplication.getContext(), totalNumber, R.drawable.not_rad_bj, true, type);
    }


    /**
     * 设置极光别名
     */
    public void setJPAlias() {
        // The work runs as a task posted to AppFramentUtil.tasks, so the caller does not wait for
        // the network call.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                    //设置JP 别名
                    String username = null;
                    String ssoId = null;
                    UserInforMationEnty infoMation = AppFramentUtil.getUserInfoUtil();
                    if (infoMation != null) {
                        ssoId = infoMation.getSsoid();
                        username = infoMation.getPhone();
                    }
                    // The alias is the user's phone, which is null when no user is stored.
                    JPushInterface.setAlias(YouKeApplication.getContext(), 35, username);
                    RegisterToketNetWork registerToketNetWork = new RegisterToketNetWork(YouKeApplication.getContext());
                    // Sends the JPush registration id with phone and ssoId; both callbacks are
                    // empty, so success and failure are ignored.
                    registerToketNetWork.netRegisterToketJP(JPushInterface.getRegistrationID(YouKeApplication.getContext()), username, ssoId, new CallBack() {
                        @Override
                        public void onOk(Object obj) {

                        }

                        @Override
                        public void onError(Object obj) {

                        }
                    });

            }
        };
        AppFramentUtil.tasks.postRunnable(task);
    }

    /**
     * 消息发送
     *
     * @param sendTime
     * @param cusId
     * @param leadId
     */
    public void sendMessage(final String sendTime, final String cusId, final String leadId) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                    String phone = null;
                    UserInforMationEnty infoMation = AppFramentUtil.getUserInfoUtil();
                    if (infoMation != null) {
                        phone = infoMation.getPhone();
                    }
                    // Title and contacts come from values saved under FollowName and ContactsName,
                    // not from the arguments.
                    String followName = SharedPreferencesUtil.getSharedPreferencesUtil().getString(YouKeApplication.getContext(), "FollowName");
                    String ContactsName = SharedPreferencesUtil.getSharedPreferencesUtil().getString(YouKeApplication.getContext(), "ContactsName");
                    Map<String, String> map = new HashMap<>();
                    map.put("sendTime", sendTime);
                    map.put("title", followName);
                    // cusId and leadId are added only when StringUtil.isNotNull passes, so
                    // otherwise they are left out of the request.
                    if (StringUtil.isNotNull(cusId)) {
                        map.put("cusId", cusId);
                    }
                    if (StringUtil.isNotNull(leadId)) {
                        map.put("leadId", leadId);
                    }
                    // The only receiver is the current user's phone, so the message is addressed
                    // to this user.
                    map.put("recevierList", phone);
                    map.put("contacts", ContactsName);
                    MessageNetWork messageNetWork = new MessageNetWork(YouKeApplication.getContext());
                    messageNetWork.sendMessage(new CallBack() {
                        @Override
                        public void onOk(Object obj) {

                        }

                        @Override
                        public void onError(Object obj) {

                        }
                    }, map);

            }
        };
        AppFramentUtil.tasks.postRunnable(task);
    }

    /**
     * Builds but does not start an Intent that carries msg as its type extra.
     */
    public Intent startApp(Context context, String msg) {
        Intent intent;
        boolean logout = false;
        UserInforMationEnty userInfoUtil = AppFramentUtil.getUserInfoUtil();
        if (userInfoUtil != null) {
            logout = userInfoUtil.isLogout();
        }
        // The message list opens only when at least one activity is tracked and the user is not
        // marked logged out, and with no stored user logout stays false. Otherwise the start-up
        // screen opens. Both intents use NEW_TASK, which a non-activity context requires, and
        // CLEAR_TOP.
        if (ActivityManager.getInstance().sizeAct() > 0 && !logout) {
            //打开消息列表
            intent = new Intent(context, MsgListActivity.class);
            intent.putExtra("type", msg);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(context, StartUpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", msg);
        }

        return intent;
    }

    public static boolean isToday(Date date) {
        // Both dates are formatted as yyyy-MM-dd in the default time zone, so any two times on the
        // same local calendar day match.
        SimpleDateFormat sf =  new SimpleDateFormat("yyyy-MM-dd");
        String bformat = sf.format(date);
        String format = sf.format(new Date());
        if(bformat.equals(format)){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isYesterday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar current = Calendar.getInstance();
        // Yesterday is found by stepping the current date back one day, and Calendar carries
        // across months and years: on 1 January it yields 31 December of the previous year, so the
        // year check still holds.
        current.add(Calendar.DAY_OF_MONTH, -1);
        int nowyear = current.get(Calendar.YEAR);
        int nowmonth = current.get(Calendar.MONTH);
        int nowday = current.get(Calendar.DAY_OF_MONTH);
        // A match needs year, month and day all equal; any other date, including today, returns
        // false.
        if (nowyear == year) {
            if (nowmonth == month) {
                if (nowday == day) {
                    return true;
                } else return false;
            }
            return false;
        } else {
            return false;
        }

    }
}
