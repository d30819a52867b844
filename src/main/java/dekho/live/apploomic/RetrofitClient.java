package dekho.live.apploomic;

public class RetrofitClient {

    /**
     * A public static field with no final, so any code can reassign it.
     */
    public static String Channel_img = "https://images.example/";
}
