/*
 * Answers whether a camera parameter list holds a wanted value, through one shared instance.
 */
package com.capgemini.app.widget.video;

import java.util.List;

/**
 * Checks of what a camera's parameters support.
 */
public class CameraParamUtil {
    private static CameraParamUtil cameraParamUtil = null;

    private CameraParamUtil() {
    }

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static CameraParamUtil getInstance() {
        if (cameraParamUtil == null) {
            cameraParamUtil = new CameraParamUtil();
        }
        return cameraParamUtil;
    }

    public boolean isSupportedFocusMode(List<String> focusList, String focusMode) {
        // A null list counts as unsupported and gives false instead of an exception.
        return focusList != null && focusList.contains(focusMode);
    }

    public boolean isSupportedPictureFormats(List<Integer> supportedPictureFormats, int jpeg) {
        return supportedPictureFormats != null && supportedPictureFormats.contains(jpeg);
    }
}
