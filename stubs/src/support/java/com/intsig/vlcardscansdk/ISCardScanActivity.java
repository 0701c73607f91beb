// Stand-in for the Intsig vehicle-licence scan SDK's ISCardScanActivity: there is no camera here, so it "reads" the licence in
// system property stub.licence ("VIN|plate|engine number") and returns it as EXTRA_KEY_RESULT; without the setting it returns cancelled.
package com.intsig.vlcardscansdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ISCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String licence = System.getProperty("stub.licence");
        if (licence == null) {
            setResult(RESULT_CANCELED);
        } else {
            String[] fields = (licence + "||").split("\\|", -1);
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_KEY_RESULT", new ResultData(fields[0], fields[1], fields[2])));
        }
        finish();
    }
}
