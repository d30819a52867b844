/*
 * Shows one event passed in through newInstance: its name, teams, start time and flags, plus a
 * list of its channels. Picking a channel or pressing back first goes through
 * AdsManager.showRandomBackAd, whose callback then opens the player or navigates back. Opening the
 * player requires the "com.apploomic.vpplayer" package; without it a dialog offers the Play Store
 * page. Rating and reporting need a login and send the stored auth token with a request to
 * EventRepository, showing a toast with the outcome only while the fragment is still attached.
 */
package dekho.live.apploomic;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.startapp.sdk.ads.banner.Banner;

import dekho.live.apploomic.login_rag.AuthRepository;
import dekho.live.apploomic.login_rag.LoginActivity;
import dekho.live.apploomic.models.EventData;
import dekho.live.apploomic.models.ReportRequest;
import dekho.live.apploomic.models.ReviewRequest;

import java.util.List;

public class EventDetailFragment extends Fragment {

    private EventData event;

    /**
     * The event goes into the arguments Bundle so it survives the system recreating the fragment;
     * onCreate reads it back under the same "EVENT_DATA" key.
     */
    public static EventDetailFragment newInstance(EventData event) {
        EventDetailFragment fragment = new EventDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("EVENT_DATA", event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // onCreateView reads event without a null check, so the fragment must be built through
            // newInstance.
            event = getArguments().getParcelable("EVENT_DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_event_detail, container, false);

        // BACK PRESS TRIGGERS POPUP
        v.findViewById(R.id.btnBack).setOnClickListener(view -> {
            if (getActivity() != null) {
                // Back navigation runs inside the ad callback, so the screen only leaves once
                // AdsManager calls it; the activity is rechecked because the fragment may have
                // detached meanwhile.
                AdsManager.showRandomBackAd(getActivity(), () -> {
                    if (getActivity() != null) {
                        getActivity().getOnBackPressedDispatcher().onBackPressed();
                    }
                });
            } else {
                if (getActivity() != null) getActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        });

        TextView tvTitle = v.findViewById(R.id.tvTitle);
        ImageView ivFlagA = v.findViewById(R.id.ivFlagA);
        ImageView ivFlagB = v.findViewById(R.id.ivFlagB);
        TextView tvTeams = v.findViewById(R.id.tvTeams);
        TextView tvTime = v.findViewById(R.id.tvTime);

        tvTitle.setText(event.getEventName());
        // For example teams "India" and "Australia" give "India vs Australia".
        tvTeams.setText(event.getTeamA() + " vs " + event.getTeamB());
        tvTime.setText(event.getStartTime());

        // Both flags show ic_sports while loading; Glide bound to the fragment stops these loads
        // when the fragment's lifecycle ends.
        Glide.with(this).load(event.getTeamAFlag()).placeholder(R.drawable.ic_sports).into(ivFlagA);
        Glide.with(this).load(event.getTeamBFlag()).placeholder(R.drawable.ic_sports).into(ivFlagB);

        v.findViewById(R.id.btnRate).setOnClickListener(view -> {
            // A logged-out user is sent to LoginActivity instead, and the dialog does not open on
            // return; they must tap again.
            if (AuthRepository.isLoggedIn(requireContext())) {
                showRateDialog();
            } else {
                startActivity(new Intent(requireContext(), LoginActivity.class));
            }
        });

        v.findViewById(R.id.btnReport).setOnClickListener(view -> {
            if (AuthRepository.isLoggedIn(requireContext())) {
                showReportDialog();
            } else {
                startActivity(new Intent(requireContext(), LoginActivity.class));
            }
        });

        RecyclerView rv = v.findViewById(R.id.recyclerChannels);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The event image is the fallback picture for channels without a logo, and the picked
        // row's position is passed to openPlayer as the channel index after the ad.
        rv.setAdapter(new ChannelAdapter(event.getChannels(), event.getImage(), index -> {
            if (getActivity() != null) {
                AdsManager.showRandomBackAd(getActivity(), () -> openPlayer(index));
            } else {
                openPlayer(index);
            }
        }));

        // Load StartApp Banner
        loadStartAppBanner(v);

        return v;
    }

    private void loadStartAppBanner(View v) {
        FrameLayout bannerContainer = v.findViewById(R.id.banner_container);
        // Returns quietly if the layout has no banner container.
        if (bannerContainer == null) return;

        // The banner view is created and attached; nothing else is configured here.
        Banner banner = new Banner(requireContext());
        bannerContainer.addView(banner);
    }

    private void openPlayer(int index) {
        if (getActivity() == null) return;
        // Runs on the UI thread, where dialogs and activity starts belong, whichever thread the ad
        // callback comes from.
        getActivity().runOnUiThread(() -> {
            if (isAppInstalled("com.apploomic.vpplayer")) {
                Intent i = new Intent(requireContext(), PlayerActivity.class);
                // PlayerActivity receives the whole Parcelable event and the picked position in
                // its channel list, not the channel alone.
                i.putExtra("EVENT_DATA", event);
                i.putExtra("CHANNEL_INDEX", index);
                startActivity(i);
            } else {
                new AlertDialog.Builder(requireContext())
                        .setTitle("Player Required")
                        .setMessage("VP Player is required to play this stream. Would you like to install it from the Play Store?")
                        .setPositiveButton("Install", (dialog, which) -> {
                            try {
                                // The market: scheme opens the Play Store app; if no activity
                                // handles it, the https store page opens instead.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + "com.apploomic.vpplayer")));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.apploomic.vpplayer")));
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
    }

    private void showRateDialog() {
        View dialogView = android.view.LayoutInflater.from(getContext()).inflate(R.layout.dialog_rate, null);
        android.widget.RatingBar ratingBar = dialogView.findViewById(R.id.ratingBar);
        android.widget.EditText etComment = dialogView.findViewById(R.id.etComment);

        new AlertDialog.Builder(requireContext())
                .setTitle("Rate Event")
                .setView(dialogView)
                .setPositiveButton("Submit", (dialog, which) -> {
                    // The RatingBar value is cut to an int, so 3.5 stars are sent as 3.
                    int rating = (int) ratingBar.getRating();
                    String comment = etComment.getText().toString();
                    submitReview(rating, comment);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void showReportDialog() {
        View dialogView = android.view.LayoutInflater.from(getContext()).inflate(R.layout.dialog_report, null);
        android.widget.EditText titleInput = dialogView.findViewById(R.id.etTitle);
        android.widget.EditText descInput = dialogView.findViewById(R.id.etDescription);
        android.widget.Spinner prioritySpinner = dialogView.findViewById(R.id.spinnerPriority);

        // Setup Priority Spinner
        String[] priorities = {"low", "medium", "high"};
        android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, priorities);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        prioritySpinner.setAdapter(adapter);

        new AlertDialog.Builder(requireContext())
                .setTitle("Report Issue")
                .setView(dialogView)
                .setPositiveButton("Submit", (dialog, which) -> {
                    String reportTitle = titleInput.getText().toString();
                    String description = descInput.getText().toString();
                    // Always one of "low", "medium" or "high" from the array above; without a
                    // manual choice the spinner keeps its first entry, "low".
                    String priority = prioritySpinner.getSelectedItem().toString();
                    submitReport(reportTitle, description, priority);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void submitReview(int rating, String comment) {
        // The token comes from "AppPrefs" under "auth_token", and an empty string is sent if none
        // is stored.
        String token = requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getString("auth_token", "");
        ReviewRequest request = new ReviewRequest(null, event.getId(), rating, comment);
        EventRepository.submitReview(token, request, new RepositoryCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The request is asynchronous; isAdded guards the toast because the user may have
                // left the screen before the reply.
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Review submitted!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submitReport(String title, String description, String priority) {
        // Same token lookup and callback handling as submitReview; title, description and priority
        // are sent as typed, including empty text.
        String token = requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getString("auth_token", "");
        ReportRequest request = new ReportRequest(null, event.getId(), title, description, priority);
        EventRepository.submitReport(token, request, new RepositoryCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Report submitted!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Error: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean isAppInstalled(String packageName) {
        PackageManager pm = requireContext().getPackageManager();
        try {
            // The package counts as installed exactly when PackageManager finds info for it;
            // NameNotFoundException means it is absent.
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Lists the event's channels with title and logo and reports taps by row position through
     * OnPickListener; it holds the caller's list itself, without a copy.
     */
    static class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.VH> {
        interface OnPickListener { void onPick(int index); }
        private final List<ChannelData> items;
        private final String fallbackImageUrl;
        private final OnPickListener listener;

        ChannelAdapter(List<ChannelData> items, String fallbackImageUrl, OnPickListener listener) {
            this.items = items;
            this.fallbackImageUrl = fallbackImageUrl;
            this.listener = listener;
        }

        static class VH extends RecyclerView.ViewHolder {
            TextView tv; ImageView ivLogo;
            /**
             * The two views are found once per inflated row, so each bind reuses them instead of
             * searching the layout again.
             */
            VH(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tvChannelTitle);
                ivLogo = itemView.findViewById(R.id.ivChannelLogo);
            }
        }

        @NonNull @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_picker, parent, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            ChannelData c = items.get(position);
            holder.tv.setText(c.getTitle());
            holder.tv.setTextColor(androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.text_primary));

            // Uses the channel logo first, then the event image, then the ic_play drawable.
            // Without an image the row's pending load is cleared and the drawable set explicitly,
            // so a recycled view shows neither an old image nor one that arrives later.
            String logoUrl = (c.getLogo() != null && !c.getLogo().isEmpty()) ? c.getLogo() : fallbackImageUrl;

            if (logoUrl != null && !logoUrl.isEmpty()) {
                Glide.with(holder.itemView.getContext())
                        .load(logoUrl)
                        .placeholder(R.drawable.ic_play)
                        .into(holder.ivLogo);
            } else {
                Glide.with(holder.itemView.getContext()).clear(holder.ivLogo);
                holder.ivLogo.setImageResource(R.drawable.ic_play);
            }

            // The row's bind-time position is the index handed to the listener, which the fragment
            // treats as the channel index.
            holder.itemView.setOnClickListener(v -> listener.onPick(position));
        }

        @Override public int getItemCount() { return items.size(); }
    }
}
