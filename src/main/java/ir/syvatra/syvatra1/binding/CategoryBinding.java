/*
 * Wraps a category row that is already inflated, casting the row to LinearLayout and finding its
 * name view, so an adapter can keep both in one object.
 */
package ir.syvatra.syvatra1.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.syvatra.syvatra1.R;

/**
 * Holds the views of row_category_rec: the row itself and its name.
 */
public final class CategoryBinding {
    public final LinearLayout root;
    public final TextView nameText;

    private CategoryBinding(LinearLayout root, TextView nameText) {
        this.root = root;
        this.nameText = nameText;
    }

    public static CategoryBinding bind(View view) {
        // Throws ClassCastException if the view passed in is not a LinearLayout.
        return new CategoryBinding((LinearLayout) view, view.findViewById(R.id.name_cat_rec));
    }
}
