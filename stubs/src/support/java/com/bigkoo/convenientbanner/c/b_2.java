// Stand-in for com.bigkoo.convenientbanner.c.b_2, the shrunk name of ConvenientBanner's OnItemClickListener in the
// older app; a(int) = onItemClick.
package com.bigkoo.convenientbanner.c;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

public interface b_2 extends OnItemClickListener {
    void a(int position);

    @Override
    default void onItemClick(int position) {
        a(position);
    }
}
