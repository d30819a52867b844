/*
 * Holds one stream's URL, request headers, DRM licence and scheme, and a favourite flag, with
 * plain getters and setters. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them, seven strings and then one byte, and CREATOR rebuilds instances from
 * that sequence.
 */
package dekho.live.apploomic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class to hold parsed stream metadata
 * Implements Parcelable for passing between activities
 */
public class StreamData implements Parcelable {
    private String streamUrl;
    private String cookie;
    private String referer;
    private String origin;
    private String drmLicense;
    private String userAgent;
    private String drmScheme;
    private boolean isFavorite;
    
    public StreamData() {
        // Every string starts non-null, so getters return "" rather than null unless a setter is
        // given null.
        this.streamUrl = "";
        this.cookie = "";
        this.referer = "";
        this.origin = "";
        this.drmLicense = "";
        // These defaults stay in place unless overwritten. StreamParser.buildStreamData replaces
        // the scheme with "None" when no valid kid:key licence is given.
        this.userAgent = "Default";
        this.drmScheme = "ClearKey";
        this.isFavorite = false;
    }
    
    // Parcelable constructor
    protected StreamData(Parcel in) {
        // The read order must match writeToParcel exactly. Swapping two reads would silently
        // exchange those values, for example cookie and referer.
        streamUrl = in.readString();
        cookie = in.readString();
        referer = in.readString();
        origin = in.readString();
        drmLicense = in.readString();
        userAgent = in.readString();
        drmScheme = in.readString();
        // Any nonzero byte is read as true, which matches the 1 or 0 written for the flag.
        isFavorite = in.readByte() != 0;
    }
    
    // Getters
    public String getStreamUrl() {
        return streamUrl;
    }
    
    public String getCookie() {
        return cookie;
    }
    
    public String getReferer() {
        return referer;
    }
    
    public String getOrigin() {
        return origin;
    }
    
    public String getDrmLicense() {
        return drmLicense;
    }
    
    public String getUserAgent() {
        return userAgent;
    }
    
    public String getDrmScheme() {
        return drmScheme;
    }
    
    public boolean isFavorite() {
        return isFavorite;
    }
    
    // Setters
    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }
    
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
    
    public void setReferer(String referer) {
        this.referer = referer;
    }
    
    public void setOrigin(String origin) {
        this.origin = origin;
    }
    
    public void setDrmLicense(String drmLicense) {
        this.drmLicense = drmLicense;
    }
    
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
    
    public void setDrmScheme(String drmScheme) {
        this.drmScheme = drmScheme;
    }
    
    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }
    
    // Parcelable methods
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamUrl);
        dest.writeString(cookie);
        dest.writeString(referer);
        dest.writeString(origin);
        dest.writeString(drmLicense);
        dest.writeString(userAgent);
        dest.writeString(drmScheme);
        // The boolean is written as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isFavorite ? 1 : 0));
    }
    
    /**
     * Android looks up this public static field by its exact name to unmarshal StreamData from a
     * Parcel.
     */
    public static final Creator<StreamData> CREATOR = new Creator<StreamData>() {
        @Override
        public StreamData createFromParcel(Parcel in) {
            return new StreamData(in);
        }
        
        @Override
        public StreamData[] newArray(int size) {
            return new StreamData[size];
        }
    };
    
    @Override
    public String toString() {
        // Prints every field in full, including the cookie and the DRM licence.
        return "StreamData{" +
                "streamUrl='" + streamUrl + '\'' +
                ", cookie='" + cookie + '\'' +
                ", referer='" + referer + '\'' +
                ", origin='" + origin + '\'' +
                ", drmLicense='" + drmLicense + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", drmScheme='" + drmScheme + '\'' +
                ", isFavorite=" + isFavorite +
                '}';
    }
}
