package ir.syvatra.syvatra1.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ir.syvatra.syvatra1.AppTestBase;
import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.fragment.NameEditSheet;

import org.robolectric.shadows.ShadowAlertDialog;

/** Goes through the login screens the way a user does, for LoginTest and SplashTest. */
abstract class LoginScreens extends AppTestBase {

    /** Clicks a layout's index-th child (its buttons are wired by android:onClick). */
    static void click(Activity activity, int layout, int index) {
        ((ViewGroup) activity.findViewById(layout)).getChildAt(index).performClick();
    }

    /** Presses a button of the last alert dialog shown. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the next activity started. */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    Activity_Login launchGranted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (Activity_Login) launch();
    }

    Activity_Login askCode(String phone) throws Exception {
        Activity_Login login = launchGranted();
        ((EditText) login.findViewById(R.id.editext_phone)).setText(phone);
        click(login, R.id.layout_login, 0);
        return login;
    }

    /** Asks for a code and enters the one the server sent: the name sheet opens. */
    Activity_Login nameSheet(String phone) throws Exception {
        Activity_Login login = askCode(phone);
        waitFor(() -> login.findViewById(R.id.layout_register).getVisibility() == View.VISIBLE);
        ((TextView) login.findViewById(R.id.squareField)).setText(server.lastCode(phone));
        click(login, R.id.layout_register, 1);
        waitFor(() -> sheet(login) != null);
        return login;
    }

    static NameEditSheet sheet(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NameEditSheet && ((NameEditSheet) f).getDialog() != null && ((NameEditSheet) f).getDialog().isShowing()) {
                return (NameEditSheet) f;
            }
        }
        return null;
    }

    static void submitName(FragmentActivity activity, String name) {
        View view = sheet(activity).getView();
        ((EditText) view.findViewById(R.id.name_user_change)).setText(name);
        view.findViewById(R.id.btn_edit_profile).performClick();
    }

    /** Logs the phone in; the splash that opens is the login's next activity. */
    Activity_Login loggedIn(String phone, String name) throws Exception {
        Activity_Login login = nameSheet(phone);
        submitName(login, name);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }
}
