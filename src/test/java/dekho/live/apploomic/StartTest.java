/*
 * Starts SplashActivity against the server from Harness.server() and checks which events feed URL
 * ends up in RetrofitClient.CONFIG_URL. It also checks what MainActivity then shows. Two tests
 * edit the server's JSON data in place to disable the config or empty the headlines, and each
 * restores it in finally. A third test points api.origin at a port with nothing listening.
 * startFromSplash is the shared path: run the splash, wait for the activity it starts, and receive
 * that activity as a MainActivity.
 */
package dekho.live.apploomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;

import dekho.live.apploomic.api.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import standin.api.ApiServer;

/**
 * The start: SplashActivity picks the events feed from the app config, or the default, and opens
 * MainActivity, whose ticker shows the active headlines.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The value CONFIG_URL must take when the app config is disabled or the server cannot be
     * reached.
     */
    private static final String DEFAULT_FEED = "https://api.streamapp.example/api/events/feed/";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.server();
        // RetrofitClient's state is static and lasts across tests in one JVM, so each test first
        // sets its base URL to "unset".
        RetrofitClient.setBaseUrl("unset");
    }

    private MainActivity startFromSplash() throws Exception {
        // setup() drives the splash through create, start and resume. The wait then holds until it
        // has started another activity, which must be the MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Harness.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return Harness.next(splash);
    }

    @Test
    public void usableConfigGivesTheFeedAndTheTickerShowsActiveHeadlines() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), AppController.getInstance());
        assertTrue(OneSignal.isInitialized());
        MainActivity main = startFromSplash();
        // With status 1, the first app config is used, so CONFIG_URL becomes the server's origin
        // plus /api/events/live-feed/.
        assertEquals(server.origin() + "/api/events/live-feed/", RetrofitClient.CONFIG_URL);
        TextView ticker = main.findViewById(R.id.tvTicker);
        Harness.waitFor(() -> ticker.getVisibility() == View.VISIBLE);
        // The two headlines are joined by a bullet with seven spaces on each side, and a trailing
        // bullet follows the last one.
        assertEquals("Finals week starts today       •       New channels added for cricket       •",
                ticker.getText().toString());
    }

    @Test
    public void disabledConfigFallsBackToTheDefaultFeed() throws Exception {
        // Edits the server's data in place: status 0 disables the first app config. The finally
        // block puts back 1 so the change does not carry over.
        JsonObject config = server.data().getAsJsonArray("appConfigs").get(0).getAsJsonObject();
        config.addProperty("status", 0);
        try {
            startFromSplash();
            assertEquals(DEFAULT_FEED, RetrofitClient.CONFIG_URL);
        } finally {
            config.addProperty("status", 1);
        }
    }

    @Test
    public void unreachableServerFallsBackAndTheScreensShowTheError() throws Exception {
        // Port 0 gets a free port, and closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.origin", "http://127.0.0.1:" + socket.getLocalPort());
        }
        MainActivity main = startFromSplash();
        assertEquals(DEFAULT_FEED, RetrofitClient.CONFIG_URL);
        View empty = main.findViewById(R.id.tvEmpty);
        Harness.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The failed load shows the empty view and a toast beginning "Error: ", and the ticker
        // stays gone.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertEquals(View.GONE, main.findViewById(R.id.tvTicker).getVisibility());
    }

    @Test
    public void tickerHidesWithNoHeadlines() throws Exception {
        JsonArray headlines = server.data().getAsJsonArray("headlines");
        // The headlines array is emptied in place, since the server reads this same object; the
        // deep copy lets finally restore it.
        JsonArray saved = headlines.deepCopy();
        while (headlines.size() > 0) headlines.remove(0);
        try {
            MainActivity main = Harness.main();
            assertEquals(View.GONE, main.findViewById(R.id.tvTicker).getVisibility());
        } finally {
            headlines.addAll(saved);
        }
    }
}
