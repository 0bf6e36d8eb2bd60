/*
 * Exercises three MainActivity tabs and the Jalali calendar. Each tab test starts from a saved
 * login, selects a tab by index and waits for the loading overlay to hide. It then searches a text
 * dump of the window for quoted texts and #id markers. Server data is prepared with credit calls,
 * or requests are redirected with pointApiAt: to an address with no server, to one that answers
 * with an error status, or to a local HttpServer with a fixed body. The send-message sheet and the
 * wallet's pay screen are driven through their own buttons and checked for field errors, dialogs
 * and the intent they start.
 */
package ir.syvatra.syvatra1.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.syvatra.syvatra1.AppTestBase;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.MainActivity;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.Utils.PersianCalendar;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.fragment.SendMessageSheet;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The messages, wallet and transactions tabs of a user the stand-in knows (data.json seeds 0912888000x). */
public class TabsTest extends AppTestBase {
    /** The saved login, then the app's own start: login, splash, MainActivity. */
    private MainActivity signedIn(String phone) throws Exception {
        return homeLoaded((MainActivity) next(startWithSavedLogin(phone)));
    }

    private static String screen(Activity activity) {
        return describe(activity.getWindow().getDecorView());
    }

    private static View view(View root, int id) {
        return root.findViewById(id);
    }

    private static void tab(MainActivity main, int index) {
        // Pending fragment transactions run at once, so the tab's views exist before the test
        // looks them up.
        main.selectTab(index);
        main.getSupportFragmentManager().executePendingTransactions();
    }

    private static SendMessageSheet openSheet(MainActivity main) {
        main.findViewById(R.id.btn_form_send_message).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The sheet is found among the attached fragments. If the button added none, the test
        // fails with an AssertionError.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SendMessageSheet) {
                return (SendMessageSheet) fragment;
            }
        }
        throw new AssertionError("no SendMessageSheet");
    }

    @Test
    public void messagesShowAdminAndUserRowsAndASentMessageJoinsThem() throws Exception {
        MainActivity main = signedIn("09128880001");
        tab(main, 0);
        // Checked before waiting: the overlay shows while the request is pending and hides once
        // the rows arrive.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutloadingmessage).getVisibility());
        waitFor(() -> main.findViewById(R.id.layoutloadingmessage).getVisibility() == View.GONE);
        String rows = screen(main);
        // 2024-03-19 08:30 is 29/12/1402; 2025-03-20 17:45 is 30/12/1403, the last day of a leap year.
        assertTrue(rows, rows.contains("\"Is there a lathe course?\"") && rows.contains("\"2914020830\""));
        assertTrue(rows, rows.contains("\"Yes, under Courses.\"") && rows.contains("\"3014031745\""));

        SendMessageSheet sheet = openSheet(main);
        ((EditText) view(sheet.getView(), R.id.editext_msg)).setText("Please add a welding course");
        view(sheet.getView(), R.id.btn_send_message).performClick();
        // Other dialogs may be the latest one first, so the wait continues until a success-type
        // SweetAlertDialog is on top.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        SweetAlertDialog sent = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("پیام ارسال شد", sent.getContentText());
        // Confirming closes the sheet and reloads the list, which then holds the new message with
        // a pending-reply label.
        sent.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> screen(main).contains("\"Please add a welding course\""));
        assertFalse(sheet.isAdded());
        assertTrue(screen(main).contains("\"در انتظار پاسخ مدیر\""));
    }

    @Test
    public void deadServerEndsMessagesLoadingAndAnErrorStatusClosesTheSendProgress() throws Exception {
        MainActivity main = signedIn("09128880001");
        // Redirected before switching tabs, so the messages request reaches no server. The overlay
        // still hides and the error_res text is toasted.
        pointApiAt(DEAD_SERVER_URL);
        tab(main, 0);
        waitFor(() -> main.findViewById(R.id.layoutloadingmessage).getVisibility() == View.GONE);
        assertEquals(app.getString(R.string.error_res), ShadowToast.getTextOfLatestToast());

        // The send now goes to a server that answers with an error status.
        pointApiAt(errorStatusUrl());
        SendMessageSheet sheet = openSheet(main);
        ((EditText) view(sheet.getView(), R.id.editext_msg)).setText("Please add a lathe course");
        view(sheet.getView(), R.id.btn_send_message).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            frames(progress.getWindow().getDecorView());
            return !progress.isShowing();
        });
        // After the failed send, the sheet stays attached.
        assertTrue(sheet.isAdded());
    }

    @Test
    public void aMessageOfFiveCharactersGetsTheFieldErrorAndIsNotSent() throws Exception {
        MainActivity main = signedIn("09128880001");
        tab(main, 0);
        SendMessageSheet sheet = openSheet(main);
        EditText input = (EditText) view(sheet.getView(), R.id.editext_msg);
        // Five characters are rejected: the field gets the error and no SweetAlertDialog follows.
        input.setText("Hello");
        view(sheet.getView(), R.id.btn_send_message).performClick();
        assertEquals("لطفا این فیلد را پر کنید.", String.valueOf(input.getError()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void walletShowsBalanceAndTopUpsAndPayOpensTheWalletPayPage() throws Exception {
        // Credits a top-up to this user before login, so both the balance and a top-up row are
        // served.
        server.credit("09128880002", 120000);
        MainActivity main = signedIn("09128880002");
        tab(main, 1);
        waitFor(() -> main.findViewById(R.id.layoutloadinghome).getVisibility() == View.GONE);
        // The balance is grouped with commas, so 120000 shows as "120,000".
        assertEquals("120,000", ((TextView) main.findViewById(R.id.wallet_amount)).getText().toString());
        String rows = screen(main);
        assertTrue(rows, rows.contains("#row_pardakht_price \"120,000\"") && rows.contains("\"افزایش اعتبار\""));

        main.findViewById(R.id.btn_efzaesh_etebar).performClick();
        Activity pay = next(main);
        EditText amount = pay.findViewById(R.id.amount_input);
        // Digits are appended one at a time, so the field's formatting runs after each edit.
        // Typing 1234567 ends as "1,234,567".
        for (char digit : "1234567".toCharArray()) {
            amount.append(String.valueOf(digit));
        }
        assertEquals("1,234,567", amount.getText().toString());
        // The preset replaces whatever amount was typed.
        pay.findViewById(R.id.radio_50).performClick();
        assertEquals("200,000", amount.getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();

        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        Uri uri = page.getData();
        // The pay button starts a VIEW intent at the wallet pay URL, with its values carried in
        // the query.
        assertTrue(uri.toString(), uri.toString().startsWith(server.payWalletUrl() + "?"));
        // The token is sent as it is. The amount goes Base64-encoded and without grouping, so
        // "200,000" is sent as "200000".
        assertEquals(ActivitySplash.instance.token, uri.getQueryParameter(ApiClient.firstEncodedValue));
        assertEquals("200000", new String(Base64.decode(uri.getQueryParameter(ApiClient.secondEncodedValue), 0)));
        // The third value is checked only for its shape: ten digits followed by a number from 65
        // to 79.
        assertTrue(new String(Base64.decode(uri.getQueryParameter(ApiClient.thirdEncodedValue), 0)).matches("\\d{10}(6[5-9]|7\\d)"));
    }

    @Test
    public void aWalletWithNoScoreShowsZero() throws Exception {
        MainActivity main = signedIn("09128880002");
        // Port 0 lets the system pick a free loopback port. The handler answers every path with
        // empty score and wallet arrays.
        HttpServer answer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        answer.createContext("/", exchange -> {
            byte[] body = "{\"sumscore\":[],\"recharge_wallet\":[],\"cost_wallet\":[]}".getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        answer.start();
        try {
            // Redirected after login, so the wallet tab's request is what reaches this server.
            pointApiAt("http://127.0.0.1:" + answer.getAddress().getPort() + "/");
            tab(main, 1);
            waitFor(() -> main.findViewById(R.id.layoutloadinghome).getVisibility() == View.GONE);
            // With an empty sumscore array, the balance falls back to "0".
            assertEquals("0", ((TextView) main.findViewById(R.id.wallet_amount)).getText().toString());
        } finally {
            // Stopped in finally, so a failed assertion leaves no server running.
            answer.stop(0);
        }
    }

    @Test
    public void anAmountOfFourCharactersGetsTheFieldErrorAndOpensNothing() throws Exception {
        MainActivity main = signedIn("09128880002");
        tab(main, 1);
        main.findViewById(R.id.btn_efzaesh_etebar).performClick();
        Activity pay = next(main);
        EditText amount = pay.findViewById(R.id.amount_input);
        // A three-digit amount is rejected like the short message, and no page is started.
        amount.setText("950");
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("لطفا این فیلد را پر کنید.", String.valueOf(amount.getError()));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void transactionsShowPriceStatusAndDate() throws Exception {
        server.credit("09128880003", 75000);
        MainActivity main = signedIn("09128880003");
        tab(main, 2);
        waitFor(() -> main.findViewById(R.id.layoutloadinghome).getVisibility() == View.GONE);
        String rows = screen(main);
        assertTrue(rows, rows.contains("#row_pardakht_price \"75,000\"") && rows.contains("#row_pardakht_status \"افزایش اعتبار\""));
        // today: day, Jalali year 14xx, hour and minute
        assertTrue(rows, rows.matches("(?s).*#row_pardakht_date \"\\d{1,2}14\\d{6}\".*"));
    }

    @Test
    public void gregorianDatesTurnIntoTheirJalaliDates() {
        // Each row holds a Gregorian year, month and day, then the expected Jalali year, month and
        // day. The first two rows are the last day of one Jalali year and the first day of the
        // next.
        int[][] known = {{2021, 3, 20, 1399, 12, 30}, {2021, 3, 21, 1400, 1, 1}, {2000, 1, 1, 1378, 10, 11},
                {2024, 10, 1, 1403, 7, 10}, {2025, 3, 21, 1404, 1, 1}, {1979, 2, 11, 1357, 11, 22}};
        for (int[] d : known) {
            // A fresh calendar is made per row, so no state carries over between cases.
            PersianCalendar calendar = new PersianCalendar();
            calendar.setDate(d[0], d[1], d[2]);
            assertEquals(d[3] + "/" + d[4] + "/" + d[5], calendar.getYear() + "/" + calendar.getMonth() + "/" + calendar.getDay());
        }
    }
}
