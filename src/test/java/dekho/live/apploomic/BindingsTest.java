/*
 * Inflates the layouts behind five view bindings and checks that the expected views are found and
 * nested as laid out. It also checks the error for a missing view and that EventsActivity finishes
 * while being created.
 */
package dekho.live.apploomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import dekho.live.apploomic.databinding.CustomPlaybackViewBinding;
import dekho.live.apploomic.databinding.DialogRateBinding;
import dekho.live.apploomic.databinding.DialogReportBinding;
import dekho.live.apploomic.databinding.ExoLayoutViewBinding;
import dekho.live.apploomic.databinding.FragmentCategoriesBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The five view bindings bind their layouts, and EventsActivity closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * The app theme is applied so that themed attributes in the layouts resolve during inflation.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_NetworkStream);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void eachBindingBindsItsLayout() {
        CustomPlaybackViewBinding playback = CustomPlaybackViewBinding.inflate(inflater);
        // rootLayout sits directly under the binding's root view.
        assertSame(playback.getRoot(), playback.rootLayout.getParent());
        assertEquals(R.id.exo_progress, playback.exoProgress.getId());
        assertEquals(R.id.ratingBar, DialogRateBinding.inflate(inflater).ratingBar.getId());
        assertEquals(R.id.spinnerPriority, DialogReportBinding.inflate(inflater).spinnerPriority.getId());
        assertEquals(R.id.banner_container, FragmentCategoriesBinding.inflate(inflater).bannerContainer.getId());

        FrameLayout parent = new FrameLayout(context);
        // Passing the parent attaches the layout to it, so the binding's root is the parent
        // itself, as for a merge layout.
        ExoLayoutViewBinding exo = ExoLayoutViewBinding.inflate(inflater, parent);
        assertSame(parent, exo.getRoot());
        assertSame(exo.zoomLayout, exo.exoContentFrame.getParent());
    }

    @Test
    public void missingViewIsNamed() {
        // A bare LinearLayout has none of the dialog's views, so bind throws, naming the id it
        // could not find.
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> DialogRateBinding.bind(new LinearLayout(context)));
        assertEquals("Missing required view with ID: dekho.live.apploomic:id/etComment", missing.getMessage());
    }

    @Test
    public void eventsActivityClosesAtOnce() {
        // The activity is already finishing right after create.
        assertTrue(Robolectric.buildActivity(EventsActivity.class).create().get().isFinishing());
    }
}
