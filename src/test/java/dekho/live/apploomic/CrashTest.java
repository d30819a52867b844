/*
 * Checks the crash path end to end. The default uncaught-exception handler must start
 * CrashActivity in a new, cleared task, carrying the stack trace in the "error" extra, and then
 * exit with status 1. The crash screen must show that trace, and its Restart button must start
 * SplashActivity with the same flags and finish. A temporary SecurityManager turns the exit into a
 * SecurityException, so the test JVM keeps running, and the finally block always puts the previous
 * manager back. The second test launches the screen with no extras and checks its fallback text.
 */
package dekho.live.apploomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

/**
 * An uncaught exception opens CrashActivity with its trace; Restart starts the app again.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    /**
     * Tests mask an intent's flags with this value, so extra flags are allowed but both of these
     * must be set: for example, flags & mask equals mask only when NEW_TASK and CLEAR_TASK are
     * both on.
     */
    private static final int NEW_CLEARED_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    @Test
    @SuppressWarnings("removal")
    public void uncaughtExceptionOpensTheCrashScreenWhoseRestartStartsTheApp() throws Exception {
        // Saved so the finally block can restore it for the tests that run after this one in the
        // same JVM.
        SecurityManager previous = System.getSecurityManager();
        // Keeps the handler's System.exit from ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            // An empty check grants every permission, including the one needed to reset the
            // manager in finally; only exits are refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the catch block can check that the handler
                // exited with 1.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The handler is called directly instead of throwing, so the exception never escapes
            // the test thread. A default handler must already be set by now, or this line throws
            // NullPointerException.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            // Reached only if the handler returns without trying to exit.
            fail("the process should end");
        } catch (SecurityException expected) {
            assertEquals("exit 1", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }

        // The crash intent is looked for on the application's shadow, not on an activity's.
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), crash.getComponent().getClassName());
        assertEquals(NEW_CLEARED_TASK, crash.getFlags() & NEW_CLEARED_TASK);
        String trace = crash.getStringExtra("error");
        // A printed trace begins with the exception's class name and message, so "boom" must
        // appear in that first line.
        assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"));

        // Launched from the captured intent so the "error" extra reaches the activity.
        CrashActivity screen = Harness.launch(crash);
        assertEquals(trace, Harness.text(screen.findViewById(android.R.id.content), R.id.tvErrorDetails));
        screen.findViewById(R.id.btnRestart).performClick();
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(NEW_CLEARED_TASK, restart.getFlags() & NEW_CLEARED_TASK);
        // The crash screen must also close itself after starting the restart.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void crashScreenKeepsItsOwnTextWithoutATrace() {
        // No intent is given, so there is no "error" extra and the screen keeps its layout text.
        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class).setup().get();
        assertEquals("The app stopped unexpectedly.",
                Harness.text(screen.findViewById(android.R.id.content), R.id.tvErrorDetails));
    }
}
