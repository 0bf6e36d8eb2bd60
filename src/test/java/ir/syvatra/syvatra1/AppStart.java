package ir.syvatra.syvatra1;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start: G is created from the manifest (native library, database, fonts), the app is
 * pointed at the stand-in server on 127.0.0.1, the LAUNCHER activity is set up as Android would,
 * and what the screen shows is printed. Run with `mvn -q test -Dtest=AppStart`.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        // launch creates, starts and resumes the LAUNCHER activity before its views are read.
        Activity activity = launch();
        System.out.println("== " + activity.getClass().getName() + " shows:");
        // Views that are not VISIBLE, and their children, are left out of the printout.
        System.out.println(describe(activity.getWindow().getDecorView()));
    }
}
