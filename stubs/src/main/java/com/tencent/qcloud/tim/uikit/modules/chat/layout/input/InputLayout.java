// Stand-in for TUIKit's InputLayout: the text input with its send button, and the "more" button
// that opens the panel the app gives with replaceMoreInput.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;

/**
 * This stub has only a text field, a "+" button and a send button, while the real layout also
 * switches between voice, emoji and keyboard input.
 */
public class InputLayout extends LinearLayout {

    private final EditText input;
    private final FrameLayout moreGroups;
    private BaseInputFragment moreInputFragment;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setId(R.id.chat_message_input);
        input.setTextColor(0xFF222222);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setId(R.id.more_btn);
        more.setText("+");
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMoreInput();
            }
        });
        bar.addView(more);
        Button send = new Button(context);
        send.setId(R.id.send_btn);
        send.setText(R.string.send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text) || messageHandler == null) {
                    return;
                }
                TIMTextElem elem = new TIMTextElem();
                elem.setText(text);
                TIMMessage msg = new TIMMessage();
                msg.addElement(elem);
                messageHandler.sendMessage(msg);
                input.setText("");
            }
        });
        bar.addView(send);
        addView(bar);
        moreGroups = new FrameLayout(context);
        moreGroups.setId(R.id.more_groups);
        moreGroups.setVisibility(GONE);
        addView(moreGroups, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    /** The panel that the "more" button opens. */
    public void replaceMoreInput(BaseInputFragment fragment) {
        moreInputFragment = fragment;
    }

    private void toggleMoreInput() {
        if (moreGroups.getVisibility() == VISIBLE || moreInputFragment == null) {
            moreGroups.setVisibility(GONE);
            return;
        }
        if (!moreInputFragment.isAdded()) {
            Context context = getContext();
            while (!(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            ((Activity) context).getFragmentManager().beginTransaction().replace(R.id.more_groups, moreInputFragment).commitAllowingStateLoss();
        }
        moreGroups.setVisibility(VISIBLE);
    }

    public interface MessageHandler {
        void sendMessage(TIMMessage msg);
    }
}
