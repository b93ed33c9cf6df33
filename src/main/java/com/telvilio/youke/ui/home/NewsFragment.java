/*
 * Lists message categories from local storage in a ListView and opens a per-category message list
 * on tap. onCreateView inflates the layout once and caches it, so initView and initData run only
 * on the first call and later calls return the same view. initData fills newsEnties with the
 * stored messages, or with MessageUtil's default list when none are stored. setData copies into
 * that shared list in place and refreshes NewsAdapter, which was built on the same list instance.
 */
package com.telvilio.youke.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telvilio.youke.R;
import com.telvilio.youke.ui.home.message.MessageUtil;
import com.telvilio.youke.ui.home.message.MsgListActivity;
import com.telvilio.youke.ui.home.news.adapter.NewsAdapter;
import com.syvinor.util.StringUtil;
import com.syvinor.util.db.module.MessageBean;
import com.syvinor.util.view.SwipeLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set on every attach to this instance's context.
     * initView passes it to the adapter.
     */
    private Context context;
    /**
     * Cached root view. It is non-null after the first onCreateView, which lets later calls skip
     * rebuilding.
     */
    LinearLayout view;
    ListView news_list;
    NewsAdapter newsAdapter;

    /**
     * Created once and handed to NewsAdapter, so setData must change it in place rather than
     * replace it.
     */
    ArrayList<MessageBean> newsEnties = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with a null parent, so the root's layout_ attributes are not resolved
            // against container.
            view = (LinearLayout) inflater.inflate(R.layout.news_frangment, null);
            // initView runs first so that setData finds newsAdapter and calls notifyDataSetChanged
            // on it.
            initView(view);
            initData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView(View v) {
        newsAdapter = new NewsAdapter(context, newsEnties);
        news_list = v.findViewById(R.id.news_list);
        news_list.setOnItemClickListener(this);
        news_list.setAdapter(newsAdapter);
        //监听listview滑动
        news_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Closes any open swipe row as soon as the user starts dragging the list. Fling
                // and idle states leave it open.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    SwipeLayoutManager.getInstance().closeCurrentLayout();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initData() {
        MessageUtil msgDBUtil = new MessageUtil();
        List<MessageBean> storedMessages = msgDBUtil.readMsgList();
        // A null or empty store falls back to addDefaultMsgList.
        if (storedMessages != null && storedMessages.size() > 0) {
            setData(storedMessages);
        } else {
            MessageUtil messageUtil = new MessageUtil();
            setData(messageUtil.addDefaultMsgList());
        }

    }

    public void setData(List<MessageBean> msgBeans) {
        // Null or empty input is ignored, keeping the current items instead of clearing them.
        if (newsEnties != null && msgBeans != null && msgBeans.size() > 0) {
            newsEnties.clear();
            newsEnties.addAll(msgBeans);
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes newsEnties directly. This matches the adapter rows because both use the
        // same list.
        String type = newsEnties.get(position).getType();
        // Types 0 to 3 each log their own analytics event. Any other or empty type logs nothing
        // but still opens the list below.
        if (StringUtil.isNotNull(type)) {
            if (type.equals("1")) {
                MobclickAgent.onEvent(getContext(), "message_NewClueReminder");
            } else if (type.equals("3")) {
                MobclickAgent.onEvent(getContext(), "message_PromotionalOffers");
            } else if (type.equals("2")) {
                MobclickAgent.onEvent(getContext(), "message_FollowUpClues");
            } else if (type.equals("0")) {
                MobclickAgent.onEvent(getContext(), "message_System");
            }
        }
        // Opens MsgListActivity with the row's title and type on every tap, including rows with no
        // type.
        MsgListActivity.open(getActivity(), newsEnties.get(position).getMsgtitle(), newsEnties.get(position).getType());

    }
}
