/*
 * Holds one event for the screens: DataMapper fills it in this package, and Parcel carries it
 * between screens, channels included. Strings may be null inside; the getters turn null into "".
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package dekho.live.apploomic.models;

import android.os.Parcel;
import android.os.Parcelable;

import dekho.live.apploomic.ChannelData;

import java.util.ArrayList;
import java.util.List;

/**
 * An event as the screens use it; passed between screens as a Parcelable. The string getters
 * return "" for a missing value, as ChannelData's do.
 */
public class EventData implements Parcelable {
    /**
     * Package-private, so DataMapper in this package sets them directly, with no setters.
     */
    String id;
    String eventName;
    String category;
    String teamA;
    String teamB;
    String teamAFlag;
    String teamBFlag;
    String startTime;
    String endTime;
    String image;
    /**
     * Starts empty, so an event without channels gives a list of size 0, not null.
     */
    List<ChannelData> channels = new ArrayList<>();

    /**
     * Only code in this package can create an empty instance.
     */
    EventData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected EventData(Parcel in) {
        id = in.readString();
        eventName = in.readString();
        category = in.readString();
        teamA = in.readString();
        teamB = in.readString();
        teamAFlag = in.readString();
        teamBFlag = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        image = in.readString();
        // Reads the list writeToParcel wrote, building each channel through ChannelData.CREATOR.
        channels = in.createTypedArrayList(ChannelData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(eventName);
        dest.writeString(category);
        dest.writeString(teamA);
        dest.writeString(teamB);
        dest.writeString(teamAFlag);
        dest.writeString(teamBFlag);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(image);
        // Written last, so it must stay last in the constructor above as well.
        dest.writeTypedList(channels);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    /**
     * Parcelable requires a public static CREATOR; it rebuilds an EventData from a Parcel through
     * the protected constructor.
     */
    public static final Creator<EventData> CREATOR = new Creator<EventData>() {
        @Override
        public EventData createFromParcel(Parcel in) {
            return new EventData(in);
        }

        @Override
        public EventData[] newArray(int size) {
            return new EventData[size];
        }
    };

    private static String orEmpty(String value) {
        // A null value becomes "", so the getters never return null.
        return value != null ? value : "";
    }

    public String getId() {
        return orEmpty(id);
    }

    public String getEventName() {
        return orEmpty(eventName);
    }

    public String getCategory() {
        return orEmpty(category);
    }

    public String getTeamA() {
        return orEmpty(teamA);
    }

    public String getTeamB() {
        return orEmpty(teamB);
    }

    public String getTeamAFlag() {
        return orEmpty(teamAFlag);
    }

    public String getTeamBFlag() {
        return orEmpty(teamBFlag);
    }

    public String getStartTime() {
        return orEmpty(startTime);
    }

    public String getEndTime() {
        return orEmpty(endTime);
    }

    public String getImage() {
        return orEmpty(image);
    }

    public List<ChannelData> getChannels() {
        // Returns the field itself, not a copy, so callers see and share this same list.
        return channels;
    }
}
