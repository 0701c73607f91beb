/*
 * Drives an in-layout keyboard panel that types into one EditText, switching between a
 * province-abbreviation layout and number/letter layouts. A constructor loads the layouts from XML
 * and binds the panel views from the Activity through initView, so construct before calling
 * anything else. The shared listener edits the EditText's text at the cursor and calls
 * changeKeyboard, which sets the layout and title together and records the current type in type.
 * showKeyboard suppresses the system input method and reveals rel_keyboard; hideKeyboard hides it
 * again and reports the current type.
 */
package com.bellatra.lrapp.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.capgemini.app.widget.MyKeyBoardView;
import com.bellatra.lrapp.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyboardUtil {
    private MyKeyBoardView mKeyboardView;
    /**
     * Which of these are non-null depends on the constructor: (Activity, EditText, String) builds
     * number and province, (Activity, EditText) builds province and number-and-province, and
     * (Activity) builds only number.
     */
    private Keyboard numberKeyboard, provinceKeyboard, numberKeyboard_and_province;
    private EditText mEdit;
    RelativeLayout rel_keyboard;
    private String flag;
    private TextView tv_title;
    private Activity mActivity;

    public MyKeyBoardView getmKeyboardView() {
        return mKeyboardView;
    }

    public RelativeLayout getRel_keyboard() {
        return rel_keyboard;
    }

    /**
     * Default key handler installed by every constructor and by setType; setTypeNumberAndLetters
     * and setCarNoLetters replace it with a caller's listener, and then none of this runs.
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            String ss;
            Editable editable = mEdit.getText();
            // Keys edit the text at the cursor position, so a character lands wherever the user
            // placed the cursor, not only at the end.
            int start = mEdit.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 切换到省份键盘
                ss = Character.toString((char) primaryCode);
                KeyboardUtil.this.changeKeyboard(type_province);
            } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 回退
                if (editable != null && editable.length() > 0) {
                    if (editable.length() == 1) {
                        KeyboardUtil.this.changeKeyboard(type_province);
                    }
                    // With the cursor at 0 nothing is deleted, though a length-1 text still
                    // switches to the province layout above.
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                } else {
                    KeyboardUtil.this.changeKeyboard(type_province);
                }

            } else { // 生成Keyboard中的数字，字符串，英文字母
                char codechar = (char) primaryCode;
                ss = Character.toString(codechar);
                // Only characters in this CJK range count as province keys; letters, digits and
                // other symbols go to the else branch and are inserted.
                if (ss.matches("[\\u4e00-\\u9fa5]")) {// 判断是否为中文汉字
                    // A province key is not inserted into the EditText; it goes to the callback
                    // and onto the keyboard label. The callback is called with no null check, so
                    // setCallback must run before a province key can be pressed.
                    callback.showP(ss.toString());
                    // type_can_no shows numberKeyboard_and_province, which only the (Activity,
                    // EditText) constructor builds. Otherwise the number layout is shown.
                    KeyboardUtil.this.changeKeyboard(numberKeyboard_and_province != null ? type_can_no : type_carr_letters);
                    KeyboardUtil.this.mKeyboardView.setLabel(ss.toString());
                } else {// 非汉字
                    editable.insert(start, Character.toString(codechar));
                }
            }
            // Refocuses the EditText after every key so later keys keep editing the same field.
            getFocus();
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
     * Receives each province character chosen on the keyboard.
     */
    Callback callback;

    public interface Callback {
        void showP(String s);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * These four values are final with constant initialisers, which makes them compile-time
     * constants, and that is what lets changeKeyboard use them as switch case labels.
     */
    public final int type_can_no = 0;
    public final int type_province = 1;
    public final int type_number_letters = 2;
    public final int type_carr_letters = 3;
    /**
     * Last value passed to changeKeyboard. It starts at 0, and hideKeyboard reads it to choose its
     * return value.
     */
    int type = 0;

    /**
     * 设置当前数字或字母键盘的类型
     */
    public void setType() {
        // Re-applies the stored type. Before any switch this is 0, the number-and-province layout.
        changeKeyboard(type);
        // Returning false lets the keyboard view still handle the touch after the EditText has
        // been refocused.
        mKeyboardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.this.mEdit.requestFocus();
                return false;//不处理视图事件
            }
        });
        mKeyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * Retargets the keyboard to editText. The number layout is created lazily because the
     * (Activity, EditText) constructor does not build it.
     */
    public void setTypeNumberAndLetters(EditText editText, KeyboardView.OnKeyboardActionListener listener) {
        mEdit = editText;
        if (numberKeyboard == null) {
            numberKeyboard = new Keyboard(mActivity, R.xml.number_or_letters);

        }
        this.changeKeyboard(type_number_letters);

        mKeyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * Only swaps the key listener; the current layout and title stay as they are.
     */
    public void setCarNoLetters(KeyboardView.OnKeyboardActionListener listener) {

        mKeyboardView.setOnKeyboardActionListener(listener);


    }

    /**
     * Starts on the province layout by setting it directly, so type stays 0 and the title text is
     * not updated.
     */
    public KeyboardUtil(Activity activity, EditText edit, String flag) {
        numberKeyboard = new Keyboard(activity, R.xml.number_or_letters);
        provinceKeyboard = new Keyboard(activity, R.xml.province_abbreviation);
        mEdit = edit;
        initView(activity);
        mKeyboardView.setKeyboard(provinceKeyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(listener);

    }

    /**
     * The only constructor that builds the combined number-and-province layout the default
     * listener switches to after a province key.
     */
    public KeyboardUtil(Activity activity, EditText edit) {
        provinceKeyboard = new Keyboard(activity, R.xml.province_abbreviation);
        numberKeyboard_and_province = new Keyboard(activity, R.xml.number_or_letters_and_province);
        mEdit = edit;
        initView(activity);

        mKeyboardView.setKeyboard(provinceKeyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);

        mKeyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * Builds only the number layout, so changeKeyboard with type_province or type_can_no has no
     * layout of its own to show.
     */
    public KeyboardUtil(Activity activity) {
        numberKeyboard = new Keyboard(activity, R.xml.number_or_letters);
        initView(activity);
        mKeyboardView.setKeyboard(numberKeyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(listener);
    }

    private void initView(Activity activity) {
        // The guard makes the view lookups and the close-button binding happen once per instance.
        if (mActivity == null) {
            mActivity = activity;
            tv_title = (TextView) activity.findViewById(R.id.tv_keyboard_title);
            rel_keyboard = (RelativeLayout) activity.findViewById(R.id.rel_keyboard);
            mKeyboardView = (MyKeyBoardView) activity.findViewById(R.id.keyboard_view);
            // The close button goes through hideKeyboard, so it only hides the panel and its
            // return value is ignored.
            activity.findViewById(R.id.tv_close_keyboard).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }
            });
        }
    }


    public EditText getmEdit() {
        return mEdit;
    }

    public void setmEdit(EditText editText) {
        mEdit = editText;
    }


    /**
     * 切换软键盘
     *
     * @param keyboardType 0=车牌号键盘，1=省份简称键盘，2=VIN号键盘，3=车牌号字母键盘
     */
    public void changeKeyboard(int keyboardType) {
        // Records the type even for values with no case, and those leave the layout and title
        // unchanged. For example, changeKeyboard(2) shows numberKeyboard titled for VIN entry and
        // later makes hideKeyboard return false.
        type = keyboardType;
        switch (keyboardType) {
            case type_can_no:
                mKeyboardView.setKeyboard(numberKeyboard_and_province);
                tv_title.setText("请输入车牌号");
                break;
            case type_province:
                mKeyboardView.setKeyboard(provinceKeyboard);
                tv_title.setText("选择车辆归属地");
                break;
            case type_number_letters:
                mKeyboardView.setKeyboard(numberKeyboard);
                tv_title.setText("请输入VIN号");
                break;
            case type_carr_letters:
                mKeyboardView.setKeyboard(numberKeyboard);
                tv_title.setText("请输入车牌号");
                break;

        }

    }

    public void setLable(String lable) {
        mKeyboardView.setLabel(lable);
    }

    /**
     * Null-safe check, so it can be called even when the layout lacks rel_keyboard.
     */
    public boolean isShow() {
        if (rel_keyboard == null)
            return false;
        if (rel_keyboard.getVisibility() == View.VISIBLE)
            return true;
        return false;
    }

    public void showKeyboard() {

        // The system input method is suppressed before the panel appears, so the two keyboards are
        // not shown together.
        hideSoftInputMethod();
        int visibility = rel_keyboard.getVisibility();
        // Only a hidden panel is revealed and refocused; calling this while it is visible only
        // repeats the input-method suppression.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            rel_keyboard.setVisibility(View.VISIBLE);
            getFocus();
        }
    }

    private void getFocus() {
        mEdit.setFocusable(true);
        mEdit.setFocusableInTouchMode(true);
        mEdit.requestFocus();
    }

    /**
     * Returns true only when it actually hid a visible panel and the current type is not
     * type_number_letters. For example, visible with type 1 returns true, visible with type 2
     * returns false, and already hidden returns false. INVISIBLE keeps the panel's layout space.
     */
    public boolean hideKeyboard() {
        int visibility = rel_keyboard.getVisibility();
        if (visibility == View.VISIBLE) {
            rel_keyboard.setVisibility(View.INVISIBLE);
            if (type != type_number_letters)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏系统键盘
     */
    public static void hideInput(Context context, View edittext) {
        // Static helper that works from any view's window token, independent of an instance.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    /**
     * 隐藏系统键盘
     */
    public void hideSoftInputMethod() {

        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Method setShow;
        try {
            // Calls setShowSoftInputOnFocus(false) through reflection, so focusing the EditText no
            // longer opens the system input method while the text stays editable from the custom
            // keys.
            setShow = EditText.class.getMethod("setShowSoftInputOnFocus",
                    boolean.class);
            setShow.setAccessible(true);
            setShow.invoke(mEdit, false);
        } catch (NoSuchMethodException e) {
            // Without that method, TYPE_NULL keeps the system input method from taking over the
            // field. The other exceptions are only logged and leave the field unchanged.
            mEdit.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    //判断点击的位置是不是在某个控件   是是true
    public static boolean isClickAear(View v, MotionEvent event) {
        // The view's window coordinates are compared directly with the event's getX and getY, so
        // the event must be in the same window-relative space. The bounds are strict: for a 50x40
        // view at (100,200), x must lie in (100,150) and y in (200,240), so x=100 gives false. A
        // null view gives false.
        int[] location = {0, 0};
        if (v != null) {
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            //判断手势坐标点是否在按钮范围内
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }


    }
}
