/*
 * Starts at the package's launcher intent. For up to eight screens it idles the main looper for
 * one second, saves a PNG named by step number and simple class name, and moves on to the activity
 * the current one started. When a screen started nothing, the walk only continues if the screen is
 * GuideActivity and has a v_enter view, which is then clicked; otherwise it stops.
 */
package com.ly.pet_social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app in its host (README: mvn -B test -Dtest=StartApp): the manifest's launcher
 * activity under Robolectric, against the backend replacement; follows the screens the app opens
 * (a tap on the guide's enter button, as a person would), prints each one and writes a PNG of it to
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void walk() throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = startFrom(launch);
        // Stops after step 8 or as soon as no next screen is found.
        for (int step = 1; screen != null && step <= 8; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> true);
            String name = screen.getClass().getSimpleName();
            System.out.println("screen " + step + ": " + screen.getClass().getName());
            save(screen, new File(dir, step + "-" + name + ".png"));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                View enter = screen.findViewById(R.id.v_enter);
                if (enter != null && name.equals("GuideActivity")) {
                    enter.performClick();
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
            screen = next == null ? null : startFrom(next);
        }
    }

    private Activity startFrom(Intent intent) {
        try {
            // Builds the activity named in the intent's component and passes the intent along so
            // its extras reach the new screen. setup() runs it through create, start, resume and
            // visible.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has size 0, and Bitmap.createBitmap rejects sizes
        // of 0 or less, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
