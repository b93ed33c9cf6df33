package com.syvinor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.yuanhy.com.syvinor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with one header, the data rows, one footer and a load-more row, plus
 * empty and error states that replace the data rows (the header stays above them).
 * <p>
 * Positions passed to bindData, the item listeners, getItem and remove are data indexes: the
 * header is not counted.
 * <p>
 * Load-more: after isLoadMore(true) a "正在加载" row follows the data; when it comes into view
 * OnLoadMoreListener.onLoadMore() is called once, until the caller answers with data or one of the
 * show/isLoadMore calls. showError() during such a load turns the row into "加载失败，点击重试",
 * whose tap calls onRetry(); otherwise showError() shows the error state, whose button calls
 * OnRetryClickListener.onRetryClick().
 */
public abstract class XRecyclerViewAdapter<T> extends RecyclerView.Adapter<XViewHolder> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_HEADER = 100001;
    private static final int TYPE_FOOTER = 100002;
    private static final int TYPE_LOAD_MORE = 100003;
    private static final int TYPE_EMPTY = 100004;
    private static final int TYPE_ERROR = 100005;

    private static final int STATE_CONTENT = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;

    private static final int LOAD_NONE = 0;
    private static final int LOAD_MORE = 1;
    private static final int LOAD_COMPLETE = 2;
    private static final int LOAD_FAILED = 3;

    protected Context mContext;
    private final List<T> mDatas;
    private final int mLayoutId;
    private View mHeaderView;
    private View mFooterView;

    private int mState = STATE_CONTENT;
    private int mLoadState = LOAD_NONE;
    /** onLoadMore or onRetry was called and the caller has not answered yet. */
    private boolean mLoading;

    private String mEmptyText;
    private boolean mEmptyBtn;
    private String mEmptyBtnText;
    private int mEmptyImg;
    private String mErrorText;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnRetryClickListener mOnRetryClickListener;
    private OnEmptyClickListener mOnEmptyClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * Keeps datas by reference (a null list is replaced by an empty one). The RecyclerView only
     * supplies the context; callers set the adapter on it themselves.
     */
    public XRecyclerViewAdapter(RecyclerView recyclerView, List<T> datas, int itemLayoutId) {
        mContext = recyclerView == null ? null : recyclerView.getContext();
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mLayoutId = itemLayoutId;
    }

    protected abstract void bindData(XViewHolder holder, T data, int position);

    // ---- data ----

    public Context getContext() {
        return mContext;
    }

    /** The item at a data index, or null when there is none. */
    public T getItem(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    public List<T> getDataLists() {
        return mDatas;
    }

    /** Replaces the rows with a copy of datas (null empties the list). */
    public void setDataLists(List<T> datas) {
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        changed();
    }

    public int getDataCount() {
        return mDatas.size();
    }

    public void clear() {
        mDatas.clear();
        changed();
    }

    public void add(T data) {
        mDatas.add(data);
        changed();
    }

    public void add(int position, T data) {
        mDatas.add(position, data);
        changed();
    }

    public void addAll(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        changed();
    }

    public void remove(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            changed();
        }
    }

    /** There is one header: a later call replaces the earlier view. */
    public void addHeaderView(View header) {
        mHeaderView = header;
        notifyDataSetChanged();
    }

    /**
     * There is one footer, shown after the data rows: a later call replaces the earlier view (a
     * screen may add a freshly inflated footer on every load).
     */
    public void addFooterView(View footer) {
        mFooterView = footer;
        notifyDataSetChanged();
    }

    // ---- states ----

    /** true adds the load-more row after the data; false removes any load-more row. */
    public void isLoadMore(boolean loadMore) {
        mLoadState = loadMore ? LOAD_MORE : LOAD_NONE;
        changed();
    }

    /** Ends the list with "没有更多了"; with rows present the content is shown. */
    public void showLoadComplete() {
        mLoadState = LOAD_COMPLETE;
        if (!mDatas.isEmpty()) {
            mState = STATE_CONTENT;
        }
        changed();
    }

    public void showContent() {
        mState = STATE_CONTENT;
        changed();
    }

    public void showEmpty() {
        showEmpty(null, 0, false, null);
    }

    /** true adds a button ("去看看") that calls OnEmptyClickListener. */
    public void showEmpty(boolean showButton) {
        showEmpty(null, 0, showButton, null);
    }

    public void showEmpty(String text) {
        showEmpty(text, 0, false, null);
    }

    public void showEmpty(boolean showButton, String buttonText) {
        showEmpty(null, 0, showButton, buttonText);
    }

    /** imageRes 0 shows no image. */
    public void showEmpty(String text, int imageRes) {
        showEmpty(text, imageRes, false, null);
    }

    private void showEmpty(String text, int imageRes, boolean showButton, String buttonText) {
        mState = STATE_EMPTY;
        mEmptyText = text == null ? "暂无数据" : text;
        mEmptyImg = imageRes;
        mEmptyBtn = showButton;
        mEmptyBtnText = buttonText == null ? "去看看" : buttonText;
        changed();
    }

    /**
     * A failed load-more (rows present, load-more on, onLoadMore waiting) marks the load-more row
     * for retry; anything else shows the error state with the message.
     */
    public void showError(String text) {
        if (mState == STATE_CONTENT && mLoading && mLoadState == LOAD_MORE && !mDatas.isEmpty()) {
            mLoadState = LOAD_FAILED;
        } else {
            mState = STATE_ERROR;
            mErrorText = text == null ? "" : text;
        }
        changed();
    }

    private void changed() {
        mLoading = false;
        notifyDataSetChanged();
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mOnRetryClickListener = listener;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        mOnEmptyClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void dispatchChildClick(XViewHolder holder, View child) {
        int position = dataPosition(holder);
        if (mOnItemChildClickListener != null && position >= 0) {
            mOnItemChildClickListener.onItemChildClick(holder, child, position);
        }
    }

    // ---- RecyclerView.Adapter ----

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private boolean hasLoadRow() {
        return mLoadState != LOAD_NONE && !mDatas.isEmpty();
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - headerCount();
    }

    @Override
    public int getItemCount() {
        int count = headerCount();
        if (mState != STATE_CONTENT) {
            return count + 1;
        }
        count += mDatas.size();
        if (mFooterView != null) {
            count++;
        }
        if (hasLoadRow()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            position--;
        }
        if (mState == STATE_EMPTY) {
            return TYPE_EMPTY;
        }
        if (mState == STATE_ERROR) {
            return TYPE_ERROR;
        }
        if (position < mDatas.size()) {
            return TYPE_DATA;
        }
        if (mFooterView != null && position == mDatas.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_LOAD_MORE;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // Header, footer and state rows span the whole width of a grid.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_DATA ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @NonNull
    @Override
    public XViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return fixedHolder(mHeaderView);
            case TYPE_FOOTER:
                return fixedHolder(mFooterView);
            case TYPE_LOAD_MORE:
                return new XViewHolder(inflater.inflate(R.layout.xrv_load_more, parent, false));
            case TYPE_EMPTY:
                return new XViewHolder(inflater.inflate(R.layout.xrv_state_empty, parent, false));
            case TYPE_ERROR:
                return new XViewHolder(inflater.inflate(R.layout.xrv_state_error, parent, false));
            default:
                break;
        }
        final XViewHolder holder = new XViewHolder(inflater.inflate(mLayoutId, parent, false));
        holder.mAdapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = dataPosition(holder);
                if (mOnItemClickListener != null && position >= 0) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = dataPosition(holder);
                return mOnItemLongClickListener != null && position >= 0
                        && mOnItemLongClickListener.onItemLongClick(v, position);
            }
        });
        return holder;
    }

    /** Header and footer holders are not recycled, so a replaced view gets a new holder. */
    private static XViewHolder fixedHolder(View view) {
        XViewHolder holder = new XViewHolder(fullWidth(view));
        holder.setIsRecyclable(false);
        return holder;
    }

    /** Header and footer views inflated without a parent take the full width. */
    private static View fullWidth(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull XViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_DATA:
                int index = position - headerCount();
                bindData(holder, mDatas.get(index), index);
                break;
            case TYPE_LOAD_MORE:
                bindLoadRow(holder);
                break;
            case TYPE_EMPTY:
                bindEmpty(holder);
                break;
            case TYPE_ERROR:
                holder.setText(R.id.xrv_error_text, mErrorText);
                holder.getView(R.id.xrv_retry_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnRetryClickListener != null) {
                            mOnRetryClickListener.onRetryClick();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void bindEmpty(XViewHolder holder) {
        holder.setText(R.id.xrv_empty_text, mEmptyText);
        holder.setVisible(R.id.xrv_empty_img, mEmptyImg != 0);
        if (mEmptyImg != 0) {
            ((ImageView) holder.getView(R.id.xrv_empty_img)).setImageResource(mEmptyImg);
        }
        TextView button = holder.getView(R.id.xrv_empty_btn);
        button.setVisibility(mEmptyBtn ? View.VISIBLE : View.GONE);
        button.setText(mEmptyBtnText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.onEmptyClick();
                }
            }
        });
    }

    private void bindLoadRow(XViewHolder holder) {
        holder.setVisible(R.id.xrv_load_progress, mLoadState == LOAD_MORE);
        holder.itemView.setOnClickListener(null);
        if (mLoadState == LOAD_COMPLETE) {
            holder.setText(R.id.xrv_load_text, "没有更多了");
        } else if (mLoadState == LOAD_FAILED) {
            holder.setText(R.id.xrv_load_text, "加载失败，点击重试");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnLoadMoreListener == null || mLoadState != LOAD_FAILED) {
                        return;
                    }
                    mLoadState = LOAD_MORE;
                    notifyDataSetChanged();
                    mLoading = true;
                    mOnLoadMoreListener.onRetry();
                }
            });
        } else {
            holder.setText(R.id.xrv_load_text, "正在加载...");
            if (!mLoading && mOnLoadMoreListener != null) {
                mLoading = true;
                // Posted: the row is bound during layout, when the adapter must not change.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoading && mLoadState == LOAD_MORE && mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                    }
                });
            }
        }
    }

    // ---- listener types ----

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        /** The load-more row in its failed state was tapped: load the same page again. */
        void onRetry();

        /** The load-more row came into view: load the next page. */
        void onLoadMore();
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(XViewHolder holder, View view, int position);
    }
}
