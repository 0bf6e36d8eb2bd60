/*
 * Renders wallet transactions as rows with a formatted amount, a date, a status label, a
 * payment-type icon and a direction icon. The label follows the same status-then-request-id order
 * as PayWalletAdapter, but its subscription text ends with the transaction's category name. Each
 * bind sets both icons in every branch, so a recycled row does not keep the previous row's images.
 */
package ir.syvatra.syvatra1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.Utils.TextFormatter;
import ir.syvatra.syvatra1.model.WalletTransaction;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionHolder> {
    List<WalletTransaction> items = new ArrayList<>();
    Context context;
    TextFormatter formatter;

    public TransactionAdapter(Context context, List<WalletTransaction> items) {
        this.context = context;
        this.items = items;
        formatter = new TextFormatter();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TransactionHolder holder, final int position) {

        holder.priceView.setText(formatter.formatNumber(items.get(position).getAmount()));

        holder.dateView.setText(formatter.buildDateCode(items.get(position).getCreatedAt(), 0));

        // Status 1 wins first; otherwise request id 0 shows the title, and any other id shows the
        // fixed prefix followed by the category name. Example: a category "Steel" gives the prefix
        // plus "Steel". By Java string concatenation, a null name shows as "null".
        if (items.get(position).getStatusWallet() == 1) {
            holder.statusView.setText("افزایش اعتبار");
        } else if (items.get(position).getRequestLevelChangeId() == 0) {
            holder.statusView.setText(items.get(position).getTitle());
        } else {
            holder.statusView.setText("خرید اشتراک " + items.get(position).getCategoryName());
        }
        int typeIconId;
        // Only typePay 0 gets the wallet icon; every other value, negatives included, gets
        // business_finance.
        if (items.get(position).getTypePay() == 0) {
            typeIconId = R.drawable.ic_wallet;
        } else {
            typeIconId = R.drawable.business_finance;
        }
        holder.typeIcon.setImageResource(typeIconId);


        int actionIconId;

        // This uses the same status test as the label, so a status-1 row pairs the top-up label
        // with ic_add_w, and all other rows get ic_remove_w.
        if (items.get(position).getStatusWallet() == 1) {
            actionIconId = R.drawable.ic_add_w;
        } else {
            actionIconId = R.drawable.ic_remove_w;
        }
        holder.actionIcon.setImageResource(actionIconId);

    }

    @Override
    public TransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_transaction, parent, false);

        return new TransactionHolder(view);
    }


    public class TransactionHolder extends RecyclerView.ViewHolder {

        TextView priceView, statusView, dateView;
        ImageView actionIcon, typeIcon;

        /**
         * The three text ids match those PayWalletAdapter looks up, but here they come from
         * row_transaction, which must also hold the two image ids.
         */
        public TransactionHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.row_pardakht_price);
            statusView = itemView.findViewById(R.id.row_pardakht_status);
            dateView = itemView.findViewById(R.id.row_pardakht_date);
            typeIcon = itemView.findViewById(R.id.row_pardakht_img);
            actionIcon = itemView.findViewById(R.id.de_add_pardakht);
        }
    }
}
