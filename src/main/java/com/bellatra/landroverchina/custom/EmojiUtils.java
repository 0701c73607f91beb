/*
 * Builds the table from face names to picture resources and turns comma-joined face names into
 * text with inline pictures. getEmojiMap creates the table on its first call from the FACES array,
 * deriving each name from the array index. FaceGridAdapter takes the table's values in order to
 * fill the panel pages, and toFaceText looks names up to place ImageSpans. dpToPx is shared by the
 * chat's adapters for sizes given in dp.
 */
package com.bellatra.landroverchina.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.bellatra.landroverchina.R;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The chat's emoji faces: six pages of 27, each named by its page letter and place ("a00" to
 * "f26", three characters, as the input box's "\[name]" tokens need), with the picture of each.
 * An emoji message carries its faces' names joined by commas.
 */
public class EmojiUtils {

    /** Faces on one page of the emoji panel; the panel's next cell is the delete key. */
    public static final int PAGE_SIZE = 27;

    /**
     * Face pictures in page order: index i belongs to page i / 27 at place i % 27, so the names
     * built in getEmojiMap depend on this order. The 162 entries make exactly six pages.
     */
    private static final int[] FACES = {
            R.drawable.emoji_a00, R.drawable.emoji_a01, R.drawable.emoji_a02, R.drawable.emoji_a03, R.drawable.emoji_a04, R.drawable.emoji_a05, R.drawable.emoji_a06, R.drawable.emoji_a07, R.drawable.emoji_a08,
            R.drawable.emoji_a09, R.drawable.emoji_a10, R.drawable.emoji_a11, R.drawable.emoji_a12, R.drawable.emoji_a13, R.drawable.emoji_a14, R.drawable.emoji_a15, R.drawable.emoji_a16, R.drawable.emoji_a17,
            R.drawable.emoji_a18, R.drawable.emoji_a19, R.drawable.emoji_a20, R.drawable.emoji_a21, R.drawable.emoji_a22, R.drawable.emoji_a23, R.drawable.emoji_a24, R.drawable.emoji_a25, R.drawable.emoji_a26,
            R.drawable.emoji_b00, R.drawable.emoji_b01, R.drawable.emoji_b02, R.drawable.emoji_b03, R.drawable.emoji_b04, R.drawable.emoji_b05, R.drawable.emoji_b06, R.drawable.emoji_b07, R.drawable.emoji_b08,
            R.drawable.emoji_b09, R.drawable.emoji_b10, R.drawable.emoji_b11, R.drawable.emoji_b12, R.drawable.emoji_b13, R.drawable.emoji_b14, R.drawable.emoji_b15, R.drawable.emoji_b16, R.drawable.emoji_b17,
            R.drawable.emoji_b18, R.drawable.emoji_b19, R.drawable.emoji_b20, R.drawable.emoji_b21, R.drawable.emoji_b22, R.drawable.emoji_b23, R.drawable.emoji_b24, R.drawable.emoji_b25, R.drawable.emoji_b26,
            R.drawable.emoji_c00, R.drawable.emoji_c01, R.drawable.emoji_c02, R.drawable.emoji_c03, R.drawable.emoji_c04, R.drawable.emoji_c05, R.drawable.emoji_c06, R.drawable.emoji_c07, R.drawable.emoji_c08,
            R.drawable.emoji_c09, R.drawable.emoji_c10, R.drawable.emoji_c11, R.drawable.emoji_c12, R.drawable.emoji_c13, R.drawable.emoji_c14, R.drawable.emoji_c15, R.drawable.emoji_c16, R.drawable.emoji_c17,
            R.drawable.emoji_c18, R.drawable.emoji_c19, R.drawable.emoji_c20, R.drawable.emoji_c21, R.drawable.emoji_c22, R.drawable.emoji_c23, R.drawable.emoji_c24, R.drawable.emoji_c25, R.drawable.emoji_c26,
            R.drawable.emoji_d00, R.drawable.emoji_d01, R.drawable.emoji_d02, R.drawable.emoji_d03, R.drawable.emoji_d04, R.drawable.emoji_d05, R.drawable.emoji_d06, R.drawable.emoji_d07, R.drawable.emoji_d08,
            R.drawable.emoji_d09, R.drawable.emoji_d10, R.drawable.emoji_d11, R.drawable.emoji_d12, R.drawable.emoji_d13, R.drawable.emoji_d14, R.drawable.emoji_d15, R.drawable.emoji_d16, R.drawable.emoji_d17,
            R.drawable.emoji_d18, R.drawable.emoji_d19, R.drawable.emoji_d20, R.drawable.emoji_d21, R.drawable.emoji_d22, R.drawable.emoji_d23, R.drawable.emoji_d24, R.drawable.emoji_d25, R.drawable.emoji_d26,
            R.drawable.emoji_e00, R.drawable.emoji_e01, R.drawable.emoji_e02, R.drawable.emoji_e03, R.drawable.emoji_e04, R.drawable.emoji_e05, R.drawable.emoji_e06, R.drawable.emoji_e07, R.drawable.emoji_e08,
            R.drawable.emoji_e09, R.drawable.emoji_e10, R.drawable.emoji_e11, R.drawable.emoji_e12, R.drawable.emoji_e13, R.drawable.emoji_e14, R.drawable.emoji_e15, R.drawable.emoji_e16, R.drawable.emoji_e17,
            R.drawable.emoji_e18, R.drawable.emoji_e19, R.drawable.emoji_e20, R.drawable.emoji_e21, R.drawable.emoji_e22, R.drawable.emoji_e23, R.drawable.emoji_e24, R.drawable.emoji_e25, R.drawable.emoji_e26,
            R.drawable.emoji_f00, R.drawable.emoji_f01, R.drawable.emoji_f02, R.drawable.emoji_f03, R.drawable.emoji_f04, R.drawable.emoji_f05, R.drawable.emoji_f06, R.drawable.emoji_f07, R.drawable.emoji_f08,
            R.drawable.emoji_f09, R.drawable.emoji_f10, R.drawable.emoji_f11, R.drawable.emoji_f12, R.drawable.emoji_f13, R.drawable.emoji_f14, R.drawable.emoji_f15, R.drawable.emoji_f16, R.drawable.emoji_f17,
            R.drawable.emoji_f18, R.drawable.emoji_f19, R.drawable.emoji_f20, R.drawable.emoji_f21, R.drawable.emoji_f22, R.drawable.emoji_f23, R.drawable.emoji_f24, R.drawable.emoji_f25, R.drawable.emoji_f26,
    };

    /**
     * Built lazily by getEmojiMap and kept for the life of the process; null until the first call.
     */
    private static Map<String, Integer> emojiMap;

    /** Name to picture resource, in page order. */
    public static synchronized Map<String, Integer> getEmojiMap() {
        // The method is synchronized so two first callers cannot both build the table.
        if (emojiMap == null) {
            // A LinkedHashMap keeps insertion order, which is what lets FaceGridAdapter slice
            // values() by page.
            emojiMap = new LinkedHashMap<String, Integer>();
            for (int i = 0; i < FACES.length; i++) {
                // Example: i = 30 gives 'a' + 1 = 'b' and 30 % 27 = 3, so the name "b03".
                // Locale.US keeps the digits ASCII whatever the device language.
                emojiMap.put(String.format(Locale.US, "%c%02d", 'a' + i / PAGE_SIZE, i % PAGE_SIZE), FACES[i]);
            }
        }
        return emojiMap;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 24 dp at density 2.0 gives 48.5, cut to 48; at density 1.5
        // it gives 36.5, cut to 36.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * An emoji message's content ("a01,b02") as text showing the faces' pictures; a name that is
     * not a face stays as it is.
     */
    public static CharSequence toFaceText(Context context, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Each face is drawn as a 24 dp square.
        int size = dpToPx(context, 24);
        // Commas are only separators and do not appear in the result: "a01,b02" gives the six
        // characters "a01b02" with two pictures over them. A trailing comma adds nothing, because
        // split drops trailing empty strings.
        for (String name : content.split(",")) {
            int start = text.length();
            // The name's own characters are appended first so the span has text to cover; when the
            // name is not a face they show as plain text.
            text.append(name);
            Integer res = getEmojiMap().get(name);
            if (res != null) {
                Drawable face = ContextCompat.getDrawable(context, res);
                // An ImageSpan draws its drawable at the drawable's bounds, so the bounds must be
                // set before wrapping it.
                face.setBounds(0, 0, size, size);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the name out of the
                // picture's span.
                text.setSpan(new ImageSpan(face), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
