// Stand-in for com.b.a.b.a.d, the shrunk name of Universal-Image-Loader's ImageScaleType in the older app; each
// value names the served one.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum d {
    IN_SAMPLE_POWER_OF_2(ImageScaleType.IN_SAMPLE_POWER_OF_2);

    public final ImageScaleType type;

    d(ImageScaleType type) {
        this.type = type;
    }
}
