/*
 * Backs an expandable list in which each group is a comment and each child is one of its replies.
 * The comment list comes from setCommentBeanList, and getGroupView and getChildView fill recycled
 * row views through GroupHolder and ChildHolder. A comment's delete and like icons both report to
 * the one OnItemClickListener with the group position in their tag, so the listener tells them
 * apart by the view it receives. Pictures on a comment appear in a three-column grid backed by
 * CommentImgAdapter, and tapping one opens a full-screen preview. addTheReplyData appends a reply
 * to a comment and redraws the list.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.CommentBean;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.callback.OnItemPicClickListener;
import com.bellatra.lrapp.utils.StringUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CommentExpandAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private static final String TAG = "CommentExpandAdapter";
    private List<CommentBean.DataBean> commentBeanList;
    private Activity activity;
    private int pageIndex;

    private OnItemClickListener mOnItemClickListener;
    /**
     * Compared with each comment's creator to decide whether the delete icon shows; it must be set
     * before groups are drawn, since getGroupView calls equals on it.
     */
    private String userId;

    public CommentExpandAdapter(Activity activity) {
        commentBeanList = new ArrayList<>();
        pageIndex = 1;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Shared handler for the delete and like icons of every group; the tag is the group position
     * stored in getGroupView, so only views tagged with an Integer may use this handler.
     */
    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position);
        }
    }

    public interface OnItemClickListener {
        /**
         * 当item被点击的时候的回调方法
         *
         * @param v        被点击的view
         * @param position 被点击的位置
         */
        void onItemClick(View v, int position);
    }

    boolean isLike = false;


    /**
     * Replaces the list reference without redrawing, so notifyDataSetChanged has to follow when
     * the list is already shown.
     */
    public void setCommentBeanList(List<CommentBean.DataBean> commentBeanList) {
        this.commentBeanList = commentBeanList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null reply list counts as zero children; otherwise the result is simply the list's
        // size.
        if (commentBeanList.get(groupPosition).getGreatReplies() == null) {
            return 0;
        } else {
            return commentBeanList.get(groupPosition).getGreatReplies().size() > 0 ? commentBeanList.get(groupPosition).getGreatReplies().size() : 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return commentBeanList.get(groupPosition).getGreatReplies().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, which hasStableIds below reports as stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child ids into one long so a child id does not
        // clash with a group id.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHolder holder;
        // Inflates only when the list has no view to recycle; otherwise reuses the holder kept in
        // the view's tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.comment_item_layout, viewGroup, false);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }

        // Tags are reset on every bind because a recycled view may now belong to another group,
        // and onClick reads them back.
        holder.mIvCommentDel.setTag(groupPosition);
        holder.mRbLike.setTag(groupPosition);

        Log.i(TAG, "getGroupView: " + groupPosition);

        Glide.with(activity).load(commentBeanList.get(groupPosition).getUserAvatarUrl()).error(R.mipmap.default_avatar).centerCrop().into(holder.avatar);
        // Only the exact string "1" shows the badge; a null kol type hides it.
        if (commentBeanList.get(groupPosition).getKolType() != null && commentBeanList.get(groupPosition).getKolType().equals("1")) {
            holder.iv_social_v.setVisibility(View.VISIBLE);
        } else {
            holder.iv_social_v.setVisibility(View.GONE);
        }
        holder.tv_name.setText(commentBeanList.get(groupPosition).getNickName());
        holder.tv_time.setText(StringUtil.checkVal(commentBeanList.get(groupPosition).getCreateTime()));
        holder.tv_content.setText(commentBeanList.get(groupPosition).getUserComment());

        // The divider is hidden above the first comment only.
        if (groupPosition == 0) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }

        //显示删除评论按钮
        if (userId.equals(commentBeanList.get(groupPosition).getCreateUser())) {
            holder.mIvCommentDel.setVisibility(View.VISIBLE);
        } else {
            holder.mIvCommentDel.setVisibility(View.GONE);
        }

        //是否是官方
        if ("1".equals(commentBeanList.get(groupPosition).getIsOfficial())) {
            holder.mTvFlag.setBackgroundResource(R.mipmap.icon_guangfang_bg);
            holder.mTvFlag.setVisibility(View.VISIBLE);
            holder.mTvFlag.setText("官方");
        } else if (commentBeanList.get(groupPosition).getIsTop() == 1) {//精选状态
            holder.mTvFlag.setBackgroundResource(R.mipmap.icon_sticky_bg);
            holder.mTvFlag.setVisibility(View.VISIBLE);
            holder.mTvFlag.setText("精选");
        } else {
            holder.mTvFlag.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentBeanList.get(groupPosition).getLevelIcon())) {
            holder.ivLevel.setVisibility(View.VISIBLE);
            Log.e("xxx", commentBeanList.get(groupPosition).getLevelIcon());
            Glide.with(activity).load(commentBeanList.get(groupPosition).getLevelIcon()).into(holder.ivLevel);
        } else {
            holder.ivLevel.setVisibility(View.GONE);
        }

        // Appending "" turns the praise count into text; passing the int alone to setText would be
        // read as a string resource id.
        holder.mTvCommentNum.setText(commentBeanList.get(groupPosition).getPraiseCount() + "");
        // A status of 0 shows the plain like icon; any other value shows the liked icon.
        if (commentBeanList.get(groupPosition).getIsPraiseStatus() == 0) {
            holder.mRbLike.setImageResource(R.mipmap.icon_bottom_bar_like);
        } else {
            holder.mRbLike.setImageResource(R.mipmap.icon_bottom_bar_like_feedback);
        }
        // The grid itself is made not clickable, not pressed and not enabled; image taps are
        // handled by the per-image listener set in initRecycler.
        holder.recyclerView.setClickable(false);
        holder.recyclerView.setPressed(false);
        holder.recyclerView.setEnabled(false);

        if (commentBeanList.get(groupPosition).getCommentUrl() != null && commentBeanList.get(groupPosition).getCommentUrl().size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // A new image adapter and layout manager are attached on every bind of this row. The
            // item decoration is added only once.
            initRecycler(holder.recyclerView, commentBeanList.get(groupPosition).getCommentUrl());
        } else {
            // Hidden when there are no pictures, so a recycled row does not keep the previous
            // comment's grid on screen.
            holder.recyclerView.setVisibility(View.GONE);
        }

        holder.mIvCommentDel.setOnClickListener(this);
        holder.mRbLike.setOnClickListener(this);

        return view;
    }

    //评论图片列表
    private void initRecycler(SwipeRecyclerView mRecyclerLookPhoto, List<CommentBean.DataBean.CommentUrlBean> commentUrlBeanList) {
        // Three pictures per row; a tap passes all of the comment's pictures and the tapped index
        // to ImagePreview, which opens at that index.
        CommentImgAdapter mAdapter = new CommentImgAdapter(activity, commentUrlBeanList);
        mRecyclerLookPhoto.setLayoutManager(new GridLayoutManager(activity, 3));
        // A recycled grid keeps its decorations, so checking the count stops a new one from
        // stacking up on each bind.
        if (mRecyclerLookPhoto.getItemDecorationCount() == 0) {
            mRecyclerLookPhoto.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.transparent)));
        }
        mRecyclerLookPhoto.setAdapter(mAdapter);
        mAdapter.setOnItemonClickListener(new OnItemPicClickListener() {
            @Override
            public void onPicClick(ArrayList<ImageInfo> imageInfos, int postion) {
                ImagePreview.getInstance()
                        .setContext(activity)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(postion)
                        .setImageInfoList(imageInfos)
                        // 不显示原图下载按钮
                        .setShowDownButton(false)
                        .setErrorPlaceHolder(R.drawable.load_failed)
                        .start();
            }
        });
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.comment_reply_item_layout, viewGroup, false);
            holder = new ChildHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        // Reply at this child position; a null or empty nick name is shown as an empty string.
        String name = commentBeanList.get(groupPosition).getGreatReplies().get(childPosition).getReplyUserNickName();

        // Only the first two replies show text; later children stay in the list but are hidden.
        if (childPosition < 2) {
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            SpannableString spanStr = new SpannableString(name + "：" + commentBeanList.get(groupPosition).getGreatReplies().get(childPosition).getUserComment());
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // Bold covers the name and the colon after it: for a three-character name the span
            // runs from 0 to 4, and with an empty name only the colon is bold.
            spanStr.setSpan(styleSpan, 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.tv_name.setText(spanStr);
            holder.tv_name.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setVisibility(View.GONE);
        }

        // The total line appears under the second reply only when the comment has more than two
        // replies, so a total of 5 shows 5 below child 1; with two or fewer it stays hidden.
        if (commentBeanList.get(groupPosition).getTotalReplyCount() > 2) {
            if (childPosition == 1) {
                holder.mTvReplyNum.setVisibility(View.VISIBLE);
                holder.mTvReplyNum.setText("共" + commentBeanList.get(groupPosition).getTotalReplyCount() + "条回复");
            } else {
                holder.mTvReplyNum.setVisibility(View.GONE);
            }
        } else {
            holder.mTvReplyNum.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every reply row can be selected, so child click listeners on the list receive taps.
        return true;
    }


    /**
     * 增加某组某个子项回复中的数据
     *
     * @param commentId       对应多回复列表的位置
     */
    public void addTheReplyData(CommentBean.DataBean.GreatRepliesBean replyDetailBean, int commentId) {

        // A null reply is refused with an exception before any state changes.
        if (replyDetailBean == null) {
            throw new IllegalArgumentException("回复数据为空!");
        }
        Log.e(TAG, "addTheReplyData: >>>>该刷新回复列表了:" + replyDetailBean.toString());
        // commentId is used as the group position in commentBeanList. With an existing reply list
        // the total count goes up by one and the reply is appended at the end; when the list was
        // null, a new one-element list is set and the total count stays as it was.
        if (commentBeanList.get(commentId).getGreatReplies() != null) {
            commentBeanList.get(commentId).setTotalReplyCount(commentBeanList.get(commentId).getTotalReplyCount() + 1);
            commentBeanList.get(commentId).getGreatReplies().add(replyDetailBean);
        } else {
            List<CommentBean.DataBean.GreatRepliesBean> replydataList = new ArrayList<>();
            replydataList.add(replyDetailBean);
            commentBeanList.get(commentId).setGreatReplies(replydataList);
        }
        //刷新回复列表数据
        this.notifyDataSetChanged();
    }


    /**
     * Views of one comment row, looked up once per inflated view and kept in its tag.
     */
    private class GroupHolder {
        private ImageView avatar;
        private ImageView iv_social_v;
        private TextView tv_content;
        private TextView tv_name;
        private TextView tv_time;
        private TextView mTvFlag;
        private View mViewLine;
        private ImageView mIvCommentDel;
        private TextView mTvCommentNum;
        private ImageView mRbLike;
        private SwipeRecyclerView recyclerView;
        private ImageView ivLevel;


        public GroupHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.comment_item_avatar);
            iv_social_v = (ImageView) view.findViewById(R.id.iv_social_v);
            tv_content = (TextView) view.findViewById(R.id.comment_item_content);
            tv_name = (TextView) view.findViewById(R.id.comment_item_ussName);
            tv_time = (TextView) view.findViewById(R.id.comment_item_time);
            mTvFlag = (TextView) view.findViewById(R.id.tv_topic_from);
            mViewLine = view.findViewById(R.id.view_line);
            mIvCommentDel = (ImageView) view.findViewById(R.id.iv_comment_del);
            mTvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
            mRbLike = (ImageView) view.findViewById(R.id.rb_comment_like);
            recyclerView = (SwipeRecyclerView) view.findViewById(R.id.recycler_view);
            ivLevel = view.findViewById(R.id.iv_level);
        }
    }

    /**
     * Views of one reply row; getChildView writes only tv_name and mTvReplyNum.
     */
    private class ChildHolder {
        private TextView tv_name;
        private TextView tv_content;
        private TextView mTvReplyNum;

        public ChildHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.reply_item_uss);
            tv_content = view.findViewById(R.id.reply_item_content);
            mTvReplyNum = (TextView) view.findViewById(R.id.tv_reply_num);
        }
    }
}
