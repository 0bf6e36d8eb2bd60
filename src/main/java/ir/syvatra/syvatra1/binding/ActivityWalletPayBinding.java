/*
 * Inflates the wallet payment layout and looks up its controls a single time, so the screen reads
 * them from public final fields instead of repeating lookups. getRoot gives back the inflated root
 * that holds them all.
 */
package ir.syvatra.syvatra1.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import ir.syvatra.syvatra1.R;

/**
 * Holds the views of activity_wallet_pay, looked up once when the layout is inflated.
 */
public final class ActivityWalletPayBinding {
    private final LinearLayout rootView;
    public final EditText amountInput;
    public final RadioGroup radioGroup;
    public final Button payButton;
    public final ImageView backButton;

    private ActivityWalletPayBinding(LinearLayout rootView) {
        this.rootView = rootView;
        amountInput = rootView.findViewById(R.id.amount_input);
        radioGroup = rootView.findViewById(R.id.radio_group_pay);
        payButton = rootView.findViewById(R.id.btn_pay);
        backButton = rootView.findViewById(R.id.back);
    }

    public static ActivityWalletPayBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the layout parameters set on the root in the file only take
        // effect once it is attached. The cast below needs the layout's root to be a LinearLayout.
        View root = inflater.inflate(R.layout.activity_wallet_pay, null, false);
        return new ActivityWalletPayBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
