/*
 * A report's fields for sending. With no SerializedName, Gson would write the ids as channelId and
 * eventId, not the channel_id and event_id keys Report reads.
 */
package dekho.live.apploomic.models;

public class ReportRequest {
    public String channelId;
    public String eventId;
    public String title;
    public String description;
    public String priority;

    public ReportRequest(String channelId, String eventId, String title, String description,
                         String priority) {
        this.channelId = channelId;
        this.eventId = eventId;
        this.title = title;
        this.description = description;
        this.priority = priority;
    }
}
