/*
 * A bar of four tabs that share one drop-down popup. Clicking a tab fills that popup with either a
 * RecyclerView list built from the tab's strings or a View the caller supplied, and shows it below
 * the whole bar. The open tab has its text enabled and its arrow icon rotated to 180 on the X
 * axis; dismissing the popup resets them. A tapped list item reports its position and the open
 * tab's code through OnPopupItemClickListener. Every tab click also reports the tab index 0 to 3
 * through OnPopupMemuClickListener.
 */
package com.syvinor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

import com.syvinor.adapter.XRecyclerViewAdapter;
import com.syvinor.adapter.XViewHolder;
import com.syvinor.util.Judge;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签View，点击标签下拉显示选择列表
 */

public class XPopupButton extends LinearLayout {
    private OnPopupItemClickListener mListener;
    /**
     * The setters clear each list and copy the caller's items into it, so later changes to the
     * caller's list are not seen. A list that Judge.isEmpty does not report as empty wins over the
     * matching view field.
     */
    private ArrayList<String> mListTab1 = new ArrayList<>();
    private ArrayList<String> mListTab2 = new ArrayList<>();
    private ArrayList<String> mListTab3 = new ArrayList<>();
    private ArrayList<String> mListTab4 = new ArrayList<>();

    /**
     * These are fallback popup contents for each tab, used only when that tab's string list is
     * empty.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    /**
     * Each list-based or view-based show method writes 17, 18, 19 or 20 for tabs one to four. The
     * value reaches listeners as the j argument of onPopupItemClick.
     */
    private int isSwitchTab = 17;//第一个1标签
    /**
     * There is one value for all four tabs. Any row whose text equals it shows its R.id.iv icon,
     * whichever tab is open, and each item tap overwrites it.
     */
    private String lastChooseString = "";//标签内上一次点击的str

    private RelativeLayout mRlTab1;
    private RelativeLayout mRlTab2;
    private TextView mTv1;
    private TextView mTv2;
    private ImageView mIv1;
    private ImageView mIv2;
    private RecyclerView mRv;

    private RelativeLayout mRlTab3;
    private RelativeLayout mRlTab4;
    private TextView mTv3;
    private TextView mTv4;
    private ImageView mIv3;
    private ImageView mIv4;
    /**
     * This is the single popup for all tabs; each show method swaps its content view and dismiss
     * listener before showing.
     */
    private XPopWindow mPw;
    /**
     * This list layout is inflated once and reused as the content for every string-list tab; only
     * mRv's adapter changes.
     */
    private View pop_view;
    private OnPopupMemuClickListener mMenuListener;

    /**
     * This constructor inflates nothing and leaves every view field null, yet onFinishInflate and
     * the setters dereference those fields.
     */
    public XPopupButton(Context context) {
        super(context);
    }

    public XPopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the findViewById calls below search the tabs it
        // just added.
        LayoutInflater.from(context).inflate(R.layout.layout_popup_button,this,true);
        mRlTab1 = (RelativeLayout) findViewById(R.id.rl_tab1);
        mRlTab2 = (RelativeLayout) findViewById(R.id.rl_tab2);
        mTv1 = (TextView) findViewById(R.id.tv_tab1);
        mTv2 = (TextView) findViewById(R.id.tv_tab2);
        mIv1 = (ImageView) findViewById(R.id.iv_tab1);
        mIv2 = (ImageView) findViewById(R.id.iv_tab2);

        mRlTab3 = (RelativeLayout) findViewById(R.id.rl_tab3);
        mRlTab4 = (RelativeLayout) findViewById(R.id.rl_tab4);
        mTv3 = (TextView) findViewById(R.id.tv_tab3);
        mTv4 = (TextView) findViewById(R.id.tv_tab4);
        mIv3 = (ImageView) findViewById(R.id.iv_tab3);
        mIv4 = (ImageView) findViewById(R.id.iv_tab4);

        // A tab's enabled text marks it as open. Every tab starts closed, and only a show method
        // enables one.
        mTv1.setEnabled(false);
        mTv2.setEnabled(false);
        mTv3.setEnabled(false);
        mTv4.setEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // If the list and the view are both empty, no popup opens, but the menu callback below
        // still fires.
        mRlTab1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Judge.isEmpty(mListTab1))
                    showTabOneView(mListTab1);
                else if (!Judge.isEmpty(view1)) showTabOneView(view1);

                // This fires after the popup is shown, and also when nothing was shown.
                if (mMenuListener != null) mMenuListener.onPopupMenuClick(0);
            }
        });

        mRlTab2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Judge.isEmpty(mListTab2))
                    showTabTwoView(mListTab2);
                else if (!Judge.isEmpty(view2)) showTabTwoView(view2);
                if (mMenuListener != null) mMenuListener.onPopupMenuClick(1);
            }
        });

        mRlTab3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Judge.isEmpty(mListTab3))
                    showTabThreeView(mListTab3);
                else if (!Judge.isEmpty(view3)) showTabThreeView(view3);
                if (mMenuListener != null) mMenuListener.onPopupMenuClick(2);
            }
        });

        mRlTab4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Judge.isEmpty(mListTab4))
                    showTabFourView(mListTab4);
                else if (!Judge.isEmpty(view4)) showTabFourView(view4);
                if (mMenuListener != null) mMenuListener.onPopupMenuClick(3);
            }
        });

        // The content passed here is a placeholder; each show method calls setContentView before
        // showAsDropDown. The popup is full width and focusable.
        mPw = new XPopWindow(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPw.setOutsideTouchable(true);
        // The popup background is a translucent black ColorDrawable.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#33000000"));
        mPw.setBackgroundDrawable(dw);
        pop_view = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_button, null);
        // Tapping the empty area of the list layout closes the popup, which runs the open tab's
        // reset listener.
        pop_view.findViewById(R.id.view_empty).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPw.isShowing()) {
                    mPw.dismiss();
                }
            }
        });

        mRv = (RecyclerView) pop_view.findViewById(R.id.xrv);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // This no-op listener is replaced by the first show method that runs.
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    public void setTabOneText(String str) {
        mTv1.setText(str);
    }

    public void setTabTwoText(String str) {
        mTv2.setText(str);
    }

    /**
     * Only tabs three and four reveal themselves, and only from GONE, so a tab set to INVISIBLE
     * stays hidden.
     */
    public void setTabThreeText(String str) {
        if (mRlTab3.getVisibility() == GONE) {
            mRlTab3.setVisibility(VISIBLE);
        }
        mTv3.setText(str);
    }

    public void setTabFourText(String str) {
        if (mRlTab4.getVisibility() == GONE)
            mRlTab4.setVisibility(VISIBLE);
        mTv4.setText(str);
    }

    /**
     * Passing null makes ArrayList.addAll throw a NullPointerException after the list has already
     * been cleared.
     */
    public void setListTabOne(List<String> mList) {
        mListTab1.clear();
        mListTab1.addAll(mList);
    }

    /**
     * Stored only; it is used on click if mListTab1 is empty at that moment.
     */
    public void setListTabOne(@NonNull View view) {
        this.view1 = view;
    }

    public void setListTabTwo(List<String> mList) {
        mListTab2.clear();
        mListTab2.addAll(mList);
    }

    public void setListTabTwo(@NonNull View view) {
        this.view2 = view;
    }

    public void setListTabThree(List<String> mList) {
        mListTab3.clear();
        mListTab3.addAll(mList);
    }

    public void setListTabThree(@NonNull View view) {
        this.view3 = view;
    }

    public void setListTabFour(List<String> mList) {
        mListTab4.clear();
        mListTab4.addAll(mList);
    }

    public void setListTabFour(@NonNull View view) {
        this.view4 = view;
    }

    public void setOnPopupClick(OnPopupItemClickListener listener) {
        this.mListener = listener;
    }

    //设置tab的选中以及图片旋转
    private void showTabOneView(ArrayList<String> datas) {
        // Enables only tab one's text and rotates only its arrow to 180, resetting the other three
        // arrows, with each animation lasting 500 ms.
        mTv1.setEnabled(true);
        mTv2.setEnabled(false);
        mTv3.setEnabled(false);
        mTv4.setEnabled(false);
        mIv1.animate().rotationX(180).setDuration(500).start();
        mIv2.animate().rotationX(0).setDuration(500).start();
        mIv3.animate().rotationX(0).setDuration(500).start();
        mIv4.animate().rotationX(0).setDuration(500).start();

        // Dismissing before the new listener is installed lets the previously open tab's own
        // listener reset its text and arrow. Reversing the order would reset this tab instead and
        // leave the old one marked.
        if (mPw.isShowing()) {
            mPw.dismiss();
        }

        // A new adapter is built on each open, so rows are re-bound and the icon marking follows
        // the current lastChooseString.
        mRv.setAdapter(new PopupButtonAdapter(mRv, datas, mTv1));
        mPw.setContentView(pop_view);
        // The reset touches only tab one, so the tab that is open when dismissal happens is the
        // one restored.
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv1.setEnabled(false);
                mIv1.animate().rotationX(0).setDuration(500).start();
            }
        });

        // Set before showing so that any item tap in this popup reports tab one's code 17.
        isSwitchTab = 17;
        // Anchored to the whole bar, not the tab, so every tab's popup opens at the same place
        // under the bar.
        mPw.showAsDropDown(this);
    }

    /**
     * Runs the same steps as the list version but uses the caller's View as the content and leaves
     * mRv's adapter alone.
     */
    private void showTabOneView(View datas) {
        mTv1.setEnabled(true);
        mTv2.setEnabled(false);
        mTv3.setEnabled(false);
        mTv4.setEnabled(false);
        mIv1.animate().rotationX(180).setDuration(500).start();
        mIv2.animate().rotationX(0).setDuration(500).start();
        mIv3.animate().rotationX(0).setDuration(500).start();
        mIv4.animate().rotationX(0).setDuration(500).start();

        if (mPw.isShowing()) {
            mPw.dismiss();
        }
        mPw.setContentView(datas);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv1.setEnabled(false);
                mIv1.animate().rotationX(0).setDuration(500).start();
            }
        });
        isSwitchTab = 17;
        mPw.showAsDropDown(this);
    }

    /**
     * Tab two's list version: the same sequence with tab two highlighted and code 18.
     */
    private void showTabTwoView(ArrayList<String> datas) {
        mTv1.setEnabled(false);
        mTv2.setEnabled(true);
        mTv3.setEnabled(false);
        mTv4.setEnabled(false);
        mIv1.animate().rotationX(0).setDuration(500).start();
        mIv2.animate().rotationX(180).setDuration(500).start();
        mIv3.animate().rotationX(0).setDuration(500).start();
        mIv4.animate().rotationX(0).setDuration(500).start();

        if (mPw.isShowing()) {
            mPw.dismiss();
        }

        mRv.setAdapter(new PopupButtonAdapter(mRv, datas, mTv2));
        mPw.setContentView(pop_view);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv2.setEnabled(false);
                mIv2.animate().rotationX(0).setDuration(500).start();
            }
        });

        isSwitchTab = 18;
        mPw.showAsDropDown(this);
    }

    /**
     * Shows the view2 field as content with tab two highlighted and code 18; the click handler
     * passes that same field.
     */
    private void showTabTwoView(View datas) {
        mTv1.setEnabled(false);
        mTv2.setEnabled(true);
        mTv3.setEnabled(false);
        mTv4.setEnabled(false);
        mIv1.animate().rotationX(0).setDuration(500).start();
        mIv2.animate().rotationX(180).setDuration(500).start();
        mIv3.animate().rotationX(0).setDuration(500).start();
        mIv4.animate().rotationX(0).setDuration(500).start();

        if (mPw.isShowing()) {
            mPw.dismiss();
        }

        mPw.setContentView(view2);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv2.setEnabled(false);
                mIv2.animate().rotationX(0).setDuration(500).start();
            }
        });

        isSwitchTab = 18;
        mPw.showAsDropDown(this);
    }

    /**
     * Tab three's list version: the same sequence with tab three highlighted and code 19.
     */
    private void showTabThreeView(ArrayList<String> datas) {
        mTv1.setEnabled(false);
        mTv2.setEnabled(false);
        mTv3.setEnabled(true);
        mTv4.setEnabled(false);
        mIv1.animate().rotationX(0).setDuration(500).start();
        mIv2.animate().rotationX(0).setDuration(500).start();
        mIv3.animate().rotationX(180).setDuration(500).start();
        mIv4.animate().rotationX(0).setDuration(500).start();

        if (mPw.isShowing()) {
            mPw.dismiss();
        }

        mRv.setAdapter(new PopupButtonAdapter(mRv, datas, mTv3));
        mPw.setContentView(pop_view);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv3.setEnabled(false);
                mIv3.animate().rotationX(0).setDuration(500).start();
            }
        });

        isSwitchTab = 19;
        mPw.showAsDropDown(this);
    }

    /**
     * Shows the view3 field as content with tab three highlighted and code 19.
     */
    private void showTabThreeView(View datas) {
        mTv1.setEnabled(false);
        mTv2.setEnabled(false);
        mTv3.setEnabled(true);
        mTv4.setEnabled(false);
        mIv1.animate().rotationX(0).setDuration(500).start();
        mIv2.animate().rotationX(0).setDuration(500).start();
        mIv3.animate().rotationX(180).setDuration(500).start();
        mIv4.animate().rotationX(0).setDuration(500).start();

        if (mPw.isShowing()) {
            mPw.dismiss();
        }

        mPw.setContentView(view3);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv3.setEnabled(false);
                mIv3.animate().rotationX(0).setDuration(500).start();
            }
        });

        isSwitchTab = 19;
        mPw.showAsDropDown(this);
    }

    /**
     * Tab four's list version: the same sequence with tab four highlighted and code 20.
     */
    private void showTabFourView(ArrayList<String> datas) {
        mTv1.setEnabled(false);
        mTv2.setEnabled(false);
        mTv3.setEnabled(false);
        mTv4.setEnabled(true);
        mIv1.animate().rotationX(0).setDuration(500).start();
        mIv2.animate().rotationX(0).setDuration(500).start();
        mIv3.animate().rotationX(0).setDuration(500).start();
        mIv4.animate().rotationX(180).setDuration(500).start();

        if (mPw.isShowing()) {
            mPw.dismiss();
        }

        mRv.setAdapter(new PopupButtonAdapter(mRv, datas, mTv4));
        mPw.setContentView(pop_view);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv4.setEnabled(false);
                mIv4.animate().rotationX(0).setDuration(500).start();
            }
        });

        isSwitchTab = 20;
        mPw.showAsDropDown(this);
    }

    /**
     * Shows the view4 field as content with tab four highlighted and code 20.
     */
    private void showTabFourView(View datas) {
        mTv1.setEnabled(false);
        mTv2.setEnabled(false);
        mTv3.setEnabled(false);
        mTv4.setEnabled(true);
        mIv1.animate().rotationX(0).setDuration(500).start();
        mIv2.animate().rotationX(0).setDuration(500).start();
        mIv3.animate().rotationX(0).setDuration(500).start();
        mIv4.animate().rotationX(180).setDuration(500).start();

        if (mPw.isShowing()) {
            mPw.dismiss();
        }

        mPw.setContentView(view4);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv4.setEnabled(false);
                mIv4.animate().rotationX(0).setDuration(500).start();
            }
        });

        isSwitchTab = 20;
        mPw.showAsDropDown(this);
    }

    /**
     * 隐藏pw
     */
    public void dismiss() {
        // mPw is null until onFinishInflate runs, so callers may invoke this early without
        // failing.
        if (mPw != null && mPw.isShowing()){
            mPw.dismiss();
        }
    }

    public void setMenuListener(OnPopupMemuClickListener listener) {
        this.mMenuListener = listener;
    }

    /**
     * It binds one string per row of R.layout.item_popup_button. Rows and their click handling
     * come from XRecyclerViewAdapter, whose constructor gets the list and layout here.
     */
    class PopupButtonAdapter extends XRecyclerViewAdapter<String> {

        private TextView mTextView;

        public PopupButtonAdapter(@NonNull RecyclerView recyclerView, List<String> datas, TextView textView) {
            super(recyclerView, datas, R.layout.item_popup_button);
            this.mTextView = textView;
        }

        @Override
        protected void bindData(XViewHolder holder, final String data, final int position) {
            // The icon shows when a row's text equals the last text tapped in any tab.
            if (lastChooseString.equals(data)) {
                holder.getView(R.id.iv).setVisibility(VISIBLE);
            } else {
                holder.getView(R.id.iv).setVisibility(GONE);
            }

            holder.setText(R.id.tv, data);

            holder.getView(R.id.rl_popup).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bound position and the tab code, e.g. the row bound at position
                    // 2 while tab three is open gives (2, 19).
                    if (mListener != null)
                        mListener.onPopupItemClick(position, isSwitchTab);
                    // The dismiss runs the open tab's reset listener; lastChooseString is updated
                    // only afterward and takes effect the next time a list is bound.
                    mPw.dismiss();
                    lastChooseString = data;
                }
            });
        }
    }

    public interface OnPopupMemuClickListener {
        /**
         * The position is the tab index: 0 to 3 for tabs one to four.
         */
        void onPopupMenuClick(int position);
    }

    public interface OnPopupItemClickListener {
        /**
         * i is the tapped row's position and j is the tab code from 17 to 20.
         */
        void onPopupItemClick(int i, int j);
    }
}
