/*
 * Checks the Live screen once Harness.main has loaded events from the local API server. The tests
 * cover the order of the list, category and filter chips narrowing it together, search, and a tap
 * opening the detail screen. titles() and labels() bind every row through the list's own adapter
 * and read its text. They therefore show the adapter's current filtered contents and are called
 * again after each click.
 */
package dekho.live.apploomic;

import static dekho.live.apploomic.Harness.row;
import static dekho.live.apploomic.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The Live screen as MainActivity first shows it, with the stand-in's events.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenTest {
    private MainActivity main;
    /**
     * Looked up once in setUp; later assertions read the adapters' current contents each time.
     */
    private RecyclerView events, categories, filters;

    @Before
    public void setUp() throws Exception {
        main = Harness.main();
        events = main.findViewById(R.id.recyclerEvents);
        categories = main.findViewById(R.id.rvCategories);
        filters = main.findViewById(R.id.rvFilters);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < events.getAdapter().getItemCount(); i++) {
            titles.add(text(row(events, i), R.id.tvTournamentTitle));
        }
        return titles;
    }

    private List<String> labels(RecyclerView list, int textId) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            labels.add(text(row(list, i), textId));
        }
        return labels;
    }

    @Test
    public void liveEventsComeFirst() {
        assertTrue(Harness.shown(main) instanceof LiveFragment);
        // Five events, with the two live ones first.
        assertEquals(List.of("Premier Cup Final", "T20 Series: Match 3", "League Night",
                "Test Match Day 1", "Open Semi-final"), titles());
        assertEquals("Live Now", text(row(events, 1), R.id.tvEventStatus));
        // Live rows show the animated live marker.
        assertEquals(View.VISIBLE, row(events, 0).findViewById(R.id.lottieLive).getVisibility());
        // Upcoming events show a countdown instead of "Live Now".
        assertTrue(text(row(events, 2), R.id.tvEventStatus).startsWith("Starts in"));
    }

    @Test
    public void chipsNarrowTheListAndCountIt() {
        assertEquals(List.of("All", "Football", "Cricket", "Tennis"), labels(categories, R.id.tvCategoryName));
        // The All chip's count equals the sum of the others: 4 + 2 + 1 = 7.
        assertEquals(List.of("7", "4", "2", "1"), labels(categories, R.id.tvCategoryCount));
        // Only the first four filter chips are checked; the list may hold more.
        assertEquals(List.of("All (5)", "Live (2)", "Today (3)", "Tomorrow (1)"),
                labels(filters, R.id.tvFilter).subList(0, 4));

        // Chip 2 is Cricket. Both the event list and the filter counts are recomputed for that
        // category: 2 events, 1 live.
        row(categories, 2).performClick();
        assertEquals(List.of("T20 Series: Match 3", "Test Match Day 1"), titles());
        assertEquals(List.of("All (2)", "Live (1)", "Today (1)", "Tomorrow (1)"),
                labels(filters, R.id.tvFilter).subList(0, 4));

        // The Live filter applies on top of the Cricket category, leaving one event.
        row(filters, 1).performClick();
        assertEquals(List.of("T20 Series: Match 3"), titles());
        // Switching back to All keeps the Live filter, so both live events show.
        row(categories, 0).performClick();
        assertEquals(List.of("Premier Cup Final", "T20 Series: Match 3"), titles());
        row(filters, 3).performClick();
        assertEquals(List.of("Test Match Day 1"), titles());
        // The selected filter chip shows its icon.
        assertEquals(View.VISIBLE, row(filters, 3).findViewById(R.id.ivFilterIcon).getVisibility());
    }

    @Test
    public void searchFindsTeamsAndClears() {
        // The search bar stays hidden until the search button is pressed.
        main.findViewById(R.id.search_btn).performClick();
        View searchBar = main.findViewById(R.id.llSearch);
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        EditText search = main.findViewById(R.id.etSearch);
        // "chennai" appears in no title, so matching covers more than titles, and it narrows the
        // list to one event.
        search.setText("chennai");
        assertEquals(List.of("T20 Series: Match 3"), titles());
        View clear = main.findViewById(R.id.btn_clear_search);
        assertEquals(View.VISIBLE, clear.getVisibility());

        search.setText("nobody");
        // With no match, the list is empty and the empty-state text shows.
        assertEquals(0, events.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvEmpty).getVisibility());

        // Clear empties the field, hides the bar and brings back all five events.
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, searchBar.getVisibility());
        assertEquals(5, events.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void tappedEventOpensItsDetail() {
        // Row 2 is "League Night".
        row(events, 2).performClick();
        assertTrue(Harness.shown(main) instanceof EventDetailFragment);
        assertEquals("League Night", text(main.findViewById(R.id.fragment_container), R.id.tvTitle));
        // The detail fragment is added to the back stack, so Back returns to the Live screen.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void telegramButtonOpensTheChannelLink() {
        main.findViewById(R.id.btn_telegram).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://t.me/sample_channel", intent.getDataString());
    }
}
