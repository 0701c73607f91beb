package com.bellatra.landroverchina.commonlib.net;

/** commonlib.http.ImageLoadParams under this package's name, with its own result type (imported by it). */
public class ImageLoadParams extends com.bellatra.landroverchina.commonlib.http.ImageLoadParams {

    public static class ImageLoadTarget extends com.bellatra.landroverchina.commonlib.http.ImageLoadParams.ImageLoadTarget {
    }

    @Override
    protected ImageLoadTarget newTarget() {
        return new ImageLoadTarget();
    }
}
