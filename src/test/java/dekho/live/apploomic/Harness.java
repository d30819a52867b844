package dekho.live.apploomic;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import dekho.live.apploomic.api.RetrofitClient;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.api.ApiServer;

/**
 * Runs the app under Robolectric as the phone does: the stand-in API server on this machine,
 * activities started from the ones the app starts, the main thread run until a result shows.
 */
final class Harness {
    /**
     * Started on first use and kept for every later call.
     */
    private static ApiServer server;

    /**
     * The stand-in API server, started once; every API request goes to it, and the events feed is
     * the default one, as when the app starts.
     */
    static ApiServer server() throws Exception {
        if (server == null) {
            server = ApiServer.start();
        }
        // Set on every call, so the property names this server's origin whether or not it was just
        // started.
        System.setProperty("api.origin", server.origin());
        RetrofitClient.setBaseUrl("https://api.streamapp.example/api/events/feed/");
        return server;
    }

    /**
     * Runs the main thread until the condition holds, for at most ten seconds; the app's clock
     * moves on with the real one, so that delayed work (the player's, say) runs too.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms sleep give the ten seconds, plus the time each idle takes.
        for (int i = 0; i < 500; i++) {
            // Advances the paused main looper's clock 20 ms and runs what falls due; the sleep
            // gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked after the looper has run, so a result posted in this round counts.
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates, starts and resumes the activity that the intent names.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked; a wrong T fails only where the caller assigns the result.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Built with the intent so the activity's getIntent returns it, with its extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Launches the next activity that the given one started.
     */
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return launch(intent);
    }

    static MainActivity main() throws Exception {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only once the events feed has filled the Live list.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerEvents)).getAdapter().getItemCount() > 0);
        return main;
    }

    /**
     * The main screen showing the manual stream screen, put in with MainActivity's own loadFragment
     * (no tab leads to it).
     */
    static MainActivity manual() {
        // The server is not started here; callers start it first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.loadFragment(new ManualFragment(), false);
        idle();
        return main;
    }

    /**
     * Installs the player app that EventDetailFragment asks for.
     */
    static void installPlayerApp(Activity activity) {
        PackageInfo player = new PackageInfo();
        player.packageName = "com.apploomic.vpplayer";
        shadowOf(activity.getPackageManager()).installPackage(player);
    }

    static Fragment shown(androidx.fragment.app.FragmentActivity activity) {
        // Idles first so pending fragment transactions are committed before the lookup.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The row at the position, bound by the list's own adapter.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder, bound by the adapter, works for any position, even one off screen. It
        // isn't attached to the list, but clicks reach the listeners set during binding.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
