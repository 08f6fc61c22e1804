/*
 * Inflates every XML file in the layout resource folder into a detached FrameLayout parent, using
 * a context wrapped in the app theme. It gathers each failure as "name: exception", so a single
 * run reports all broken layouts.
 */
package com.milevex.ldnsm;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each layout of the app inflates in the app's theme, custom views and stand-in views included. */
public class LayoutsTest extends AppHarness {

    @Test
    public void everyLayoutInflatesInTheAppTheme() throws Exception {
        ContextThemeWrapper themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, so the test must run from the module
        // root. If the folder is missing, list() returns null and the length check throws.
        String[] names = new File("src/main/res/layout").list();
        assertTrue(names.length > 100);
        for (String name : names) {
            String layout = name.replace(".xml", "");
            try {
                // Finds the R.layout field by reflection; a file with no matching field throws and
                // is recorded like an inflate error.
                inflater.inflate(R.layout.class.getField(layout).getInt(null), new FrameLayout(themed), false);
            } catch (Exception e) {
                failed.add(layout + ": " + e);
            }
        }
        // Comparing against "[]" puts every failure into the assertion message.
        assertEquals("[]", failed.toString());
    }
}
