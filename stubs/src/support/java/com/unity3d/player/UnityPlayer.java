// Stand-in for the Unity player view: renders no scene; it shows, as text, the last message the app sent to the scene.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayer extends FrameLayout {
    private static UnityPlayer current;
    private final TextView text;

    public UnityPlayer(Context context) {
        super(context);
        text = new TextView(context);
        addView(text);
        current = this;
    }

    // For example ("main", "ShowScene", "2") shows "main.ShowScene: 2".
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        if (current != null) {
            current.text.setText(gameObject + "." + methodName + ": " + message);
        }
    }

    void quit() {
        if (current == this) {
            current = null;
        }
    }
}
