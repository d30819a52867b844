package dekho.live.apploomic.models;

/**
 * One entry of the app-configs: status 1 enables it, url is the events feed.
 */
public class AppConfig {
    public int status;
    /**
     * An absolute URL that is used as the events feed.
     */
    public String url;
}
