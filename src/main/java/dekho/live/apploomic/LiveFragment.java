/*
 * Shows a searchable, filterable list of events fetched from EventRepository, with events running
 * now placed ahead of upcoming ones. A category strip, a day/status chip strip and a search box
 * each write one selection field and then call applyFilters. applyFilters rebuilds filteredEvents
 * in place from allEvents, refreshes the list adapter and recomputes the chip counts through
 * updateCounts. The category strip starts with only the "All" chip and is filled in from the
 * categories seen in the first non-empty load. Tapping an event hands it to the host MainActivity,
 * which opens a detail screen on the back stack.
 */
package dekho.live.apploomic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import dekho.live.apploomic.models.EventData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LiveFragment extends Fragment {
    private RecyclerView recyclerView, rvCategories, rvFilters;
    private TextView tvEmpty, tvTicker;
    private EditText etSearch;
    private EventsActivity.EventAdapter adapter;
    private CategoryAdapter categoryAdapter;
    private FilterAdapter filterAdapter;

    /**
     * Every event from the last successful load. It is replaced wholesale on each load and only
     * read by the filter and count passes.
     */
    private final List<EventData> allEvents = new ArrayList<>();
    /**
     * The list adapter holds this same list object, so it is always cleared and refilled rather
     * than reassigned. A new list here would leave the adapter showing stale rows.
     */
    private final List<EventData> filteredEvents = new ArrayList<>();

    /**
     * Category and status names are compared against chip labels, and "All" turns that filter off.
     * onCreate can preset selectedCategory from the FILTER_CATEGORY argument.
     */
    private String selectedCategory = "All";
    private String selectedStatus = "All";
    /**
     * Uses the same codes as FilterItem.dayOffset, so -1 here means no day filter until a chip is
     * tapped.
     */
    private int selectedDayOffset = -1;
    private String searchQuery = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView, so the preset category already applies to the first
        // applyFilters call after the load returns.
        if (getArguments() != null) {
            selectedCategory = getArguments().getString("FILTER_CATEGORY", "All");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Apart from the three RecyclerViews, every view looked up below is checked for null
        // before use.
        View v = inflater.inflate(R.layout.activity_events, container, false);
        
        recyclerView = v.findViewById(R.id.recyclerEvents);
        rvCategories = v.findViewById(R.id.rvCategories);
        rvFilters = v.findViewById(R.id.rvFilters);
        tvEmpty = v.findViewById(R.id.tvEmpty);
        etSearch = v.findViewById(R.id.etSearch);
        tvTicker = v.findViewById(R.id.tvTickerEvents);
        View progressOverlay = v.findViewById(R.id.progressOverlay);
        ImageView btnTelegram = v.findViewById(R.id.btn_telegram);
        ImageView searchBtn = v.findViewById(R.id.search_btn);
        ImageView btnClearSearch = v.findViewById(R.id.btn_clear_search);
        View llSearch = v.findViewById(R.id.llSearch);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads filteredEvents directly, and each row tap is routed to onEventTapped.
        adapter = new EventsActivity.EventAdapter(filteredEvents, this::onEventTapped);
        recyclerView.setAdapter(adapter);

        setupCategories();
        setupFilters();

        if (etSearch != null) {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke reruns the whole filter pass. The clear button is shown only
                    // while the query is non-empty.
                    searchQuery = s.toString();
                    if (btnClearSearch != null) btnClearSearch.setVisibility(searchQuery.isEmpty() ? View.GONE : View.VISIBLE);
                    applyFilters();
                }
                @Override public void afterTextChanged(Editable s) {}
            });
        }

        // The fetch starts only after all three adapters exist, because its success path calls
        // applyFilters, which uses all of them.
        loadEvents(progressOverlay);

        if (btnTelegram != null) {
            btnTelegram.setOnClickListener(view -> {
                try {
                    // If starting the view intent fails, for example because no app can handle it,
                    // the exception is caught and a toast is shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/sample_channel")));
                } catch (Exception e) {
                    Toast.makeText(getContext(), "Could not open Telegram link", Toast.LENGTH_SHORT).show();
                }
            });
        }

        if (searchBtn != null && llSearch != null) {
            searchBtn.setOnClickListener(view -> {
                // Hiding the search bar also clears its text. Through the watcher this resets
                // searchQuery and refilters the list.
                if (llSearch.getVisibility() == View.VISIBLE) {
                    llSearch.setVisibility(View.GONE);
                    if (etSearch != null) etSearch.setText("");
                } else {
                    llSearch.setVisibility(View.VISIBLE);
                    if (etSearch != null) etSearch.requestFocus();
                }
            });
        }

        if (btnClearSearch != null) {
            btnClearSearch.setOnClickListener(view -> {
                if (etSearch != null) etSearch.setText("");
                if (llSearch.getVisibility() == View.VISIBLE) llSearch.setVisibility(View.GONE);
            });
        }

        return v;
    }

    private void setupCategories() {
        // Starts with a single "All" chip. applyFilters swaps in the full category list once
        // events arrive.
        rvCategories.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        List<CategoryItem> catList = new ArrayList<>();
        catList.add(new CategoryItem("All", "", R.drawable.ic_categories));
        categoryAdapter = new CategoryAdapter(catList, cat -> {
            selectedCategory = cat;
            applyFilters();
        });
        rvCategories.setAdapter(categoryAdapter);
    }

    private void setupFilters() {
        rvFilters.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        List<FilterItem> filterList = new ArrayList<>();
        filterList.add(new FilterItem("All", R.drawable.ic_check_double, -1));
        filterList.add(new FilterItem("Live", R.drawable.ic_live, -2));
        filterList.add(new FilterItem("Today", R.drawable.ic_clock, 0));
        filterList.add(new FilterItem("Tomorrow", R.drawable.ic_clock, 1));
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.getDefault());
        // Adds eight dated chips for 2 through 9 days ahead, labelled as month and day in the
        // device locale. For example, i = 2 gives the day after tomorrow, with offset 2.
        for (int i = 2; i < 10; i++) {
            // A fresh Calendar is created on each pass so the day offsets do not accumulate.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, i);
            filterList.add(new FilterItem(sdf.format(cal.getTime()), R.drawable.ic_clock, i));
        }
        filterAdapter = new FilterAdapter(filterList, item -> {
            // selectedStatus only drives chip highlighting. The actual filtering uses
            // selectedDayOffset.
            selectedStatus = item.name;
            selectedDayOffset = item.dayOffset;
            applyFilters();
        });
        rvFilters.setAdapter(filterAdapter);
    }

    /**
     * Makes one pass over allEvents. It collects the non-empty categories and tests each event
     * against category, day or live state, and search. Matches go into a live bucket or an
     * upcoming bucket, each bucket is sorted by start time, and the two are joined live-first.
     */
    private void applyFilters() {
        List<EventData> liveList = new ArrayList<>();
        List<EventData> upcomingList = new ArrayList<>();
        Set<String> allCats = new LinkedHashSet<>();
        allCats.add("All");
        for (EventData e : allEvents) {
            if (e.getCategory() != null && !e.getCategory().isEmpty()) allCats.add(e.getCategory());
            // Assumes every event has non-null name and team names, since these are dereferenced
            // without a check; a null category matches only "All".
            boolean catMatch = selectedCategory.equalsIgnoreCase("All") || selectedCategory.equalsIgnoreCase(e.getCategory());
            boolean isAlreadyLive = isLive(e);
            // Offset -2 keeps only events running now, and -1 keeps every date. Any other offset
            // requires the start to fall on today plus that many days; for example, 1 keeps events
            // starting tomorrow.
            boolean dateMatch = (selectedDayOffset == -2) ? isAlreadyLive : (selectedDayOffset == -1 || isSameDay(e.getStartTime(), selectedDayOffset));
            // Search is a case-insensitive substring match against the event name or either team
            // name.
            boolean searchMatch = searchQuery.isEmpty() || e.getEventName().toLowerCase().contains(searchQuery.toLowerCase()) || e.getTeamA().toLowerCase().contains(searchQuery.toLowerCase()) || e.getTeamB().toLowerCase().contains(searchQuery.toLowerCase());
            if (catMatch && dateMatch && searchMatch) { if (isAlreadyLive) liveList.add(e); else upcomingList.add(e); }
        }
        // Build the category list from the loaded events once, using the first matching event's flag as icon
        if (categoryAdapter != null && categoryAdapter.items.size() <= 1 && !allEvents.isEmpty()) {
            List<CategoryItem> dynamicCats = new ArrayList<>();
            for (String catName : allCats) {
                String flag = "";
                for (EventData e : allEvents) { if (catName.equalsIgnoreCase(e.getCategory())) { flag = e.getTeamAFlag(); break; } }
                // Categories other than "All" get 0 as their fallback, which the adapter maps to
                // the generic sports icon when no flag URL was found.
                dynamicCats.add(new CategoryItem(catName, flag, catName.equalsIgnoreCase("All") ? R.drawable.ic_categories : 0));
            }
            categoryAdapter.items = dynamicCats;
        }
        // Start times are compared as plain strings, and a null sorts as empty, so it comes first.
        // With the yyyy/MM/dd HH:mm:ss Z layout, this matches chronological order when entries
        // share the same offset.
        Comparator<EventData> timeComp = (e1, e2) -> {
            String st1 = e1.getStartTime() == null ? "" : e1.getStartTime();
            String st2 = e2.getStartTime() == null ? "" : e2.getStartTime();
            return st1.compareTo(st2);
        };
        Collections.sort(liveList, timeComp); Collections.sort(upcomingList, timeComp);
        filteredEvents.clear(); filteredEvents.addAll(liveList); filteredEvents.addAll(upcomingList);
        // Uses a full refresh because the whole list has just been rebuilt.
        adapter.notifyDataSetChanged();
        if (tvEmpty != null) tvEmpty.setVisibility(filteredEvents.isEmpty() ? View.VISIBLE : View.GONE);
        updateCounts();
    }

    /**
     * Category chip counts add up the channel counts of every loaded event in that category,
     * ignoring the day and search filters, so "All" shows the total channel count. Filter chip
     * counts instead count events, limited only by the selected category.
     */
    private void updateCounts() {
        if (categoryAdapter != null) {
            for (CategoryItem item : categoryAdapter.items) {
                int count = 0; for (EventData e : allEvents) { if (item.name.equalsIgnoreCase("All") || item.name.equalsIgnoreCase(e.getCategory())) { count += e.getChannels().size(); } }
                item.count = count;
            }
            categoryAdapter.notifyDataSetChanged();
        }
        if (filterAdapter != null) {
            for (FilterItem fItem : filterAdapter.items) {
                int count = 0; for (EventData e : allEvents) {
                    if (selectedCategory.equalsIgnoreCase("All") || selectedCategory.equalsIgnoreCase(e.getCategory())) {
                        boolean match = (fItem.dayOffset == -2) ? isLive(e) : (fItem.dayOffset == -1 || isSameDay(e.getStartTime(), fItem.dayOffset));
                        if (match) count++;
                    }
                }
                fItem.count = count;
            }
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the time with the pattern yyyy/MM/dd HH:mm:ss Z, then compares year and day-of-year
     * with today shifted by off in the device time zone. For example, off 1 on the last day of a
     * year moves c1 into the next year, so the year check still matches. A null, empty or
     * unparsable time gives false.
     */
    private boolean isSameDay(String st, int off) {
        if (st == null || st.isEmpty()) return false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.getDefault());
            Date d = sdf.parse(st); if (d == null) return false;
            Calendar c1 = Calendar.getInstance(); c1.add(Calendar.DAY_OF_YEAR, off);
            Calendar c2 = Calendar.getInstance(); c2.setTime(d);
            return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) { return false; }
    }

    /**
     * An event is live when the current time lies between its start and end, both ends included. A
     * missing or unparsable time counts as not live.
     */
    private boolean isLive(EventData e) {
        String st = e.getStartTime(); String et = e.getEndTime();
        if (st == null || st.isEmpty() || et == null || et.isEmpty()) return false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.getDefault());
            Date s = sdf.parse(st); Date end = sdf.parse(et);
            if (s == null || end == null) return false;
            long now = System.currentTimeMillis();
            return now >= s.getTime() && now <= end.getTime();
        } catch (Exception e1) { return false; }
    }

    /**
     * Shows the overlay while the repository call runs and handles the result on the UI thread.
     * isAdded is checked before getActivity, so a result arriving after the fragment is detached
     * is dropped.
     */
    private void loadEvents(View overlay) {
        if (overlay != null) overlay.setVisibility(View.VISIBLE);
        EventRepository.getEvents(new RepositoryCallback<List<EventData>>() {
            @Override public void onSuccess(List<EventData> data) {
                if (!isAdded()) return;
                getActivity().runOnUiThread(() -> {
                    if (overlay != null) overlay.setVisibility(View.GONE);
                    // After allEvents is replaced, applyFilters rebuilds the list, the category
                    // chips and all counts.
                    allEvents.clear(); allEvents.addAll(data); applyFilters();
                });
            }
            @Override public void onError(Throwable t) {
                if (!isAdded()) return;
                getActivity().runOnUiThread(() -> {
                    if (overlay != null) overlay.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    // On error the previous list contents stay in place, and the empty label is
                    // shown over them.
                    if (tvEmpty != null) tvEmpty.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    /**
     * Navigates only when hosted by MainActivity. The detail screen is pushed onto the back stack,
     * so Back returns to this list.
     */
    private void onEventTapped(EventData event) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).loadFragment(EventDetailFragment.newInstance(event), true);
        }
    }

    /**
     * count is filled in by updateCounts and appears in the chip label only when it is above zero.
     */
    private static class FilterItem {
        String name;
        int icon;
        int count;
        // -2 = live now, -1 = all, otherwise days from today
        int dayOffset;
        FilterItem(String n, int i, int off) { name = n; icon = i; dayOffset = off; }
    }

    /**
     * A chip is highlighted, and its icon shown, only when its label exactly equals
     * selectedStatus. A click passes the whole item back so both the name and the offset are
     * available.
     */
    private class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.VH> {
        List<FilterItem> items;
        OnFilterClickListener listener;
        FilterAdapter(List<FilterItem> items, OnFilterClickListener l) { this.items = items; this.listener = l; }

        @NonNull @Override public VH onCreateViewHolder(@NonNull ViewGroup p, int t) { return new VH(LayoutInflater.from(p.getContext()).inflate(R.layout.item_filter_chip, p, false)); }
        @Override public void onBindViewHolder(@NonNull VH h, int p) {
            FilterItem item = items.get(p);
            h.name.setText(item.name + (item.count > 0 ? " (" + item.count + ")" : ""));
            h.icon.setImageResource(item.icon);
            h.icon.setVisibility(selectedStatus.equals(item.name) ? View.VISIBLE : View.GONE);
            h.container.setBackgroundResource(selectedStatus.equals(item.name) ? R.drawable.bg_filter_active : R.drawable.bg_filter_inactive);
            h.itemView.setOnClickListener(v -> listener.onFilterClick(item));
        }
        @Override public int getItemCount() { return items.size(); }
        class VH extends RecyclerView.ViewHolder { TextView name; ImageView icon; View container;
            VH(View v) { super(v); name = v.findViewById(R.id.tvFilter); icon = v.findViewById(R.id.ivFilterIcon); container = v.findViewById(R.id.filterContainer); }
        }
    }

    private interface OnFilterClickListener { void onFilterClick(FilterItem item); }

    /**
     * iconUrl is loaded with Glide when it is non-empty; otherwise fallbackIcon is used, and 0
     * there means the generic sports icon.
     */
    private static class CategoryItem {
        String name;
        String iconUrl;
        int fallbackIcon;
        int count;
        CategoryItem(String n, String u, int f) { name = n; iconUrl = u; fallbackIcon = f; }
    }

    /**
     * items is reassigned by applyFilters, so it is not final. Highlighting compares names exactly
     * with selectedCategory, while filtering and counting ignore case.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.VH> {
        List<CategoryItem> items;
        OnItemClickListener listener;
        CategoryAdapter(List<CategoryItem> items, OnItemClickListener l) { this.items = items; this.listener = l; }

        @NonNull @Override public VH onCreateViewHolder(@NonNull ViewGroup p, int t) { return new VH(LayoutInflater.from(p.getContext()).inflate(R.layout.item_category_circle, p, false)); }
        @Override public void onBindViewHolder(@NonNull VH h, int p) {
            CategoryItem item = items.get(p); h.name.setText(item.name);
            h.count.setText(String.valueOf(item.count)); h.count.setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
            if (item.iconUrl != null && !item.iconUrl.isEmpty()) {
                // The sports icon is shown as a placeholder while the remote image loads, and the
                // result is cropped to a circle.
                Glide.with(h.itemView.getContext()).load(item.iconUrl).placeholder(R.drawable.ic_sports).circleCrop().into(h.icon);
            } else {
                h.icon.setImageResource(item.fallbackIcon != 0 ? item.fallbackIcon : R.drawable.ic_sports);
            }
            h.itemView.setOnClickListener(v -> listener.onItemClick(item.name));
            h.container.setBackgroundResource(selectedCategory.equals(item.name) ? R.drawable.bg_filter_active_two : R.drawable.bg_circle_outline);
        }
        @Override public int getItemCount() { return items.size(); }
        class VH extends RecyclerView.ViewHolder { TextView name, count; ImageView icon; View container;
            VH(View v) { super(v); name = v.findViewById(R.id.tvCategoryName); count = v.findViewById(R.id.tvCategoryCount); icon = v.findViewById(R.id.ivCategoryIcon); container = v.findViewById(R.id.categoryContainer); }
        }
    }

    private interface OnItemClickListener { void onItemClick(String category); }
}
