/*
 * A review as returned; channel_id, event_id and user_name reach camel-case fields through
 * SerializedName.
 */
package dekho.live.apploomic.models;

import com.google.gson.annotations.SerializedName;

public class Review {
    public String id;
    @SerializedName("channel_id")
    public String channelId;
    @SerializedName("event_id")
    public String eventId;
    public int rating;
    public String comment;
    @SerializedName("user_name")
    public String userName;
}
