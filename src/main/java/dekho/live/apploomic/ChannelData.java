/*
 * Holds one channel's display, stream, header and DRM fields, filled either through the setters or
 * from a JSON object by fromJson, and moved between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, since the Parcel
 * carries no field names. The String getters turn an unset field into an empty string (type into
 * "0"), while toString and the helpers read the raw fields. toStreamData hands the stream URL and
 * license to StreamParser to build playback data.
 */
package dekho.live.apploomic;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Model class for Channel data - holding individual channel information
 * Implements Parcelable for passing between Activities
 */
public class ChannelData implements Parcelable {

    private String id;
    private String title;
    private String categoryId;
    private String description;
    private String logo;
    private String icon;
    private String streamUrl;
    private String linkProviders;
    private String drmScheme;
    private String drmLicense;
    private String userAgent;
    private String referer;
    private String origin;
    private String cookie;
    private int order;
    private boolean isFavorited;
    private String type;

    public ChannelData() {
    }

    /**
     * Rebuilds a channel by reading values in exactly the order writeToParcel wrote them; adding
     * or swapping a read without the matching write shifts every later field.
     */
    protected ChannelData(Parcel in) {
        id = in.readString();
        title = in.readString();
        categoryId = in.readString();
        description = in.readString();
        logo = in.readString();
        icon = in.readString();
        streamUrl = in.readString();
        linkProviders = in.readString();
        drmScheme = in.readString();
        drmLicense = in.readString();
        userAgent = in.readString();
        referer = in.readString();
        origin = in.readString();
        cookie = in.readString();
        order = in.readInt();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        isFavorited = in.readByte() != 0;
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(categoryId);
        dest.writeString(description);
        dest.writeString(logo);
        dest.writeString(icon);
        dest.writeString(streamUrl);
        dest.writeString(linkProviders);
        dest.writeString(drmScheme);
        dest.writeString(drmLicense);
        dest.writeString(userAgent);
        dest.writeString(referer);
        dest.writeString(origin);
        dest.writeString(cookie);
        dest.writeInt(order);
        dest.writeByte((byte) (isFavorited ? 1 : 0));
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to recreate a ChannelData from a Parcel, for
     * example when it arrives as an Intent extra or inside fragment arguments.
     */
    public static final Creator<ChannelData> CREATOR = new Creator<ChannelData>() {
        @Override
        public ChannelData createFromParcel(Parcel in) {
            return new ChannelData(in);
        }

        @Override
        public ChannelData[] newArray(int size) {
            return new ChannelData[size];
        }
    };

    // ==================== GETTERS ====================

    public String getId() {
        // This and the other String getters map null to "", so a channel whose JSON had no
        // "headers" object reports an empty user agent, referer, origin and cookie rather than
        // null.
        return id != null ? id : "";
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public String getCategoryId() {
        return categoryId != null ? categoryId : "";
    }

    public String getDescription() {
        return description != null ? description : "";
    }

    public String getLogo() {
        return logo != null ? logo : "";
    }

    public String getIcon() {
        return icon != null ? icon : "";
    }

    public String getStreamUrl() {
        return streamUrl != null ? streamUrl : "";
    }

    public String getLinkProviders() {
        return linkProviders != null ? linkProviders : "";
    }

    public String getDrmScheme() {
        return drmScheme != null ? drmScheme : "";
    }

    public String getDrmLicense() {
        return drmLicense != null ? drmLicense : "";
    }

    public String getUserAgent() {
        return userAgent != null ? userAgent : "";
    }

    public String getReferer() {
        return referer != null ? referer : "";
    }

    public String getOrigin() {
        return origin != null ? origin : "";
    }

    public String getCookie() {
        return cookie != null ? cookie : "";
    }

    public int getOrder() {
        return order;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public String getType() {
        // Unlike the other getters, a null type reads as "0"; fromJson never sets type, so
        // channels built from JSON report "0" unless setType is called.
        return type != null ? type : "0";
    }

    // ==================== SETTERS ====================

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setLinkProviders(String linkProviders) {
        this.linkProviders = linkProviders;
    }

    public void setDrmScheme(String drmScheme) {
        this.drmScheme = drmScheme;
    }

    public void setDrmLicense(String drmLicense) {
        this.drmLicense = drmLicense;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public void setType(String type) {
        this.type = type;
    }

    // ==================== HELPERS ====================

    public boolean hasDrm() {
        // Only the license decides: a channel with a scheme but an empty or missing license
        // reports no DRM, and one with a license but no scheme reports DRM.
        return drmLicense != null && !drmLicense.isEmpty();
    }

    public boolean isClearKey() {
        // The literal is the receiver, so a null scheme returns false instead of throwing;
        // "clearkey" or "CLEARKEY" also match.
        return "ClearKey".equalsIgnoreCase(drmScheme);
    }

    /**
     * Convert to StreamData built from the stream URL and DRM license
     * @return StreamData object
     */
    public StreamData toStreamData() {
        // Passes the raw fields, not the getters, so StreamParser receives null for an unset
        // stream URL or license.
        return StreamParser.buildStreamData(streamUrl, drmLicense);
    }

    /**
     * Create ChannelData from JSON object
     */
    public static ChannelData fromJson(JSONObject json) {
        // Each top-level key falls back to "", 0 or false when missing or of the wrong type.
        // Header and DRM fields are only set when the nested "headers" or "drm" object exists;
        // otherwise they stay null. Any exception is printed and the partly filled channel is
        // still returned.
        ChannelData channel = new ChannelData();
        try {
            channel.setId(json.optString("id", ""));
            channel.setTitle(json.optString("title", ""));
            channel.setCategoryId(json.optString("categoryId", ""));
            channel.setDescription(json.optString("description", ""));
            channel.setLogo(json.optString("logo", ""));
            channel.setIcon(json.optString("icon", ""));
            channel.setStreamUrl(json.optString("streamUrl", ""));
            channel.setLinkProviders(json.optString("linkProviders", ""));
            channel.setOrder(json.optInt("order", 0));
            channel.setFavorited(json.optBoolean("isFavorited", false));

            // Headers from JSON
            JSONObject headers = json.optJSONObject("headers");
            // For example {"headers":{"referer":"x"}} sets referer to "x" and userAgent, origin
            // and cookie to "".
            if (headers != null) {
                channel.setUserAgent(headers.optString("userAgent", ""));
                channel.setReferer(headers.optString("referer", ""));
                channel.setOrigin(headers.optString("origin", ""));
                channel.setCookie(headers.optString("cookie", ""));
            }

            // DRM from JSON
            JSONObject drm = json.optJSONObject("drm");
            if (drm != null) {
                channel.setDrmScheme(drm.optString("scheme", ""));
                channel.setDrmLicense(drm.optString("license", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    @Override
    public String toString() {
        // Only id, title, stream URL and the two DRM fields appear, read raw, so unset ones print
        // as null.
        return "ChannelData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", streamUrl='" + streamUrl + '\'' +
                ", drmScheme='" + drmScheme + '\'' +
                ", drmLicense='" + drmLicense + '\'' +
                '}';
    }
}
