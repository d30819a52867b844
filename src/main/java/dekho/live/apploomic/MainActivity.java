/*
 * Hosts the app's shell around a single fragment container whose content loadFragment swaps. It
 * also shows a scrolling headline ticker filled from the main API and a banner ad.
 * Bottom-navigation choices replace the container without adding a back-stack entry, while screens
 * such as event details push one. Back presses pop that stack first; once it is empty, AdsManager
 * runs before the default back action completes.
 */
package dekho.live.apploomic;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.startapp.sdk.ads.banner.Banner;

import dekho.live.apploomic.login_rag.ProfileFragment;
import dekho.live.apploomic.models.ApiResponse;
import dekho.live.apploomic.models.Headline;
import dekho.live.apploomic.models.HeadlineResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private BottomNavigationView bottomNav;
    private TextView tvTicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the activity opens.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main);

        // Applies the system bar insets as left, top and right padding, with a fixed bottom value.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, -25);
            return insets;
        });

        bottomNav = findViewById(R.id.bottom_navigation);
        tvTicker = findViewById(R.id.tvTicker);

        // The ticker request runs independently of the fragment setup below.
        loadHeadlines();

        // On a fresh start ManualFragment goes in first, then selecting nav_live replaces it with
        // LiveFragment through the listener below; after recreation the restored fragment stays.
        if (savedInstanceState == null) loadFragment(new ManualFragment(), false);

        // Every tab selection creates a new fragment instance, so switching tabs discards the
        // previous tab's state, such as the live list's filters.
        bottomNav.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_live) {
                loadFragment(new LiveFragment(), false);
                return true;
            } else if (id == R.id.nav_categories) {
                loadFragment(new CategoriesFragment(), false);
                return true;
            } else if (id == R.id.nav_profile) {
                loadFragment(new ProfileFragment(), false);
                return true;
            }
            return false;
        });

        // This must follow setOnItemSelectedListener, because the selection is turned into a
        // fragment swap only through that listener.
        if (savedInstanceState == null) {
            bottomNav.setSelectedItemId(R.id.nav_live);
        }

        loadStartAppBanner();

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is started.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    // Show random ad on back press
                    AdsManager.showRandomBackAd(MainActivity.this, () -> {
                        // Disabling this callback lets the dispatcher fall through to the next
                        // handler or the default back behaviour. It is then re-enabled so later
                        // presses come here again.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    });
                }
            }
        });
    }

    /**
     * Replaces whatever fragment_container holds. With addToBackStack true, Back restores the
     * previous fragment; otherwise the previous fragment is discarded.
     */
    public void loadFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * The response's data field is parsed a second time with Gson into HeadlineResponse. The
     * ticker is hidden on any unsuccessful response, empty list, lack of active titles, parse
     * exception or network failure.
     */
    private void loadHeadlines() {
        dekho.live.apploomic.api.RetrofitClient.getMainApiService().getHeadlinesTicker().enqueue(new Callback<ApiResponse<HeadlineResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<HeadlineResponse>> call, Response<ApiResponse<HeadlineResponse>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().success) {
                    try {
                        HeadlineResponse headlineResp = new Gson().fromJson(response.body().data, HeadlineResponse.class);
                        if (headlineResp != null && headlineResp.headlines != null && !headlineResp.headlines.isEmpty()) {
                            StringBuilder headlineText = new StringBuilder();
                            for (Headline h : headlineResp.headlines) {
                                if (h.isActive) {
                                    // Only active headlines are joined, each followed by a padded
                                    // bullet separator.
                                    headlineText.append(h.title).append("       •       ");
                                }
                            }
                            if (headlineText.length() > 0) {
                                // trim removes the spaces after the final separator.
                                tvTicker.setText(headlineText.toString().trim());
                                tvTicker.setVisibility(View.VISIBLE);
                                // Selecting the TextView is what starts its marquee scrolling when
                                // the layout enables marquee ellipsizing.
                                tvTicker.setSelected(true);
                            } else {
                                tvTicker.setVisibility(View.GONE);
                            }
                        } else {
                            tvTicker.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvTicker.setVisibility(View.GONE);
                    }
                } else {
                    tvTicker.setVisibility(View.GONE);
                }
            }
            @Override public void onFailure(Call<ApiResponse<HeadlineResponse>> call, Throwable t) {
                tvTicker.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does nothing when the layout has no banner_container. Otherwise it adds a new banner view on
     * each call.
     */
    private void loadStartAppBanner() {
        FrameLayout bannerContainer = findViewById(R.id.banner_container);
        if (bannerContainer == null) return;

        Banner startAppBanner = new Banner(this);
        bannerContainer.addView(startAppBanner);
    }
}
