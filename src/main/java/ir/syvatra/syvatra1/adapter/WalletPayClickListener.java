/*
 * Handles the wallet button in the payment dialog: opens product info through ProductInfoOpener
 * with the product's id and the product itself, then closes the dialog that PaymentResultCallback
 * passed in.
 */
package ir.syvatra.syvatra1.adapter;

import android.app.AlertDialog;
import android.view.View;

import ir.syvatra.syvatra1.request.ProductInfoOpener;

class WalletPayClickListener implements View.OnClickListener {
    final PaymentResultCallback callback;
    final AlertDialog dialog;

    WalletPayClickListener(PaymentResultCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NewProductAdapter adapter = callback.listener.adapter;
        new ProductInfoOpener(
                adapter.context,
                adapter.items.get(callback.listener.position).getProductId(),
                adapter.items.get(callback.listener.position)
        ).openInfo();
        dialog.dismiss();
    }
}
