/*
 * Shows either the stored user's name and e-mail with a logout button, or a login button, chosen
 * from PrefManager's logged-in flag. showSession runs on every resume, which covers returning from
 * LoginActivity, and again right after logout.
 */
package dekho.live.apploomic.login_rag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dekho.live.apploomic.PrefManager;
import dekho.live.apploomic.R;

/**
 * Shows the logged-in user with a logout button, or a login button; refreshed each time it shows.
 */
public class ProfileFragment extends Fragment {

    /**
     * Set in onCreateView and used by showSession, so showSession needs the view to exist.
     */
    private View layoutUserInfo, layoutAuthOptions;
    private TextView tvUserName, tvUserEmail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        layoutUserInfo = view.findViewById(R.id.layoutUserInfo);
        layoutAuthOptions = view.findViewById(R.id.layoutAuthOptions);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvUserEmail = view.findViewById(R.id.tvUserEmail);

        // Login happens in its own activity; this fragment learns the result only when it resumes.
        view.findViewById(R.id.btnLogin).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), LoginActivity.class)));
        view.findViewById(R.id.btnLogout).setOnClickListener(v -> {
            AuthRepository.logout(requireContext());
            // Logout causes no resume, so the layouts are switched here directly.
            showSession();
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showSession();
    }

    private void showSession() {
        PrefManager prefManager = new PrefManager(requireContext());
        boolean loggedIn = prefManager.isLoggedIn();
        layoutUserInfo.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        layoutAuthOptions.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // The texts are filled even when logged out, but their layout is hidden then.
        tvUserName.setText(prefManager.getUserName());
        tvUserEmail.setText(prefManager.getUserEmail());
    }
}
