/*
 * Handles a tap on a product row's download icon. For main category 1 it builds the file URL from
 * the product's upload link and hands it to the adapter, which reads the file size, asks the user
 * to confirm and starts the download. For other categories it first submits a CategoryRequest.
 * DownloadPurchaseCallback then either runs the same download path on an "ok" reply or shows a
 * payment dialog, whose buttons open the product info screen or the browser payment page. All
 * state is read through the adapter's package-level fields at the stored position.
 */
package ir.syvatra.syvatra1.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
 * ProductAdapter.onBindViewHolder creates one instance per bind, so position is the row index at
 * bind time. The product is looked up from adapter.products on every tap.
 */
class DownloadClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final int position;

    DownloadClickListener(ProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Category 1 downloads with no access check; every other category goes through
        // CategoryRequest first.
        if (adapter.products.get(position).getCategoryMain() == 1) {

            String fileURL;
            // A linkSelect of 0 picks the admin storage base and any other value picks the
            // download base. For example, linkSelect 1 with upload link L gives G.downloadUrl + L.
            if (adapter.products.get(position).getLinkSelect()==0)
            {
                fileURL=G.adminStorageUrl + adapter.products.get(position).getLinkUpload();
            }else {
                fileURL=G.downloadUrl + adapter.products.get(position).getLinkUpload();
            }

            // fetchContentLength hides this loader in its onPostExecute after the confirm dialog
            // opens, so the show and the fetch must stay paired.
            adapter.progressHelper.showLoading();
            adapter.fetchContentLength(fileURL,adapter.products.get(position));

        } else {
            // The request carries the product's category, role id, main category and product id,
            // and its reply arrives in DownloadPurchaseCallback.
            new CategoryRequest(adapter.context, adapter.products.get(position).getCategory(), adapter.products.get(position).getRoleId(), adapter.products.get(position).getCategoryMain(), adapter.products.get(position).getProductId()).submitRequest(new DownloadPurchaseCallback(this));
        }

    }

   /**
    * Receives the access-check result for the listener's product. It keeps the listener so it can
    * reach the adapter and the row position.
    */
   class DownloadPurchaseCallback implements ResultCallback {

        final DownloadClickListener listener;

       DownloadPurchaseCallback(DownloadClickListener listener) {
            this.listener = listener;
        }

        /**
         * Failures end with the server error message; CategoryRequest has hidden its loader.
         */
        @Override
        public void onFailure(Throwable throwable) {
            // The throwable is not used; the user sees only the fixed error string resource.
            Toast.makeText(listener.adapter.context, R.string.error_res, Toast.LENGTH_SHORT).show();
        }

        // "ok" means the user already has access; otherwise the payment dialog is shown.
        @Override
        public void onSuccess(String s) {

            // Only the exact reply "ok" leads to the download; any other reply is treated as a
            // need to pay.
            if (s.equals("ok")) {

                // Uses the same URL rule as onClick, so both paths download from the same base for
                // a given linkSelect.
                String fileURL;
                if (listener.adapter.products.get(listener.position).getLinkSelect()==0)
                {
                    fileURL=G.adminStorageUrl + listener.adapter.products.get(listener.position).getLinkUpload();
                }else {
                    fileURL=G.downloadUrl + listener.adapter.products.get(listener.position).getLinkUpload();
                }


                listener.adapter.progressHelper.showLoading();
                listener.adapter.fetchContentLength(fileURL,listener.adapter.products.get(listener.position));

            } else {
                // Category 2 is priced per product. The dialog shows the product's own amount,
                // hides the offline button and keeps the wallet button, which opens the product
                // info screen.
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
                    // The message embeds the product title and its amount as formatted by
                    // TextFormatter.
                    msg.setText("در صورتی که می خواهید آموزش " + title + " را مشاهده کنید لطفا مبلغ " + listener.adapter.textFormatter.formatNumber(listener.adapter.products.get(listener.position).getAmount()) + " تومان پرداخت کنید. ");
                    total.setText(listener.adapter.textFormatter.formatNumber(listener.adapter.products.get(listener.position).getAmount()));
                    closeDialog.setOnClickListener(new DownloadClickListener.DownloadPurchaseCallback.CloseDialogClickListener(this, dialog));
                    online.setOnClickListener(new DownloadClickListener.DownloadPurchaseCallback.PayClickListener(this, dialog));
                    dialog.show();
                } else {
                    // Other categories show the reply s itself as the amount, so here the reply
                    // carries the price. Only the offline button stays visible, and it opens the
                    // browser payment page.
                    View v = LayoutInflater.from(listener.adapter.context).inflate(R.layout.layout_pardakht, null);
                    AlertDialog dialog = new AlertDialog.Builder(listener.adapter.context).setView(v).create();
                    TextView msg = v.findViewById(R.id.msg_pardakht);
                    TextView closeDialog = v.findViewById(R.id.closealertdialog);
                    TextView total = v.findViewById(R.id.pardakht_total);
                    msg.setText("شما اجازه دسترسی ندارید لطفا برای مشاهده تمام آموزش این بخش مبلغ زیر را پرداخت کنید");
                    total.setText(listener.adapter.textFormatter.formatNumber(s));
                    Button online = v.findViewById(R.id.pardakht_payment_wallet);
                    Button offline = v.findViewById(R.id.pardakht_payment);
                    online.setVisibility(View.GONE);
                    closeDialog.setOnClickListener(new DownloadClickListener.DownloadPurchaseCallback.CloseDialogClickListener2(this, dialog));
                    offline.setOnClickListener(new DownloadClickListener.DownloadPurchaseCallback.ShareLinkClickListener(this, dialog));
                    dialog.show();
                }
            }
        }

        /**
         * Dismisses the payment dialog and does nothing else.
         */
        class CloseDialogClickListener implements View.OnClickListener {

            final AlertDialog dialog;

            CloseDialogClickListener(DownloadClickListener.DownloadPurchaseCallback callback, AlertDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }

        /**
         * Used by the category 2 dialog. It opens the product info screen for the same product,
         * then closes the dialog.
         */
        class PayClickListener implements View.OnClickListener {

            final AlertDialog dialog;
            final DownloadClickListener.DownloadPurchaseCallback callback;

            PayClickListener(DownloadClickListener.DownloadPurchaseCallback callback, AlertDialog dialog) {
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
         * Close action for the non-category-2 payment dialog; it behaves like
         * CloseDialogClickListener.
         */
        class CloseDialogClickListener2 implements View.OnClickListener {

            final AlertDialog dialog;

            CloseDialogClickListener2(DownloadClickListener.DownloadPurchaseCallback callback, AlertDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }

        /**
         * Attached to the visible button of the non-category-2 payment dialog.
         */
        class ShareLinkClickListener implements View.OnClickListener {

            final AlertDialog dialog;
            final DownloadClickListener.DownloadPurchaseCallback callback;

            ShareLinkClickListener(DownloadClickListener.DownloadPurchaseCallback callback, AlertDialog dialog) {
                this.callback = callback;
                this.dialog = dialog;
            }

            // Opens the payment page in the browser with the encoded category and order id.
            @Override
            public void onClick(View view) {
                // randomDigits ranges from 65 to 79, since nextInt(15) returns 0..14.
                String randomDigits = new Random().nextInt(15) + 65 + "";
                // Whole seconds since the epoch, as decimal text. With seconds S and nextInt
                // returning 7, orderId becomes S followed by "72".
                String currentTime = System.currentTimeMillis() / 1000 + "";
                // Seconds since the epoch with the two random digits appended. Two taps in the same
                // second can produce the same id when randomDigits repeats.
                String orderId = currentTime + randomDigits;
                // The main category as decimal text, for example "3", taken before Base64
                // encoding.
                String categoryMain = String.valueOf(callback.listener.adapter.products.get(callback.listener.position).getCategoryMain());

                // The token is sent as is, while the category and the order id are Base64-encoded
                // and trimmed of the newline that Base64.DEFAULT adds. The query keys come from
                // ApiClient's fields.
                String url = Uri.parse(G.payUrl).buildUpon()
                        .appendQueryParameter(ApiClient.firstEncodedValue, ActivitySplash.instance.token)
                        .appendQueryParameter(ApiClient.fourthEncodedValue, Base64.encodeToString(categoryMain.getBytes(), Base64.DEFAULT).trim())
                        .appendQueryParameter(ApiClient.thirdEncodedValue, Base64.encodeToString(orderId.getBytes(), Base64.DEFAULT).trim())
                        .build().toString();

                // ACTION_VIEW hands the URL to an app that can open it; if no app can,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                callback.listener.adapter.context.startActivity(intent);
                // The dialog closes after the intent starts, so it is gone when the user comes
                // back.
                dialog.dismiss();
            }
        }

    }
}
