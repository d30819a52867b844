/*
 * Drives the main screen's Categories tab through the Harness: opening a category's events, going
 * back, and keeping the selected tab when the activity is recreated. The row counts and names come
 * from the data the Harness serves. A banner must show in the activity and inside each fragment.
 */
package dekho.live.apploomic;

import static dekho.live.apploomic.Harness.row;
import static dekho.live.apploomic.Harness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.startapp.sdk.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Categories tab: a row per category, each opening that category's events.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Test
    public void categoryRowOpensItsEventsAndBackReturnsThroughAnAd() throws Exception {
        MainActivity main = Harness.main();
        // Checks the banner in the activity's own container before any tab is switched.
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_container)).getChildAt(0) instanceof Banner);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_categories);
        assertTrue(Harness.shown(main) instanceof CategoriesFragment);
        assertBanner(main);

        RecyclerView categories = main.findViewById(R.id.recyclerCategories);
        // Categories load asynchronously, so the test waits until all three rows are bound.
        Harness.waitFor(() -> categories.getAdapter().getItemCount() == 3);
        assertEquals("Football", text(row(categories, 0), R.id.tvCategoryName));
        assertEquals("Tennis", text(row(categories, 2), R.id.tvCategoryName));

        // Row 1 is the middle category, so the detail screen shows "Cricket".
        row(categories, 1).performClick();
        assertTrue(Harness.shown(main) instanceof CategoryDetailFragment);
        assertEquals("Cricket", text(main.findViewById(R.id.fragment_container), R.id.tvCategoryTitle));
        assertBanner(main);
        RecyclerView events = main.findViewById(R.id.recyclerCategoryEvents);
        // Waits for the category's two events to load; row 1 is the second one.
        Harness.waitFor(() -> events.getAdapter().getItemCount() == 2);
        assertEquals("Test Match Day 1", text(row(events, 1), R.id.tvTournamentTitle));

        // Back is expected to pass through an ad, so the test waits until the categories list is
        // shown again.
        main.findViewById(R.id.btnBack).performClick();
        Harness.waitFor(() -> Harness.shown(main) instanceof CategoriesFragment);
        // The detail screen was popped, so no back-stack entries remain.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void theShownTabStaysAfterRecreation() throws Exception {
        // The Harness server is started before the activity is built, so its first requests reach
        // it.
        Harness.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_categories);
        Harness.idle();
        // Recreation builds a new activity; the tab must come back from saved state.
        controller.recreate();
        MainActivity main = controller.get();
        assertTrue(Harness.shown(main) instanceof CategoriesFragment);
        assertEquals(R.id.nav_categories, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    static void assertBanner(MainActivity main) {
        // Searches only under the fragment container, so the banner checked belongs to the shown
        // fragment and not to the activity.
        ViewGroup container = main.findViewById(R.id.fragment_container).findViewById(R.id.banner_container);
        assertTrue(container.getChildAt(0) instanceof Banner);
    }
}
