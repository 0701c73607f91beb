// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (needs androidx RecyclerView, so it lives beside the app code): rows from a data list, child clicks, load more at the last row.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoading;
    private boolean mLoadMoreEnd;

    public interface OnItemChildClickListener {

        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {

        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    @Override
    public int getItemCount() {
        // Counts the data rows only. This stub has no header, footer, empty or load-more rows,
        // unlike the library's adapter, which adds them to the count when they are set or when
        // load more is on.
        return mData.size();
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(getLayoutId(viewType), parent, false);
        return (K) new BaseViewHolder(view).setAdapter(this);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
        if (position == mData.size() - 1) {
            requestLoadMore();
        }
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = requestLoadMoreListener;
        mRecyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    /** The next bind of the last row asks for the page again. */
    public void loadMoreFail() {
        // Unlike this stub, the library shows the failure in its load-more row and asks for the
        // page again only after the user taps that row.
        mLoading = false;
    }

    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
    }

    /** Binding the last row asks for the next page once, until loadMoreComplete or loadMoreEnd. */
    private void requestLoadMore() {
        if (mRequestLoadMoreListener == null || mLoading || mLoadMoreEnd) {
            return;
        }
        mLoading = true;
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        });
    }
}
