/*
 * On a tap, sends a CategoryRequest built from the bound product's category, role id, main
 * category and product id, and hands the reply to PaymentResultCallback, which reaches back
 * through this listener's adapter and position.
 */
package ir.syvatra.syvatra1.adapter;

import android.view.View;

import ir.syvatra.syvatra1.Utils.CategoryRequest;

class ProductDetailClickListener implements View.OnClickListener {
    final NewProductAdapter adapter;
    final int position;

    ProductDetailClickListener(NewProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new CategoryRequest(
                adapter.context,
                adapter.items.get(position).getCategory(),
                adapter.items.get(position).getRoleId(),
                adapter.items.get(position).getCategoryMain(),
                adapter.items.get(position).getProductId()
        ).submitRequest(new PaymentResultCallback(this));
    }
}
