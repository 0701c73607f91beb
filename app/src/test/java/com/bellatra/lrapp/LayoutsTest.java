/*
 * Inflates each XML file found under the source layout folder through the R.layout field of the
 * same name, inside an activity built by Robolectric so the app theme applies. Failures are
 * gathered, each reduced to its innermost cause and first stack frame, so one run reports every
 * broken layout at once.
 */
package com.bellatra.lrapp;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app inflates under the app's theme, with the view classes it names.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, so the test expects to run with the app
        // module folder as its root.
        String[] names = new File("src/main/res/layout").list();
        for (String file : names) {
            String name = file.replace(".xml", "");
            try {
                inflater.inflate(R.layout.class.getField(name).getInt(null), parent, false);
            } catch (Exception | Error e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause + " at " + cause.getStackTrace()[0]);
            }
        }
        // Without this floor, a wrong or nearly empty folder would pass with no failures.
        assertTrue(names.length > 200);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
