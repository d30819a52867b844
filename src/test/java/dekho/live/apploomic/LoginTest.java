/*
 * Checks LoginActivity against the local API server and the profile tab of MainActivity. Valid
 * credentials store the session in PrefManager and close the screen. A wrong password shows the
 * server's message and re-enables the button. Empty fields are flagged without a request. The
 * profile test writes a session into PrefManager, then switches tabs away and back so the profile
 * is rebuilt from the new state, and finally logs out.
 */
package dekho.live.apploomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dekho.live.apploomic.login_rag.LoginActivity;
import dekho.live.apploomic.login_rag.ProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in against the stand-in server, and the profile tab in both states.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;
    private EditText email, password;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the activity is built, so its requests reach it.
        Harness.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        email = login.findViewById(R.id.etEmail);
        password = login.findViewById(R.id.etPassword);
    }

    @Test
    public void knownUserIsLoggedInAndTheScreenCloses() throws Exception {
        email.setText("riya@example.com");
        password.setText("secret123");
        login.findViewById(R.id.btnLogin).performClick();
        // The login reply is asynchronous, so the screen finishing is the sign that it succeeded.
        Harness.waitFor(login::isFinishing);
        PrefManager prefManager = new PrefManager(login);
        assertTrue(prefManager.isLoggedIn());
        // Only the token's presence is checked, not its value.
        assertNotNull(prefManager.getAuthToken());
        assertEquals("Riya Sen", prefManager.getUserName());
        assertEquals("riya@example.com", prefManager.getUserEmail());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        email.setText("riya@example.com");
        password.setText("wrong");
        View button = login.findViewById(R.id.btnLogin);
        button.performClick();
        // The button is disabled while the request runs and enabled again when the reply arrives,
        // so waiting on it marks the reply.
        Harness.waitFor(button::isEnabled);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(new PrefManager(login).isLoggedIn());
    }

    @Test
    public void emptyFieldsAreRequired() {
        // Both fields are empty, but only the email error is checked first; filling the email then
        // brings up the password error.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Required", email.getError().toString());
        email.setText("riya@example.com");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Required", password.getError().toString());
        // The button stays enabled because no request was sent.
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void profileShowsTheSessionAndLogsOut() throws Exception {
        MainActivity main = Harness.main();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.nav_profile);
        assertTrue(Harness.shown(main) instanceof ProfileFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutAuthOptions).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layoutUserInfo).getVisibility());
        // While logged out, the profile's login button opens LoginActivity.
        main.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        PrefManager prefManager = new PrefManager(main);
        // The session is written directly, without the server, so the profile only reads local
        // state.
        prefManager.setLoggedIn(true);
        prefManager.setUserName("Riya Sen");
        prefManager.setUserEmail("riya@example.com");
        prefManager.setAuthToken("token");
        // Switching away and back rebuilds the profile, so it reads the new session; without it
        // the logged-out layout would remain.
        nav.setSelectedItemId(R.id.nav_live);
        nav.setSelectedItemId(R.id.nav_profile);
        Harness.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutUserInfo).getVisibility());
        assertEquals("Riya Sen", Harness.text(main.findViewById(R.id.fragment_container), R.id.tvUserName));
        assertEquals("riya@example.com", Harness.text(main.findViewById(R.id.fragment_container), R.id.tvUserEmail));

        // Logout clears the session and swaps the layouts at once, so no idling is needed before
        // the checks.
        main.findViewById(R.id.btnLogout).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutAuthOptions).getVisibility());
        assertFalse(prefManager.isLoggedIn());
        assertNull(prefManager.getAuthToken());
    }
}
