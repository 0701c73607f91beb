// Stand-in for com.bigkoo.convenientbanner.b.a_2, the shrunk name of CBViewHolderCreator in the older app;
// a() = createHolder.
package com.bigkoo.convenientbanner.b;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public interface a_2 extends CBViewHolderCreator {
    Object a();

    @Override
    default Object createHolder() {
        return a();
    }
}
