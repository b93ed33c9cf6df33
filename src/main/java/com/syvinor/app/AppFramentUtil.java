/*
 * Holds process-wide shared state: a Tasks runner that other classes post work to, and a cached
 * current-user record. getUserInfoUtil fills the cache from the first row of the user table when
 * it is empty. setUserInfo writes a record to the database and then caches it.
 */
package com.syvinor.app;

import com.syvinor.onListener.CallBack;
import com.syvinor.task.ExecutorTasks;
import com.syvinor.task.Tasks;
import com.syvinor.util.db.dbdate.UserInformationDbData;
import com.syvinor.util.db.module.UserInforMationEnty;

import java.util.ArrayList;

public class AppFramentUtil {
    /**
     * DBFlowActivity posts its insert and full-load work to this shared runner.
     */
    public static Tasks tasks= new ExecutorTasks();

    private static UserInforMationEnty userInfoUtil;

    public static UserInforMationEnty getUserInfoUtil() {
        if (userInfoUtil == null) {
            // The method returns whatever the field holds when queryList returns; if the callback
            // runs later, this call returns null and a later call sees the loaded row.
            UserInformationDbData.getDbDate().queryList(new CallBack() {
                @Override
                public void onOk(Object object) {
                    ArrayList<UserInforMationEnty> list = (ArrayList<UserInforMationEnty>) object;
                    if (list != null && list.size() > 0) {
                        // Only the first row is used, and an empty or null result leaves the cache
                        // null so the next call queries again.
                        userInfoUtil = list.get(0);
                    }else userInfoUtil = null;
                }

                @Override
                public void onError(Object object) {
                userInfoUtil = null;
                }
            });
        }
        return userInfoUtil;
    }

    public synchronized static void setUserInfo(UserInforMationEnty userInfo) {
        try {
            UserInformationDbData.getDbDate().add(userInfo, null);
            // The cache is updated only after add returns without throwing; on an exception it
            // keeps its previous value.
            userInfoUtil = userInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
