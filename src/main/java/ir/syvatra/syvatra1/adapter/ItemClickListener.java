/*
 * Handles a tap on a whole product row by opening the product viewer. Main category 1 opens at
 * once. Other categories first submit a CategoryRequest, and PurchaseCallback either opens the
 * viewer on an "ok" reply or shows a payment dialog. The viewer is the video activity when the
 * local download database holds the product, and the web view activity otherwise. The Product
 * travels in the intent under the "infomodelpro" key. The dialog's buttons open the product info
 * screen or the browser payment page.
 */
package ir.syvatra.syvatra1.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ir.syvatra.syvatra1.Activity.Activity_Show_Video_New;
import ir.syvatra.syvatra1.Activity.Activity_webView;
import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.Utils.CategoryRequest;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ResultCallback;
import ir.syvatra.syvatra1.request.ProductInfoOpener;

import android.net.Uri;
import android.util.Base64;

import java.util.Random;

/**
 * Created on each row bind with the row index. It reads products, context, database and formatter
 * through the adapter's package-level fields each time it runs.
 */
class ItemClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final int position;

    ItemClickListener(ProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Category 1 needs no access check.
        if (adapter.products.get(position).getCategoryMain() == 1) {
            // exists returns 1 when a finished download was recorded under this product id, so a
            // saved product opens in the video activity.
            if(adapter.database.exists(adapter.products.get(position).getProductId())==1) {
                intent = new Intent(adapter.context, Activity_Show_Video_New.class);
            }else {
                intent = new Intent(adapter.context, Activity_webView.class);
            }
            intent.putExtra("infomodelpro", adapter.products.get(position));
            // Started from the adapter's context; no result is expected back.
            adapter.context.startActivity(intent);
        } else {
            // The request carries the category, role id, main category and product id, and the
            // reply arrives in PurchaseCallback.
            new CategoryRequest(adapter.context, adapter.products.get(position).getCategory(), adapter.products.get(position).getRoleId(), adapter.products.get(position).getCategoryMain(), adapter.products.get(position).getProductId()).submitRequest(new PurchaseCallback(this));
        }

    }

    /**
     * Receives the access check for the tapped row and either opens the viewer or offers payment.
     */
    class PurchaseCallback implements ResultCallback {

        final ItemClickListener listener;

        PurchaseCallback(ItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * A failed access request ends here with the server error message.
         */
        @Override
        public void onFailure(Throwable throwable) {
            // The throwable is ignored, and the user sees only the generic error string resource.
            Toast.makeText(listener.adapter.context, R.string.error_res, Toast.LENGTH_SHORT).show();
        }

        // "ok" means the user already has access; otherwise the payment dialog is shown.
        @Override
        public void onSuccess(String s) {

            Intent intent;
            // Only the exact reply "ok" grants access; any other reply, including an empty one,
            // leads to a payment dialog.
            if (s.equals("ok")) {
                // Recomputed at reply time with the same exists rule as onClick.
                if(listener.adapter.database.exists(listener.adapter.products.get(listener.position).getProductId())==1) {
                    intent = new Intent(listener.adapter.context, Activity_Show_Video_New.class);
                }else {
                    intent = new Intent(listener.adapter.context, Activity_webView.class);
                }
                intent.putExtra("infomodelpro", listener.adapter.products.get(listener.position));
                listener.adapter.context.startActivity(intent);
            } else {
                // Category 2 prices each product. The dialog shows the product's amount, hides the
                // offline button and leaves the wallet button, which opens the product info
                // screen.
                if (listener.adapter.products.get(listener.position).getCategoryMain() == 2) {
                    View v = LayoutInflater.from(listener.adapter.context).inflate(R.layout.layout_pardakht, null);
                    AlertDialog dialog = new AlertDialog.Builder(listener.adapter.context).setView(v).create();
                    TextView msg = v.findViewById(R.id.msg_pardakht);
                    TextView closeDialog = v.findViewById(R.id.closealertdialog);
                    Button online = v.findViewById(R.id.pardakht_payment_wallet);
                    Button offline = v.findViewById(R.id.pardakht_payment);
                    offline.setVisibility(View.GONE);
                    TextView total = v.findViewById(R.id.pardakht_total);
                    String title = listener.adapter.products.get(listener.position).getTitle();
                    // The message embeds the title and the amount formatted by TextFormatter.
                    msg.setText("در صورتی که می خواهید آموزش " + title + " را مشاهده کنید لطفا مبلغ " + listener.adapter.textFormatter.formatNumber(listener.adapter.products.get(listener.position).getAmount()) + " تومان پرداخت کنید. ");
                    total.setText(listener.adapter.textFormatter.formatNumber(listener.adapter.products.get(listener.position).getAmount()));
                    closeDialog.setOnClickListener(new CloseDialogClickListener(this, dialog));
                    online.setOnClickListener(new PayClickListener(this, dialog));
                    dialog.show();
                } else {
                    // Other categories show the reply s as the price. The wallet button is hidden,
                    // and the offline button opens the payment web page.
                    View v = LayoutInflater.from(listener.adapter.context).inflate(R.layout.layout_pardakht, null);
                    AlertDialog dialog = new AlertDialog.Builder(listener.adapter.context).setView(v).create();
                    TextView msg = v.findViewById(R.id.msg_pardakht);
                    TextView closeDialog = v.findViewById(R.id.closealertdialog);
                    TextView total = v.findViewById(R.id.pardakht_total);
                    msg.setText("شما اجازه دسترسی ندارید لطفا برای مشاهده تمام آموزش های این بخش مبلغ زیر را پرداخت کنید");
                    total.setText(listener.adapter.textFormatter.formatNumber(s));
                    Button online = v.findViewById(R.id.pardakht_payment_wallet);
                    Button offline = v.findViewById(R.id.pardakht_payment);
                    online.setVisibility(View.GONE);
                    closeDialog.setOnClickListener(new CloseDialogClickListener2(this, dialog));
                    offline.setOnClickListener(new ShareLinkClickListener(this, dialog));
                    dialog.show();
                }
            }
        }

        /**
         * Dismisses the dialog only.
         */
        class CloseDialogClickListener implements View.OnClickListener {

            final AlertDialog dialog;

            CloseDialogClickListener(ItemClickListener.PurchaseCallback callback, AlertDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }

        /**
         * Opens the product info screen for the tapped product, then closes the dialog.
         */
        class PayClickListener implements View.OnClickListener {

            final AlertDialog dialog;
            final ItemClickListener.PurchaseCallback callback;

            PayClickListener(ItemClickListener.PurchaseCallback callback, AlertDialog dialog) {
                this.callback = callback;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                new ProductInfoOpener(callback.listener.adapter.context, callback.listener.adapter.products.get(callback.listener.position).getProductId(), callback.listener.adapter.products.get(callback.listener.position)).openInfo();
                dialog.dismiss();
            }
        }

        /**
         * Close action for the second dialog kind; it does the same as CloseDialogClickListener.
         */
        class CloseDialogClickListener2 implements View.OnClickListener {

            final AlertDialog dialog;

            CloseDialogClickListener2(ItemClickListener.PurchaseCallback callback, AlertDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }

        /**
         * Builds the web payment link for the non-category-2 dialog.
         */
        class ShareLinkClickListener implements View.OnClickListener {

            final AlertDialog dialog;
            final ItemClickListener.PurchaseCallback callback;

            ShareLinkClickListener(ItemClickListener.PurchaseCallback callback, AlertDialog dialog) {
                this.callback = callback;
                this.dialog = dialog;
            }

            // Opens the payment page in the browser with the encoded category and order id.
            @Override
            public void onClick(View view) {
                // nextInt(15) gives 0..14, so randomDigits is always a two-digit value from 65 to 79.
                String randomDigits = new Random().nextInt(15) + 65 + "";
                // Whole seconds since the epoch, as decimal text.
                String currentTime = System.currentTimeMillis() / 1000 + "";
                // Plain concatenation: seconds S and randomDigits "70" give S followed by "70".
                // Two taps within one second that draw the same digits yield the same id.
                String orderId = currentTime + randomDigits;
                // The row's main category as decimal text, which is what gets Base64-encoded
                // below.
                String categoryMain = String.valueOf(callback.listener.adapter.products.get(callback.listener.position).getCategoryMain());

                // Base64.DEFAULT ends its output with a newline, which trim removes. For categoryMain
                // "2" the parameter becomes "Mg==", and appendQueryParameter percent-encodes the
                // '=' characters.
                String url = Uri.parse(G.payUrl).buildUpon()
                        .appendQueryParameter(ApiClient.firstEncodedValue, ActivitySplash.instance.token)
                        .appendQueryParameter(ApiClient.fourthEncodedValue, Base64.encodeToString(categoryMain.getBytes(), Base64.DEFAULT).trim())
                        .appendQueryParameter(ApiClient.thirdEncodedValue, Base64.encodeToString(orderId.getBytes(), Base64.DEFAULT).trim())
                        .build().toString();

                // ACTION_VIEW hands the link to an app that can open it; with no such app,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                callback.listener.adapter.context.startActivity(intent);
                // The dialog is dismissed after startActivity, so it does not remain when the user
                // returns.
                dialog.dismiss();
            }
        }

    }
}
