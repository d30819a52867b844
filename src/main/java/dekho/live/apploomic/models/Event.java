package dekho.live.apploomic.models;

import com.google.gson.JsonArray;

/**
 * One item of the events feed as the API sends it. Times use "yyyy/MM/dd HH:mm:ss Z"; channels
 * stay JSON until DataMapper turns each into a ChannelData.
 */
public class Event {
    public String id;
    public String eventName;
    public String category;
    public String teamA;
    public String teamB;
    public String teamAFlag;
    public String teamBFlag;
    /**
     * The times stay as text in the feed's format.
     */
    public String startTime;
    public String endTime;
    public String image;
    /**
     * Null when the feed omits the key.
     */
    public JsonArray channels;
}
