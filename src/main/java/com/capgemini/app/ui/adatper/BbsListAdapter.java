/*
 * Feeds a list of ContextActivityBean posts into a one-group RecyclerView and binds each row's
 * author, badges, counts and one media form: a video player, one 16:9 image, or a strip of up to
 * three square thumbnails. bindData installs the list and refreshes it; onBindChildViewHolder
 * first hides every media view, then picks the media form from the post's JSON content or its
 * banner list, and then calls click() to wire the row's buttons. Each bind stores that row's views
 * in fields, and the itemIs* helpers read those fields during the same bind, so the helpers only
 * work when called from inside onBindChildViewHolder. Likes, follows and video starts go to an
 * OnItemClickListener, while comments, profiles and details open other activities.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.capgemini.app.bean.TopicContentBean;
import com.capgemini.app.ui.activity.ActivityCommentActivity;
import com.capgemini.app.ui.activity.ActivityDetailsActivity;
import com.capgemini.app.ui.activity.CornerTransform;
import com.capgemini.app.ui.activity.OtherCenterActivity;
import com.capgemini.app.util.ScreenUtil;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.callback.OnVideoPlayListener;
import com.bellatra.lrapp.homeActivity.bean.ContextActivityBean;
import com.bellatra.lrapp.homeActivity.bean.Video;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.LogUtils;
import com.bellatra.lrapp.utils.StringUtil;
import com.bellatra.lrapp.utils.ViewUtil;
import com.bellatra.lrapp.weight.JNiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class BbsListAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Holds the list passed to bindData by reference, so changes the caller makes to that list
     * show up at the next bind; getData returns this same list.
     */
    private ArrayList<ContextActivityBean> data = new ArrayList<>();
    /**
     * Receives like, follow, unfollow and video-start events; setOnItemClickListener has to run
     * before any of those taps, because the handlers call it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;


    /**
     * These four view fields point at whichever row was bound last; onBindChildViewHolder sets
     * them before it calls itemIsImage, itemIsImageList or itemIsVideo, which draw into them.
     */
    private NiceVideoPlayer mNv_player_activity;
    private ImageView mIv_activity_img;
    private RelativeLayout mLl_activity_img_list;
    /**
     * When true, click() hides the like and comment views, but the card tap still opens the post.
     */
    boolean isSearchView = false;//搜索页面
    /**
     * Passed on to the comment screen as an int extra and to the details screen as a String extra,
     * so each receiver has to read it with the matching type.
     */
    int publishComment = 1;
    String clubId = "";

    private RelativeLayout mRlTitle;
    private Activity mHomePageActivity;

    private JNiceVideoPlayerController mController;

    String clubName = "";
    String clubCode = "";
    String clubDesc = "";

    /**
     * Builds a club list without club name, code or description, so those extras go out as empty
     * strings.
     */
    public BbsListAdapter(Activity context, int publishComment, String clubId) {
        super(context);
        this.clubId = clubId;
        this.publishComment = publishComment;
        mHomePageActivity = context;
        initData();
    }

    public BbsListAdapter(Activity context, int publishComment, String clubId, String clubName, String clubCode, String clubDesc) {
        super(context);
        this.clubId = clubId;

        this.clubName = clubName;
        this.clubCode = clubCode;
        this.clubDesc = clubDesc;

        this.publishComment = publishComment;
        mHomePageActivity = context;
        initData();
    }

    /**
     * Only this constructor sets transformation, a 2dp rounded-corner transform; the club
     * constructors leave it null.
     */
    public BbsListAdapter(Activity context, boolean searchView) {
        super(context);
        this.isSearchView = searchView;
        mHomePageActivity = context;
        transformation = new CornerTransform(ViewUtil.dp2px(context, 2));
        initData();
    }

    int imgWid;
    int oneImgWid;

    /**
     * Works out thumbnail sizes once from the screen width: if the screen is 1080px and dip2px
     * gives 186px for 62dp and 156px for 52dp, then imgWid is (1080-186)/3 = 298 and oneImgWid is
     * 1080-156 = 924.
     */
    public void initData() {
        imgWid = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 62)) / 3;
        oneImgWid = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 52);
    }

    private String flag;

    /**
     * flag is compared with equals on every bind and in itemIsImageList, so setFlag must run
     * before the first row binds; a value of "1" shows the title bar and the image-count label.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }


    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return 0;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_activity_list;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * Set on each bind because itemIsImageList reaches the image-count label through this field,
     * not through the holder.
     */
    TextView tvImgCount;

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, final int childPosition) {
        mNv_player_activity = (NiceVideoPlayer) holder.get(R.id.nv_player_activity);
        mIv_activity_img = (ImageView) holder.get(R.id.iv_activity_img);
        mLl_activity_img_list = (RelativeLayout) holder.get(R.id.rl_activity_img_list);
        mRlTitle = (RelativeLayout) holder.get(R.id.rl_title);
        ImageView ivSocialV = (ImageView) holder.get(R.id.iv_social_v);
        ImageView ivSocialFollow = (ImageView) holder.get(R.id.iv_social_follow);
        ImageView ivSocialPro = (ImageView) holder.get(R.id.iv_social_pro);
        ImageView ivSocialSign = (ImageView) holder.get(R.id.iv_social_sign);

        TextView tvActivityView = (TextView) holder.get(R.id.tv_activity_view);
        TextView tvTopicFrom = (TextView) holder.get(R.id.tv_topic_from);
        TextView tvTopicOwner = (TextView) holder.get(R.id.tv_topic_owner);
        TextView itemTitle = (TextView) holder.get(R.id.item_title);

        TextView tvJh = (TextView) holder.get(R.id.tv_jh);

        ImageView ivItemHead = (ImageView) holder.get(R.id.iv_item_head);
        tvImgCount = (TextView) holder.get(R.id.tv_img_count);
        mNv_player_activity.setVisibility(View.GONE);
        mIv_activity_img.setVisibility(View.GONE);
        mLl_activity_img_list.setVisibility(View.GONE);
        tvImgCount.setVisibility(View.GONE);
        if (flag.equals("1")) {
            mRlTitle.setVisibility(View.VISIBLE);
        } else {
            mRlTitle.setVisibility(View.GONE);
        }
        // An empty list leaves the row with media hidden and nothing else bound.
        if (data == null || data.size() <= 0) {
            return;
        }
        ContextActivityBean bean = data.get(childPosition);
        //关注 粉丝
        if (isOtherCenter()) {
            ivSocialFollow.setVisibility(View.GONE);
        } else {
            // focusCode picks the icon: 0 not followed, 1 followed, 2 follow plus fans; any other
            // value hides it.
            switch (data.get(childPosition).getFocusCode()) {
                case 0:
                    ivSocialFollow.setVisibility(View.VISIBLE);
                    ivSocialFollow.setImageResource(R.mipmap.social_follow);
                    break;
                case 1:
                    ivSocialFollow.setVisibility(View.VISIBLE);
                    ivSocialFollow.setImageResource(R.mipmap.social_followed);
                    break;
                case 2:
                    ivSocialFollow.setVisibility(View.VISIBLE);
                    ivSocialFollow.setImageResource(R.mipmap.social_follow_and_fans);
                    break;
                default:
                    ivSocialFollow.setVisibility(View.GONE);
                    break;
            }
            // Posts made by the signed-in user hide the follow icon; for other authors this check
            // shows the icon after the switch has chosen its image.
            if (AppUtils.getUserId().equals(bean.getCreateUser())) {
                ivSocialFollow.setVisibility(View.GONE);
            } else {
                ivSocialFollow.setVisibility(View.VISIBLE);
            }
        }
        //活动报名
        String activityHasSignUp = bean.getActivityHasSignUp() == null ? "" :bean.getActivityHasSignUp();
        switch (activityHasSignUp) {
            case "0":
                ivSocialSign.setImageResource(R.mipmap.social_sign);
                ivSocialSign.setVisibility(View.VISIBLE);
                break;
            case "1":
                ivSocialSign.setImageResource(R.mipmap.social_signed);
                ivSocialSign.setVisibility(View.VISIBLE);
                break;
            default:
                ivSocialSign.setVisibility(View.GONE);
                break;
        }
        String activityStatus =bean.getActivityStatus() == null ? "" :bean.getActivityStatus();
        //活动标示
        switch (activityStatus) {
            case "ACTSTATUS01":// 未开始
                ivSocialPro.setImageResource(R.mipmap.social_un_start);
                ivSocialPro.setVisibility(View.VISIBLE);
                break;
            case "ACTSTATUS02":// 进行中
                ivSocialPro.setImageResource(R.mipmap.social_starting);
                ivSocialPro.setVisibility(View.VISIBLE);
                break;
            case "ACTSTATUS03":// 已结束
                ivSocialPro.setImageResource(R.mipmap.social_finished);
                ivSocialPro.setVisibility(View.VISIBLE);
                break;
            default:
                ivSocialPro.setVisibility(View.GONE);
                break;
        }

        if (data.get(childPosition).getKolType() != null && data.get(childPosition).getKolType().equals("1")) {
            ivSocialV.setVisibility(View.VISIBLE);// 大V
        } else {
            ivSocialV.setVisibility(View.GONE);//普通
        }

        // A topicFrom of "1" means the content field holds JSON for a TopicContentBean; any other
        // value takes the media from the banner list.
        boolean isFromTopic = "1".equals(data.get(childPosition).getTopicFrom());
        try {
            if (isFromTopic) {
                Gson gson = new Gson();
                TopicContentBean topicBean = gson.fromJson(data.get(childPosition).getContent(), TopicContentBean.class);
                if (topicBean != null) {
                    // A video URL wins over images; two or more images use the thumbnail strip,
                    // and exactly one uses the full-width image.
                    if (!TextUtils.isEmpty(topicBean.getUrl_video())) {
                        itemIsVideo(childPosition, tvActivityView, topicBean.getUrl_video(), topicBean.getUrl_video_thumbnail());
                    } else if (topicBean.getUrl_images() != null && topicBean.getUrl_images().size() > 0) {
                        if (topicBean.getUrl_images().size() > 1) {
                            itemIsImageList(holder, topicBean.getUrl_images());
                        } else {
                            itemIsImage(topicBean.getUrl_images().get(0));
                        }
                    }
                }
            } else {
                // bannerType "0" is images and "1" is video; any other value leaves the media area
                // hidden.
                if ("0".equalsIgnoreCase(data.get(childPosition).getBannerType())) {
                    // The strip or single-image choice follows the banner count, while the URLs
                    // come from the banner list.
                    if (data.get(childPosition).getBanneraccount() > 1) {
                        List<String> list = new ArrayList<>();
                        for (ContextActivityBean.BannerUrlBean bannerUrlBean : data.get(childPosition).getBannerUrl()) {
                            list.add(bannerUrlBean.getBannerUrl());
                        }
                        itemIsImageList(holder, list);
                    } else {
                        itemIsImage(data.get(childPosition).getBannerUrl().get(0).getBannerUrl());
                    }
                } else if ("1".equalsIgnoreCase(data.get(childPosition).getBannerType())) {
                    itemIsVideo(childPosition, tvActivityView, data.get(childPosition).getBannerUrl().get(0).getBannerUrl(), data.get(childPosition).getBannerUrl().get(0).getVideoCoverImage());
                }
            }
        } catch (Exception e) {

        }
        if (data.get(childPosition).getIsTopicBest() == 1) {
            tvJh.setVisibility(View.VISIBLE);
            // The leading spaces shift the title right while the tvJh label is visible, so the two
            // texts do not overlap.
            holder.setText(R.id.tv_activity_title, "          " + StringUtil.checkVal(data.get(childPosition).getTitle()));
        } else {
            tvJh.setVisibility(View.GONE);
            holder.setText(R.id.tv_activity_title, StringUtil.checkVal(data.get(childPosition).getTitle()));
        }

        if (data.get(childPosition).getIsClubGroupOwnner() == 1) {
            tvTopicOwner.setVisibility(View.VISIBLE);
            tvTopicOwner.setText("群主");
        } else {
            tvTopicOwner.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_activity_date, StringUtil.checkVal(data.get(childPosition).getCreateTime()));

        tvActivityView.setText(StringUtil.checkVal("" + data.get(childPosition).getViewCount()));

        // topicFrom "0" marks a post as official and shows the label "官方".
        if ("0".equals(data.get(childPosition).getTopicFrom())) {
            tvTopicFrom.setVisibility(View.VISIBLE);
            tvTopicFrom.setText("官方");
        } else {
            tvTopicFrom.setVisibility(View.GONE);
        }

        itemTitle.setText(data.get(childPosition).getNickName());

        // The avatar placeholder appears while loading and stays if the URL is null or fails to
        // load.
        Glide.with(mContext)
                .load(data.get(childPosition).getUserAvatarUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.avatar))
                .into(ivItemHead);
        click(holder, tvActivityView, childPosition);
    }

    /**
     * Listeners capture childPosition and read data again when tapped, so a tap uses whatever post
     * sits at that index at that moment.
     */
    private void click(BaseViewHolder holder, TextView tv_activity_view, final int childPosition) {
        if (isSearchView) {
            holder.get(R.id.rb_activity_bar_like).setVisibility(View.GONE);
            holder.get(R.id.tv_activity_comment).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.rb_activity_bar_like, StringUtil.checkVal("" + data.get(childPosition).getPraiseCount()));
            holder.setText(R.id.tv_activity_comment, StringUtil.checkVal("" + data.get(childPosition).getCommentCount()));

            holder.get(R.id.tv_activity_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isLogin(mHomePageActivity)) {
                        // The comment screen gets the topic id as a String, publishComment as an
                        // int, the club details, and the forward title, content and picture for
                        // sharing.
                        Intent intent = new Intent(mHomePageActivity, ActivityCommentActivity.class);
                        intent.putExtra("topicId", "" + data.get(childPosition).getId());
                        intent.putExtra("publishComment", publishComment);
                        intent.putExtra("clubId", clubId);
                        intent.putExtra("clubName", clubName);
                        intent.putExtra("clubCode", clubCode);
                        intent.putExtra("clubDesc", clubDesc);
                        intent.putExtra("forwardTitle", data.get(childPosition).getTopicForwardTitle());
                        intent.putExtra("forwardContent", data.get(childPosition).getTopicForwardContent());
                        intent.putExtra("forwardUrl", data.get(childPosition).getTopicForwardPicUrl());
                        AnimationUtil.openActivity(mHomePageActivity, intent);
                    }
                }

            });

            final RadioButton radioButton = ((RadioButton) holder.get(R.id.rb_activity_bar_like));
            // The like button's selected state comes from the server flag "1", compared without
            // case; everything else shows it unselected.
            if ("1".equalsIgnoreCase(data.get(childPosition).getIsTopicPraiseStatus())) {
                LogUtils.error("getIsTopicPraiseStatus==1");
                radioButton.setSelected(true);
            } else {
                LogUtils.error("getIsTopicPraiseStatus==0");
                radioButton.setSelected(false);
            }
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter does not change the like state itself; the listener gets the
                    // button and position so it can update them.
                    mOnItemClickListener.onItemClick(data.get(childPosition).getId(), radioButton,childPosition);
                }
            });
            holder.get(R.id.iv_item_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isLogin(mHomePageActivity)) {
                        // On another user's profile page a tap on the avatar does nothing, since
                        // it would open the same profile again.
                        if (isOtherCenter()) {
                            return;
                        }
                        Intent intent = new Intent(mHomePageActivity, OtherCenterActivity.class);
                        intent.putExtra("focusedUserId", "" + data.get(childPosition).getCreateUser());
                        AnimationUtil.openActivity(mHomePageActivity, intent);
                    }
                }
            });
            holder.get(R.id.iv_social_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isLogin(mHomePageActivity)) {
                        ContextActivityBean bean = data.get(childPosition);
                        // focusCode 0 sends a follow request, and any other value, including 2,
                        // sends an unfollow; the ImageView argument is always null here.
                        if (bean.getFocusCode() == 0) {
                            mOnItemClickListener.onSocialFollow(childPosition, bean.getCreateUser(), null);
                        } else {
                            mOnItemClickListener.onSocialUnFollow(childPosition, bean.getCreateUser(), null);

                        }
                    }
                }
            });
        }
        holder.get(R.id.cv_home_activity_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards with video banners ignore card taps, so the embedded player takes the
                // touch and the details screen does not open.
                if ("1".equalsIgnoreCase(data.get(childPosition).getBannerType())) {
                    return;
                }
                // External posts (isOut 1) treat content as a URI and open it with ACTION_VIEW,
                // then report the visit through onVideoClick with the view-count TextView.
                if (data.get(childPosition).getIsOut() == 1) {
                    Uri uri = Uri.parse(data.get(childPosition).getContent());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    AnimationUtil.openActivity(mHomePageActivity, intent);
                    mOnItemClickListener.onVideoClick(data.get(childPosition).getId(), tv_activity_view, childPosition);
                } else {
                    Intent intent = new Intent(mHomePageActivity, ActivityDetailsActivity.class);
                    intent.putExtra("topicId", "" + data.get(childPosition).getId());
                    intent.putExtra("publishComment","" + publishComment);
                    intent.putExtra("clubId", clubId);
                    intent.putExtra("clubName", clubName);
                    intent.putExtra("clubCode", clubCode);
                    intent.putExtra("clubDesc", clubDesc);
                    AnimationUtil.openActivity(mHomePageActivity, intent);
                }
            }
        });
    }

    /**
     * Decides from the host activity's type, fixed at construction, whether the list is shown on
     * another user's profile page.
     */
    private boolean isOtherCenter() {
        if (mHomePageActivity instanceof OtherCenterActivity) {
            return true;
        }
        return false;
    }

    public interface OnItemClickListener {
        /**
         * topicId is the post id, btn the like RadioButton, and position the child index in data.
         */
        void onItemClick(int topicId,RadioButton btn,int  position);

        void onVideoClick(int topicId, TextView headView, int position);

        void onSocialFollow(int position, String focusedUserId, ImageView imageView);//关注

        void onSocialUnFollow(int position, String focusedUserId, ImageView imageView);//取消关注
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Requires at least two URLs, since it always loads indexes 0 and 1; the third thumbnail shows
     * only for three or more, and e.g. five URLs give three thumbnails plus "5图" when flag is "1".
     */
    private void itemIsImageList(BaseViewHolder holder, List<String> strings) {
        mLl_activity_img_list.setVisibility(View.VISIBLE);
        ImageView iv_activity_img_list1 = (ImageView) holder.get(R.id.iv_activity_img_list1);
        ImageView iv_activity_img_list2 = (ImageView) holder.get(R.id.iv_activity_img_list2);
        ImageView iv_activity_img_list3 = (ImageView) holder.get(R.id.iv_activity_img_list3);
        setImg(strings.get(0), iv_activity_img_list1);
        setImg(strings.get(1), iv_activity_img_list2);
        setImg1b1(iv_activity_img_list1);
        setImg1b1(iv_activity_img_list2);
        // Hidden first because recycled rows may still show a third image from an earlier post.
        iv_activity_img_list3.setVisibility(View.GONE);
        if (strings.size() > 2) {
            setImg(strings.get(2), iv_activity_img_list3);
            setImg1b1(iv_activity_img_list3);
            iv_activity_img_list3.setVisibility(View.VISIBLE);
        }
        if (strings.size() > 3 && flag.equals("1")) {
            tvImgCount.setVisibility(View.VISIBLE);
            tvImgCount.setText(strings.size() + "图");
        }
    }

    /**
     * Makes a thumbnail square at imgWid, so three fit side by side across the row.
     */
    private void setImg1b1(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = imgWid;
        params.height = imgWid;
        view.setLayoutParams(params);
    }


    /**
     * Shows one image in the shared single-image view, sized to 16:9 across oneImgWid, with the
     * same preload picture as placeholder and as the error image.
     */
    private void itemIsImage(String url) {
        mIv_activity_img.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions();
        options.placeholder(mContext.getResources().getDrawable(R.mipmap.icon_preload_big_pic))
                .error(mContext.getResources().getDrawable(R.mipmap.icon_preload_big_pic));
        ViewUtil.setView16b9(mIv_activity_img, oneImgWid);
        Glide.with(mContext).load(url).apply(options).into(mIv_activity_img);
        Log.i("xxx", "url===" + url);
    }

    /**
     * Reuses the row's player view: if the player manager is still tracking this view as current,
     * it is released first so playback from the post that used this holder before does not carry
     * over.
     */
    private void itemIsVideo(final int childPosition, final TextView tv_activity_view, String url, String el) {
        mNv_player_activity.setVisibility(View.VISIBLE);
        NiceVideoPlayer niceVideoPlayer = mNv_player_activity;
        if (niceVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
        ViewUtil.setView16b9(niceVideoPlayer, oneImgWid);
        // A new controller is made on each bind, and setVideo later loads the cover into this same
        // controller, so the two must run in this order.
        mController = new JNiceVideoPlayerController(mContext);
        niceVideoPlayer.setController(mController);
        mController.setOnVideoPlayListener(new OnVideoPlayListener() {
            @Override
            public void onPlayStart(String t) {
                // Only a start at "00:00" is reported, so resuming after a pause does not report
                // another play.
                if ("00:00".equals(t)) {
                    mOnItemClickListener.onVideoClick(data.get(childPosition).getId(), tv_activity_view, childPosition);
                }
            }

            @Override
            public void onPlayEnd(String t) {
            }

            @Override
            public void onPlayPause(String t) {
            }
        });

        // el is the cover image URL and url the video URL; setVideo loads el into the controller's
        // image view only when el is not empty.
        Video video = new Video("", 0, el, url);
        setVideo(video, el);
    }

    /**
     * A null list is ignored and the current data stays; otherwise the list is swapped in and the
     * whole adapter redrawn.
     */
    public void bindData(ArrayList<ContextActivityBean> acts) {
        if (acts != null) {
            this.data = acts;
            LogUtils.verbose("data.size" + data.size());
            notifyDataChanged();
        }
    }

    public ArrayList<ContextActivityBean> getData() {
        return data;
    }

    private void setVideo(Video video, String elUrl) {
        // Uses the shared player field, so it must run right after itemIsVideo has set up that
        // player for this row.
        mNv_player_activity.setUp(video.getVideoUrl(), null);
        if (!TextUtils.isEmpty(elUrl)) {
            Glide.with(mContext).load(elUrl).into(mController.imageView());
        }
    }

    /**
     * index is not used; every row is rebound.
     */
    public void Update(int index) {
        notifyDataSetChanged();

    }

    /**
     * Unlike itemIsImage there is no placeholder here, so a recycled thumbnail may keep its old
     * picture until the new URL loads or fails to load.
     */
    private void setImg(String banneUrl, ImageView iv) {
        RequestOptions options = new RequestOptions();
        options.error(mContext.getResources().getDrawable(R.mipmap.icon_preload_video));
        Glide.with(mContext).load(banneUrl).apply(options).into(iv);
    }

    CornerTransform transformation;

}
