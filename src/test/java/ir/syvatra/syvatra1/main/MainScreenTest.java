/*
 * Tests the main screen once the splash has passed. It covers the bottom tabs, the right-hand
 * drawer and back handling; the home fragment's server-filled lists and tiles; the rules screen
 * and the in-app course page; and failures of the home and rules requests. splashDone creates the
 * user directly through ApiService calls instead of the login screens, and openMain then waits for
 * home to load. Fragment lookups go through shown, which lets pending work settle before reading
 * mainFrameLayout, so assertions see the fragment after a tab or back change.
 */
package ir.syvatra.syvatra1.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.syvatra.syvatra1.Activity.Activity_Contact_Us;
import ir.syvatra.syvatra1.Activity.Activity_Downloads;
import ir.syvatra.syvatra1.Activity.Activity_Select_Category;
import ir.syvatra.syvatra1.AppTestBase;
import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.MainActivity;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.fragment.HomeFragment;
import ir.syvatra.syvatra1.fragment.MessageFragment;
import ir.syvatra.syvatra1.fragment.NameEditSheet;
import ir.syvatra.syvatra1.fragment.TransactionsFragment;
import ir.syvatra.syvatra1.fragment.WalletFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    /** A user the server knows, saved as Activity_Login saves it; the app's start then runs to MainActivity. */
    private Activity splashDone(String phone) throws Exception {
        // Runs register, login and updateUser synchronously against the current API base, as
        // Activity_Login would, with a fixed device id.
        ApiService api = ApiClient.getApiClient().create(ApiService.class);
        // trim drops the line break that Base64.DEFAULT appends.
        String number = Base64.encodeToString(phone.getBytes(), Base64.DEFAULT).trim();
        api.register(number, "device-a1").execute();
        String code = Base64.encodeToString(server.lastCode(phone).getBytes(), Base64.DEFAULT);
        api.login(number, code, "device-a1").execute();
        api.updateUser("Reza", number).execute();
        // Saving the login is left to startWithSavedLogin, which returns the splash.
        return startWithSavedLogin(phone);
    }

    private MainActivity openMain(String phone) throws Exception {
        return homeLoaded((MainActivity) next(splashDone(phone)));
    }

    private static View home(MainActivity main) throws InterruptedException {
        View home = shown(main).getView();
        // Returns home's view only after its loading layout is gone.
        waitFor(() -> home.findViewById(R.id.layoutloadinghome).getVisibility() == View.GONE);
        return home;
    }

    private static void tile(MainActivity main, int position) throws InterruptedException {
        RecyclerView tiles = shown(main).getView().findViewById(R.id.recycler_cat_main);
        // Tiles are clicked without scrolling, so only bound positions work. The pause afterwards
        // lets the click's result appear.
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> true);
    }

    private static Fragment shown(MainActivity main) throws InterruptedException {
        waitFor(() -> true);
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }

    @Test
    public void tabsDrawerAndBack() throws Exception {
        Activity splash = splashDone("09125550001");
        final MainActivity main;
        // The stand-in answers under its own lock: held here, home's answer comes after messages replaced home.
        synchronized (server) {
            main = (MainActivity) next(splash);
            // Home is shown first. The messages tab is then clicked and committed at once, while
            // home's answer is still held back.
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout) instanceof HomeFragment);
            main.findViewById(R.id.tab_massage).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
        }
        BottomNavigationView tabs = main.findViewById(R.id.tabs);
        DrawerLayout drawer = main.findViewById(R.id.drawer_menu);
        ListView menu = main.findViewById(R.id.listview_menu);
        assertEquals("Reza", ((TextView) main.findViewById(R.id.text_desplay_name)).getText().toString());
        assertTrue(shown(main) instanceof MessageFragment);
        // Away from home, the drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.RIGHT));

        // Back from another tab returns to home and reselects the home tab.
        main.onBackPressed();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(R.id.tab_home, tabs.getSelectedItemId());
        homeLoaded(main);

        // the drawer's transactions row
        main.findViewById(R.id.btn_menu).performClick();
        // Drawer item 3 shows transactions, selects its tab and closes the drawer.
        menu.performItemClick(null, 3, 3);
        assertTrue(shown(main) instanceof TransactionsFragment);
        assertEquals(R.id.tab_tranations, tabs.getSelectedItemId());
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        main.onBackPressed();
        homeLoaded(main);
        // The menu button inside home's view opens the drawer, and frames lets the drawer's motion
        // run to the end.
        shown(main).getView().findViewById(R.id.btn_menu).performClick();
        frames(main.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        // The first back closes the open drawer without finishing. The next back, on home,
        // finishes the activity.
        main.onBackPressed();
        frames(main.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeFillsFromTheServerAndTilesOpenByPosition() throws Exception {
        MainActivity main = openMain("09125550002");
        View home = home(main);
        ViewPager2 slider = home.findViewById(R.id.viewpager);
        RecyclerView courses = home.findViewById(R.id.recycler_amoozesh);
        RecyclerView products = home.findViewById(R.id.recycler_new_product);
        // The home lists match the server's answer: two slides, one course and seven new products.
        assertEquals(2, slider.getAdapter().getItemCount());
        // ViewPager2's first child is its internal RecyclerView, which holds the slide holders.
        View slide = ((RecyclerView) slider.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(((ImageView) slide).getDrawable());
        assertEquals(1, courses.getAdapter().getItemCount());
        assertEquals(7, products.getAdapter().getItemCount());
        View row = products.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Welding course", ((TextView) row.findViewById(R.id.row_title_pro)).getText().toString());

        // Tiles by position: 0 downloads, 1 contact us, 2 the name sheet, 3 the category picker, 4
        // to 6 the messages, transactions and wallet tabs, and 7 an alert dialog.
        tile(main, 0);
        assertEquals(Activity_Downloads.class.getName(), started(main));
        tile(main, 1);
        assertEquals(Activity_Contact_Us.class.getName(), started(main));
        tile(main, 3);
        assertEquals(Activity_Select_Category.class.getName(), started(main));
        tile(main, 7);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        tile(main, 2);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NameEditSheet));
        Class<?>[] tabs = {MessageFragment.class, TransactionsFragment.class, WalletFragment.class};
        for (int i = 4; i <= 6; i++) {
            tile(main, i);
            assertTrue(tabs[i - 4].isInstance(shown(main)));
            // After each tab, back returns to home and waits for it to load again, so the next
            // tile's holder exists.
            main.onBackPressed();
            homeLoaded(main);
        }
    }

    @Test
    public void rulesFromTheDrawerShowStyledText() throws Exception {
        MainActivity main = openMain("09125550003");
        ((ListView) main.findViewById(R.id.listview_menu)).performItemClick(null, 0, 0);
        Activity rules = next(main);
        TextView text = rules.findViewById(R.id.text_ghavanin);
        // The rules arrive as HTML. They must show as text with at least one style span and no raw
        // tags, and the loading dialog must be closed.
        waitFor(() -> text.length() > 0);
        assertTrue(text.getText().toString().contains("Each course is for the buyer's own use."));
        assertFalse(text.getText().toString().contains("<p>"));
        assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), StyleSpan.class).length > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The second radio button loads another rules text into the same view.
        rules.findViewById(R.id.radio_2).performClick();
        waitFor(() -> text.getText().toString().contains("Your phone number is used only to sign in."));
    }

    @Test
    public void courseTileOpensItsPageInsideTheApp() throws Exception {
        MainActivity main = openMain("09125550004");
        RecyclerView courses = home(main).findViewById(R.id.recycler_amoozesh);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity page = next(main);
        WebView web = page.findViewById(R.id.show_video);
        // Course pages load from G.downloadUrl plus the page's file name.
        String link = G.downloadUrl + "course1.html";
        assertEquals("How to use the app", ((TextView) page.findViewById(R.id.title_amozesh)).getText().toString());
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress_video).getVisibility());

        // A link tapped in the page: the client loads the course link again, and this load finishes.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // The override returns true and loads the course link again, so taps stay on the course
        // page and start no activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "other"));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // The loading indicator hides only once that reload finishes.
        waitFor(() -> page.findViewById(R.id.progress_video).getVisibility() == View.GONE);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void serverDownOrAnErrorStatusEndsHomeAndRulesLoadingWithTheError() throws Exception {
        Activity splash = splashDone("09125550005");
        String error = app.getString(R.string.error_res);
        // Set before main starts, so home's first request fails: a toast appears and the
        // new-product list gets no adapter.
        pointApiAt(DEAD_SERVER_URL);
        MainActivity main = (MainActivity) next(splash);
        View home = home(main);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) home.findViewById(R.id.recycler_new_product)).getAdapter());

        ((ListView) main.findViewById(R.id.listview_menu)).performItemClick(null, 0, 0);
        // The rules request fails too, leaving the text empty.
        Activity rules = next(main);
        assertEquals(error, afterLoader());
        assertEquals(0, ((TextView) rules.findViewById(R.id.text_ghavanin)).length());

        // An error status: home made again after another tab
        pointApiAt(errorStatusUrl());
        // Opening messages and going back creates home again, and home requests its data anew from
        // the error endpoint.
        main.findViewById(R.id.tab_massage).performClick();
        waitFor(() -> main.findViewById(R.id.layoutloadingmessage).getVisibility() == View.GONE);
        // Toasts are cleared after messages has loaded, so the next toast read is home's.
        ShadowToast.reset();
        main.onBackPressed();
        home(main);
        assertEquals(error, ShadowToast.getTextOfLatestToast());
    }
}
