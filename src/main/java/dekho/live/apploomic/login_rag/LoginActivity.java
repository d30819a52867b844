/*
 * Checks that both fields are filled, disables the button while AuthRepository.login is pending,
 * and finishes on success; an error re-enables the button and shows its message.
 */
package dekho.live.apploomic.login_rag;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dekho.live.apploomic.R;
import dekho.live.apploomic.RepositoryCallback;

/**
 * Logs in with e-mail and password and closes, back to the screen that opened it.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        EditText etEmail = findViewById(R.id.etEmail);
        EditText etPassword = findViewById(R.id.etPassword);
        Button btnLogin = findViewById(R.id.btnLogin);

        btnLogin.setOnClickListener(v -> {
            // The e-mail is trimmed but the password is not, so spaces in a password are sent as
            // typed.
            String email = etEmail.getText().toString().trim();
            String password = etPassword.getText().toString();
            if (email.isEmpty()) {
                etEmail.setError("Required");
                return;
            }
            if (password.isEmpty()) {
                etPassword.setError("Required");
                return;
            }
            // Disabled so that a second tap cannot start a second login while one is pending; only
            // the error path enables it again.
            btnLogin.setEnabled(false);
            AuthRepository.login(this, email, password, new RepositoryCallback<String>() {
                @Override
                public void onSuccess(String name) {
                    // Finishing returns to the opener; ProfileFragment rereads the session in
                    // onResume.
                    finish();
                }

                @Override
                public void onError(Throwable t) {
                    btnLogin.setEnabled(true);
                    // Shows the server's message, "Login failed", or the network failure's
                    // message.
                    Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
