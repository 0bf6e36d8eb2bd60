/*
 * Drives the catalogue through its real screens. Each test logs in with its own phone number, then
 * walks from the home tiles into the category picker, the paged product list, the payment dialog,
 * the download flow and the offline list. The private helpers share one pattern: a RecyclerView
 * row is located by scrolling and polling until its holder is bound, then clicked, and the
 * activity it starts is picked up through next or awaitStartedIntent. Dialogs are followed by
 * comparing ShadowAlertDialog's latest dialog with the one seen before, so each step waits for a
 * new dialog rather than reusing the last.
 */
package ir.syvatra.syvatra1.catalogue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.Activity.Activity_Show_Video_New;
import ir.syvatra.syvatra1.Activity.Activity_webView;
import ir.syvatra.syvatra1.AppTestBase;
import ir.syvatra.syvatra1.Database.DownloadRepository;
import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.model.Product;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The catalogue as a user reaches it: logged in through the login screen and the splash, then from
 * the home screen's tiles and lists. The stand-in wallet starts at 0; only credit() fills it.
 */
public class CatalogueTest extends AppTestBase {
    /** The home tile "آموزش ها", then the main category at pick and its first sub-category. */
    private Activity products(Activity main, int pick) throws Exception {
        // Tile position 3 opens the category picker; the picker and server-down tests use the same
        // position.
        row(main, R.id.recycler_cat_main, 3).performClick();
        Activity select = next(main);
        // Blocks until the initially loaded sub-category list has a bound first row, so the count
        // wait below sees the list after the switch and not before it first loads.
        row(select, R.id.recycler_sub_cat, 0);
        if (pick > 0) {
            row(select, R.id.recycler_cat_select, pick).performClick();
            // The wait is for exactly one entry, so pick > 0 only fits categories with a single
            // sub-category; pick 0 keeps the initial list, which has two.
            waitFor(() -> count(select, R.id.recycler_sub_cat) == 1);
        }
        row(select, R.id.recycler_sub_cat, 0).performClick();
        return next(select);
    }

    /**
     * Returns 0 while the list has no adapter yet, so polls can run safely while a screen is still
     * loading.
     */
    private static int count(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Returns the bound row view at position. It polls until RecyclerView has laid out a holder
     * there, and for a paged list the scrolling toward the last loaded item lets the next page
     * arrive.
     */
    private static View row(Activity a, int list, int position) throws Exception {
        RecyclerView rv = a.findViewById(list);
        waitFor(() -> {
            // scrolled as a user would, as far as the list goes so far
            rv.scrollToPosition(Math.min(position, count(a, list) - 1));
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String title(Activity a, int list, int position) throws Exception {
        return text(row(a, list, position), R.id.row_title_pro);
    }

    /**
     * Waits for a showing dialog other than previous and returns it. Passing the dialog the last
     * step produced keeps an earlier dialog that is still on record from satisfying the wait; pass
     * null when no dialog has been shown yet in the test.
     */
    private static AlertDialog dialogAfter(AlertDialog previous) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Class name of the next activity that from starts, waited for through awaitStartedIntent.
     */
    private static String opened(Activity from) throws Exception {
        return awaitStartedIntent(from).getComponent().getClassName();
    }

    @Test
    public void pickerLoadsSubCategoriesAndProductsComePageByPage() throws Exception {
        Activity main = logInThroughScreens("09126660001", "Ali");
        row(main, R.id.recycler_cat_main, 3).performClick();
        Activity select = next(main);
        // Position 1 of the sub-category list before any pick, that is, the list that loads
        // together with the picker.
        assertEquals("Tools", text(row(select, R.id.recycler_sub_cat, 1), R.id.text_name_cat));

        row(select, R.id.recycler_cat_select, 1).performClick();
        waitFor(() -> count(select, R.id.recycler_sub_cat) == 1);
        assertEquals("Lathe", text(row(select, R.id.recycler_sub_cat, 0), R.id.text_name_cat));
        // The picked category's label turns white, which marks the selected row.
        assertEquals(Color.WHITE, ((TextView) row(select, R.id.recycler_cat_select, 1).findViewById(R.id.name_cat_rec)).getCurrentTextColor());

        row(select, R.id.recycler_cat_select, 0).performClick();
        // Picking category 0 again brings back the two-entry sub-category list.
        waitFor(() -> count(select, R.id.recycler_sub_cat) == 2);
        row(select, R.id.recycler_sub_cat, 0).performClick();
        Activity products = next(select);
        // The chosen sub-category passes id_cat_main and parent_id on to the product list as
        // intent extras.
        assertEquals(11, products.getIntent().getIntExtra("id_cat_main", 0));
        assertEquals(1, products.getIntent().getIntExtra("parent_id", 0));
        // two products a page: the third comes when the list is scrolled to its end
        assertEquals("Third lesson", title(products, R.id.recycler_products, 2));
    }

    @Test
    public void paidProductIsRefusedUntilCreditedAndFreeOnesOpen() throws Exception {
        Activity main = logInThroughScreens("09126660002", "Ali");
        Activity products = products(main, 1);
        row(products, R.id.recycler_products, 0).performClick();
        // Row 0 of category 1 is free, so it opens straight in the web view with no dialog.
        assertEquals(Activity_webView.class.getName(), opened(products));

        row(products, R.id.recycler_products, 1).performClick();
        // Row 1 is paid. Its dialog shows the 20,000 price with only the wallet button; the
        // browser-payment button is gone.
        AlertDialog pay = dialogAfter(null);
        assertEquals("20,000", ((TextView) pay.findViewById(R.id.pardakht_total)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.pardakht_payment).getVisibility());
        // With the balance at 0, the wallet button leads to a second dialog that names the wallet,
        // and no activity starts.
        pay.findViewById(R.id.pardakht_payment_wallet).performClick();
        AlertDialog charge = dialogAfter(pay);
        assertTrue(shadowOf(charge).getMessage().toString().contains("کیف پول"));
        assertNull(shadowOf(products).getNextStartedActivity());

        // Once credit covers the 20,000 price, the same clicks open the product.
        // dialogAfter(charge) waits past the refusal dialog that is still on record.
        server.credit("09126660002", 20000);
        row(products, R.id.recycler_products, 1).performClick();
        dialogAfter(charge).findViewById(R.id.pardakht_payment_wallet).performClick();
        // The started intent carries the Product under infomodelpro; id 5 is the paid row.
        assertEquals(5, ((Product) awaitStartedIntent(products).getSerializableExtra("infomodelpro")).getProductId());
    }

    @Test
    public void accessCheckOrPurchaseThatFailsEndsItsLoaderWithTheError() throws Exception {
        Activity products = products(logInThroughScreens("09126660009", "Ali"), 1);
        View paid = row(products, R.id.recycler_products, 1);
        String error = app.getString(R.string.error_res);
        paid.performClick();
        AlertDialog pay = dialogAfter(null);
        // Pointed at the failing endpoint only after the payment dialog is open, so the dialog
        // comes from the working server and only the wallet purchase fails.
        pointApiAt(errorStatusUrl());
        pay.findViewById(R.id.pardakht_payment_wallet).performClick();
        assertEquals(error, afterLoader());

        // Each round points at a failing server and clears toasts so afterLoader reads this
        // round's message. It then clicks the paid row, so the click's own request is the one that
        // fails.
        for (String url : new String[]{errorStatusUrl(), DEAD_SERVER_URL}) {
            pointApiAt(url);
            ShadowToast.reset();
            paid.performClick();
            assertEquals(error, afterLoader());
        }
        // No failure path starts an activity.
        assertNull(shadowOf(products).getNextStartedActivity());
    }

    @Test
    public void browserPaymentOpensThePayPageWithTheEncodedOrder() throws Exception {
        // In category 2, the paid row costs 50,000 and offers only the browser payment, with the
        // wallet button hidden.
        Activity products = products(logInThroughScreens("09126660003", "Ali"), 2);
        row(products, R.id.recycler_products, 1).performClick();
        AlertDialog pay = dialogAfter(null);
        assertEquals("50,000", ((TextView) pay.findViewById(R.id.pardakht_total)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.pardakht_payment_wallet).getVisibility());
        pay.findViewById(R.id.pardakht_payment).performClick();

        // The pay page URI is server.payUrl() plus a query whose parameter names come from
        // ApiClient. The first carries the splash's token, the fourth a fixed Base64 value, and
        // the third Base64 of a twelve-digit string.
        Uri uri = awaitStartedIntent(products).getData();
        assertTrue(uri.toString().startsWith(server.payUrl() + "?"));
        assertEquals(ActivitySplash.instance.token, uri.getQueryParameter(ApiClient.firstEncodedValue));
        assertEquals("Mw==", uri.getQueryParameter(ApiClient.fourthEncodedValue));
        assertTrue(new String(Base64.decode(uri.getQueryParameter(ApiClient.thirdEncodedValue), 0)).matches("\\d{12}"));
    }

    @Test
    public void homeNewProductsBuyWithTheWallet() throws Exception {
        Activity main = logInThroughScreens("09126660004", "Ali");
        server.credit("09126660004", 20000);
        // Row 2 of the home screen's new-product list is the same product 5, bought from home once
        // the balance is credited.
        row(main, R.id.recycler_new_product, 2).performClick();
        dialogAfter(null).findViewById(R.id.pardakht_payment_wallet).performClick();
        assertEquals(5, ((Product) awaitStartedIntent(main).getSerializableExtra("infomodelpro")).getProductId());
    }

    @Test
    public void downloadIsSavedShownOfflineAndListed() throws Exception {
        Activity main = logInThroughScreens("09126660005", "Ali");
        Activity products = products(main, 0);
        // Only the row's download button asks for confirmation naming the lesson; clicking the row
        // itself opens it.
        row(products, R.id.recycler_products, 0).findViewById(R.id.row_download).performClick();
        AlertDialog confirm = dialogAfter(null);
        assertTrue(shadowOf(confirm).getMessage().toString().contains("First lesson"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download runs in the background, and the saved toast marks its end.
        waitFor(() -> "ذخیره شد".equals(ShadowToast.getTextOfLatestToast()));

        // exists returns 1 for a stored id and 0 otherwise, here and in the tests below.
        assertEquals(1, new DownloadRepository(app).exists(1));
        File[] saved = new File(G.cacheDirPath, "syvatra").listFiles();
        assertEquals(1, saved.length);
        // The single cached file must match the reference file lesson1.dat byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/lesson1.dat")), Files.readAllBytes(saved[0].toPath()));
        // Row 0 is fetched again after the download is stored. Its status now shows the offline
        // label, its download button is hidden, and a click opens the video player instead of the
        // web view.
        View first = row(products, R.id.recycler_products, 0);
        assertEquals("پخش آفلاین", text(first, R.id.row_re_status));
        assertEquals(View.GONE, first.findViewById(R.id.row_download).getVisibility());
        first.performClick();
        assertEquals(Activity_Show_Video_New.class.getName(), opened(products));

        // Tile 0 opens the downloads list, which shows the stored lesson.
        row(main, R.id.recycler_cat_main, 0).performClick();
        Activity downloads = next(main);
        assertEquals("First lesson", title(downloads, R.id.recycler_downloads, 0));
    }

    @Test
    public void downloadsPlayOfflineAndDeleteAsksThenRemovesFileAndRow() throws Exception {
        Activity main = logInThroughScreens("09126660006", "Ali");
        DownloadRepository store = new DownloadRepository(app);
        File dir = new File(G.cacheDirPath, "syvatra");
        dir.mkdir();
        // Two downloads are stored directly, each with a one-byte file in the cache folder, so no
        // network is involved.
        for (int id : new int[]{1, 3}) {
            store.insert(id, "f" + id);
            Files.write(new File(dir, "f" + id).toPath(), new byte[]{1});
        }
        row(main, R.id.recycler_cat_main, 0).performClick();
        Activity downloads = next(main);
        // Id 3 is listed above id 1, the reverse of both insertion and id order.
        assertEquals("Third lesson", title(downloads, R.id.recycler_downloads, 0));
        assertEquals("First lesson", title(downloads, R.id.recycler_downloads, 1));
        row(downloads, R.id.recycler_downloads, 1).performClick();
        assertEquals(Activity_Show_Video_New.class.getName(), opened(downloads));

        // Delete asks first. Confirming removes the row, the stored id and its file, and leaves
        // the other download untouched.
        row(downloads, R.id.recycler_downloads, 0).findViewById(R.id.btnDelete).performClick();
        dialogAfter(null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> count(downloads, R.id.recycler_downloads) == 1);
        assertEquals("First lesson", title(downloads, R.id.recycler_downloads, 0));
        assertEquals(0, store.exists(3));
        assertFalse(new File(dir, "f3").exists());
        assertTrue(new File(dir, "f1").exists());
    }

    @Test
    public void failedDownloadStoresNothingAndCancelCloses() throws Exception {
        Activity products = products(logInThroughScreens("09126660007", "Ali"), 0);
        // Only the download source, G.adminStorageUrl, is unreachable; API calls still go to the
        // working server.
        G.adminStorageUrl = DEAD_SERVER_URL;
        row(products, R.id.recycler_products, 0).findViewById(R.id.row_download).performClick();
        AlertDialog confirm = dialogAfter(null);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog progress = dialogAfter(confirm);
        Thread.sleep(1500); // the download's three retries, 200 ms apart
        // An always-true wait lets pending work settle after the sleep before the checks.
        waitFor(() -> true);
        // A failed download stores no id and leaves the existing cache folder empty.
        assertEquals(0, new DownloadRepository(app).exists(1));
        assertEquals(0, new File(G.cacheDirPath, "syvatra").listFiles().length);
        // The progress dialog's cancel button dismisses it after the failure.
        progress.findViewById(R.id.cancel_download).performClick();
        assertFalse(progress.isShowing());
    }

    @Test
    public void serverDownShowsTheErrorOnSelectCategory() throws Exception {
        Activity main = logInThroughScreens("09126660008", "Ali");
        // Pointed away only after login, so the picker's own category request is the one that
        // fails.
        pointApiAt(DEAD_SERVER_URL);
        row(main, R.id.recycler_cat_main, 3).performClick();
        Activity select = next(main);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.error_res), ShadowToast.getTextOfLatestToast());
        // After the failure, the picker lists no categories.
        assertEquals(0, count(select, R.id.recycler_cat_select));
    }
}
