package ir.syvatra.syvatra1;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.securepreferences.SecurePreferences;
import com.squareup.picasso.PicassoProvider;

import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.fragment.NameEditSheet;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Starts the app as Android would (G from the manifest, then the LAUNCHER activity) against the
 * stand-in server, helps tests wait for the app's background calls, and takes a user through the
 * login screens or starts the app with a saved login.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** An address where nothing listens. */
    protected static final String DEAD_SERVER_URL = "http://127.0.0.1:1/";

    protected static StubServer server;
    protected Application app;

    @Before
    public void pointAtStub() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = StubServer.start(G.apiKey);
            // Retrofit hands its callbacks to the main thread only when it sees Android's VM.
            String vm = System.getProperty("java.vm.name");
            // Retrofit settles on its platform when retrofit2.Platform is initialised. Loading the
            // class now, under the faked name, fixes that choice before any call is made.
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, ApiClient.class.getClassLoader());
            // Restored straight away, so other code sees the real VM name.
            System.setProperty("java.vm.name", vm);
        }
        // The settings that point the app at this machine instead of G's written hosts
        // (and back from wherever the last test pointed it).
        pointApiAt(server.baseUrl());
        G.adminStorageUrl = server.storageUrl();
        G.downloadUrl = server.downloadUrl();
        G.imageCategoryUrl = server.imageUrl();
        G.payUrl = server.payUrl();
        G.payWalletUrl = server.payWalletUrl();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A device has an id of its own; Robolectric's has none until one is set.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a1");
    }

    /** The stand-in under a folder that it does not serve: every call gets 404. */
    protected static String errorStatusUrl() {
        return server.baseUrl() + "missing/";
    }

    /** Points the app's calls at url, dropping ApiClient's Retrofit, which keeps the address it was built with. */
    protected static void pointApiAt(String url) throws Exception {
        // Found by name through reflection. If ApiClient's client field is renamed, this throws
        // NoSuchFieldException at run time.
        Field client = ApiClient.class.getDeclaredField("client");
        client.setAccessible(true);
        // Cleared before the URL changes, so the next client that is built uses the new address.
        client.set(null, null);
        ApiClient.baseUrl = url;
    }

    /** Launches the manifest's MAIN/LAUNCHER activity. */
    protected Activity launch() throws Exception {
        // Null when the manifest declares no LAUNCHER activity, and start then throws
        // NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity that an intent names. */
    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, in that order.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the given one started last, now running. */
    protected static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent, so a second call returns the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started from " + from);
        }
        return start(intent);
    }

    /** The class name of the next activity started. */
    protected static String started(Activity from) {
        // Removes the intent just as next does, and throws NullPointerException if nothing was
        // started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits until the activity has started another; returns the intent it was started with. */
    protected static Intent awaitStartedIntent(Activity from) throws InterruptedException {
        // peek leaves the intent in place while waiting. It is removed only after the wait ends.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, while the app's calls go on in the background. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 15 second ceiling. With 20 ms sleeps this is at most about 750 rounds, not counting
        // the work done in each.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first lets callbacks posted by the background calls run before the condition
            // is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the latest dialog, a loader, is gone; returns the latest toast's text. */
    protected static String afterLoader() throws InterruptedException {
        // Taken before waiting, so a dialog shown later does not count. Throws
        // NullPointerException if no dialog has been shown.
        Dialog loader = ShadowDialog.getLatestDialog();
        waitFor(() -> !loader.isShowing());
        // Null if no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Robolectric draws no frames: these do, so a view's animation runs to its end. */
    protected static void frames(View root) {
        // A 1x1 bitmap is enough, because drawing is needed only to move animations along.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 30 frames of 20 ms each advance the clock by 600 ms.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    /** Clicks a layout's index-th child (its buttons are wired by android:onClick). */
    protected static void click(Activity activity, int layout, int index) {
        ((ViewGroup) activity.findViewById(layout)).getChildAt(index).performClick();
    }

    /** Presses a button of the last alert dialog shown. */
    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles once so that work posted by the click finishes before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the login screen with the permissions it asks for granted, as after a first login. */
    protected Activity_Login launchGranted() throws Exception {
        // Granted before launch, so the login screen finds the permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (Activity_Login) launch();
    }

    /** Types the phone on the login screen and asks for a code. */
    protected Activity_Login askCode(String phone) throws Exception {
        Activity_Login login = launchGranted();
        ((EditText) login.findViewById(R.id.editext_phone)).setText(phone);
        click(login, R.id.layout_login, 0);
        return login;
    }

    /** Asks for a code and enters the one the server sent: the name sheet opens. */
    protected Activity_Login nameSheet(String phone) throws Exception {
        Activity_Login login = askCode(phone);
        // The code field becomes visible only after the server has answered the code request.
        waitFor(() -> login.findViewById(R.id.layout_register).getVisibility() == View.VISIBLE);
        ((TextView) login.findViewById(R.id.squareField)).setText(server.lastCode(phone));
        click(login, R.id.layout_register, 1);
        waitFor(() -> shownNameSheet(login) != null);
        return login;
    }

    /** The name sheet the activity shows, or null. */
    protected static NameEditSheet shownNameSheet(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // getDialog is null until the sheet is shown, so it is checked before isShowing.
            if (f instanceof NameEditSheet && ((NameEditSheet) f).getDialog() != null && ((NameEditSheet) f).getDialog().isShowing()) {
                return (NameEditSheet) f;
            }
        }
        return null;
    }

    protected static void submitName(FragmentActivity activity, String name) {
        // Throws NullPointerException if no name sheet is showing.
        View view = shownNameSheet(activity).getView();
        ((EditText) view.findViewById(R.id.name_user_change)).setText(name);
        view.findViewById(R.id.btn_edit_profile).performClick();
    }

    /** Logs the phone in; the splash that opens is the login's next activity. */
    protected Activity_Login loggedIn(String phone, String name) throws Exception {
        Activity_Login login = nameSheet(phone);
        submitName(login, name);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** Logs a new user in through the app's own screens; returns the main screen the splash opens after its timer. */
    protected MainActivity logInThroughScreens(String phone, String name) throws Exception {
        // The splash is the login's next activity, and the main screen is the splash's next one.
        Activity splash = next(loggedIn(phone, name));
        return homeLoaded((MainActivity) start(awaitStartedIntent(splash)));
    }

    /** Waits until the home tab has its server answer. */
    protected static MainActivity homeLoaded(MainActivity main) throws InterruptedException {
        waitFor(() -> main.findViewById(R.id.layoutloadinghome).getVisibility() == View.GONE);
        return main;
    }

    /**
     * Saves the login as Activity_Login keeps it, then runs the app's own start: the login screen
     * hands over to the splash. Returns the splash once its timer has started the next activity.
     */
    protected Activity startWithSavedLogin(String phone) throws Exception {
        // The store name, passKey and encoding must match what Activity_Login reads. trim drops
        // the line break that Base64.DEFAULT adds at the end.
        new SecurePreferences(app, G.passKey, "loginappostad").edit()
                .putString("user_number", Base64.encodeToString(phone.getBytes(), Base64.DEFAULT).trim())
                .putString("user_login", G.passKey).commit();
        Activity splash = next(launchGranted());
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    /** The visible views under root, one a line, with their texts. */
    public static String describe(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // A view that is not visible is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        // Only positive ids are looked up, and getResourceEntryName throws for ids that are not
        // resources.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // An id made at run time has no name.
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append(" \"").append(text.getText()).append('"');
            // The hint is printed only when the field is empty, matching what the screen shows.
            if (text.getHint() != null && text.getText().length() == 0) {
                out.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level down adds two spaces of indent.
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
