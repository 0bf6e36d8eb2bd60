/*
 * Drives the product screens the way a user reaches them: each test logs in through the real
 * screens, waits for Home's new-products list, taps a row by title and builds the activity from
 * the intent that tap started. The streaming page is checked for its player source, its playback
 * error, its floating-menu intents and the visit counters kept in Activity_Login.sharedPrefs. The
 * offline screen is given a downloads-database row and, optionally, a file in the cache folder.
 * Its VideoView callbacks are then fired by hand, since nothing plays under Robolectric.
 */
package ir.syvatra.syvatra1.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import ir.syvatra.syvatra1.Activity.Activity_Show_Video_New;
import ir.syvatra.syvatra1.Activity.Activity_webView;
import ir.syvatra.syvatra1.AppTestBase;
import ir.syvatra.syvatra1.Database.DownloadRepository;
import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.Intro.Activity_Login;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.model.Product;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** The product page, the offline player and the visits, reached as a user reaches them: log in, tap a product on Home. */
public class PlayersTest extends AppTestBase {

    @Test
    public void productPagePlaysTheServedFileAndItsMenuOpensTheCreator() throws Exception {
        ActivityController<Activity_webView> screen = open(logInThroughScreens("09127770001", "Ali"), "First lesson", Activity_webView.class);
        Activity page = screen.get();
        SimpleExoPlayer player = player(page);

        // This product is addressed under the storage host. The second test's product is addressed
        // under the download host, so the base URL follows the product's data.
        assertEquals(Uri.parse(server.storageUrl() + "lesson1.dat"), player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.getPlayWhenReady());
        // The stand-in's lesson file is served but is no video: the player fetched it and rejected its format.
        waitFor(() -> player.getPlayerError() != null);
        // getSourceException succeeds only for a source-type error, so this also shows the failure
        // came from loading the media rather than from the renderer.
        assertTrue(player.getPlayerError().getSourceException() instanceof UnrecognizedInputFormatException);
        assertEquals("Ali\n09127770001", ((TextView) page.findViewById(R.id.text_show_v)).getText().toString());

        // Each tap returns the intent the button started. That lets the link be compared, and for
        // the third button also the target package.
        assertEquals("https://api.whatsapp.com/send?phone=+989121112233", tapInMenu(page, R.id.fab_whatsapp).getDataString());
        assertEquals("https://telegram.me/creator_tg", tapInMenu(page, R.id.fab_telegram).getDataString());
        Intent instagram = tapInMenu(page, R.id.fab_instagram);
        assertEquals("http://instagram.com/_u/creator_ig", instagram.getDataString());
        assertEquals("com.instagram.android", instagram.getPackage());
        // This button opens a dialog, not an activity, so the returned intent is not used.
        tapInMenu(page, R.id.fab_extra);
        TextView extra = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_extra);
        assertEquals("The first lesson of the basics.", extra.getText().toString());

        // A one-element array, because the anonymous listener can capture only effectively final
        // locals. The listener sets the flag and waitFor reads it.
        boolean[] released = {false};
        // Registered before leaving, so the release that follows destruction is not missed.
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onPlayerReleased(EventTime eventTime) {
                released[0] = true;
            }
        });
        page.findViewById(R.id.back).performClick();
        // The back button only finishes the activity. Destroy still has to be driven through the
        // controller, and the player's release is awaited after it.
        assertTrue(page.isFinishing());
        screen.destroy();
        waitFor(() -> released[0]);
    }

    @Test
    public void visitIsRecordedOnOpenAndUpdatedOnLeaving() throws Exception {
        ActivityController<Activity_webView> screen = open(logInThroughScreens("09127770002", "Ali"), "Second lesson", Activity_webView.class);
        Activity page = screen.get();
        // link_select 1: the video comes from the download host
        assertEquals(Uri.parse(server.downloadUrl() + "lesson1.dat"), player(page).getCurrentMediaItem().playbackProperties.uri);
        // The visit id is written only after the server answers, so the test polls until it leaves
        // the default 0.
        waitFor(() -> Activity_Login.sharedPrefs.getInt("visitid", 0) != 0);
        assertEquals(2, Activity_Login.sharedPrefs.getInt("proid", 0));

        page.onBackPressed();
        // The server takes the update only for a visit of this user, then the app clears its counters.
        waitFor(() -> Activity_Login.sharedPrefs.getInt("visitid", 0) == 0);
        // The default here is -1, so the assertion passes only if the app stores 0 under the key,
        // not if it removes the key.
        assertEquals(0, Activity_Login.sharedPrefs.getInt("proid", -1));
        screen.destroy();
    }

    @Test
    public void visitTheServerRefusesKeepsNoId() throws Exception {
        logInThroughScreens("09127770003", "Ali");
        // A product the server has no record of: it answers the visit with "fuiler".
        Product gone = new Gson().fromJson("{\"id_pro\":99,\"link_upload\":\"gone.dat\",\"extra\":\"\"}", Product.class);
        Intent intent = new Intent(app, Activity_webView.class).putExtra("infomodelpro", gone);
        ActivityController<Activity_webView> page = Robolectric.buildActivity(Activity_webView.class, intent).setup();
        // Right after setup, the latest dialog is the loader shown while the visit request runs.
        // Its dismissal marks that the request has finished.
        ShadowDialog loader = shadowOf(ShadowDialog.getLatestDialog());

        waitFor(loader::hasBeenDismissed);
        // A refused visit leaves both counters at 0.
        assertEquals(0, Activity_Login.sharedPrefs.getInt("visitid", 0));
        assertEquals(0, Activity_Login.sharedPrefs.getInt("proid", 0));
        page.destroy();

        // No server at all: the loader goes all the same.
        pointApiAt(DEAD_SERVER_URL);
        ActivityController<Activity_webView> offline = Robolectric.buildActivity(Activity_webView.class, intent).setup();
        afterLoader();
        assertEquals(0, Activity_Login.sharedPrefs.getInt("visitid", 0));
        offline.destroy();
    }

    @Test
    public void storedVideoPlaysFromTheCacheFolder() throws Exception {
        Activity main = logInThroughScreens("09127770004", "Ali");
        // The row and the file exist before the screen opens, because the screen looks them up as
        // it starts.
        File file = stored(1, true);
        ActivityController<Activity_Show_Video_New> screen = open(main, "First lesson", Activity_Show_Video_New.class);
        Activity video = screen.get();
        VideoView view = video.findViewById(R.id.show_video);

        // The view is given the local file's path, not a server URL.
        assertEquals(file.getPath(), shadowOf(view).getVideoURIString());
        mediaPlayerAnswers(view);
        assertEquals(View.GONE, video.findViewById(R.id.progress_video).getVisibility());
        assertTrue(view.isPlaying());
        // Playing time is counted from now on.
        waitFor(() -> Activity_Login.sharedPrefs.getInt("timevisit", 0) > 0);

        // Played to its end and again, then prepared anew: still one tick each 1200 ms.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        // The helper fires onPrepared a second time here. If that started another tick timer,
        // ticks would come twice as fast.
        mediaPlayerAnswers(view);
        int before = Activity_Login.sharedPrefs.getInt("timevisit", 0);
        Thread.sleep(2500);
        waitFor(() -> true);
        // At one tick per 1200 ms, 2500 ms allows about two ticks from one timer. Two timers would
        // give about four, which is over the bound of 3.
        assertTrue(Activity_Login.sharedPrefs.getInt("timevisit", 0) - before <= 3);
        screen.destroy();
    }

    @Test
    public void storedVideoWhoseFileIsGoneAsksToTryAgain() throws Exception {
        Activity main = logInThroughScreens("09127770005", "Ali");
        // Only the database row is created, so the file it names does not exist, as after a
        // removal.
        stored(1, false);
        ActivityController<Activity_Show_Video_New> video = open(main, "First lesson", Activity_Show_Video_New.class);
        Activity first = video.get();
        VideoView view = first.findViewById(R.id.show_video);

        // With no file, the helper fires onError with MEDIA_ERROR_UNKNOWN. That must bring up the
        // retry dialog instead of playback.
        mediaPlayerAnswers(view);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("کاربر گرامی،لطفا دوباره تلاش کنید.", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, first.findViewById(R.id.progress_video).getVisibility());
        assertFalse(view.isPlaying());

        // Confirming recreates the screen, so the controller ends up holding a new activity
        // instance, which the wait detects.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> video.get() != first);
        video.destroy();
    }

    /** Taps the product with this title in Home's new products and runs the screen that the tap opens. */
    private static <T extends Activity> ActivityController<T> open(Activity main, String title, Class<T> screen)
            throws Exception {
        // The loading overlay hides once Home's data has arrived, so the list then has rows to
        // tap.
        waitFor(() -> main.findViewById(R.id.layoutloadinghome).getVisibility() == View.GONE);
        RecyclerView list = main.findViewById(R.id.recycler_new_product);
        // Without a measure and layout pass, RecyclerView creates no child views and getChildCount
        // is 0. The 5000-pixel height leaves room for the list's rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // Every row with a matching title is tapped, because the loop has no break.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.row_title_pro)).getText().toString().equals(title)) {
                row.performClick();
            }
        }
        Intent intent = awaitStartedIntent(main);
        // The tap must target this screen class. The controller then runs the screen with that
        // same intent, so the product extras reach it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static SimpleExoPlayer player(Activity page) {
        // The cast holds only if the page attached a SimpleExoPlayer to its PlayerView.
        return (SimpleExoPlayer) ((PlayerView) page.findViewById(R.id.PlayerView)).getPlayer();
    }

    /** Opens the floating menu, taps a button in it, checks that the menu closed; returns what the tap started. */
    private static Intent tapInMenu(Activity page, int button) {
        ViewGroup menu = page.findViewById(R.id.fab_info_pro);
        // Tapping the menu group's last child opens the menu. The button must then be shown, and
        // hidden again after its own tap.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertTrue(page.findViewById(button).isShown());
        page.findViewById(button).performClick();
        assertFalse(page.findViewById(button).isShown());
        // This is null when the tap started no activity, as for the dialog button.
        return shadowOf(page).getNextStartedActivity();
    }

    /** What a finished download leaves: its row in the downloads database and, unless since removed, the file. */
    private File stored(int productId, boolean withFile) throws Exception {
        // The file has a fixed name in the app's cache folder. The database row stores only this
        // name, not the path.
        File file = new File(G.cacheDirPath + "/syvatra", "1700000000000");
        if (withFile) {
            file.getParentFile().mkdirs();
            // The content is arbitrary, because mediaPlayerAnswers checks only that the path is a
            // regular file.
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }
        new DownloadRepository(app).insert(productId, file.getName());
        return file;
    }

    /** Robolectric's VideoView plays nothing: answer as a device's player does for the file the view was given. */
    private static void mediaPlayerAnswers(VideoView view) {
        ShadowVideoView shadow = shadowOf(view);
        // Any path that is not an existing regular file, including a directory, takes the error
        // branch. Both listeners receive a null MediaPlayer.
        if (new File(shadow.getVideoURIString()).isFile()) {
            shadow.getOnPreparedListener().onPrepared(null);
        } else {
            shadow.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }
}
