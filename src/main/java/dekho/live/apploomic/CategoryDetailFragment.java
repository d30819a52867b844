/*
 * Shows the events of one category, whose name comes from the fragment arguments. loadEvents
 * fetches all events from EventRepository and, on the UI thread, keeps those whose category
 * matches the name ignoring case. It feeds them to an EventsActivity.EventAdapter that shares the
 * filteredEvents list. Tapping an event opens EventDetailFragment through MainActivity, and the
 * back button first runs AdsManager.showRandomBackAd and only presses back once the ad flow
 * finishes.
 */
package dekho.live.apploomic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.ads.banner.Banner;

import dekho.live.apploomic.models.EventData;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailFragment extends Fragment {

    private static final String ARG_CATEGORY_NAME = "CATEGORY_NAME";

    private String categoryName;
    private final List<EventData> filteredEvents = new ArrayList<>();
    private EventsActivity.EventAdapter adapter;

    private android.widget.ProgressBar progressBar;

    /**
     * Puts the name in the arguments, which the framework restores when it recreates the fragment,
     * so onCreate can read it back.
     */
    public static CategoryDetailFragment newInstance(String categoryName) {
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_NAME, categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // categoryName stays null without arguments, and loadEvents calls equalsIgnoreCase on
            // it, so instances should come from newInstance.
            categoryName = getArguments().getString(ARG_CATEGORY_NAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_detail, container, false);

        TextView tvTitle = view.findViewById(R.id.tvCategoryTitle);
        tvTitle.setText(categoryName);

        view.findViewById(R.id.btnBack).setOnClickListener(v -> {
            if (getActivity() != null) {
                // The back press runs from the ad callback, after the ad is hidden, is not
                // displayed or fails to load.
                AdsManager.showRandomBackAd(getActivity(), () -> getActivity().onBackPressed());
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerCategoryEvents);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new EventsActivity.EventAdapter(filteredEvents, this::onEventTapped);
        recyclerView.setAdapter(adapter);

        progressBar = view.findViewById(R.id.progressBar);

        loadEvents();
        loadStartAppBanner(view);

        return view;
    }

    private void loadStartAppBanner(@NonNull View root) {
        android.widget.FrameLayout container = root.findViewById(R.id.banner_container);
        if (container == null)
            return;
        container.addView(new Banner(requireContext()));
    }

    private void loadEvents() {
        if (progressBar != null)
            progressBar.setVisibility(android.view.View.VISIBLE);

        EventRepository.getEvents(new RepositoryCallback<List<EventData>>() {
            @Override
            public void onSuccess(List<EventData> result) {
                // Skips the update once the fragment is detached, since its views and activity may
                // be gone.
                if (!isAdded())
                    return;
                getActivity().runOnUiThread(() -> {
                    if (progressBar != null)
                        progressBar.setVisibility(android.view.View.GONE);
                    // Filtering runs on the UI thread and rebuilds the list from scratch; an event
                    // with a null category never matches, because equalsIgnoreCase(null) returns
                    // false.
                    filteredEvents.clear();
                    for (EventData event : result) {
                        if (categoryName.equalsIgnoreCase(event.getCategory())) {
                            filteredEvents.add(event);
                        }
                    }
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onError(Throwable t) {
                // On error only the spinner is hidden, and the list keeps its earlier contents.
                if (!isAdded())
                    return;
                getActivity().runOnUiThread(() -> {
                    if (progressBar != null)
                        progressBar.setVisibility(android.view.View.GONE);
                });
            }
        });
    }

    private void onEventTapped(EventData event) {
        // The tap is ignored unless the host is MainActivity.
        if (getActivity() instanceof MainActivity) {
            EventDetailFragment fragment = EventDetailFragment.newInstance(event);
            ((MainActivity) getActivity()).loadFragment(fragment, true);
        }
    }
}
