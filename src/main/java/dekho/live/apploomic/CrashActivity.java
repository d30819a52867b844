/*
 * Shows the text passed in the "error" extra, if any, and offers a restart button that launches
 * SplashActivity as a fresh task.
 */
package dekho.live.apploomic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class CrashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);

        String errorDetails = getIntent().getStringExtra("error");

        TextView tvErrorDetails = findViewById(R.id.tvErrorDetails);
        if (errorDetails != null) {
            tvErrorDetails.setText(errorDetails);
        }

        Button btnRestart = findViewById(R.id.btnRestart);
        btnRestart.setOnClickListener(v -> {
            Intent intent = new Intent(this, SplashActivity.class);
            // Clearing the task removes this screen and everything under it, so going back from
            // the splash screen cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }
}
