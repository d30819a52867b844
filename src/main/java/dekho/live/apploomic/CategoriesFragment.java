/*
 * Lists the distinct categories found in the event feed and opens a CategoryDetailFragment for a
 * tapped category through MainActivity. onCreateView wires the adapter to the fragment's own
 * categories list. loadCategories then fetches events from EventRepository, builds the unique
 * category list on a background thread, and swaps it into that shared list on the UI thread before
 * notifying the adapter. A StartApp banner is added when the layout has a container for it.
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

import com.bumptech.glide.Glide;
import com.startapp.sdk.ads.banner.Banner;

import dekho.live.apploomic.models.EventData;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends Fragment {

    /**
     * One row: a display name and an optional image URL, which is null or empty when neither team
     * flag is set.
     */
    public static class Category {
        public String name;
        public String icon;

        public Category(String name, String icon) {
            this.name = name;
            this.icon = icon;
        }
    }

    /**
     * This is the same list object the adapter reads, so it must only change on the UI thread and
     * be followed by a notify call.
     */
    private final List<Category> categories = new ArrayList<>();
    private CategoryAdapter adapter;
    private android.widget.ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        progressBar = view.findViewById(R.id.progressBar);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerCategories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A new adapter is made for each new view, but it is bound to the persisting categories
        // list that loadCategories refills.
        adapter = new CategoryAdapter(categories, this::onCategoryTapped);
        recyclerView.setAdapter(adapter);

        loadCategories();
        loadStartAppBanner(view);
        return view;
    }

    private void loadStartAppBanner(@NonNull View root) {
        android.widget.FrameLayout container = root.findViewById(R.id.banner_container);
        // Layouts without banner_container get no banner.
        if (container == null)
            return;
        // StartAppSDK init is done in AppController
        container.addView(new Banner(requireContext()));
    }

    private void onCategoryTapped(Category category) {
        // Navigation only works inside MainActivity; in any other host the tap is ignored.
        if (getActivity() instanceof MainActivity) {
            CategoryDetailFragment fragment = CategoryDetailFragment.newInstance(category.name);
            ((MainActivity) getActivity()).loadFragment(fragment, true);
        }
    }

    private void loadCategories() {
        if (progressBar != null)
            progressBar.setVisibility(android.view.View.VISIBLE);

        // The callback may arrive after the fragment is detached, hence the isAdded and
        // getActivity checks before any views are touched.
        EventRepository.getEvents(new RepositoryCallback<List<EventData>>() {
            @Override
            public void onSuccess(List<EventData> result) {
                if (!isAdded())
                    return;

                new Thread(() -> {
                    // Process unique categories
                    java.util.Map<String, String> uniqueCats = new java.util.LinkedHashMap<>();
                    // The LinkedHashMap keeps first-seen order and the icon chosen for the first
                    // event of each category. For example, categories Cricket with no flags,
                    // Football, cricket, then Cricket with a flag give Cricket with no icon,
                    // Football and cricket: matching is case-sensitive, and later events never
                    // replace an icon.
                    for (EventData event : result) {
                        String cat = event.getCategory();
                        if (cat != null && !cat.isEmpty() && !uniqueCats.containsKey(cat)) {
                            // Try to find an icon from teams
                            String icon = event.getTeamAFlag();
                            if (icon == null || icon.isEmpty())
                                icon = event.getTeamBFlag();
                            uniqueCats.put(cat, icon);
                        }
                    }

                    List<Category> newCats = new ArrayList<>();
                    for (java.util.Map.Entry<String, String> entry : uniqueCats.entrySet()) {
                        newCats.add(new Category(entry.getKey(), entry.getValue()));
                    }

                    // Checked again because the activity may be gone by the time the background
                    // work ends.
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(() -> {
                        if (progressBar != null)
                            progressBar.setVisibility(android.view.View.GONE);
                        // Replaces rather than appends, so a reload does not duplicate rows.
                        categories.clear();
                        categories.addAll(newCats);
                        adapter.notifyDataSetChanged();
                    });
                }).start();
            }

            @Override
            public void onError(Throwable t) {
                // On failure only the spinner is hidden, and any categories loaded earlier stay on
                // screen.
                if (!isAdded() || getActivity() == null)
                    return;
                getActivity().runOnUiThread(() -> {
                    if (progressBar != null)
                        progressBar.setVisibility(android.view.View.GONE);
                });
            }
        });
    }

    /* ───────── Adapter ───────── */

    interface OnCategoryClickListener {
        void onClick(Category category);
    }

    static class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.VH> {

        private final List<Category> items;
        private final OnCategoryClickListener listener;

        CategoryAdapter(List<Category> items, OnCategoryClickListener l) {
            this.items = items;
            this.listener = l;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_category, parent, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            Category c = items.get(position);
            holder.tv.setText(c.name);

            // Glide shows ic_sports while the URL loads, and rows without a URL use ic_sports
            // directly.
            if (c.icon != null && !c.icon.isEmpty()) {
                Glide.with(holder.itemView.getContext())
                        .load(c.icon)
                        .placeholder(R.drawable.ic_sports) // Fallback
                        .into(holder.ivIcon);
            } else {
                holder.ivIcon.setImageResource(R.drawable.ic_sports);
            }

            // Set on every bind so that a recycled holder opens the category it now shows.
            holder.itemView.setOnClickListener(v -> listener.onClick(c));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class VH extends RecyclerView.ViewHolder {
            TextView tv;
            android.widget.ImageView ivIcon;

            VH(@NonNull View v) {
                super(v);
                tv = v.findViewById(R.id.tvCategoryName);
                ivIcon = v.findViewById(R.id.ivCategoryIcon);
            }
        }
    }
}
