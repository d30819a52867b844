/*
 * The headlines call's data, with the ticker's headline list.
 */
package dekho.live.apploomic.models;

import java.util.List;

public class HeadlineResponse {
    public List<Headline> headlines;
}
