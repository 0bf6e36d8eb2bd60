/*
 * Exercises Activity_Login through its stages: asking for a code with a phone number, entering the
 * code, and naming the account in the name sheet. It also covers permission re-asks, server
 * failures and an account bound to another device. Device identity comes from
 * Settings.Secure.ANDROID_ID, which the tests set before asking so the server sees the chosen id.
 */
package ir.syvatra.syvatra1.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import ir.syvatra.syvatra1.Activity.Activity_Contact_Us;
import ir.syvatra.syvatra1.AppTestBase;
import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The phone screen, the code screen and the name sheet. */
public class LoginTest extends AppTestBase {
    @Test
    public void badPhoneOrNoDeviceIdSendsNothing() throws Exception {
        // a device without telephony gives no id
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        askCode("09124440011");
        // With no id, nothing is sent: no dialog opens and the server records no code.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(server.lastCode("09124440011"));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a1");
        // A ten-digit number without the leading 0 fails the phone check. The field shows an
        // error, no loader opens, and the code layout stays hidden.
        Activity_Login login = askCode("9124440000");

        assertNotNull(((EditText) login.findViewById(R.id.editext_phone)).getError());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, login.findViewById(R.id.layout_register).getVisibility());
    }

    @Test
    public void shortOrWrongCodeShowsToastsAndChangeNumberClearsTheCode() throws Exception {
        Activity_Login login = askCode("09124440001");
        waitFor(() -> login.findViewById(R.id.layout_register).getVisibility() == View.VISIBLE);
        TextView code = login.findViewById(R.id.squareField);

        // The two-digit code is refused on the spot with a toast. The four-digit wrong code goes
        // to the server and is rejected later, hence the wait.
        code.setText("12");
        click(login, R.id.layout_register, 1);
        assertEquals("کد تایید را وارد کنید", ShadowToast.getTextOfLatestToast());
        code.setText("0000");
        click(login, R.id.layout_register, 1);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("کد تأیید نامعتبر"));

        // The change-number control brings back the phone layout, empties the code field and
        // leaves the phone field enabled.
        click(login, R.id.layout_register, 2);
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.layout_register).getVisibility());
        assertEquals("", code.getText().toString());
        assertTrue(login.findViewById(R.id.editext_phone).isEnabled());
    }

    @Test
    public void deniedPermissionsAreEachAskedOnceMore() throws Exception {
        // A one-element array, so the anonymous delegate can count the requests.
        int[] asked = {0};
        // The device answers each request at once, as a user who denies everything.
        ActivityCompat.setPermissionCompatDelegate(new ActivityCompat.PermissionCompatDelegate() {
            @Override
            public boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
                int[] denied = new int[permissions.length];
                Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                // Only the first nine requests are answered, which stops a re-ask loop from
                // recursing without end. The expected total of four never reaches this cap.
                if (++asked[0] < 10) {
                    activity.onRequestPermissionsResult(requestCode, permissions, denied);
                }
                return true;
            }

            @Override
            public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                return false;
            }
        });
        try {
            launch();
        } finally {
            // Cleared in finally so the delegate does not carry over into later tests.
            ActivityCompat.setPermissionCompatDelegate(null);
        }
        assertEquals(4, asked[0]);
    }

    @Test
    public void serverDownOrAnErrorStatusEndsEachStepsLoaderWithTheError() throws Exception {
        String error = app.getString(R.string.error_res);
        // The register request hits an error status. Its loader ends with a fixed connection
        // message rather than error_res, and the code layout stays hidden.
        pointApiAt(errorStatusUrl());
        Activity_Login login = askCode("09124440012");
        assertEquals("خطا دربرقراری ارتباط با سرور", afterLoader());
        assertEquals(View.GONE, login.findViewById(R.id.layout_register).getVisibility());

        // Back on the working server, the register button is clicked again and the code the server
        // recorded is typed in.
        pointApiAt(server.baseUrl());
        click(login, R.id.layout_login, 0);
        waitFor(() -> login.findViewById(R.id.layout_register).getVisibility() == View.VISIBLE);
        ((TextView) login.findViewById(R.id.squareField)).setText(server.lastCode("09124440012"));
        // Each failing URL is tried on the code step, clearing toasts so afterLoader reads this
        // round's message.
        for (String url : new String[]{errorStatusUrl(), DEAD_SERVER_URL}) {
            pointApiAt(url);
            ShadowToast.reset();
            click(login, R.id.layout_register, 1);
            assertEquals(error, afterLoader());
        }

        pointApiAt(server.baseUrl());
        click(login, R.id.layout_register, 1);
        // A correct code opens the name sheet, and each failing URL is then tried on the name
        // update.
        waitFor(() -> shownNameSheet(login) != null);
        for (String url : new String[]{errorStatusUrl(), DEAD_SERVER_URL}) {
            pointApiAt(url);
            ShadowToast.reset();
            submitName(login, "Reza");
            assertEquals(error, afterLoader());
        }
        // No failure at any step moves on to another screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void rightCodeSavesTheNumberAndTheNameSheetLogsIn() throws Exception {
        Activity_Login login = nameSheet("09124440002");
        // The number is saved as NO_WRAP Base64 under user_number as soon as the code is accepted,
        // before any name is given.
        assertEquals(Base64.encodeToString("09124440002".getBytes(), Base64.NO_WRAP),
                Activity_Login.sharedPrefs.getString("user_number", ""));
        EditText name = shownNameSheet(login).getView().findViewById(R.id.name_user_change);
        assertEquals("", name.getText().toString());

        // An empty name sets an error on the field and starts nothing.
        submitName(login, "");
        assertNotNull(name.getError());
        assertNull(shadowOf(login).peekNextStartedActivity());

        submitName(login, "Reza");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(ActivitySplash.class.getName(), started(login));
        // Once the name is saved, user_login holds G.passKey, the splash starts and the login
        // screen finishes.
        assertEquals(G.passKey, Activity_Login.sharedPrefs.getString("user_login", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void anAccountOnAnotherDeviceGetsDialogsThatOpenContactUs() throws Exception {
        // Device b2 asks for a code first. Device a1 then completes the whole login for the same
        // number, which binds the account to a1.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b2");
        Activity_Login other = askCode("09124440003");
        waitFor(() -> other.findViewById(R.id.layout_register).getVisibility() == View.VISIBLE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a1");
        nameSheet("09124440003");

        // Device b2 enters a code after a1 has logged in (error_phoneid), then asks again (phoneid_use).
        ((TextView) other.findViewById(R.id.squareField)).setText("1234");
        click(other, R.id.layout_register, 1);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The error dialog's positive button opens the contact screen.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Activity_Contact_Us.class.getName(), started(other));

        // Dialogs are reset so the next wait sees a new one. b2's id is restored and the number is
        // asked again from the phone layout.
        ShadowAlertDialog.reset();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b2");
        click(other, R.id.layout_register, 2);
        click(other, R.id.layout_login, 0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        press(AlertDialog.BUTTON_POSITIVE);
        Activity contact = next(other);

        // The contact screen fills from the server. Once the Telegram field has text, the shown
        // tree must carry the phone number, handle and message from that answer.
        waitFor(() -> ((TextView) contact.findViewById(R.id.text_telegram)).length() > 0);
        String shown = describe(contact.getWindow().getDecorView());
        assertTrue(shown, shown.contains("02100000001") && shown.contains("support_tg") && shown.contains("Support answers"));
    }
}
