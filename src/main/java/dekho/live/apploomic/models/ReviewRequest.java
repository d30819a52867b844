package dekho.live.apploomic.models;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a review; its keys match the ones the report fields use.
 */
public class ReviewRequest {
    @SerializedName("channel_id")
    public String channelId;
    @SerializedName("event_id")
    public String eventId;
    /**
     * Sent exactly as given. There is no range check here.
     */
    public int rating;
    public String comment;

    /**
     * The values are stored as given, with no checks.
     */
    public ReviewRequest(String channelId, String eventId, int rating, String comment) {
        this.channelId = channelId;
        this.eventId = eventId;
        this.rating = rating;
        this.comment = comment;
    }
}
