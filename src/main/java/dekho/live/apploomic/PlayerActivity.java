/*
 * Plays one stream in an ExoPlayer: either a StreamData passed in directly, or a channel of an
 * EventData chosen by index, with a button to step to the next channel. onCreate builds the
 * player, binds the custom controller and wires its buttons before it reads the intent, so every
 * later play call finds them ready. play turns a stream's user agent, headers, URL type and DRM
 * scheme into a media source factory, then swaps the new source into the same player. The player
 * is created once per activity and released in onDestroy.
 */
package dekho.live.apploomic;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.LocalMediaDrmCallback;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import dekho.live.apploomic.databinding.CustomPlaybackViewBinding;
import dekho.live.apploomic.models.EventData;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Plays the "STREAM_DATA" it is given, or the channel at "CHANNEL_INDEX" of the "EVENT_DATA"
 * event, with the stream's headers and DRM.
 */
public class PlayerActivity extends AppCompatActivity {

    /**
     * Built once in onCreate and reused by every play call; released in onDestroy.
     */
    private ExoPlayer player;
    private PlayerView playerView;
    /**
     * Bound to the controller's child, so its views exist only after the PlayerView has inflated
     * its controller.
     */
    private CustomPlaybackViewBinding controls;
    private EventData event;
    /**
     * Position in event's channel list; videoNext advances it and playChannel reads it, so both
     * share this one value.
     */
    private int channelIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        playerView = findViewById(R.id.playerView);
        // The controller inflates custom_playback_view as its only child.
        ViewGroup controller = playerView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller);
        // setupControls below uses controls, so this bind has to come first.
        controls = CustomPlaybackViewBinding.bind(controller.getChildAt(0));

        player = new ExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                // A failure is only reported; the player is neither retried nor closed, and the
                // viewer can still pick another channel.
                Toast.makeText(PlayerActivity.this, R.string.error_playback, Toast.LENGTH_LONG).show();
            }
        });
        playerView.setPlayer(player);
        setupControls();

        // STREAM_DATA wins over EVENT_DATA: when both are present, the event is kept but never
        // played.
        StreamData streamData = getIntent().getParcelableExtra("STREAM_DATA");
        event = getIntent().getParcelableExtra("EVENT_DATA");
        channelIndex = getIntent().getIntExtra("CHANNEL_INDEX", 0);
        // Next is shown only for an event with two or more channels; with one channel, stepping
        // would only replay it.
        boolean manyChannels = streamData == null && event != null && event.getChannels().size() > 1;
        controls.videoNext.setVisibility(manyChannels ? View.VISIBLE : View.GONE);

        // With neither extra present, nothing is prepared and the player stays empty behind the
        // controls.
        if (streamData != null) {
            // A direct stream has no title of its own, so its URL is shown as the title.
            play(streamData, streamData.getStreamUrl());
        } else if (event != null) {
            playChannel();
        }
    }

    private void setupControls() {
        controls.videoBack.setOnClickListener(v -> finish());
        controls.lock.setOnClickListener(v -> {
            // Lock hides the whole control layout and leaves only unlock on screen; unlock below
            // reverses exactly these two steps.
            controls.rootLayout.setVisibility(View.GONE);
            controls.unlock.setVisibility(View.VISIBLE);
        });
        controls.unlock.setOnClickListener(v -> {
            controls.unlock.setVisibility(View.GONE);
            controls.rootLayout.setVisibility(View.VISIBLE);
        });
        // Any orientation other than sensor landscape, including the unset one at start, goes to
        // sensor landscape first; the next tap goes to portrait.
        controls.rotate.setOnClickListener(v -> setRequestedOrientation(
                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE));
        // The five resize modes are 0 to 4, from RESIZE_MODE_FIT to RESIZE_MODE_ZOOM.
        controls.scaling.setOnClickListener(v ->
                playerView.setResizeMode((playerView.getResizeMode() + 1) % 5));
        controls.subtitleBtn.setOnClickListener(v -> showTracks("Subtitles", C.TRACK_TYPE_TEXT));
        controls.dualAudioBtn.setOnClickListener(v -> showTracks("Audio", C.TRACK_TYPE_AUDIO));
        controls.videoNext.setOnClickListener(v -> {
            // Wraps at the end of the list, e.g. with 3 channels index 2 becomes (2 + 1) % 3 = 0.
            channelIndex = (channelIndex + 1) % event.getChannels().size();
            playChannel();
        });
    }

    private void showTracks(String title, int trackType) {
        // The dialog lists only the player's current tracks of that type, so it shows them only
        // once a stream has loaded.
        new TrackSelectionDialogBuilder(this, title, player, trackType).build().show();
    }

    private void playChannel() {
        List<ChannelData> channels = event.getChannels();
        // channelIndex must lie inside the list; List.get throws for an index the intent gave out
        // of range.
        ChannelData channel = channels.get(channelIndex);
        play(channel.toStreamData(), channel.getTitle());
    }

    /**
     * Each call builds a new data source and media source factory; setMediaSource replaces
     * whatever was playing, so switching channels reuses one player.
     */
    private void play(StreamData stream, String title) {
        controls.videoTitle.setText(title);

        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);
        String userAgent = stream.getUserAgent();
        // An empty user agent, or the literal "Default", keeps the data source's own user agent.
        if (userAgent != null && !userAgent.isEmpty() && !"Default".equals(userAgent)) {
            http.setUserAgent(userAgent);
        }
        Map<String, String> headers = new HashMap<>();
        putIfPresent(headers, "Referer", stream.getReferer());
        putIfPresent(headers, "Origin", stream.getOrigin());
        putIfPresent(headers, "Cookie", stream.getCookie());
        // These headers go on every request made through this factory, including licence requests
        // on the Widevine or PlayReady path, which reuses http.
        http.setDefaultRequestProperties(headers);

        String url = stream.getStreamUrl();
        // DASH is tested before HLS; any URL that matches neither is played as a progressive file.
        MediaSource.Factory factory = StreamParser.isDash(url) ? new DashMediaSource.Factory(http)
                : StreamParser.isHls(url) ? new HlsMediaSource.Factory(http)
                : new ProgressiveMediaSource.Factory(http);
        MediaItem.Builder item = new MediaItem.Builder().setUri(url);

        String scheme = stream.getDrmScheme();
        String licence = stream.getDrmLicense();
        // A ClearKey scheme whose pair fails the check matches neither branch, so the item plays
        // with no DRM configuration.
        if ("ClearKey".equalsIgnoreCase(scheme) && StreamParser.isValidClearKeyPair(licence)) {
            item.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).build());
            DrmSessionManager drm = new DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .build(new LocalMediaDrmCallback(clearKeyLicence(licence)));
            // The provider ignores the item and returns this one manager.
            factory.setDrmSessionManagerProvider(mediaItem -> drm);
        } else if (("Widevine".equalsIgnoreCase(scheme) || "PlayReady".equalsIgnoreCase(scheme))
                && licence != null && !licence.isEmpty()) {
            UUID uuid = "Widevine".equalsIgnoreCase(scheme) ? C.WIDEVINE_UUID : C.PLAYREADY_UUID;
            item.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(uuid).setLicenseUri(licence).build());
            DefaultDrmSessionManagerProvider drm = new DefaultDrmSessionManagerProvider();
            drm.setDrmHttpDataSourceFactory(http);
            factory.setDrmSessionManagerProvider(drm);
        }

        player.setMediaSource(factory.createMediaSource(item.build()));
        player.prepare();
        // Playback starts on its own once prepare has buffered enough.
        player.setPlayWhenReady(true);
    }

    private static void putIfPresent(Map<String, String> headers, String name, String value) {
        // A null or empty value adds no header, so no blank Referer, Origin or Cookie is sent.
        if (value != null && !value.isEmpty()) {
            headers.put(name, value);
        }
    }

    /**
     * The ClearKey licence for one "kid:key" pair of hex strings, as a JSON Web Key set.
     */
    private static byte[] clearKeyLicence(String pair) {
        // The key id comes before the colon and the key after it; any further parts are ignored.
        String[] parts = pair.split(":");
        String json = "{\"keys\":[{\"kty\":\"oct\",\"k\":\"" + base64Url(parts[1]) + "\",\"kid\":\""
                + base64Url(parts[0]) + "\"}],\"type\":\"temporary\"}";
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private static String base64Url(String hex) {
        // Whitespace around each half is trimmed before hex decoding. URL-safe base64 with no
        // padding and no line breaks is the form JSON Web Keys use; hex "0a0b" gives the bytes 10
        // and 11, which encode as "Cgs".
        return Base64.encodeToString(Util.getBytesFromHexString(hex.trim()),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and network resources; the player is not used after this.
        player.release();
    }
}
