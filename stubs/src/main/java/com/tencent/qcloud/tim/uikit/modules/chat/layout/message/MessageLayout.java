// Stand-in for TUIKit's MessageLayout: the list of a conversation's messages. Text shows as text,
// custom messages are drawn by the app's IOnCustomMessageDrawListener, and other members' messages
// are headed by their sender.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {

    private final List<TIMMessage> messages = new ArrayList<>();
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(new MessageItem(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ((MessageItem) holder.itemView).show(messages.get(position));
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        onCustomMessageDrawListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    /** Shows the message at the end of the list. */
    public void addMessage(TIMMessage msg) {
        messages.add(msg);
        getAdapter().notifyItemInserted(messages.size() - 1);
        scrollToPosition(messages.size() - 1);
    }

    private class MessageItem extends LinearLayout implements ICustomMessageViewGroup {

        private final TextView sender;
        private final LinearLayout content;

        MessageItem(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            sender = new TextView(context);
            sender.setTextColor(0xFF888888);
            content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
        }

        void show(TIMMessage msg) {
            removeAllViews();
            content.removeAllViews();
            setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
            if (!msg.isSelf()) {
                sender.setText(msg.getSender());
                addView(sender);
            }
            addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Only the first element is drawn, and only text or custom ones, while the real list
            // also draws images, sound, video and files, with avatars.
            TIMElem elem = msg.getElement(0);
            if (elem instanceof TIMTextElem) {
                TextView text = new TextView(getContext());
                text.setTextColor(0xFF222222);
                text.setText(((TIMTextElem) elem).getText());
                content.addView(text);
            } else if (elem instanceof TIMCustomElem && onCustomMessageDrawListener != null) {
                MessageInfo info = new MessageInfo();
                info.setTIMMessage(msg);
                info.setSelf(msg.isSelf());
                onCustomMessageDrawListener.onDraw(this, info);
            }
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }

        @Override
        public void addMessageItemView(View view) {
            removeAllViews();
            addView(view);
        }
    }
}
