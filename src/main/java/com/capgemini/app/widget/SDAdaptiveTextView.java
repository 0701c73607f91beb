/*
 * A TextView whose setAdaptiveText sets the text as given, together with a helper that rewraps
 * text by hand. adaptiveText strips carriage returns and splits the text on newlines. It then
 * measures each line with the view's paint against the width inside the padding, and inserts a
 * break before any character that would overflow.
 */
package com.capgemini.app.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class SDAdaptiveTextView extends TextView
{

    public SDAdaptiveTextView(Context context)
    {
        super(context);
    }

    public SDAdaptiveTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SDAdaptiveTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setAdaptiveText(String text)
    {
        setText(text);
    }

    private String adaptiveText(final TextView textView)
    {
        String allStr = textView.getText().toString();
        Paint paint = textView.getPaint();
        float scanWidth = textView.getWidth() - textView.getPaddingLeft()
                - textView.getPaddingRight();
        allStr = allStr.replaceAll("\r", "");
        String[] list = allStr.split("\n");
        StringBuilder strBuf = new StringBuilder();
        for (String str : list)
        {
            // Lines holding a bullet get a leading break. Other source lines are appended with no
            // separator, so their original newline is lost.
            if (str.contains("•"))
            {
                str = "\n" + str;
            }
            if (paint.measureText(str) <= scanWidth)// 所占长度小于总长度
            {
                strBuf.append(str);
            } else
            {
                float sumWidth = 0.0f;
                int i;
                for (i = 0; i != str.length(); i++)
                {
                    char tmp = str.charAt(i);
                    sumWidth += paint.measureText(String.valueOf(tmp));
                    if (sumWidth <= scanWidth) // 所占长度小于总长度
                    {
                        strBuf.append(tmp);
                    } else
                    {
                        strBuf.append("\n");
                        sumWidth = 0.0f;
                        // Stepping back makes the loop place the same character again on the new
                        // line after the running width is reset.
                        i--;
                    }
                }
            }
        }
        return strBuf.toString();
    }
}
