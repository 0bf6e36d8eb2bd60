/*
 * Smoke tests of the first screen. The app must launch into Activity_Login with the phone field
 * and the login layout visible. Entering a number and calling btn_login directly must reach the
 * server, which records a code for that number, and must swap the login layout for the code
 * layout.
 */
package ir.syvatra.syvatra1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import ir.syvatra.syvatra1.Intro.Activity_Login;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsThePhoneFieldAndItsButton() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof Activity_Login);
        assertNotNull(G.apiKey);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editext_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_login).getVisibility());
        assertTrue(describe(activity.getWindow().getDecorView()).contains("Button"));
    }

    @Test
    public void registerReachesTheServerAndShowsTheCodeScreen() throws Exception {
        // Unlike the first test, the phone-state permission is already held when the screen
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = launch();
        ((EditText) activity.findViewById(R.id.editext_phone)).setText("09121110001");

        ((Activity_Login) activity).btn_login(null);
        // btn_login gets its answer asynchronously, so the test polls until the code layout shows
        // instead of asserting at once.
        waitFor(() -> activity.findViewById(R.id.layout_register).getVisibility() == View.VISIBLE);

        // The server keeps the last code it issued per number, so a non-null code here proves the
        // request arrived with this number.
        assertNotNull(server.lastCode("09121110001"));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_login).getVisibility());
    }
}
