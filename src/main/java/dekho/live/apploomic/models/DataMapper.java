/*
 * Copies each feed Event into an EventData field by field and turns its JSON channels into
 * ChannelData, one output per input in the same order.
 */
package dekho.live.apploomic.models;

import com.google.gson.JsonElement;

import dekho.live.apploomic.ChannelData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns feed items into the events the screens show.
 */
public class DataMapper {

    /**
     * An empty list gives an empty result.
     */
    public static List<EventData> mapEventsToEventDataList(List<Event> events) {
        List<EventData> result = new ArrayList<>();
        for (Event event : events) {
            EventData data = new EventData();
            data.id = event.id;
            data.eventName = event.eventName;
            data.category = event.category;
            data.teamA = event.teamA;
            data.teamB = event.teamB;
            data.teamAFlag = event.teamAFlag;
            data.teamBFlag = event.teamBFlag;
            data.startTime = event.startTime;
            data.endTime = event.endTime;
            data.image = event.image;
            // With no channel array, the event keeps its empty channel list from the EventData
            // field's initial value.
            if (event.channels != null) {
                for (JsonElement channel : event.channels) {
                    // Only objects describe a channel; anything else in the list is skipped.
                    if (!channel.isJsonObject()) continue;
                    try {
                        // The Gson element is written out as text and parsed again, because
                        // ChannelData.fromJson takes an org.json object.
                        data.channels.add(ChannelData.fromJson(new JSONObject(channel.toString())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            result.add(data);
        }
        return result;
    }
}
