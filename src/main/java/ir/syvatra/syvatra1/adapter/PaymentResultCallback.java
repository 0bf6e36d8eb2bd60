/*
 * Handles the server reply to a product tap made in NewProductAdapter. A reply of exactly ok opens
 * the product: the offline video screen when the download store has it, otherwise the web view
 * screen. Any other reply, empty included, shows a payment dialog with the product title and
 * formatted amount, in which only the wallet button stays visible. A failed request only shows a
 * short error toast.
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
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.api.ResultCallback;

class PaymentResultCallback implements ResultCallback {
    final ProductDetailClickListener listener;

    PaymentResultCallback(ProductDetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if (response.equals("ok")) {
            Intent intent;
            // exists returning 1 means a stored download; for example a product with a saved
            // record goes to Activity_Show_Video_New, and the same product without one goes to
            // Activity_webView.
            if (listener.adapter.database.exists(listener.adapter.items.get(listener.position).getProductId()) == 1) {
                intent = new Intent(listener.adapter.context, Activity_Show_Video_New.class);
            } else {
                intent = new Intent(listener.adapter.context, Activity_webView.class);
            }
            intent.putExtra("infomodelpro", listener.adapter.items.get(listener.position));
            listener.adapter.context.startActivity(intent);
        } else {
            // Inflated with a null parent because the dialog supplies its own container through
            // setView.
            View view = LayoutInflater.from(listener.adapter.context)
                    .inflate(R.layout.layout_pardakht, null);
            AlertDialog dialog = new AlertDialog.Builder(listener.adapter.context)
                    .setView(view)
                    .create();

            TextView message = view.findViewById(R.id.msg_pardakht);
            TextView amount = view.findViewById(R.id.pardakht_total);
            String productTitle = listener.adapter.items.get(listener.position).getTitle();
            // The amount is formatted twice, once inside this sentence and once on its own in
            // pardakht_total.
            message.setText("در صورتی که می خواهید آموزش " + productTitle + " را مشاهده کنید لطفا مبلغ " + listener.adapter.utils.formatNumber(listener.adapter.items.get(listener.position).getAmount()) + " تومان پرداخت کنید. ");
            amount.setText(listener.adapter.utils.formatNumber(listener.adapter.items.get(listener.position).getAmount()));

            Button walletPay = view.findViewById(R.id.pardakht_payment_wallet);
            Button payment = view.findViewById(R.id.pardakht_payment);
            // Hiding the direct payment button leaves wallet payment as the only action; the
            // dialog is passed to that button's listener so it can close the dialog after opening
            // the product info.
            payment.setVisibility(View.GONE);
            walletPay.setOnClickListener(new WalletPayClickListener(this, dialog));
            dialog.show();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        Toast.makeText(listener.adapter.context, R.string.error_res, Toast.LENGTH_SHORT).show();
    }
}
