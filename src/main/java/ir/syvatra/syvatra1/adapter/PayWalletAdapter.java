/*
 * Renders wallet transactions as rows showing a formatted amount, a creation date and a status
 * label. One TextFormatter, made in the constructor, is reused for every row's amount and date.
 * The label is chosen per row, first from the wallet status and then from the level-change request
 * id.
 */
package ir.syvatra.syvatra1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.Utils.TextFormatter;
import ir.syvatra.syvatra1.model.WalletTransaction;

import java.util.ArrayList;
import java.util.List;

public class PayWalletAdapter extends RecyclerView.Adapter<PayWalletAdapter.PayWalletHolder> {
    List<WalletTransaction> items = new ArrayList<>();
    Context context;
    TextFormatter formatter;

    public PayWalletAdapter(Context context, List<WalletTransaction> items) {
        this.context = context;
        this.items = items;
        formatter = new TextFormatter();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PayWalletHolder holder, int position) {

        holder.priceView.setText(formatter.formatNumber(items.get(position).getAmount()));

        // The timestamp goes through buildDateCode with 0 as the second argument for every row.
        holder.dateView.setText(formatter.buildDateCode(items.get(position).getCreatedAt(), 0));

        // Status 1 is tested first, so it shows the first fixed label whatever the request id is.
        // Otherwise a request id of 0 shows the transaction's own title, and any other id shows
        // the second fixed label. Example: status 0 with id 0 gives the title, status 0 with id 5
        // gives the second label, and status 1 with id 5 gives the first.
        if (items.get(position).getStatusWallet() == 1) {
            holder.statusView.setText("افزایش اعتبار");
        } else if (items.get(position).getRequestLevelChangeId() == 0) {
            holder.statusView.setText(items.get(position).getTitle());
        } else {
            holder.statusView.setText("خرید اشتراک صنعتی");
        }

    }

    @Override
    public PayWalletHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_pay_w, parent, false);

        return new PayWalletHolder(view);
    }

    public class PayWalletHolder extends RecyclerView.ViewHolder {

        TextView priceView, statusView, dateView;

        /**
         * The three text views are looked up once here and reused each time the row is rebound.
         */
        public PayWalletHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.row_pardakht_price);
            statusView = itemView.findViewById(R.id.row_pardakht_status);
            dateView = itemView.findViewById(R.id.row_pardakht_date);
        }
    }
}
