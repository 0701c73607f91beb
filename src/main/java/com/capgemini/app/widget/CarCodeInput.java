/*
 * A row of one-character EditText boxes for entering a vehicle plate code, typed on a custom
 * on-screen keyboard instead of the system input method. Touching a box sets index_cur and calls
 * focus(), which focuses that box and calls getKeyboard to attach listener_vin, hide the system
 * input, pick a keyboard mode and restyle the box backgrounds. Key presses reach
 * listener_vin.onKey, which writes or deletes at index_cur, moves the cursor, refocuses, and then
 * checkAndCommit rebuilds text and reports it. setText and clearText change the boxes from
 * outside, and onMeasure and onLayout spread the boxes evenly across the width.
 */
package com.capgemini.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.capgemini.app.util.ScreenUtil;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.KeyboardUtil;

/**
 * 功能效果和IOS差不多,输入一个光标到下一个输入框 ,输入完成可自动回调
 */
public class CarCodeInput extends ViewGroup {

    /**
     * Read only in checkAndCommit, which passes it the joined box text whenever it is non-null.
     */
    private com.dalimao.corelibrary.VerificationCodeInput.Listener listener;
    private static final String TAG = "CarCodeInput";
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_PASSWORD = "password";
    private static final String TYPE_PHONE = "phone";
    private static final String TYPE_NUMBER = "number";
    /**
     * The constructor overwrites this with the XML attribute, defaulting to 4, before initViews
     * creates that many boxes.
     */
    private int box = 4; //输入框个数
    /**
     * Read while the field is initialised and used as the fixed size of each box's LayoutParams in
     * initViews.
     */
    private int boxWidth = (int) getResources().getDimension(R.dimen.dp24);
    private int boxHeight = (int) getResources().getDimension(R.dimen.dp24);

    /**
     * 输入框之间的间隔 + 父布局的padding
     */
    private int childHPadding = 14;
    private int childVPadding = 14;

    private String inputType = TYPE_PASSWORD;

    private Drawable boxBgFocus = null;
    private Drawable boxBgNormal = null;
    KeyboardUtil keyboardUtil;
    /**
     * Set true by key input and false by a touch, and getKeyboard uses it to choose which of its
     * two styling branches runs.
     */
    private boolean flag = true;
    /**
     * Flips on each touch of an empty box 7, so the first touch highlights it and the next
     * restores its add icon and hides the keyboard.
     */
    private boolean xxx = true;

    /**
     * Registered with keyboardUtil inside getKeyboard; only onKey does any work.
     */
    private KeyboardView.OnKeyboardActionListener listener_vin = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int i, int[] ints) {
            // Key code -3 is treated as delete; both branches then fall through to checkAndCommit.
            if (i == -3) {// 删除键
                delect();
            } else {
                EditText editText = (EditText) getChildAt(index_cur);
                Editable editable = editText.getText();
                // Box 7 loses its add icon before a character is written into it.
                if (index_cur == 7) {
                    editText.setBackgroundResource(R.drawable.car_no_bg);
                }
                // Each box holds at most one character, so a filled box is overwritten in place
                // rather than appended to.
                if (editable.length() > 0) {
                    // The key code is cast straight to a char, so code 65 would write "A".
                    editable.replace(0, 1, Character.toString((char) i));
                } else {
                    editable.insert(0, Character.toString((char) i));
                }
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    // Box 0 gets the selected background with white text once filled; other boxes
                    // get the plain filled background.
                    if (index_cur == 0) {
                        editText.setBackgroundResource(R.drawable.edit_one_select_bg);
                        editText.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        editText.setBackgroundResource(R.drawable.car_no_bg);
                    }
                }
                // The cursor stops at the last box, so with 8 boxes index_cur stays 7 and the next
                // key overwrites that box.
                if (index_cur < getChildCount() - 1) {
                    index_cur++;
                }
                // Marks the focus as coming from a key, so getKeyboard takes its key-input branch.
                flag = true;
                focus();
            }
            // Runs after deletes and inserts alike, so text and the listener always match the
            // current boxes.
            checkAndCommit();
        }

        @Override
        public void onPress(int i) {

        }

        @Override
        public void onRelease(int i) {

        }

        @Override
        public void onText(CharSequence charSequence) {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeUp() {

        }
    };


    /**
     * Missing attributes fall back to 4 boxes, zero padding and null drawables and type; box must
     * be read before initViews uses it.
     */
    public CarCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.dalimao.corelibrary.R.styleable.vericationCodeInput);
        box = a.getInt(com.dalimao.corelibrary.R.styleable.vericationCodeInput_box, 4);
        childHPadding = (int) a.getDimension(com.dalimao.corelibrary.R.styleable.vericationCodeInput_child_h_padding, 0);
        childVPadding = (int) a.getDimension(com.dalimao.corelibrary.R.styleable.vericationCodeInput_child_v_padding, 0);
        boxBgFocus = a.getDrawable(com.dalimao.corelibrary.R.styleable.vericationCodeInput_box_bg_focus);
        boxBgNormal = a.getDrawable(com.dalimao.corelibrary.R.styleable.vericationCodeInput_box_bg_normal);
        inputType = a.getString(com.dalimao.corelibrary.R.styleable.vericationCodeInput_inputType);
        a.recycle();
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initViews() {
        for (int i = 0; i < box; i++) {
            EditText et = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.view_car_edittext, null);
            // With no input type and a hidden cursor, characters are written programmatically by
            // listener_vin and setText.
            et.setInputType(InputType.TYPE_NULL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxWidth, boxHeight);
            params.bottomMargin = childVPadding;
            params.topMargin = childVPadding;
            params.leftMargin = childHPadding;
            params.rightMargin = childHPadding;
            params.gravity = Gravity.CENTER;
            et.setLayoutParams(params);
            et.setCursorVisible(false);
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // The id equals the box position, so the touch handler recovers the index from
            // getId(); the third box has id 2.
            et.setId(i);
            et.setEms(1);
            et.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // When every box is empty, touching any box starts entry at box 0.
                        if (checkIsNull()) {
                            index_cur = 0;
                        } else {
                            index_cur = et.getId();
                        }
                        flag = false;
                        focus();
                        // Consuming ACTION_DOWN stops the EditText's own touch handling; other
                        // actions are left unhandled.
                        return true;
                    }
                    return false;
                }
            });
            // The last box starts with the add icon and every other box with the empty background.
            if (i == box - 1) {
                et.setBackgroundResource(R.mipmap.new_car_add);
            } else {
                et.setBackgroundResource(R.drawable.car_no_not_bg);
            }
            addView(et, i);
        }
    }


    /**
     * keyboardUtil is created once, bound to the first focused box; the context must be an
     * Activity or the cast throws ClassCastException.
     */
    private void getKeyboard(final EditText et, boolean flg) {
        if (keyboardUtil == null) {
            keyboardUtil = new KeyboardUtil((Activity) getContext(), et, "");
        }
        // Every touch on the keyboard view refocuses the current box; returning false lets the
        // keyboard still handle the touch.
        keyboardUtil.getmKeyboardView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText editText = (EditText) getChildAt(index_cur);
                editText.requestFocus();
                return false;
            }
        });
        keyboardUtil.setCarNoLetters(listener_vin);
        // The system input is hidden on every call before the custom keyboard is shown.
        KeyboardUtil.hideInput((Activity) getContext(), et);
        keyboardUtil.hideSoftInputMethod();
        // Key-input path: box 0 uses keyboard mode 1, seeding the label from its text when filled,
        // and every other box uses mode 3.
        if (flg) {
            if (index_cur == 0) {
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    keyboardUtil.setLable(et.getText().toString());
                } else {
                    et.setBackgroundResource(R.drawable.car_no_bg);
                }
                keyboardUtil.changeKeyboard(1);
            } else {
                keyboardUtil.changeKeyboard(3);
            }
            if (index_cur != 7 && index_cur != 0) {
                et.setBackgroundResource(R.drawable.car_no_select_bg);
            }
            keyboardUtil.showKeyboard();
        } else {
            keyboardUtil.showKeyboard();
            //判断键盘形式
            for (int i = 0; i < 8; i++) {
                EditText editText = (EditText) getChildAt(i);
                if (et.getId() == editText.getId()) {
                    if (i == 0) {
                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                            keyboardUtil.setLable(et.getText().toString());
                            editText.setBackgroundResource(R.drawable.edit_one_select_bg);
                            editText.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            et.setBackgroundResource(R.drawable.car_no_select_bg);
                        }
                        keyboardUtil.changeKeyboard(1);
                    } else {
                        keyboardUtil.changeKeyboard(3);
                        if (i == 7 && TextUtils.isEmpty(editText.getText().toString())) {
                            if (xxx) {
                                editText.setBackgroundResource(R.drawable.car_no_select_bg);
                                xxx = false;
                            } else {
                                editText.setBackgroundResource(R.mipmap.new_car_add);
                                xxx = true;
                                // Hiding runs after showKeyboard above, so the second touch on
                                // empty box 7 leaves the keyboard closed.
                                keyboardUtil.hideKeyboard();
                            }
                        } else {
                            editText.setBackgroundResource(R.drawable.car_no_select_bg);
                        }
                    }
                } else {
                    //没有选中的
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        if (i != 7) {
                            editText.setBackgroundResource(R.drawable.car_no_not_bg);
                        } else {
                            editText.setBackgroundResource(R.mipmap.new_car_add);
                        }
                    } else {
                        if (i == 0) {
                            editText.setBackgroundResource(R.drawable.edit_one_select_bg);
                            editText.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            editText.setBackgroundResource(R.drawable.car_no_bg);
                        }
                    }
                }
            }
        }

    }

    /**
     * Concatenates every box, so this is true only when all boxes are empty.
     */
    private boolean checkIsNull() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < box; i++) {
            String et = ((EditText) getChildAt(i)).getText().toString();
            sb.append(et);
        }
        return sb.toString().length() == 0;
    }

    /**
     * Empties the boxes and text without calling checkAndCommit, so the listener hears nothing.
     */
    public void clearText() {
        int count = getChildCount();
        EditText et;
        for (int i = 0; i < count; i++) {
            et = (EditText) getChildAt(i);
            // Only box 0 has its background reset; the other boxes keep their current backgrounds.
            // The cached text field is cleared as well, so getText returns an empty string.
            if (i == 0) {
                et.setBackgroundResource(R.drawable.car_no_not_bg);
            }
            et.setText("");
        }
        text = "";
    }

    private String text;

    /**
     * Null or empty input is ignored. With a Chinese first character, box 0 gets it with white
     * selected styling, and the keyboard label is updated when keyboardUtil exists.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            int count = Math.min(text.length(), getChildCount());
            int i = 0;
            // If the first character is not Chinese, writing starts at box 1 and box 0 is left as
            // it is. In that case characters beyond the last box are dropped. For example,
            // "ABC123" in eight boxes fills boxes 1 to 6.
            boolean chinese = AppUtils.isChinese(text.substring(0,1));
            if (!chinese){
                i = 1;
            }
            // Stops at the last box: "ABC123456" in eight boxes writes "ABC1234" into boxes 1 to
            // 7.
            for (int j = 0; j < count && i + j < getChildCount(); j++) {
                EditText et = (EditText) getChildAt(i + j);
                et.setText(text.substring(j, j + 1));
                if (chinese && j == 0) {
                    if (keyboardUtil != null) {
                        keyboardUtil.setLable(et.getText().toString());
                    }
                    et.setBackgroundResource(R.drawable.edit_one_select_bg);
                    et.setTextColor(getResources().getColor(R.color.white));
                } else {
                    if (TextUtils.isEmpty(et.getText().toString())) {
                        if (j == 7) {
                            et.setBackgroundResource(R.mipmap.new_car_add);
                        } else {
                            et.setBackgroundResource(R.drawable.car_no_not_bg);
                        }
                    } else {
                        et.setBackgroundResource(R.drawable.car_no_bg);
                    }
                }
            }
            // Stores the whole argument, including dropped characters, and does not notify the
            // listener.
            this.text = text;
        }
    }

    public String getText() {
        return text;
    }

    /**
     * Empty boxes are skipped, so gaps close up: boxes "京", "", "A" give "京A". The listener is
     * called on every key, not only once all boxes are filled.
     */
    private void checkAndCommit() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < box; i++) {
            String text = ((EditText) getChildAt(i)).getText().toString();
            if (text.length() == 0) {
                continue;
            }
            sb.append(text);
        }
        text = sb.toString();
        Log.d(TAG, "checkAndCommit:" + sb.toString());
        if (listener != null) {
            listener.onComplete(sb.toString());
        }
    }

    /**
     * Only the boxes are enabled or disabled; the group's own enabled state is left unchanged
     * because super is not called.
     */
    @Override
    public void setEnabled(boolean enabled) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Returns LinearLayout params to match the type initViews gives each box.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Box 0 stands in for every box, since initViews gives all boxes the same fixed size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // get the EditText and place it in the requested space
        int width = getMeasuredWidth();
        // MATCH_PARENT
        if (width == -1) {
            width = getScreenWidth() - ScreenUtil.dip2px(getContext(), 150);
        }
        Log.d(getClass().getName(), "onMeasure width " + width);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        if (childCount > 0) {
            View child = getChildAt(0);
            int childWidth = child.getMeasuredWidth();
            if (width != -2) {
                // Spreads the leftover width into childCount + 1 equal gaps: width 400 and eight
                // 24-pixel boxes give (400 - 192) / 9 = 23, for a total of 192 + 23 * 9 = 399.
                childHPadding = (width - childWidth * childCount) / (childCount + 1);
            }
            // Height is one box plus vertical padding above and below.
            int childHeight = child.getMeasuredHeight() + childVPadding * 2;
            setMeasuredDimension(resolveSize(childWidth * childCount + childHPadding * (childCount + 1), widthMeasureSpec), resolveSize(childHeight, heightMeasureSpec));
        }
    }

    private int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(getClass().getName(), "onLayout width = " + getMeasuredWidth());
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Boxes sit one gap apart after a leading gap: with width 24 and gap 23, box 2 starts
            // at 23 + 47 * 2 = 117. Coordinates are relative to this group, so l and t are not
            // used.
            int childLeft = childHPadding + (childWidth + childHPadding) * i;
            child.layout(childLeft, childVPadding, childWidth + childLeft, childHeight + childVPadding);
        }
    }

    /**
     * The box that key input writes to; touches set it, and onKey and delect move it within 0 to
     * childCount - 1.
     */
    int index_cur = 0;

    /**
     * If the current box is empty, its background is reset and the cursor steps back, then the
     * previous box is cleared. A filled box is cleared in place. Example: boxes 0 to 2 filled and
     * index 3 empty leaves index 2 and clears box 2.
     */
    private void delect() {
        EditText editText = (EditText) getChildAt(index_cur);
        if (TextUtils.isEmpty(editText.getText().toString())) {
            if (index_cur == box - 1) {
                editText.setBackgroundResource(R.mipmap.new_car_add);
            } else {
                editText.setBackgroundResource(R.drawable.car_no_not_bg);
            }
            if (index_cur > 0) {
                index_cur--;
                editText = (EditText) getChildAt(index_cur);
            }
        } else {
            // A filled box 7 is cleared and gets its add icon back, and the cursor moves to box 6,
            // which is highlighted but keeps its text.
            if (index_cur == 7) {
                editText.getText().delete(0, 1);
                editText.setBackgroundResource(R.mipmap.new_car_add);
                editText = (EditText) getChildAt(index_cur - 1);
                index_cur--;
                editText.setBackgroundResource(R.drawable.car_no_select_bg);
                editText.requestFocus();
                return;
            }
        }
        editText.setBackgroundResource(R.drawable.car_no_select_bg);
        // keyboardUtil is set here because listener_vin is only attached inside getKeyboard, after
        // keyboardUtil is created.
        if (index_cur == 0) {
            keyboardUtil.setLable("");
            keyboardUtil.changeKeyboard(1);
        }
        Editable editable = editText.getText();
        try {
            editable.delete(0, 1);
        } catch (Exception e) {

        }
        editText.requestFocus();
    }

    /**
     * Refocuses the box at index_cur and restyles through getKeyboard, passing flag to say whether
     * a key or a touch caused the move.
     */
    private void focus() {
        int childCount = getChildCount();
        if (index_cur < childCount) {
            EditText editText = (EditText) getChildAt(index_cur);
            editText.requestFocus();
            getKeyboard(editText, flag);
        }
    }

}
