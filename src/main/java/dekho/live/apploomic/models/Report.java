/*
 * A report as returned; Gson maps the channel_id and event_id keys to the camel-case fields.
 */
package dekho.live.apploomic.models;

import com.google.gson.annotations.SerializedName;

public class Report {
    public String id;
    @SerializedName("channel_id")
    public String channelId;
    @SerializedName("event_id")
    public String eventId;
    public String title;
    public String description;
    public String priority;
    public String status;
}
