/*
 * Shows terms text in a dialog, turning every 《…》 title in it into a tappable span, with an
 * optional title bar and two buttons whose choice goes to an OnCloseListener. Values from a
 * constructor or the chained setters are read only in initView, which runs from onCreate, so they
 * have to be set before the dialog is first shown; later changes do not reach the views. A button
 * tap reports true for submit or false for cancel, then dismisses the dialog.
 */
package com.bellatra.lrapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.capgemini.app.util.CustomUrlSpan;
import com.bellatra.lrapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Terms dialog whose text turns each 《…》 title into a CustomUrlSpan built with webContent (or
 * webContentAgree for a title holding webTitleAgree), and reports confirm or cancel to the
 * listener. The constructors without a content argument leave content null, and initView
 * dereferences it, so content must be set before the first show.
 */
public class TermDialog extends Dialog implements View.OnClickListener {

    private TextView cancelTxt, submitTxt, titleTxt;

    private TextView contentTxt;

    private String title, content, positiveName, negativeName;
    String webTitle, webContent,webContentAgree,webTitleAgree;

    private Context mContext;

    private RelativeLayout rlDialogTitle;
    private OnCloseListener listener;

    /**
     * Receives the dialog and whether submit (true) or cancel (false) was tapped; it is called
     * before the dialog dismisses itself.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * Leaves listener, title and button names null, so the buttons only dismiss and the title bar
     * stays hidden unless setTitle is called.
     */
    public TermDialog(Context context) {
        super(context);
        this.webContentAgree = null;
        this.mContext = context;
    }


    public TermDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.webContentAgree = null;
        this.mContext = context;
        this.content = content;
    }

    protected TermDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.webContentAgree = null;
        this.mContext = context;
    }

    public TermDialog(Context context, int themeResId, String content, String title, String webContent, String webTitle, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.webTitle = webTitle;
        this.webContent = webContent;
        this.listener = listener;
        this.title = title;
        this.webContentAgree = null;
    }

    /**
     * Two link targets: a title containing webTitleAgree links to webContentAgree, and every other
     * title links to webContentPrivacy.
     */
    public TermDialog(Context context, int themeResId, String content, String title, String webContentPrivacy, String webTitlePrivacy, String webContentAgree, String webTitleAgree, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.webTitle = webTitlePrivacy;
        this.webContent = webContentPrivacy;
        this.webContentAgree = webContentAgree;
        this.webTitleAgree = webTitleAgree;
        this.listener = listener;
        this.title = title;
    }

    public TermDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Returns this so calls chain; a null or empty name keeps the label from the layout.
     */
    public TermDialog setPositiveButton(final String name) {
        this.positiveName = name;
        return this;
    }

    public TermDialog setNegativeButton(final String name) {
        this.negativeName = name;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_terms);

        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        rlDialogTitle = findViewById(R.id.rl_dialog_title);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);

        // Matches a 《, the shortest run of non-》 characters, then 》, so "《A》和《B》" yields two
        // matches, 《A》 and 《B》, rather than one spanning both.
        String regEx = "《[^》]*》";
        //找到《》并增加点击事件
        if (content.contains("《") && content.contains("》")) {
            SpannableString sp = new SpannableString(content);
            Matcher matcher = Pattern.compile(regEx).matcher(content);
            while (matcher.find()) {
                // With webTitleAgree set to "B", the match 《B》 gets webContentAgree and 《A》 gets
                // webContent; an empty webTitleAgree sends every match to webContent.
                String url = !TextUtils.isEmpty(webTitleAgree) && matcher.group().contains(webTitleAgree) ? webContentAgree : webContent;
                sp.setSpan(new CustomUrlSpan(mContext, url, matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The text is set after each span is added; if both brackets occur but no 》
                // follows a 《, the loop never runs and the text is not set.
                contentTxt.setText(sp);
                contentTxt.setTextSize(14);

            }

        } else {
            contentTxt.setText(content);
            contentTxt.setTextSize(14);
        }
        // Routes taps in the text to its link spans; without it the spans are drawn but do not
        // respond.
        contentTxt.setMovementMethod(LinkMovementMethod.getInstance());


        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        // A null or empty title hides the whole title bar rather than showing a blank one.
        if (!TextUtils.isEmpty(title)) {
            rlDialogTitle.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        } else {
            rlDialogTitle.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch notifies the listener first, when one is set, and dismisses whether or not a
        // listener exists.
        if (id == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            this.dismiss();
        } else if (id == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
            this.dismiss();
        }
    }


}
