/*
 * Checks how the repositories build their HTTP requests and read each JSON answer shape, using a
 * MockWebServer whose URL setUp writes into the api.origin system property. Each test queues
 * answers with answer(), calls a static repository method with a Result callback, and blocks in
 * await(). It then checks the delivered data or error message and the request the mock recorded:
 * path, request line, Authorization header and JSON body. Each repository call takes exactly one
 * queued answer and one takeRequest(), so answers and recorded requests stay paired in order. The
 * last test queues nothing and expects its refusals from the server of Harness.server().
 */
package dekho.live.apploomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dekho.live.apploomic.login_rag.AuthRepository;
import dekho.live.apploomic.models.EventData;
import dekho.live.apploomic.models.Report;
import dekho.live.apploomic.models.ReportRequest;
import dekho.live.apploomic.models.Review;
import dekho.live.apploomic.models.ReviewRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The repositories' requests and their reading of each answer shape, against a scripted server,
 * and their refusals by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    /**
     * One event with no endTime and no channel cookie. Its channels array holds one channel object
     * and one bare string. The feed test expects endTime and cookie to read as "" and the string
     * entry to be dropped.
     */
    private static final String EVENT = "{\"id\":\"e9\",\"eventName\":\"Derby\",\"category\":\"Football\","
            + "\"teamA\":\"Reds\",\"teamB\":\"Blues\",\"startTime\":\"2030/01/01 10:00:00 +0000\","
            + "\"channels\":[{\"id\":\"c9\",\"title\":\"One\",\"streamUrl\":\"https://media.example/a.mpd\","
            + "\"headers\":{\"userAgent\":\"UA/1\",\"referer\":\"https://ref.example/\"},"
            + "\"drm\":{\"scheme\":\"clearkey\",\"license\":\"0a:0b\"}},\"not a channel\"]}";
    /**
     * A one-item list with id "r1" and title "Lag", shared by the report and review list tests and
     * wrapped in the different envelopes there.
     */
    private static final String ITEMS = "[{\"id\":\"r1\",\"title\":\"Lag\",\"rating\":3,\"channel_id\":\"c9\"}]";

    /**
     * JUnit makes a new test instance per test, so each test gets its own server, started in setUp
     * and shut down in tearDown.
     */
    private final MockWebServer mock = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Harness.server();
        mock.start();
        // mock.url("/") ends in a slash, so the request paths checked below begin with /api/ at
        // the mock's root.
        System.setProperty("api.origin", mock.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        mock.shutdown();
    }

    /**
     * onSuccess and onError both increment calls, so await() can require exactly one callback of
     * either kind.
     */
    static final class Result<T> implements RepositoryCallback<T> {
        int calls;
        T data;
        Throwable error;

        @Override
        public void onSuccess(T data) {
            calls++;
            this.data = data;
        }

        @Override
        public void onError(Throwable t) {
            calls++;
            error = t;
        }

        /**
         * Waits for the first callback, then sleeps 50 ms and calls Harness.idle() before checking
         * the count. A second callback that arrives shortly after the first therefore fails
         * assertEquals(1, calls).
         */
        Result<T> await() throws InterruptedException {
            Harness.waitFor(() -> calls > 0);
            Thread.sleep(50);
            Harness.idle();
            assertEquals(1, calls);
            return this;
        }
    }

    /**
     * MockWebServer serves queued responses in order, one per request, so each repository call
     * needs its answer queued first.
     */
    private void answer(int code, String body) {
        mock.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    private List<EventData> events() throws InterruptedException {
        Result<List<EventData>> result = new Result<>();
        EventRepository.getEvents(result);
        return result.await().data;
    }

    @Test
    public void feedIsReadInEachShapeWithChannelsThroughFromJson() throws Exception {
        // The same event arrives as a bare array, then under "data", then under "events". Each
        // shape must give the identical parse.
        for (String body : new String[] {"[" + EVENT + "]", "{\"data\":[" + EVENT + "]}", "{\"events\":[" + EVENT + "]}"}) {
            answer(200, body);
            List<EventData> events = events();
            assertEquals("/api/events/feed/", mock.takeRequest().getPath());
            assertEquals(1, events.size());
            EventData event = events.get(0);
            assertEquals("Derby", event.getEventName());
            // The event JSON has no endTime, so the parse yields "" rather than null.
            assertEquals("", event.getEndTime());
            // Of the two channels entries, only the object becomes a ChannelData; the string "not
            // a channel" is skipped.
            assertEquals(1, event.getChannels().size());
            ChannelData channel = event.getChannels().get(0);
            assertEquals("UA/1", channel.getUserAgent());
            assertEquals("https://ref.example/", channel.getReferer());
            assertEquals("", channel.getCookie());
            // The drm scheme "clearkey" marks the channel as ClearKey, and its license string
            // carries through unchanged to StreamData.
            assertTrue(channel.isClearKey());
            assertEquals("0a:0b", channel.toStreamData().getDrmLicense());
        }
    }

    @Test
    public void emptyFeedAndHttpErrorsAreErrors() throws Exception {
        // A successful envelope with an empty data list reaches onError with "No events
        // available", not onSuccess with an empty list.
        answer(200, "{\"success\":true,\"data\":[]}");
        Result<List<EventData>> empty = new Result<>();
        EventRepository.getEvents(empty);
        assertEquals("No events available", empty.await().error.getMessage());
        // An HTTP 500 gives the fixed message below; the body "oops" is not used as the message.
        answer(500, "oops");
        Result<List<EventData>> failed = new Result<>();
        EventRepository.getEvents(failed);
        assertEquals("Failed to fetch events from server", failed.await().error.getMessage());
    }

    @Test
    public void reportIsSentWithTheBearerTokenAndItsFields() throws Exception {
        answer(200, "{\"success\":true,\"data\":{\"id\":\"r1\"}}");
        Result<Object> sent = new Result<>();
        ReportRepository.submitReport("tok", new ReportRequest(null, "e1", "Lag", "Buffers", "high"), sent);
        assertTrue(sent.await().data.toString().contains("r1"));
        RecordedRequest request = mock.takeRequest();
        assertEquals("POST /api/reports HTTP/1.1", request.getRequestLine());
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("e1", body.get("event_id").getAsString());
        assertEquals("high", body.get("priority").getAsString());
        assertFalse(body.has("channel_id"));

        // The HTTP status is 200, but success:false sends the server's message to onError.
        answer(200, "{\"success\":false,\"message\":\"Too many reports\"}");
        Result<Object> refused = new Result<>();
        // The token already carries "Bearer ", and the header sent is still "Bearer tok". The
        // prefix is added only when it is missing.
        ReportRepository.submitReport("Bearer tok", new ReportRequest("c1", null, "t", "d", "low"), refused);
        assertEquals("Too many reports", refused.await().error.getMessage());
        assertEquals("Bearer tok", mock.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void myReportsAreReadInEachShapeWithTheFilters() throws Exception {
        // Report lists are read from the outer data as a bare list, under "reports" or under
        // "data". The filters map becomes the query string, so {status=open} gives ?status=open.
        for (String body : new String[] {ITEMS, "{\"reports\":" + ITEMS + "}", "{\"data\":" + ITEMS + "}"}) {
            answer(200, "{\"success\":true,\"data\":" + body + "}");
            Result<List<Report>> result = new Result<>();
            ReportRepository.getMyReports("tok", Map.of("status", "open"), result);
            assertEquals("Lag", result.await().data.get(0).title);
            assertEquals("/api/reports/my?status=open", mock.takeRequest().getPath());
        }
        // success:true with no data gives an empty list through onSuccess, unlike the events feed.
        // Null filters add no query string.
        answer(200, "{\"success\":true}");
        Result<List<Report>> none = new Result<>();
        ReportRepository.getMyReports("tok", null, none);
        assertTrue(none.await().data.isEmpty());
        answer(200, "{\"success\":false,\"message\":\"Session expired\"}");
        Result<List<Report>> refused = new Result<>();
        ReportRepository.getMyReports("tok", null, refused);
        assertEquals("Session expired", refused.await().error.getMessage());
    }

    @Test
    public void reviewIsSentToTheApiWithItsFields() throws Exception {
        answer(200, "{\"success\":true,\"data\":{}}");
        Result<Object> sent = new Result<>();
        ReviewRepository.submitReview("tok", new ReviewRequest("c1", "e1", 4, "Nice"), sent);
        assertNull(sent.await().error);
        RecordedRequest request = mock.takeRequest();
        assertEquals("POST /api/reviews HTTP/1.1", request.getRequestLine());
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("c1", body.get("channel_id").getAsString());
        assertEquals(4, body.get("rating").getAsInt());

        // A 404 with an empty body gives the fixed message "Failed to submit review".
        answer(404, "");
        Result<Object> failed = new Result<>();
        ReviewRepository.submitReview("tok", new ReviewRequest(null, "e1", 4, ""), failed);
        assertEquals("Failed to submit review", failed.await().error.getMessage());
    }

    @Test
    public void reviewListsReadEachShapeAndPreferTheirOwnKey() throws Exception {
        // "both" holds r1 under "reviews" and r2 under "data". getMyReviews must take "reviews"
        // (r1), while getChannelReviews below takes "data" (r2).
        String both = "{\"reviews\":" + ITEMS + ",\"data\":[{\"id\":\"r2\",\"rating\":5}]}";
        for (String body : new String[] {ITEMS, "{\"reviews\":" + ITEMS + "}", "{\"data\":" + ITEMS + "}", both}) {
            answer(200, "{\"success\":true,\"data\":" + body + "}");
            Result<List<Review>> mine = new Result<>();
            ReviewRepository.getMyReviews("tok", Map.of("channel_id", "c9"), mine);
            assertEquals("r1", mine.await().data.get(0).id);
            assertEquals("/api/reviews/my?channel_id=c9", mock.takeRequest().getPath());
        }
        answer(200, "{\"success\":true,\"data\":" + both + "}");
        Result<List<Review>> channel = new Result<>();
        ReviewRepository.getChannelReviews("c9", channel);
        assertEquals("r2", channel.await().data.get(0).id);
        RecordedRequest request = mock.takeRequest();
        assertEquals("/api/channels/c9/reviews", request.getPath());
        // Channel reviews take no token, and the request carries no Authorization header.
        assertNull(request.getHeader("Authorization"));

        answer(200, "{\"success\":false,\"message\":\"Unknown channel\"}");
        Result<List<Review>> refused = new Result<>();
        ReviewRepository.getChannelReviews("zz", refused);
        assertEquals("Unknown channel", refused.await().error.getMessage());
    }

    @Test
    public void refusalsOfTheStandInReachTheCaller() throws Exception {
        // Nothing is queued on the mock in this test, so every answer checked here is expected
        // from the server of Harness.server().
        Harness.server();
        Result<Object> unknownToken = new Result<>();
        ReportRepository.submitReport("no-such-token", new ReportRequest(null, "e1", "t", "d", "low"), unknownToken);
        // An unknown token gives the generic "Failed to submit report" rather than a server
        // message.
        assertEquals("Failed to submit report", unknownToken.await().error.getMessage());

        Result<String> login = new Result<>();
        // After login completes, the test reads the token back from PrefManager, so a successful
        // login must have stored it there.
        AuthRepository.login(RuntimeEnvironment.getApplication(), "arjun@example.com", "pass4567", login);
        login.await();
        String token = new PrefManager(RuntimeEnvironment.getApplication()).getAuthToken();
        Result<Object> badRating = new Result<>();
        ReviewRepository.submitReview(token, new ReviewRequest("c1", "e1", 9, ""), badRating);
        // A rating of 9 is outside 1 to 5, and the server's refusal message reaches onError
        // unchanged.
        assertEquals("Rating must be between 1 and 5", badRating.await().error.getMessage());
    }
}
