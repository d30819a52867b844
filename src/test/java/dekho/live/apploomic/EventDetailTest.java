/*
 * Covers the detail screen of the first event and the actions on it. Each test opens the Live
 * screen with events loaded from the local API server, taps row 0 and idles so the detail fragment
 * is in place. pickChannel waits for either outcome of a channel tap: a dialog when the player app
 * is missing, or a started activity when it is installed. loginToken logs in through
 * AuthRepository, so the server issues a token it accepts. logIn only writes a session into
 * PrefManager, which is how the stale-token case is built. Server-side effects are checked through
 * the toast text, and for ratings by reading the reviews back from the server.
 */
package dekho.live.apploomic;

import static dekho.live.apploomic.Harness.row;
import static dekho.live.apploomic.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import dekho.live.apploomic.login_rag.AuthRepository;
import dekho.live.apploomic.login_rag.LoginActivity;
import dekho.live.apploomic.models.EventData;
import dekho.live.apploomic.models.Review;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * An event's detail, opened from the Live screen: its channels, the player, rating and reporting.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Harness.main();
        // Row 0 is "Premier Cup Final". Clicking the bound item view runs the adapter's own click
        // handling.
        row(main.findViewById(R.id.recyclerEvents), 0).performClick();
        // Lets the fragment transaction commit before any test looks up detail views.
        Harness.idle();
    }

    private AlertDialog dialog() {
        // Idling first lets a dialog that was posted to the main thread get shown before it is
        // fetched.
        Harness.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pickChannel(int position) throws InterruptedException {
        RecyclerView channels = main.findViewById(R.id.recyclerChannels);
        row(channels, position).performClick();
        // The tap's result can arrive after later main-thread work, so this waits (up to ten
        // seconds) rather than idling once.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null || shadowOf(main).peekNextStartedActivity() != null);
    }

    private void logIn(String token) {
        // Writes the session directly without the server, so the token is whatever the caller
        // passes, even one the server rejects.
        PrefManager prefManager = new PrefManager(main);
        prefManager.setAuthToken(token);
        prefManager.setLoggedIn(true);
    }

    private String loginToken() throws Exception {
        RepositoryTest.Result<String> login = new RepositoryTest.Result<>();
        // The test then reads the token back from PrefManager, so a successful login is expected
        // to store it there.
        AuthRepository.login(main, "riya@example.com", "secret123", login);
        // Blocks until the repository's callback has delivered a result.
        login.await();
        return new PrefManager(main).getAuthToken();
    }

    @Test
    public void showsTheEventAndItsChannels() {
        assertEquals("Premier Cup Final", text(main.findViewById(R.id.fragment_container), R.id.tvTitle));
        assertEquals("Lions vs Eagles", text(main.findViewById(R.id.fragment_container), R.id.tvTeams));
        RecyclerView channels = main.findViewById(R.id.recyclerChannels);
        // The first event carries two channels; row 1 is the second of them.
        assertEquals(2, channels.getAdapter().getItemCount());
        assertEquals("Sports Two", text(row(channels, 1), R.id.tvChannelTitle));
        CategoriesTest.assertBanner(main);
    }

    @Test
    public void channelWithoutThePlayerAppOffersItsStoreLink() throws Exception {
        // No player app is installed in this test, so the tap offers the store dialog instead of
        // opening the player.
        pickChannel(0);
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // This is the same package name that Harness.installPlayerApp installs.
        assertEquals("market://details?id=com.apploomic.vpplayer", store.getDataString());
    }

    @Test
    public void channelWithThePlayerAppOpensPlayerActivity() throws Exception {
        // The package must be installed before the tap, since that is when the check runs.
        Harness.installPlayerApp(main);
        pickChannel(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player receives the tapped index together with the whole event, so it can move on to
        // other channels.
        assertEquals(1, intent.getIntExtra("CHANNEL_INDEX", -1));
        EventData event = intent.getParcelableExtra("EVENT_DATA");
        assertEquals("Premier Cup Final", event.getEventName());
        assertEquals("Sports Two", event.getChannels().get(1).getTitle());
    }

    @Test
    public void ratingWhileLoggedInReachesTheServer() throws Exception {
        String token = loginToken();
        main.findViewById(R.id.btnRate).performClick();
        AlertDialog dialog = dialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) dialog.findViewById(R.id.etComment)).setText("Great stream");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is asynchronous, so its success toast is the sign that the server accepted
        // it.
        Harness.waitFor(() -> "Review submitted!".equals(ShadowToast.getTextOfLatestToast()));

        RepositoryTest.Result<List<Review>> mine = new RepositoryTest.Result<>();
        // Reading the review back proves it was stored with the values entered and the event's id,
        // "e1".
        ReviewRepository.getMyReviews(token, null, mine);
        Review review = mine.await().data.get(0);
        assertEquals("Great stream", review.comment);
        assertEquals(4, review.rating);
        assertEquals("e1", review.eventId);
    }

    @Test
    public void reportingWhileLoggedInReachesTheServer() throws Exception {
        // Only the stored session matters here; the returned token is not needed.
        loginToken();
        main.findViewById(R.id.btnReport).performClick();
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.etTitle)).setText("Stream freezes");
        ((EditText) dialog.findViewById(R.id.etDescription)).setText("Every minute");
        ((Spinner) dialog.findViewById(R.id.spinnerPriority)).setSelection(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.waitFor(() -> "Report submitted!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void staleTokenShowsTheRefusal() throws Exception {
        // The server does not know this token, so the submission is refused.
        logIn("stale-token");
        main.findViewById(R.id.btnRate).performClick();
        AlertDialog dialog = dialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failure is shown as "Error: " followed by the message.
        Harness.waitFor(() -> "Error: Submission failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rateAndReportWithoutLoginOpenLogin() {
        // Without a session, Rate opens LoginActivity instead of its dialog.
        main.findViewById(R.id.btnRate).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnReport).performClick();
        // This only checks that Report starts some activity.
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backButtonReturnsThroughAnAd() throws Exception {
        // Going back may be delayed, so the test waits for LiveFragment to be shown again.
        main.findViewById(R.id.btnBack).performClick();
        Harness.waitFor(() -> Harness.shown(main) instanceof LiveFragment);
    }
}
