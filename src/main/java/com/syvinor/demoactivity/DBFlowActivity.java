/*
 * Runs a demo screen that exercises a DBFlow table of TextDB rows through DbDate. Buttons add a
 * row, update, delete the first row, search by text and load the whole table. The list loads rows
 * in pages, with pull-to-refresh and load-more. textDBArrayList is the single backing list given
 * to the adapter; each change to it is followed by setTextDBArrayList. page holds the index of the
 * next page to request.
 */
package com.syvinor.demoactivity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.yuanhy.com.syvinor.R;

import com.syvinor.app.AppFramentUtil;
import com.syvinor.demoactivity.adpter.DBFlowAdapter;
import com.syvinor.onListener.CallBack;
import com.syvinor.util.db.TextDB;
import com.syvinor.util.db.dbdate.DbDate;
import com.syvinor.util.view.BaseActicity;
import com.syvinor.util.view.RefreshListView;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;

public class DBFlowActivity extends BaseActicity implements
        View.OnClickListener, RefreshListView.OnLoadMoreListener, RefreshListView.OnRefreshListener {

    /**
     * Counter for generated rows, incremented on the task runner, so the first added row is named
     * "name->1".
     */
    int age = 0;
    RefreshListView listview;
    DBFlowAdapter dbFlowAdapter;
    ArrayList<TextDB> textDBArrayList = new ArrayList<>();
    EditText edit_query;
    DbDate dbDate;
    /**
     * Next page to request, reset to 0 on refresh and advanced only after a full page.
     */
    int page = 0;
    Context context;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbflow);
        // 初始化 FlowManager
        FlowManager.init(this);

        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.update).setOnClickListener(this);
        findViewById(R.id.delter).setOnClickListener(this);
        findViewById(R.id.getDate).setOnClickListener(this);
        findViewById(R.id.addvicode).setOnClickListener(this);
        findViewById(R.id.bt_query).setOnClickListener(this);

        edit_query = findViewById(R.id.edit_query);

        listview = findViewById(R.id.listview);
        listview.setOnRefreshListener(this);
        listview.setOnLoadMoreListener(this);
        // Kept so the getdata callback can show its toast without referring to the activity.
        context = this;
        dbFlowAdapter = new DBFlowAdapter(this, textDBArrayList);

        listview.setAdapter(dbFlowAdapter);

        // DbDate is used only after FlowManager.init above, which has to run before any table
        // access.
        dbDate = DbDate.getDbDate();

        // The first load requests page 0.
        getdata();
    }

    @Override
    public void setTransparent() {
        setTransparent(true);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_query) {
            //查询
            String queryString = edit_query.getText().toString().trim();
            dbDate.query(queryString, new CallBack() {
                @Override
                public void onOk(Object object) {
                    // The list is cleared on the callback's thread before the UI post, and when
                    // nothing matches only a toast is shown and setTextDBArrayList is not called.
                    textDBArrayList.clear();
                    DBFlowActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<TextDB> list = (ArrayList<TextDB>) object;
                            if (list.size() == 0) {
                                Toast.makeText(DBFlowActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                            } else {
                                textDBArrayList.addAll(list);
                                dbFlowAdapter.setTextDBArrayList(textDBArrayList);
                            }
                        }
                    });
                }

                @Override
                public void onError(Object object) {
                }
            });
        } else if (id == R.id.add) {
            // The insert runs on the shared task runner, and the new row is then appended on the
            // UI thread.
            AppFramentUtil.tasks.postRunnable(new Runnable() {
                @Override
                public void run() {
                    TextDB textDB = new TextDB();
                    age++;
                    textDB.setAge(age);
                    textDB.setName("name->" + age);
                    textDB.setContent("内容扩展");
                    // No callback is passed, so the row is shown in the list without waiting for
                    // the insert result.
                    dbDate.add(textDB, null);
                    DBFlowActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textDBArrayList.add(textDB);
                            dbFlowAdapter.setTextDBArrayList(textDBArrayList);
                        }
                    });
                }
            });
        } else if (id == R.id.update) {
            dbDate.update("66666", "8888", true, null);
        } else if (id == R.id.delter) {
            // The select runs directly on the click thread, and only the first row returned is
            // deleted; the shown list is not changed here.
            ArrayList<TextDB> list = (ArrayList<TextDB>) new Select().from(TextDB.class).queryList();
            if (!list.isEmpty()) {
                dbDate.delter(list.get(0), false, null);
            }
        } else if (id == R.id.getDate) {
            AppFramentUtil.tasks.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Loads the whole table on the task runner, then replaces the list contents on
                    // the UI thread.
                    ArrayList<TextDB> queryList = (ArrayList<TextDB>) SQLite.select().from(TextDB.class).queryList();
                    DBFlowActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textDBArrayList.clear();
                            textDBArrayList.addAll(queryList);
                            dbFlowAdapter.setTextDBArrayList(textDBArrayList);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is closed immediately, and the data is then rebuilt from page 0.
        listview.onRefreshComplete();
        textDBArrayList.clear();
        page = 0;
        getdata();
    }

    private void getdata() {
        // A full page of 3 rows advances page; with 7 rows the loads return 3 (page becomes 1),
        // then 3 (page becomes 2), then 1, at which point true is passed to onLoadMoreComplete and
        // page stays 2.
        dbDate.selectPageBaseModle(page, new CallBack() {
            @Override
            public void onOk(Object object) {
                if (object != null) {
                    ArrayList<TextDB> list = (ArrayList<TextDB>) object;
                    if (list.size() == 3) {
                        page++;
                        listview.onLoadMoreComplete(false);
                    } else {
                        listview.onLoadMoreComplete(true);
                    }
                    // Rows are appended on the callback's thread, and only the adapter update is
                    // posted to the UI thread.
                    textDBArrayList.addAll(list);
                    DBFlowActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dbFlowAdapter.setTextDBArrayList(textDBArrayList);
                        }
                    });
                } else {
                    // A null result shows this toast from the callback's thread and leaves the
                    // list as it was.
                    Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Object object) {
            }
        });
    }

    @Override
    public void OnLoadMore() {
        // Load-more requests the page index left by the last full page.
        getdata();
    }
}
