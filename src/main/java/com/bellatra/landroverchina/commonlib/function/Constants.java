package com.bellatra.landroverchina.commonlib.function;

import android.os.Environment;

public class Constants {
    /** Folder of the booking remark photos; a file name is appended to it. */
    public static final String ACTION_S_A_PIC_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/landroverchina/remark/";
}
