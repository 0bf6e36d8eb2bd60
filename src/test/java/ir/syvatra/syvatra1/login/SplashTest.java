/*
 * Covers what follows a login. Activity_Login skips to the splash when a login is saved, and the
 * splash's check against the server then opens MainActivity, shows the update or blocked dialog,
 * shows the retry layout, or sends the user back to login. Each test sets up its user through
 * loggedIn or startWithSavedLogin and changes the server's answers before the check returns. The
 * last test holds a socket that never answers, to show that leaving the splash cancels the pending
 * call.
 */
package ir.syvatra.syvatra1.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.syvatra.syvatra1.Activity.Activity_Contact_Us;
import ir.syvatra.syvatra1.AppTestBase;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.MainActivity;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.api.ApiClient;

import java.net.InetAddress;
import java.net.ServerSocket;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash's check_update after its timer, and the name sheet opened again from the main screen. */
public class SplashTest extends AppTestBase {

    @Test
    public void savedLoginSkipsThePhoneScreenAndOpensMain() throws Exception {
        // The intent left by loggedIn is consumed, so the next started activity comes from this
        // launch.
        shadowOf(loggedIn("09124440004", "Reza")).getNextStartedActivity();
        Activity_Login again = launchGranted();
        assertTrue(again.isFinishing());
        // The finished login screen starts the splash, which in turn starts main once its check
        // passes.
        Activity main = start(awaitStartedIntent(next(again)));

        assertTrue(main instanceof MainActivity);
        assertEquals("Reza", ((TextView) main.findViewById(R.id.text_desplay_name)).getText().toString());
    }

    @Test
    public void profileFromTheDrawerRenamesAndMirrorsIntoTheSplash() throws Exception {
        MainActivity main = logInThroughScreens("09124440005", "Reza");

        ((ListView) main.findViewById(R.id.listview_menu)).performItemClick(null, 1, 1);
        // Drawer item 1 opens the name sheet, filled with the current name, after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reza", ((EditText) shownNameSheet(main).getView().findViewById(R.id.name_user_change)).getText().toString());
        submitName(main, "Reza Two");
        waitFor(() -> "انجام شد".equals(ShadowToast.getTextOfLatestToast()));

        // The new name is copied into the splash's shared instance as well, and the sheet closes.
        assertEquals("Reza Two", ActivitySplash.instance.displayName);
        assertNull(shownNameSheet(main));
    }

    @Test
    public void anotherVersionShowsTheUpdateDialogWhoseButtonOpensTheLink() throws Exception {
        Activity splash = next(loggedIn("09124440006", "Reza"));
        // The check compares its version with this one. It is restored to 6 in finally, so a
        // failure here does not change later tests.
        server.setVersionApp(7);
        try {
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_up) != null);
        } finally {
            server.setVersionApp(6);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_up).performClick();

        // The update button opens the server base URL plus update with ACTION_VIEW and finishes
        // the splash.
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.baseUrl() + "update", open.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void blockedUserGetsTheNoAccessDialog() throws Exception {
        Activity splash = next(loggedIn("09124440007", "Reza"));
        server.setBlock("09124440007", 1);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The no-access dialog cannot be cancelled. The positive button opens contact us and keeps
        // the splash; the negative button finishes it.
        assertFalse(shadowOf(dialog).isCancelable());

        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity_Contact_Us.class.getName(), started(splash));
        assertFalse(splash.isFinishing());
        dialog.show(); // back from the contact screen, to try the other button
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unknownUserLosesTheSavedLoginAndGoesBackToLogin() throws Exception {
        // A saved login for a number the server does not know: the splash clears user_login and
        // returns to the login screen.
        Activity splash = startWithSavedLogin("09124449999");
        assertEquals(Activity_Login.class.getName(), started(splash));

        assertTrue(splash.isFinishing());
        assertEquals("", Activity_Login.sharedPrefs.getString("user_login", ""));
    }

    @Test
    public void noServerShowsTheRetryThatAsksAgain() throws Exception {
        Activity splash = next(loggedIn("09124440008", "Reza"));
        // A failed connection shows the retry layout. The server is restored before retry, so the
        // second check succeeds and opens main.
        pointApiAt(DEAD_SERVER_URL);
        waitFor(() -> splash.findViewById(R.id.layout_internet).getVisibility() == View.VISIBLE);
        pointApiAt(server.baseUrl());

        splash.findViewById(R.id.internet_connect).performClick();
        assertEquals(MainActivity.class.getName(), awaitStartedIntent(splash).getComponent().getClassName());
    }

    @Test
    public void anErrorStatusShowsTheRetryToo() throws Exception {
        Activity splash = next(loggedIn("09124440009", "Reza"));
        pointApiAt(errorStatusUrl());
        waitFor(() -> splash.findViewById(R.id.layout_internet).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingBeforeTheAnswerCancelsTheCheck() throws Exception {
        Intent intent = shadowOf(loggedIn("09124440010", "Reza")).getNextStartedActivity();
        // A loopback socket with a backlog of 1 that is never accepted. The connection waits with
        // no answer, so the check stays running.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            pointApiAt("http://127.0.0.1:" + silent.getLocalPort() + "/");
            ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class, intent).setup();
            // The API client's OkHttp dispatcher shows how many calls are in flight.
            Dispatcher calls = ((OkHttpClient) ApiClient.getApiClient().callFactory()).dispatcher();
            waitFor(() -> calls.runningCallsCount() == 1);
            // After back and destroy, the running call count drops to 0 and no activity is started
            // afterwards.
            splash.get().onBackPressed();
            splash.pause().stop().destroy();
            waitFor(() -> calls.runningCallsCount() == 0);
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
        }
    }
}
