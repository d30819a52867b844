package dekho.live.apploomic.models;

import com.google.gson.JsonElement;

/**
 * The backend's envelope. data stays JSON, also through the raw type: each caller reads it into
 * the type it expects (T names that type).
 */
public class ApiResponse<T> {
    /**
     * Separate from the HTTP status. A 200 can still carry false.
     */
    public boolean success;
    public String message;
    public JsonElement data;
}
