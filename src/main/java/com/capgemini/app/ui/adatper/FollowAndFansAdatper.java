/*
 * Lists followed users or fans with avatar, nickname, signature and a follow button whose image
 * reflects the relationship code. Tapping the button asks the CallBack to follow when the code is
 * 0 and to unfollow for any other code. The adapter never changes a bean's code itself. The caller
 * must therefore update the data and refresh after a follow action.
 */
package com.capgemini.app.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.personalCenter.adapter.BaseAdapter;
import com.capgemini.app.bean.FollowAndFansBean;

import java.util.List;

/**
 * 关注/粉丝列表；关注状态 0 未关注、1 已关注、2 互相关注
 */
public class FollowAndFansAdatper extends BaseAdapter<FollowAndFansAdatper.ViewHolder> {
    private Context context;
    private List<FollowAndFansBean> list;
    private CallBack callBack;

    public FollowAndFansAdatper(Context context) {
        super(context);
        this.context = context;
    }

    public void setList(List<FollowAndFansBean> list) {
        this.list = list;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_follow_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(list.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNikeName;
        TextView tvSign;
        ImageView ivFollow;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNikeName = itemView.findViewById(R.id.tv_nike_name);
            tvSign = itemView.findViewById(R.id.tv_sign);
            ivFollow = itemView.findViewById(R.id.iv_follow);
        }

        public void setData(final FollowAndFansBean bean) {
            // Glide shows the default avatar image while the real one loads.
            Glide.with(context).load(bean.getAvatarUrl()).placeholder(R.mipmap.avatar).into(ivAvatar);
            tvNikeName.setText(bean.getNickName());
            // A missing signature is set to blank, so a recycled row never keeps another user's
            // text.
            tvSign.setText(bean.getPersonalizedSignature() == null ? "" : bean.getPersonalizedSignature());
            // Any code other than 0, 1 or 2 falls through with no image set, so the view keeps
            // whatever image it last held.
            switch (bean.getFocusCode()) {
                case 0:
                    ivFollow.setImageResource(R.mipmap.social_follow);
                    break;
                case 1:
                    ivFollow.setImageResource(R.mipmap.social_followed);
                    break;
                case 2:
                    ivFollow.setImageResource(R.mipmap.social_follow_and_fans);
                    break;
            }
            ivFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, taps on the button do nothing.
                    if (callBack == null) {
                        return;
                    }
                    // Decides from the code at tap time: 0 calls toFollow, while 1 (followed) or 2
                    // (mutual) calls toUnFollow, so unfollowing a mutual follower also goes
                    // through toUnFollow.
                    if (bean.getFocusCode() == 0) {
                        callBack.toFollow(bean);
                    } else {
                        callBack.toUnFollow(bean);
                    }
                }
            });
        }
    }

    /**
     * Both methods receive the tapped row's bean; the adapter relies on the caller to change its
     * focus code and refresh.
     */
    public interface CallBack {
        void toFollow(FollowAndFansBean bean);

        void toUnFollow(FollowAndFansBean bean);
    }
}
