/*
 * Shows ImPersonBean entries in a RecyclerView. Rows with user type "D" show a dealer's name,
 * position and avatar, a like checkbox, an @ button and, when allowed, a phone button. Other rows
 * show a customer's real name or nickname, with the sex text appended. The host supplies the list
 * and a CallBack. Each bind stores the row position in its holder, and the holder's click
 * listeners use it to fetch the bean from the shared list. They then hand it to CallBack.select or
 * CallBack.at, or start the permission-checked call flow.
 */
package com.capgemini.app.ui.adatper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.capgemini.app.bean.ImPersonBean;
import com.bellatra.lrapp.Config;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.PermissionUtils;
import com.bellatra.lrapp.utils.PhoneUtils;
import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;

import java.util.List;

public class ImPersonListAdatper extends RecyclerView.Adapter<ImPersonListAdatper.ViewHolder> {

    /**
     * The holders' click listeners read this list through their stored positions, so it must still
     * match what was last bound.
     */
    List<ImPersonBean> list;

    public List<ImPersonBean> getList() {
        return list;
    }

    /**
     * Only the reference is replaced; nothing notifies the RecyclerView, so the caller has to
     * trigger a refresh for rows to change.
     */
    public void setList(List<ImPersonBean> list) {
        this.list = list;
    }
    /**
     * Used for Glide requests, string lookups and the permission and call dialogs.
     */
    Activity activity;
    public ImPersonListAdatper(Activity activity){
        this.activity=activity;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_im_person,viewGroup,false);
        ViewHolder holder= new ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Any exception below, such as a null user type or a null nested Vo, is caught and logged.
        // Views already set keep their new values; the rest keep the blank defaults set right
        // after the position.
        try {
        // The click listeners set up in the holder's constructor depend on this stored position to
        // find the bean.
        viewHolder.setPostion(i);
        viewHolder.tv_name.setText("");
        viewHolder.tv_zhiwei.setText("");
        Glide.with(activity).load(R.drawable.default_user_icon).into(viewHolder.iv_pic);
        viewHolder.iv_state.setImageResource(R.mipmap.im_icon_lit_leave);
        viewHolder.iv_phone.setVisibility(View.GONE);
        viewHolder.cb_zang.setVisibility(View.GONE);
        viewHolder.iv_at.setVisibility(View.GONE);
        viewHolder.cb_zang.setChecked(false);
        viewHolder.cb_zang.setEnabled(true);
        ImPersonBean bean =list.get(i);
        // Any value other than "D" is treated as a customer row; a null type throws and lands in
        // the catch.
        if(bean.getUserType().equals("D")){
            viewHolder.tv_name.setText(bean.getDealerSaVo().getDealerSaName());
            viewHolder.tv_zhiwei.setText(""+bean.getDealerSaVo().getDealerSaPosition());
            //只有原数据才可以打电话
            if (bean.getIsOriginalUser()==0&& bean.getDealerSaVo().getsA().equals("1")){
                //是经销商顾问显示打电话功能
                viewHolder.iv_phone.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE keeps the icon's space, so dealer rows keep the same layout whether or
                // not calling is allowed; customer rows use GONE instead.
                viewHolder.iv_phone.setVisibility(View.INVISIBLE);
            }
            viewHolder.cb_zang.setVisibility(View.VISIBLE);
            viewHolder.iv_at.setVisibility(View.VISIBLE);
            Glide.with(activity).load(bean.getDealerSaVo().getDealerSaAvatarUrl()).error(R.drawable.default_user_icon).placeholder(R.drawable.default_user_icon).into(viewHolder.iv_pic);
        }else{
            //顾客
            if(TextUtils.isEmpty(bean.getGeneralUserVo().getRealName())){
                viewHolder.tv_name.setText(bean.getGeneralUserVo().getNikeName());

            }else{
                viewHolder.tv_name.setText(bean.getGeneralUserVo().getRealName());
            }
            if(!TextUtils.isEmpty(bean.getGeneralUserVo().getSexText())){
                // Sex text is wrapped in full-width parentheses, so a name "A" with sex text "X"
                // shows as "A（X）".
                viewHolder.tv_name.append("（"+bean.getGeneralUserVo().getSexText()+"）");
            }
            viewHolder.tv_zhiwei.setText("顾客");
            Glide.with(activity).load(bean.getGeneralUserVo().getAvatarUrl()).error(R.drawable.default_user_icon).placeholder(R.drawable.default_user_icon).into(viewHolder.iv_pic);
            // Customers get no phone, like or @ controls.
            viewHolder.iv_phone.setVisibility(View.GONE);
            viewHolder.cb_zang.setVisibility(View.GONE);
            viewHolder.iv_at.setVisibility(View.GONE);

        }
        // A null status or any value other than exactly "Online" shows the leave icon.
        if(bean.getOnlineStatus()!=null&&bean.getOnlineStatus().equals("Online")){
            viewHolder.iv_state.setImageResource(R.mipmap.im_icon_lit_online);

        }else {
            viewHolder.iv_state.setImageResource(R.mipmap.im_icon_lit_leave);
        }
        // A praised row ("1") is checked and disabled so it cannot be liked again; every other
        // value resets the box to unchecked and enabled, which a recycled holder needs.
        if(bean.getIsPraise().equals("1")){
            viewHolder.cb_zang.setChecked(true);
            viewHolder.cb_zang.setEnabled(false);

        }else{
            viewHolder.cb_zang.setChecked(false);
            viewHolder.cb_zang.setEnabled(true);

        }

        }catch (Exception e){

            // Only the message is logged, with an empty tag; the row keeps whatever was set before
            // the failure.
            Log.e("","后台在挖坑"+e.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        // A list that was never set shows zero rows instead of failing.
        if(list==null){
            return 0;
        }
        return list.size();
    }

    /**
     * Non-static so its listeners can reach the adapter's list, callBack and startPermissionCall.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder{
        /**
         * Overwritten on every bind, so it always refers to the row's current data.
         */
        private int postion;

        public void setPostion(int postion) {
            this.postion = postion;
        }

        public ViewHolder(@NonNull View v) {
            super(v);
            // Fills the @BindView fields; it must run before setRadius and the listener setup,
            // which would otherwise touch null fields.
            ButterKnife.bind(this, v);
            iv_pic.setRadius(90);
            //设置点赞
            cb_zang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no callback registered, the click only toggles the checkbox itself.
                    // With one, the bean is passed on and the box is disabled to block a second
                    // like.
                    if(callBack!=null){
                        callBack.select(list.get(postion));
                        cb_zang.setEnabled(false);
                    }
                }
            });
            //设置打电话
            iv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only dealer rows show this icon, so the dealer number of the bean at the
                    // stored position is used.
                    String phone =list.get(postion).getDealerSaVo().getDealerSaMobileNo();
                    startPermissionCall(phone);

                }
            });

            //设置@标签
            iv_at.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row's bean to the host, which handles the @ action.
                    callBack.at(list.get(postion));
                }
            });
        }

        @BindView(R.id.cb_zang)
        CheckBox cb_zang;
        @BindView(R.id.iv_pic)
        SynthesizedImageView iv_pic;
        @BindView(R.id.iv_state)
        ImageView iv_state;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_zhiwei)
        TextView tv_zhiwei;
        /**
         * Bound to the iv_shouji id.
         */
        @BindView(R.id.iv_shouji)
        ImageView iv_phone;
        @BindView(R.id.iv_at)
        ImageView iv_at;


    }
    /**
     * 打电话权限
     */
    private void startPermissionCall(String phone) {
        // Requests Config.callPermissions with the rationale texts; the call dialog opens only
        // from the grant callback, and no other outcome is handled here.
        PermissionUtils.getPermission(activity, Config.callPermissions,
                activity.getString(R.string.phone_permission_content),
                activity.getString(R.string.phone_permission_title),
                new PermissionUtils.OnGrantListener() {
                    @Override
                    public void onGrant() {
                        PhoneUtils.showCallPhoneDialog(activity, phone);
                    }
                });
    }
    /**
     * Set by the host; select receives like clicks and at receives @ clicks.
     */
    CallBack callBack;
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void select(ImPersonBean bean);
        void at(ImPersonBean bean);
    }
}
