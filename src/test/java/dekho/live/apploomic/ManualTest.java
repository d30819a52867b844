/*
 * Checks ManualFragment as Harness.manual shows it. setUp writes the last-used values, with
 * favourite set, into "StreamPrefs" before the fragment is created, so it can restore them. The
 * tests cover that restore, Play building a StreamData extra for PlayerActivity from the fields
 * and saving them back, and a blank URL blocking Play.
 */
package dekho.live.apploomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The manual stream screen, as MainActivity's loadFragment shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Harness.server();
        // Written before Harness.manual builds the fragment, so the values are there when it
        // loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("StreamPrefs", 0).edit()
                .putString("lastStreamUrl", "https://media.example/live/index.m3u8")
                .putString("lastReferer", "https://site.example/")
                .putString("lastUserAgent", "Mozilla/5.0 (Android 11; Mobile)")
                .putString("lastDrmScheme", "None")
                .putBoolean("isFavorite", true)
                .commit();
        main = Harness.manual();
    }

    private EditText field(int id) {
        return main.findViewById(id);
    }

    /**
     * The image's source resource id tells the filled star from the outline one.
     */
    private int starResource() {
        return shadowOf(((ImageView) main.findViewById(R.id.btnFavorite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void restoresTheLastValues() {
        assertTrue(Harness.shown(main) instanceof ManualFragment);
        assertEquals("https://media.example/live/index.m3u8", field(R.id.etStreamUrl).getText().toString());
        assertEquals("https://site.example/", field(R.id.etReferer).getText().toString());
        // The spinner restores its selection by finding the item equal to the saved string.
        assertEquals("Mozilla/5.0 (Android 11; Mobile)",
                ((Spinner) main.findViewById(R.id.spinnerUserAgent)).getSelectedItem());
        assertEquals("None", ((Spinner) main.findViewById(R.id.spinnerDrmScheme)).getSelectedItem());
        assertEquals(R.drawable.ic_star_filled, starResource());
    }

    @Test
    public void playSavesTheFieldsAndOpensThePlayer() {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The paste button copies this clip text into the cookie field.
        clipboard.setPrimaryClip(ClipData.newPlainText("cookie", "id=42"));
        main.findViewById(R.id.btnPasteCookie).performClick();
        field(R.id.etOrigin).setText("https://site.example");
        field(R.id.etDrmLicense).setText("abcd:ef01");
        // Favourite starts on from the saved prefs, so one click turns it off.
        main.findViewById(R.id.btnFavorite).performClick();
        assertEquals(R.drawable.ic_star, starResource());
        main.findViewById(R.id.fabPlay).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        StreamData stream = intent.getParcelableExtra("STREAM_DATA");
        assertEquals("https://media.example/live/index.m3u8", stream.getStreamUrl());
        assertEquals("id=42", stream.getCookie());
        // The referer was not edited and keeps its restored value.
        assertEquals("https://site.example/", stream.getReferer());
        assertEquals("https://site.example", stream.getOrigin());
        assertEquals("abcd:ef01", stream.getDrmLicense());
        assertEquals("Mozilla/5.0 (Android 11; Mobile)", stream.getUserAgent());
        assertEquals("None", stream.getDrmScheme());
        assertFalse(stream.isFavorite());

        SharedPreferences saved = main.getSharedPreferences("StreamPrefs", 0);
        // Cookie and licence were not seeded in setUp, so finding them proves that Play saved
        // them.
        assertEquals("id=42", saved.getString("lastCookie", null));
        assertEquals("abcd:ef01", saved.getString("lastDrmLicense", null));
        // The default passed here is true, so reading false proves that the value was written.
        assertFalse(saved.getBoolean("isFavorite", true));
    }

    @Test
    public void emptyUrlIsRequired() {
        // A URL made only of spaces counts as empty.
        field(R.id.etStreamUrl).setText("  ");
        main.findViewById(R.id.fabPlay).performClick();
        assertEquals("Required", field(R.id.etStreamUrl).getError().toString());
        // No player is started when the URL is missing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
