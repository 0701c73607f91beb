/*
 * Inflates every layout file in src/main/res/layout inside an AppCompat activity themed with
 * AppTheme. Each failure is collected with its innermost cause, so one run reports every broken
 * layout instead of stopping at the first.
 */
package com.bellatra.landroverchina;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the older app inflates under the app's theme, with the view classes it names.
 * Only resources are needed here, so a plain Application stands for the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, so the inflater it provides applies
        // AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The parent only supplies layout params; attachToRoot is false, so it stays empty.
        FrameLayout parent = new FrameLayout(activity);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory the tests run in.
        String[] names = new File("src/main/res/layout").list();
        for (String file : names) {
            String name = file.replace(".xml", "");
            try {
                // The id is found by reflection on R.layout from the file name. A file with no
                // matching field throws and counts as a failure.
                inflater.inflate(R.layout.class.getField(name).getInt(null), parent, false);
            } catch (Exception | Error e) {
                Throwable cause = e;
                // Walks to the deepest cause and reports its first stack frame, which points at
                // the failing view class.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause + " at " + cause.getStackTrace()[0]);
            }
        }
        // More than 140 files are required, so a folder with far fewer layouts fails even if none
        // of them breaks.
        assertTrue(names.length > 140);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
