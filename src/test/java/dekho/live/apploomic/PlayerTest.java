/*
 * Checks PlayerActivity as it is opened from ManualFragment, by filling its fields and pressing
 * Play, and from an event's channel, with the player app installed. Harness.next launches the
 * intent that was started. request() waits until the local API server has logged a stream request
 * for a path and returns that request's headers, which shows what the player really sent. drm()
 * reads the DRM configuration of the current media item from the PlayerView's player.
 */
package dekho.live.apploomic;

import static dekho.live.apploomic.Harness.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.api.ApiServer;

/**
 * PlayerActivity as ManualFragment and EventDetailFragment open it, playing from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.server();
    }

    /**
     * Each call builds its own MainActivity and player, so one test can open several streams.
     */
    private PlayerActivity manual(String url, String userAgent, String scheme, String licence) throws Exception {
        MainActivity main = Harness.manual();
        ((EditText) main.findViewById(R.id.etStreamUrl)).setText(url);
        ((EditText) main.findViewById(R.id.etReferer)).setText("https://site.example/");
        ((EditText) main.findViewById(R.id.etOrigin)).setText("https://site.example");
        ((EditText) main.findViewById(R.id.etCookie)).setText("id=42");
        ((EditText) main.findViewById(R.id.etDrmLicense)).setText(licence);
        select(main.findViewById(R.id.spinnerUserAgent), userAgent);
        select(main.findViewById(R.id.spinnerDrmScheme), scheme);
        // Lets the spinner selections settle before Play reads them.
        Harness.idle();
        main.findViewById(R.id.fabPlay).performClick();
        return Harness.next(main);
    }

    /**
     * Selects the item whose text matches; with no match the selection is unchanged, and with
     * duplicates the last match wins.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) spinner.setSelection(i);
        }
    }

    private PlayerActivity eventChannel(int channel) throws Exception {
        MainActivity main = Harness.main();
        // Installed before the tap, so the channel opens the player instead of the store dialog.
        Harness.installPlayerApp(main);
        row(main.findViewById(R.id.recyclerEvents), 0).performClick();
        Harness.idle();
        RecyclerView channels = main.findViewById(R.id.recyclerChannels);
        row(channels, channel).performClick();
        Harness.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Harness.next(main);
    }

    /**
     * The header map's keys are lowercase names, and "path" holds the request path.
     */
    private Map<String, String> request(String path) throws InterruptedException {
        Harness.waitFor(() -> server.streamRequests().stream().anyMatch(r -> r.get("path").equals(path)));
        List<Map<String, String>> requests = server.streamRequests();
        // A match exists because waitFor returned; the first request to the path is used and later
        // ones are ignored.
        return requests.stream().filter(r -> r.get("path").equals(path)).findFirst().get();
    }

    private static MediaItem.DrmConfiguration drm(PlayerActivity activity) {
        PlayerView view = activity.findViewById(R.id.playerView);
        // drmConfiguration is null when the item was built without DRM.
        return view.getPlayer().getCurrentMediaItem().localConfiguration.drmConfiguration;
    }

    @Test
    public void manualHlsStreamSendsItsHeaders() throws Exception {
        PlayerActivity player = manual(server.origin() + "/streams/manual/index.m3u8",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64)", "None", "");
        Map<String, String> headers = request("/streams/manual/index.m3u8");
        assertEquals("Mozilla/5.0 (Windows NT 10.0; Win64; x64)", headers.get("user-agent"));
        assertEquals("https://site.example/", headers.get("referer"));
        assertEquals("https://site.example", headers.get("origin"));
        assertEquals("id=42", headers.get("cookie"));
        // A manual stream has no channel list, so its URL is the title and the next button is
        // hidden.
        assertEquals(server.origin() + "/streams/manual/index.m3u8", Harness.text(player.findViewById(R.id.playerView), R.id.video_title));
        assertEquals(View.GONE, player.findViewById(R.id.video_next).getVisibility());
    }

    @Test
    public void defaultUserAgentIsNotSent() throws Exception {
        manual(server.origin() + "/streams/default/index.m3u8", "Default", "None", "");
        // "Default" is not sent as a literal header; some other user agent goes out.
        assertNotEquals("Default", request("/streams/default/index.m3u8").get("user-agent"));
    }

    @Test
    public void eventDashChannelSendsItsHeadersWithClearKey() throws Exception {
        PlayerActivity player = eventChannel(0);
        Map<String, String> headers = request("/streams/c1/manifest.mpd");
        // Channel 0's headers come from the event's own data.
        assertEquals("SportsOne/2.1", headers.get("user-agent"));
        assertEquals("https://sportsone.example/", headers.get("referer"));
        assertEquals(C.CLEARKEY_UUID, drm(player).scheme);
    }

    @Test
    public void drmFollowsTheSchemeAndLicence() throws Exception {
        String url = server.origin() + "/streams/drm/index.m3u8";
        // With ClearKey, the licence "not-a-key" gives no DRM configuration, and with None even a
        // key pair such as "0123:abcd" gives none.
        assertNull(drm(manual(url, "Default", "ClearKey", "not-a-key")));
        assertNull(drm(manual(url, "Default", "None", "0123:abcd")));
        // For Widevine, the licence text becomes the license URI.
        MediaItem.DrmConfiguration widevine = drm(manual(url, "Default", "Widevine", "https://licence.example/wv"));
        assertEquals(C.WIDEVINE_UUID, widevine.scheme);
        assertEquals("https://licence.example/wv", widevine.licenseUri.toString());
    }

    @Test
    public void nextPlaysTheEventsNextChannel() throws Exception {
        PlayerActivity player = eventChannel(0);
        View controls = player.findViewById(R.id.playerView);
        assertEquals("Sports One HD", Harness.text(controls, R.id.video_title));
        // Next moves to the following channel of the same event and updates the title at once.
        player.findViewById(R.id.video_next).performClick();
        assertEquals("Sports Two", Harness.text(controls, R.id.video_title));
        // The second channel is requested with its own origin and cookie headers.
        Map<String, String> headers = request("/streams/c2/index.m3u8");
        assertEquals("https://two.example", headers.get("origin"));
        assertEquals("session=abc123&path=/", headers.get("cookie"));
    }

    @Test
    public void controlsLockRotateResizeAndClose() throws Exception {
        PlayerActivity player = manual(server.origin() + "/streams/controls/index.m3u8", "Default", "None", "");
        View controls = player.findViewById(R.id.root_layout);
        View unlock = player.findViewById(R.id.unlock);
        // Lock hides the controls and shows only the unlock button; unlock reverses this.
        player.findViewById(R.id.lock).performClick();
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(View.VISIBLE, unlock.getVisibility());
        unlock.performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(View.GONE, unlock.getVisibility());

        // Rotate switches between sensor landscape and portrait on each click.
        player.findViewById(R.id.rotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.rotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        PlayerView view = player.findViewById(R.id.playerView);
        // One click gives FIXED_WIDTH and four more give FIT again, five clicks in all.
        player.findViewById(R.id.scaling).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, view.getResizeMode());
        for (int i = 0; i < 4; i++) player.findViewById(R.id.scaling).performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.getResizeMode());

        player.findViewById(R.id.subtitleBtn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The back control finishes the activity.
        player.findViewById(R.id.video_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void unplayableStreamShowsThePlaybackError() throws Exception {
        // A playlist where a DASH manifest is expected cannot be parsed.
        manual(server.origin() + "/streams/bad/index.m3u8?as=.mpd", "Default", "None", "");
        // Loading fails asynchronously, so the test waits for the error toast.
        Harness.waitFor(() -> "This stream could not be played".equals(ShadowToast.getTextOfLatestToast()));
    }
}
