/*
 * Renders chat messages in a ListView adapter using the list, inflater and context it inherits
 * from BaseListAdapter. getItemViewType sorts each BmobMsg into sent or received, image or text.
 * bindView inflates a layout by that type only when no view is given to reuse, then looks up child
 * views through ViewHolder's tag cache. It then sets the send-state icons, the raw time string,
 * and either the image or the emoji-parsed text.
 */
package com.bellatra.lrapp.helpService.onlineHelp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.helpService.onlineHelp.emoji.FaceTextUtils;
import com.bellatra.lrapp.utils.StringUtil;

import java.util.List;

/**
 * 即时聊天
 */

public class MessageChatAdapter extends BaseListAdapter {

	/** 用于接收其他用户发出的消息*/
	private final int TYPE_RECEIVER_TXT = 0;

	/** 用于客户端当前用户发出的消息*/
	private final int TYPE_SEND_TXT = 1;

	/** 发送的图片*/
	private final int TYPE_SEND_IMAGE = 2;

	/** 其他接收的图片*/
	private final int TYPE_RECEIVER_IMAGE = 3;

	/** 发送的位置*/
	private final int TYPE_SEND_LOCATION = 4;

	/** 其他接收的位置*/
	private final int TYPE_RECEIVER_LOCATION = 5;
	
	/** 发送的语音*/
	private final int TYPE_SEND_VOICE = 6;

	/** 其他接收的语音*/
	private final int TYPE_RECEIVER_VOICE = 7;
	String currentObjectId = "";

	public MessageChatAdapter(Context context, List msgList) {
		super(context, msgList);
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every value from getItemViewType to be below this count. Only 0 to 3 are
		// returned, so 8 leaves room for the unused location and voice types.
		return 8;// 8种布局
	}
	
	@Override
	public int getItemViewType(int position) {
		// Same rule as ChatAdapter: msgType 0 is an image, and sendOrReceive 2 is a sent message.
		BmobMsg item = (BmobMsg) list.get(position);
		if (item.getMsgType() == 0) {// 图片类型
			return item.getSendOrReceive() == 2 ? TYPE_SEND_IMAGE : TYPE_RECEIVER_IMAGE;
		} else {
			return item.getSendOrReceive() == 2 ? TYPE_SEND_TXT : TYPE_RECEIVER_TXT;
		}
	}
	
	/**创建视图*/
	private View createViewByType(BmobMsg item,int position){
		// Inflated with a null parent, so the layout's root parameters are not applied.
		if (item.getMsgType() == 0) {
			return getItemViewType(position)==TYPE_RECEIVER_IMAGE ? mInflater.inflate( R.layout.item_chat_received_image,null) :mInflater.inflate( R.layout.item_chat_sent_image,null);
		}else{
			return getItemViewType(position)==TYPE_RECEIVER_TXT ? mInflater.inflate( R.layout.item_chat_received_message,null) :mInflater.inflate( R.layout.item_chat_sent_message,null);
		}
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		Log.e("----------", "-------bindView");
		final BmobMsg item = (BmobMsg) list.get(position);
		// A reused convertView already has the matching layout, because ListView hands back views
		// of the same type.
		if (convertView == null) {
			convertView = createViewByType(item,position);
		}
		ImageView iv_avatar = ViewHolder.get(convertView, R.id.iv_avatar); // 头像每个都有
		ImageView iv_fail_resend = ViewHolder.get(convertView,R.id.iv_fail_resend); // 失败图标每个都有
		TextView tv_send_status = ViewHolder.get(convertView,R.id.tv_send_status); // 发送状态每个都有
		TextView tv_time = ViewHolder.get(convertView,R.id.tv_time); // 时间每个都有
		
		TextView tv_message = ViewHolder.get(convertView, R.id.tv_message); // 文本消息
		ImageView iv_picture = ViewHolder.get(convertView, R.id.iv_picture); // 图片消息
		ProgressBar progress_load = ViewHolder.get(convertView,
				R.id.progress_load); // 进度条每个都有
		TextView tv_location = ViewHolder.get(convertView, R.id.tv_location); // 位置
		ImageView iv_voice = ViewHolder.get(convertView, R.id.iv_voice); // 语音
		TextView tv_voice_length = ViewHolder.get(convertView,
				R.id.tv_voice_length); // 语音长度
		TextView tv_chat_me_message_read = ViewHolder.get(convertView,
				R.id.tv_chat_me_message_read);
		// Same status rule as ChatAdapter: "fail" shows the resend icon, "sending" shows the
		// progress bar, and empty or "success" hides both.
		if (StringUtil.isEmpty(item.getMsgStatus())) {// 重新发送
			iv_fail_resend.setVisibility(View.INVISIBLE);
			progress_load.setVisibility(View.INVISIBLE);

		} else {
			switch (item.getMsgStatus()) {
			case "success": // 发送成功
				iv_fail_resend.setVisibility(View.INVISIBLE);
				progress_load.setVisibility(View.INVISIBLE);
				break;
			case "fail": // 发送失败
				iv_fail_resend.setVisibility(View.VISIBLE);
				progress_load.setVisibility(View.INVISIBLE);

				break;
			case "sending": // 发送中
				iv_fail_resend.setVisibility(View.INVISIBLE);
				progress_load.setVisibility(View.VISIBLE);
				break;
			}
		}
		
		// A message with a Bitmap has it loaded into the picture view. Only messages without one
		// get the default avatar.
		Bitmap bitmap = item.getBitmap();
		if (bitmap != null)
			Glide.with(mContext).load(bitmap).into(iv_picture);
		else iv_avatar.setImageResource(R.drawable.head);

		// Shown exactly as stored, with none of ChatAdapter's date formatting.
		tv_time.setText(item.getMsgTime());
		if (getItemViewType(position)==TYPE_SEND_TXT || getItemViewType(position)==TYPE_SEND_IMAGE || getItemViewType(position)==TYPE_SEND_LOCATION || getItemViewType(position)==TYPE_SEND_VOICE) {
		} else {
		}

		// Only 1 fills the text here, even though getItemViewType draws any non-zero type with a
		// text layout, so other values show no message text.
		switch (item.getMsgType()) {
		case 0:
			// 图片消息
			Log.e("-------------", "-------TYPE_IMAGE");
			// Any exception from loading the image leaves the picture view unchanged.
			try {
				dealWithImage(iv_picture, item);
			} catch (Exception e) {
			}
			break;
		case 1:
			// 文本消息
			try {
				tv_message.setText(FaceTextUtils.toSpannableString(mContext,
						item.getMsgTxt()));
			} catch (Exception e) {
				Log.e("MessageChatAdapter", "toSpannableString failed", e);
				tv_message.setText(item.getMsgTxt());
			}
			break;
		default:
			break;
		}

		return convertView;
	}

	
	/**
	 * Uses only the in-memory Bitmap and does nothing when it is null. bimapUrl is never read
	 * here.
	 */
	private void dealWithImage(ImageView iv_picture, BmobMsg item) {
		Bitmap bitmap = item.getBitmap();
		if (bitmap != null) {
			Log.e("----", "---" + bitmap);
			Glide.with(mContext).load(bitmap).into(iv_picture);

		}
	}

}
