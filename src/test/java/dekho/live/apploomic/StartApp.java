/*
 * Runs the app's real start as a JUnit method. It fires the package's launcher intent, then
 * follows each activity to the one it starts until a MainActivity appears. Once the events list
 * has items, it lays out the window, prints every shown non-empty text, and draws the window into
 * a PNG under target. NATIVE graphics mode makes the drawing produce real pixels, and the
 * qualifiers fix the screen at 400 by 800 dp.
 */
package dekho.live.apploomic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (see README): the Application from the manifest, then the launcher activity
 * and each activity the app starts, against the stand-in API server; once the main screen shows
 * its events it prints the screen's texts and writes target/main-screen.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    @Test
    public void run() throws Exception {
        System.out.println("Stand-in API server on " + Harness.server().origin());
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Harness.launch(launcher);
        while (!(activity instanceof MainActivity)) {
            Activity current = activity;
            // activity is reassigned in the loop, so the lambda captures this effectively final
            // copy instead.
            Harness.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
            activity = Harness.next(current);
        }
        Activity main = activity;
        // Waits until the events adapter has at least one item, so the texts and screenshot
        // include loaded events.
        Harness.waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerEvents)).getAdapter().getItemCount() > 0);

        View screen = main.getWindow().getDecorView();
        // Forces a fresh measure and layout at the window's current size, so views filled in by
        // the event load have positions before printing and drawing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        System.out.println("Main screen:");
        printTexts(screen);

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        // FileOutputStream throws if the target folder does not exist. PNG is lossless, so the
        // quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the view tree depth-first. isShown() is false when the view or any ancestor is not
     * visible, so hidden subtrees are skipped whole. Buttons are TextViews, so their labels print
     * too.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
