/*
 * A single Robolectric test finds the launcher activity through the package manager, starts it
 * through create, start and resume, and lets pending work settle. It then draws the window's decor
 * view into a bitmap and writes that bitmap as a PNG. main() runs the class through JUnitCore,
 * prints each failure's trace and a pass and fail count, and exits with 0 only if every test
 * passed. Native graphics mode and the fixed w360dp-h640dp-xhdpi screen make the drawing real and
 * give the picture a known size.
 */
package com.milevex.ldnsm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as its host does: the replacement server, then the manifest's launcher activity
 * under Robolectric, and writes a PNG of its window. Its name keeps plain `mvn test` from running it;
 * `mvn -B test-compile exec:exec@launch` runs it through main().
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends AppHarness {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Passed is the run count minus the failures; with the one test here it prints either 1
        // passed, 0 failed or 0 passed, 1 failed.
        System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, "
                + result.getFailureCount() + " failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launchAndScreenshot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reads the launcher activity from the merged manifest instead of naming a class, so the
        // test follows whatever activity the manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // settle() idles the main looper for about half a second, so replies from the replacement
        // server are drawn before the capture.
        settle();

        View root = activity.getWindow().getDecorView();
        // At xhdpi (density 2) the 360 x 640 dp screen gives a decor view of about 720 x 1280 px;
        // setup() has already laid it out, so the size is not zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property "screenshot" overrides the path, a relative path resolves against
        // the working directory, and missing parent folders are created.
        File out = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("launched " + name + ", screenshot " + out);
    }
}
