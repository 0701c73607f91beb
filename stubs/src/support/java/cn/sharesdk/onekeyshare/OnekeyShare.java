// Stand-in for MOB OnekeyShare: no share platform is installed, so the board lists only the caller's own entries (setCustomerLogo); the share content goes nowhere.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private final List<String> labels = new ArrayList<>();
    private final List<Bitmap> logos = new ArrayList<>();
    private final List<View.OnClickListener> listeners = new ArrayList<>();

    public OnekeyShare() {
    }

    // The id names the shared item; with no platform to share to it is not used.
    public OnekeyShare(String id) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setText(String text) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        labels.add(label);
        logos.add(enableLogo);
        listeners.add(listener);
    }

    // Each entry is a row showing its logo and label; a tap closes the board and calls the entry's listener with the row.
    public void show(Context context) {
        LinearLayout board = new LinearLayout(context);
        board.setOrientation(LinearLayout.VERTICAL);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(board).create();
        for (int i = 0; i < labels.size(); i++) {
            TextView row = new TextView(context);
            row.setText(labels.get(i));
            row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(), logos.get(i)), null, null, null);
            final View.OnClickListener listener = listeners.get(i);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
            board.addView(row);
        }
        dialog.show();
    }
}
