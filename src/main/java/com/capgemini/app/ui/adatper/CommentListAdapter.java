/*
 * Binds a list of comment entries into RecyclerView rows. The row at position 0 is drawn as the
 * main comment: header and footer shown, delete hidden, and an image grid when it has pictures.
 * Later rows get a divider, except the last row. The caller hands in the data list and the current
 * user id through setters. Each bind stores the row position as the tag of the delete and like
 * icons. The adapter itself is the one click listener for both icons: it reads that tag back and
 * forwards the view and position to the registered OnItemClickListener.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.capgemini.app.bean.CommentBean;
import com.capgemini.app.bean.CommentListBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.callback.OnItemPicClickListener;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.bellatra.lrapp.utils.StringUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter<CommentListAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference as passed to setmDataList. getItemCount treats null as empty, but binding
     * indexes it directly.
     */
    private List<CommentListBean.DataBean> mDataList;
    /**
     * One receiver for both delete and like icon clicks. The clicked view is passed along so the
     * two can be told apart.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Replaces any earlier listener. Passing null silences clicks, because onClick checks for it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Compared as a string with each row's creator id to decide the delete icon on rows after the
     * first. Set it before such rows bind, since setData calls equals on it.
     */
    private String userId;

    public CommentListAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Context for Glide loads, resources and the image preview.
     */
    Activity activity;

    /**
     * Swaps the reference without notifying, so the caller has to trigger the refresh.
     */
    public void setmDataList(List<CommentListBean.DataBean> mDataList) {
        this.mDataList = mDataList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onClick(View v) {
        // Reads back the position written by onBindViewHolder. The cast relies on this listener
        // being attached only to the two icons whose tags are set to an Integer on each bind.
        final int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_comment_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataList.get(position), position);
        // Tags are rewritten on every bind because holders are recycled across positions; onClick
        // depends on them being current.
        holder.mIvDel.setTag(position);
        holder.mIvCommentLike.setTag(position);
    }

    /**
     * A non-static inner class, so it can reach the adapter's activity, userId and data list, and
     * pass the adapter as the click listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvAvatar;
        ImageView iv_social_v;
        TextView mTvUserName;
        TextView mTvDate;
        ImageView mIvDel;
        ImageView mIvCommentLike;
        TextView mTvTopic;
        TextView mTvComment;
        SwipeRecyclerView recyclerView;
        TextView mTvCommentNum;
        View viewHead;
        View viewFoot;
        View viewLine;
        TextView mTvCommentReply;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = itemView.findViewById(R.id.iv_activity_comment_avatar);
            iv_social_v = itemView.findViewById(R.id.iv_social_v);
            mIvDel = itemView.findViewById(R.id.iv_activity_comment_del);
            mIvCommentLike = itemView.findViewById(R.id.rb_activity_comment_like);
            mTvUserName = itemView.findViewById(R.id.tv_activity_comment_ussname);
            mTvTopic = itemView.findViewById(R.id.tv_topic_from);
            mTvDate = itemView.findViewById(R.id.tv_activity_comment_date);
            mTvComment = itemView.findViewById(R.id.tv_activity_comment_content);
            mTvCommentNum = itemView.findViewById(R.id.tv_activity_comment_num);
            viewHead = itemView.findViewById(R.id.view_head);
            viewFoot = itemView.findViewById(R.id.view_foot);
            viewLine = itemView.findViewById(R.id.view_line);
            mTvCommentReply = itemView.findViewById(R.id.tv_activity_comment_Reply);
            recyclerView = itemView.findViewById(R.id.recycler_view);

            // Listeners are attached once per holder. The changing position travels in the tag
            // rather than in a new listener per bind.
            mIvDel.setOnClickListener(CommentListAdapter.this);
            mIvCommentLike.setOnClickListener(CommentListAdapter.this);
        }

        public void setData(CommentListBean.DataBean item, int position) {
            if (item != null) {
                // Example with three rows: row 0 shows head and foot and no divider; row 1 shows a
                // divider; row 2 is size - 1 = 2, so its divider is hidden.
                if (position == 0) {
                    viewHead.setVisibility(View.VISIBLE);
                    viewFoot.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.GONE);
                    // The grid is shown only when row 0 has at least one image URL. A null or
                    // empty list hides it.
                    if (item.getCommentUrl() != null && item.getCommentUrl().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        initRecycler(recyclerView, item.getCommentUrl());
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    viewHead.setVisibility(View.GONE);
                    viewFoot.setVisibility(View.GONE);
                    if (position != mDataList.size() - 1) {
                        viewLine.setVisibility(View.VISIBLE);
                    } else {
                        viewLine.setVisibility(View.GONE);
                    }
                }
                // Avatar is center-cropped, and the default avatar appears both while loading and
                // when the load fails.
                RequestOptions options = new RequestOptions();
                options.centerCrop()
                        .placeholder(activity.getResources().getDrawable(R.mipmap.default_avatar))
                        .error(activity.getResources().getDrawable(R.mipmap.default_avatar));
                Glide.with(activity)
                        .load(item.getUserAvatarUrl())
                        .apply(options)
                        .into(mIvAvatar);
                // The badge shows only for kolType "1". A null or any other value hides it.
                if (item.getKolType() != null && item.getKolType().equals("1")) {
                    iv_social_v.setVisibility(View.VISIBLE);
                } else {
                    iv_social_v.setVisibility(View.GONE);
                }
                mTvUserName.setText(TextUtils.isEmpty(item.getNickName()) ? "" : item.getNickName());
                // Official status takes precedence over pinning: an official row shows the
                // official label even when isTop is 1. Only non-official rows with isTop 1 get the
                // "精选" label, and anything else hides the label view.
                if ("1".equals(item.getIsOfficial())) {// 是否是官方，1：官方
                    mTvTopic.setBackgroundResource(R.mipmap.icon_guangfang_bg);
                    mTvTopic.setVisibility(View.VISIBLE);
                    mTvTopic.setText("官方");
                } else {
                    if (item.getIsTop() == 1) {// 是否置顶，1：是
                        mTvTopic.setBackgroundResource(R.mipmap.icon_sticky_bg);
                        mTvTopic.setVisibility(View.VISIBLE);
                        mTvTopic.setText("精选");
                    } else {
                        mTvTopic.setVisibility(View.GONE);
                    }
                }
                mTvDate.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
                mTvComment.setText(TextUtils.isEmpty(item.getUserComment()) ? "" : item.getUserComment());
                // Row 0 never offers delete. A later row shows it when the reply target equals the
                // creator, or when the creator id turned into a string equals userId. For example,
                // userId "42" with createUser 42 shows the icon.
                if (position == 0) {
                    mIvDel.setVisibility(View.GONE);
                } else {
                    if (item.getReplyUserId() == item.getCreateUser() || userId.equals(item.getCreateUser() + "")) {
                        mIvDel.setVisibility(View.VISIBLE);
                    } else {
                        mIvDel.setVisibility(View.GONE);
                    }

                }
                // Count is turned into text by concatenation, so a numeric value prints as-is.
                mTvCommentNum.setText(item.getPraiseCount() + "");
                // Only "1" shows the liked icon. A null or any other value shows the plain one.
                if ("1".equals(item.getIsPraiseStatus())) { // 已点赞
                    mIvCommentLike.setImageResource(R.mipmap.icon_bottom_bar_like_feedback);
                } else {
                    mIvCommentLike.setImageResource(R.mipmap.icon_bottom_bar_like);
                }
                // The reply line ("回复" plus the nickname) shows only when a reply nickname exists
                // and the reply target differs from the creator. A self-reply or a missing
                // nickname hides it.
                if (StringUtil.isNotEmpty(item.getReplyNickName())) {
                    if (item.getReplyUserId() == item.getCreateUser()) {
                        mTvCommentReply.setVisibility(View.GONE);
                    } else {
                        mTvCommentReply.setVisibility(View.VISIBLE);
                        mTvCommentReply.setText("回复" + StringUtil.checkVal(item.getReplyNickName()));
                    }
                } else {
                    mTvCommentReply.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Builds a new image adapter on each call and lays the images out three per row.
         */
        private void initRecycler(SwipeRecyclerView recyclerView, List<CommentBean.DataBean.CommentUrlBean> list) {
            CommentImgAdapter adapter = new CommentImgAdapter(activity, list);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            // Adds the decoration only once. Without this count check, each rebind of a recycled
            // holder would stack another decoration.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.transparent)));
            }
            recyclerView.setAdapter(adapter);
            // The image adapter supplies the full image list and the tapped index, which go
            // straight into the preview.
            adapter.setOnItemonClickListener(new OnItemPicClickListener() {
                @Override
                public void onPicClick(ArrayList<ImageInfo> imageInfos, int positon) {
                    ImagePreview
                            .getInstance()
                            // 上下文，必须是activity
                            .setContext(activity)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(positon)
                            // 设置图片url列表
                            .setImageInfoList(imageInfos)
                            // 不显示下载按钮
                            .setShowDownButton(false)
                            // 加载失败时的占位图
                            .setErrorPlaceHolder(R.drawable.load_failed)
                            // 开启预览
                            .start();
                }
            });
        }
    }


}
