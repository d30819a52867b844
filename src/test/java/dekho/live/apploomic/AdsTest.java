/*
 * Robolectric tests of Back at the main screen, and of what the ad-measurement code reports for
 * focus, screen lock, volume and app visibility. Each test starts a fresh session before it runs
 * and finishes it afterwards. The tests clear a field of told before an event, so that a null
 * afterwards shows that nothing was reported.
 */
package dekho.live.apploomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.iab.omid.library.startio.adsession.SessionState;
import com.iab.omid.library.startio.adsession.a;
import com.iab.omid.library.startio.internal.i;
import com.iab.omid.library.startio.internal.k;
import com.iab.omid.library.startio.walking.TreeWalker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Ads on Back at the main screen's root, and the ad-measurement trackers that the StartApp SDK
 * starts with the app, telling an ad session what they see.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private a session;
    /**
     * Read after each event; a field reset to null and still null shows that no new value arrived.
     */
    private SessionState told;

    @Before
    public void setUp() {
        session = new a();
        session.start();
        told = session.d();
    }

    @After
    public void tearDown() {
        session.finish();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Sends the broadcast and then idles the harness before the caller asserts.
        Harness.idle();
    }

    @Test
    public void backAtTheRootShowsAnAdThenLeaves() throws Exception {
        MainActivity main = Harness.main();
        main.getOnBackPressedDispatcher().onBackPressed();
        // Back at the root does not finish at once; the test then waits until the activity is
        // finishing.
        assertFalse(main.isFinishing());
        Harness.waitFor(main::isFinishing);
    }

    @Test
    public void comingToTheForegroundTellsTheFocusTime() throws Exception {
        com.iab.omid.library.startio.internal.a foreground = com.iab.omid.library.startio.internal.a.a();
        Thread.sleep(5);
        foreground.a(false);
        foreground.a(true);
        assertEquals(foreground.b(), told.focusTime);
        told.focusTime = null;
        foreground.a(true);
        assertNull("staying in the foreground is no change", told.focusTime);
    }

    @Test
    public void screenOffAndKeyguardAreToldOncePerChange() {
        // Screen on first, so that the screen-off which follows is a change.
        broadcast(Intent.ACTION_SCREEN_ON);
        told.screenLocked = null;
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertEquals(Boolean.TRUE, told.screenLocked);
        told.screenLocked = null;
        // A second screen-off repeats the state, so nothing is reported and the field stays null.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(told.screenLocked);
        broadcast(Intent.ACTION_SCREEN_ON);
        assertEquals(Boolean.FALSE, told.screenLocked);

        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
        // Marks the device locked through the Robolectric shadow of KeyguardManager.
        shadowOf(keyguard).setIsDeviceLocked(true);
        k.b().a();
        assertEquals(Boolean.TRUE, told.screenLocked);
        told.screenLocked = null;
        k.b().a();
        assertNull(told.screenLocked);
        shadowOf(keyguard).setIsDeviceLocked(false);
        k.b().a();
        assertEquals(Boolean.FALSE, told.screenLocked);
    }

    @Test
    public void volumeChangesAreToldAndTheWalkerFollowsTheAppsVisibility() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Picks a volume different from the current one: max unless the volume is already max,
        // then 0. Example: with max 15 and current 15, the target is 0 and the expected fraction
        // is 0 / 15 = 0.
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) == max ? 0 : max;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // A change notice on the system settings URI lets content observers see the new volume.
        app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        Harness.idle();
        // The expected value is the fraction of max, e.g. 15 / 15 = 1.0, compared within 0.0001.
        assertEquals(volume / (float) max, told.volume, 0.0001f);
        assertEquals(volume / (float) max, i.c().b(), 0.0001f);

        TreeWalker walker = TreeWalker.getInstance();
        // setup runs create, start and resume, so the screen is visible.
        ActivityController<CrashActivity> screen = Robolectric.buildActivity(CrashActivity.class).setup();
        assertTrue(walker.isWalking());
        // Pausing and stopping the only screen stops the walking; starting it again restarts it.
        screen.pause().stop();
        assertFalse(walker.isWalking());
        screen.start();
        assertTrue(walker.isWalking());
    }
}
