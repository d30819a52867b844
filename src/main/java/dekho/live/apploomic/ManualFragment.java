/*
 * Lets the user enter a network stream's address, optional cookie, referer, origin and DRM
 * license, and pick a user agent and DRM scheme, then opens PlayerActivity with them bundled in
 * one StreamData. The form is rebuilt from the "StreamPrefs" preferences on each view creation,
 * and every successful play writes the current values back there. The spinner listeners, the
 * favorite toggle and playStream all write into the same StreamData instance, which is what gets
 * sent to the player and saved.
 */
package dekho.live.apploomic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class ManualFragment extends Fragment {

    private EditText etStreamUrl, etCookie, etReferer, etOrigin, etDrmLicense;
    private ImageView btnFavorite;
    private Spinner spinnerUserAgent, spinnerDrmScheme;
    private FloatingActionButton fabPlay;

    /**
     * Created fresh per view, before the spinners, because the spinner listeners write into it as
     * soon as a selection is made.
     */
    private StreamData streamData;
    /**
     * Mirrors the user agent spinner; the default equals the first list entry, so it matches the
     * spinner before any selection arrives.
     */
    private String selectedUserAgent = "Default";
    private String selectedDrmScheme = "ClearKey";
    private List<String> userAgentList;
    private List<String> drmSchemeList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The toolbar lookup is null-checked, so this layout may or may not contain one; when it
        // does, it is hidden inside the fragment.
        View view = inflater.inflate(R.layout.activity_network_stream, container, false);

        View toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

        streamData = new StreamData();

        // Order matters: views must be found before adapters and listeners are attached, and the
        // lists built in setupSpinners must exist before loadSavedData looks saved values up in
        // them.
        initializeViews(view);
        setupSpinners();
        setupClickListeners(view);
        loadSavedData();

        return view;
    }

    private void initializeViews(View view) {
        etStreamUrl = view.findViewById(R.id.etStreamUrl);
        etCookie = view.findViewById(R.id.etCookie);
        etReferer = view.findViewById(R.id.etReferer);
        etOrigin = view.findViewById(R.id.etOrigin);
        etDrmLicense = view.findViewById(R.id.etDrmLicense);
        btnFavorite = view.findViewById(R.id.btnFavorite);
        spinnerUserAgent = view.findViewById(R.id.spinnerUserAgent);
        spinnerDrmScheme = view.findViewById(R.id.spinnerDrmScheme);
        fabPlay = view.findViewById(R.id.fabPlay);
    }

    private void setupSpinners() {
        // User Agent options
        userAgentList = new ArrayList<>();
        // The spinner shows these strings exactly as they are, and they are also the values stored
        // and restored, so renaming one drops any saved selection that used the old text.
        userAgentList.add("Default");
        userAgentList.add("Mozilla/5.0 (Windows NT 10.0; Win64; x64)");
        userAgentList.add("Mozilla/5.0 (Android 11; Mobile)");
        userAgentList.add("Custom");

        // DRM Scheme options
        drmSchemeList = new ArrayList<>();
        drmSchemeList.add("ClearKey");
        drmSchemeList.add("Widevine");
        drmSchemeList.add("PlayReady");
        drmSchemeList.add("None");

        // User Agent Spinner
        ArrayAdapter<String> userAgentAdapter = new ArrayAdapter<>(
                requireContext(),
                android.R.layout.simple_spinner_item,
                userAgentList
        );
        userAgentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUserAgent.setAdapter(userAgentAdapter);

        // DRM Scheme Spinner
        ArrayAdapter<String> drmAdapter = new ArrayAdapter<>(
                requireContext(),
                android.R.layout.simple_spinner_item,
                drmSchemeList
        );
        drmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDrmScheme.setAdapter(drmAdapter);

        // Listeners
        spinnerUserAgent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list the adapter was built from, so position 2 gives
                // "Mozilla/5.0 (Android 11; Mobile)".
                selectedUserAgent = userAgentList.get(position);
                streamData.setUserAgent(selectedUserAgent);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        spinnerDrmScheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is the only place the DRM scheme reaches streamData, including for the
                // value restored by loadSavedData.
                selectedDrmScheme = drmSchemeList.get(position);
                streamData.setDrmScheme(selectedDrmScheme);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    private void setupClickListeners(View view) {
        // Paste buttons
        View btnPasteStreamUrl = view.findViewById(R.id.btnPasteStreamUrl);
        if (btnPasteStreamUrl != null) {
            // Each paste button is optional in the layout; a missing one is simply skipped.
            btnPasteStreamUrl.setOnClickListener(v -> pasteFromClipboard(etStreamUrl));
        }

        View btnPasteCookie = view.findViewById(R.id.btnPasteCookie);
        if (btnPasteCookie != null) {
            btnPasteCookie.setOnClickListener(v -> pasteFromClipboard(etCookie));
        }

        View btnPasteReferer = view.findViewById(R.id.btnPasteReferer);
        if (btnPasteReferer != null) {
            btnPasteReferer.setOnClickListener(v -> pasteFromClipboard(etReferer));
        }

        View btnPasteOrigin = view.findViewById(R.id.btnPasteOrigin);
        if (btnPasteOrigin != null) {
            btnPasteOrigin.setOnClickListener(v -> pasteFromClipboard(etOrigin));
        }

        View btnPasteDrmLicense = view.findViewById(R.id.btnPasteDrmLicense);
        if (btnPasteDrmLicense != null) {
            btnPasteDrmLicense.setOnClickListener(v -> pasteFromClipboard(etDrmLicense));
        }

        // Play button
        if (fabPlay != null) {
            fabPlay.setOnClickListener(v -> playStream());
        }

        // Favorite button
        if (btnFavorite != null) {
            // The star image is set here and again in loadSavedData from the same isFavorite
            // check, so the two places must stay in sync.
            btnFavorite.setOnClickListener(v -> toggleFavorite());
        }
    }

    private void pasteFromClipboard(EditText editText) {
        if (editText == null) return;

        ClipboardManager clipboard = (ClipboardManager)
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            // Only the first clip item is read, and only its text; an empty clipboard or non-text
            // content leaves the field unchanged and shows no toast.
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item item = clip.getItemAt(0);
                if (item != null && item.getText() != null) {
                    // Replaces the whole field rather than inserting at the cursor.
                    editText.setText(item.getText().toString());
                    Toast.makeText(getContext(), "Pasted", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void toggleFavorite() {
        // Changes only the in-memory flag; it is written to preferences only when playStream calls
        // saveStreamData.
        streamData.setFavorite(!streamData.isFavorite());
        if (btnFavorite != null) {
            btnFavorite.setImageResource(streamData.isFavorite() ?
                    R.drawable.ic_star_filled : R.drawable.ic_star);
        }
    }

    private void playStream() {
        String url = etStreamUrl.getText().toString().trim();

        // Only the URL is required; the other fields may be empty strings after trimming and are
        // passed on as such.
        if (url.isEmpty()) {
            etStreamUrl.setError("Required");
            return;
        }

        streamData.setStreamUrl(url);
        streamData.setCookie(etCookie.getText().toString().trim());
        streamData.setReferer(etReferer.getText().toString().trim());
        streamData.setOrigin(etOrigin.getText().toString().trim());
        streamData.setDrmLicense(etDrmLicense.getText().toString().trim());

        // Saving happens before the player starts, so the form comes back filled even if playback
        // then fails.
        saveStreamData();

        Intent intent = new Intent(requireContext(), PlayerActivity.class);
        // Intent extras accept only Parcelable or Serializable objects, so StreamData has to
        // implement one of them for this call to compile.
        intent.putExtra("STREAM_DATA", streamData);
        startActivity(intent);
    }

    private void saveStreamData() {
        // apply() writes asynchronously, so a read right afterwards from another instance still
        // sees the edit, because it goes through the shared in-memory copy.
        SharedPreferences prefs = requireContext().getSharedPreferences("StreamPrefs", Context.MODE_PRIVATE);
        prefs.edit()
                .putString("lastStreamUrl", streamData.getStreamUrl())
                .putString("lastCookie", streamData.getCookie())
                .putString("lastReferer", streamData.getReferer())
                .putString("lastOrigin", streamData.getOrigin())
                .putString("lastDrmLicense", streamData.getDrmLicense())
                .putString("lastUserAgent", streamData.getUserAgent())
                .putString("lastDrmScheme", streamData.getDrmScheme())
                .putBoolean("isFavorite", streamData.isFavorite())
                .apply();
    }

    private void loadSavedData() {
        SharedPreferences prefs = requireContext().getSharedPreferences("StreamPrefs", Context.MODE_PRIVATE);

        // An absent key yields an empty field, so a first launch shows a blank form.
        etStreamUrl.setText(prefs.getString("lastStreamUrl", ""));
        etCookie.setText(prefs.getString("lastCookie", ""));
        etReferer.setText(prefs.getString("lastReferer", ""));
        etOrigin.setText(prefs.getString("lastOrigin", ""));
        etDrmLicense.setText(prefs.getString("lastDrmLicense", ""));

        // Set User Agent
        String savedUA = prefs.getString("lastUserAgent", "Default");
        // indexOf returns -1 for a value not in the list, and the spinner then keeps its first
        // entry. For example, a saved "Custom" gives index 3.
        int uaIndex = userAgentList.indexOf(savedUA);
        if (uaIndex >= 0) {
            // The restored value reaches streamData only through the selection listener, not by a
            // direct setter call here.
            spinnerUserAgent.setSelection(uaIndex);
        }

        // Set DRM Scheme
        String savedDRM = prefs.getString("lastDrmScheme", "ClearKey");
        int drmIndex = drmSchemeList.indexOf(savedDRM);
        if (drmIndex >= 0) {
            spinnerDrmScheme.setSelection(drmIndex);
        }

        // Set Favorite
        streamData.setFavorite(prefs.getBoolean("isFavorite", false));
        if (btnFavorite != null) {
            btnFavorite.setImageResource(streamData.isFavorite() ?
                    R.drawable.ic_star_filled : R.drawable.ic_star);
        }
    }
}
