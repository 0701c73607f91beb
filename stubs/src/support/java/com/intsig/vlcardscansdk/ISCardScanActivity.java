// Stand-in for the Intsig vehicle-licence scan SDK's ISCardScanActivity: there is no camera or recogniser here, so it recognises nothing and returns cancelled.
package com.intsig.vlcardscansdk;

import android.app.Activity;
import android.os.Bundle;

public class ISCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
