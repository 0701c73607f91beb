/*
 * Clickable text span for an agreement name. Tapping it opens NewWebViewActivity with the span's
 * title and content as extras, and the text is drawn in a fixed colour with no underline.
 */
package com.capgemini.app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.capgemini.app.ui.activity.NewWebViewActivity;

/**
 * 协议名称的链接：点击后以网页显示协议内容
 */
public class CustomUrlSpan extends ClickableSpan {
    private Context context;
    private String content;
    private String title;

    public CustomUrlSpan(Context context, String content, String title) {
        this.context = context;
        this.content = content;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, NewWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // The context from the constructor starts the activity directly, with no extra intent
        // flags.
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link colour with a fixed opaque one and removes the underline that
        // ClickableSpan draws by default.
        ds.setColor(0xFF1E88E5);
        ds.setUnderlineText(false);
    }
}
