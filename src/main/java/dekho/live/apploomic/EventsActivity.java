/*
 * Provides a RecyclerView adapter that draws EventData items as match cards; the activity itself
 * finishes as soon as it is created. Each bind fills in the title and team names, works out a
 * status from the start and end times against the current clock, and switches between a Lottie
 * live animation and a formatted start time. Team flags load through Glide with a placeholder, and
 * a tap hands the bound event to the listener given at construction. Times are parsed with the
 * pattern "yyyy/MM/dd HH:mm:ss Z", and parse failures fall back to a short time-of-day or an empty
 * string.
 */
package dekho.live.apploomic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import dekho.live.apploomic.models.EventData;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EventsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes immediately; only the nested adapter is used.
        finish();
    }

    public interface OnEventClickListener {
        void onClick(EventData event);
    }

    public static class EventAdapter extends RecyclerView.Adapter<EventAdapter.VH> {
        /**
         * The list is kept as passed and read directly by binding and getItemCount, so whoever
         * changes it must notify the adapter.
         */
        private final List<EventData> items;
        private final OnEventClickListener listener;

        public EventAdapter(List<EventData> items, OnEventClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_event_card, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            EventData event = items.get(position);
            // An empty event name falls back to the category.
            holder.tvTournamentTitle.setText(event.getEventName().isEmpty() ? event.getCategory() : event.getEventName());
            // A TextView only runs marquee ellipsizing while it is selected.
            holder.tvTournamentTitle.setSelected(true);
            holder.tvTeamAName.setText(event.getTeamA());
            holder.tvTeamBName.setText(event.getTeamB());

            String status = getEventStatus(event);
            holder.tvEventStatus.setText(status);

            // This string must match the literal returned by getEventStatus. Both branches set
            // both views because recycled holders may still show a previous card's animation.
            if ("Live Now".equalsIgnoreCase(status)) {
                holder.lottieLive.setVisibility(View.VISIBLE);
                holder.lottieLive.playAnimation();
                holder.tvLiveTime.setVisibility(View.GONE);
            } else {
                holder.tvLiveTime.setVisibility(View.VISIBLE);
                holder.lottieLive.setVisibility(View.GONE);
                holder.lottieLive.cancelAnimation();
                holder.tvLiveTime.setText(getFormattedDateTime(event.getStartTime()));
            }

            Glide.with(holder.itemView.getContext())
                    .load(event.getTeamAFlag())
                    .placeholder(R.drawable.ic_sports)
                    .into(holder.ivTeamAFlag);

            Glide.with(holder.itemView.getContext())
                    .load(event.getTeamBFlag())
                    .placeholder(R.drawable.ic_sports)
                    .into(holder.ivTeamBFlag);

            holder.itemView.setOnClickListener(v -> listener.onClick(event));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Both range checks are inclusive, so exactly at start or end the status is "Live Now".
         * For example, 1h 30m 5s before start gives "Starts in 1h 30m", 1d 2h 5m gives "Starts in
         * - 1d 02h 05m", and under a minute shows "Starts in 1m".
         */
        private String getEventStatus(EventData event) {
            String startTimeStr = event.getStartTime();
            String endTimeStr = event.getEndTime();
            
            // An empty status is not "Live Now", so the bind shows the formatted start time
            // instead.
            if (startTimeStr == null || startTimeStr.isEmpty() || endTimeStr == null || endTimeStr.isEmpty()) {
                return "";
            }

            try {
                // A new formatter is made on every call, and Z expects a numeric offset such as
                // +0000.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.getDefault());
                java.util.Date startDate = sdf.parse(startTimeStr);
                java.util.Date endDate = sdf.parse(endTimeStr);
                
                if (startDate == null || endDate == null) return formatTime(startTimeStr);
                
                long now = System.currentTimeMillis();

                if (now > endDate.getTime()) {
                    return "Match Ended";
                } else if (now >= startDate.getTime() && now <= endDate.getTime()) {
                    return "Live Now";
                } else {
                    // Before match start -> Starts in -...
                    long diff = startDate.getTime() - now;
                    // The modulo steps split the gap into whole days, the remaining hours and the
                    // remaining minutes; seconds are dropped.
                    long days = TimeUnit.MILLISECONDS.toDays(diff);
                    long hours = TimeUnit.MILLISECONDS.toHours(diff) % 24;
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60;

                    if (days > 0) {
                        return String.format(Locale.getDefault(), "Starts in - %dd %02dh %02dm", days, hours, minutes);
                    } else if (hours > 0) {
                        return "Starts in " + hours + "h " + minutes + "m";
                    } else {
                        long totalMins = TimeUnit.MILLISECONDS.toMinutes(diff);
                        return "Starts in " + (totalMins < 1 ? "1" : totalMins) + "m";
                    }
                }
            } catch (Exception e) {
                // Any parse or formatting failure shows the time-of-day fallback instead of a
                // status.
                return formatTime(startTimeStr);
            }
        }

        private String getFormattedDateTime(String utcDateTime) {
            if (utcDateTime == null || utcDateTime.isEmpty()) return "";
            try {
                // The parsed instant is formatted in the device's default time zone, so the
                // displayed time is local even though the input carries its own offset.
                SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.getDefault());
                java.util.Date date = sdfInput.parse(utcDateTime);
                if (date == null) return "";
                
                // Format to h.mm a date (e.g. 10.00 PM 07/01/2026)
                SimpleDateFormat sdfOutput = new SimpleDateFormat("h.mm a dd/MM/yyyy", Locale.getDefault());
                return sdfOutput.format(date);
            } catch (Exception e) {
                return "";
            }
        }

        private String formatTime(String fullDateTime) {
            if (fullDateTime == null || fullDateTime.isEmpty()) {
                return "";
            }
            try {
                String[] parts = fullDateTime.split(" ");
                if (parts.length >= 2) {
                    // For example, a second token of "22:00:00" yields "22:00 UTC", whatever the
                    // offset in the string. A token shorter than five characters throws, and the
                    // full input is returned.
                    return parts[1].substring(0, 5) + " UTC";
                }
            } catch (Exception e) {
                // ignore
            }
            return fullDateTime;
        }

        /**
         * Caches the view lookups once per inflated card so each bind only sets values.
         */
        public static class VH extends RecyclerView.ViewHolder {
            TextView tvTournamentTitle, tvTeamAName, tvTeamBName, tvEventStatus, tvLiveTime;
            ImageView ivTeamAFlag, ivTeamBFlag;
            com.airbnb.lottie.LottieAnimationView lottieLive;

            public VH(@NonNull View itemView) {
                super(itemView);
                tvTournamentTitle = itemView.findViewById(R.id.tvTournamentTitle);
                lottieLive = itemView.findViewById(R.id.lottieLive);
                tvLiveTime = itemView.findViewById(R.id.tvLiveTime);
                tvTeamAName = itemView.findViewById(R.id.tvTeamAName);
                tvTeamBName = itemView.findViewById(R.id.tvTeamBName);
                tvEventStatus = itemView.findViewById(R.id.tvEventStatus);
                ivTeamAFlag = itemView.findViewById(R.id.ivTeamAFlag);
                ivTeamBFlag = itemView.findViewById(R.id.ivTeamBFlag);
            }
        }
    }
}
