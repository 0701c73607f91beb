// Stand-in for TUIKit's MessageLayoutUI: the look of the chat messages.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class MessageLayoutUI {

    public static class Properties {

        private static final Properties instance = new Properties();

        private Drawable rightBubble;
        private Drawable leftBubble;
        private int rightChatContentFontColor = Color.BLACK;
        private int leftChatContentFontColor = Color.BLACK;

        public static Properties getInstance() {
            return instance;
        }

        /**
         * Bubbles are only stored here and never drawn, unlike TUIKit, which uses them as message
         * backgrounds.
         */
        public void setRightBubble(Drawable rightBubble) {
            this.rightBubble = rightBubble;
        }

        public void setLeftBubble(Drawable leftBubble) {
            this.leftBubble = leftBubble;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }
    }
}
