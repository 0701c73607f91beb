// Stand-in for com.bigkoo.convenientbanner.b.b_2, the shrunk name of ConvenientBanner's Holder in the older app;
// a(Context) = createView, a(Context, int, T) = UpdateUI.
package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;

public interface b_2<T> extends Holder<T> {
    View a(Context context);

    void a(Context context, int position, T data);

    @Override
    default View createView(Context context) {
        return a(context);
    }

    @Override
    default void UpdateUI(Context context, int position, T data) {
        a(context, position, data);
    }
}
