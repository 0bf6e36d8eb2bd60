/*
 * Lists products by title with an offline or online badge, decided per row by asking
 * DownloadRepository whether the product id has a stored download. A tap goes to
 * ProductDetailClickListener, which sends a category request and hands the reply to
 * PaymentResultCallback. Those classes read this adapter's context, items, database and utils
 * fields directly, so these package-visible fields are shared state for the whole tap-to-open
 * flow.
 */
package ir.syvatra.syvatra1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.Database.DownloadRepository;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.Utils.TextFormatter;
import ir.syvatra.syvatra1.model.Product;

import java.util.ArrayList;
import java.util.List;

public class NewProductAdapter extends RecyclerView.Adapter<NewProductAdapter.NewProductViewHolder> {

    List<Product> items = new ArrayList<>();
    Context context;
    /**
     * Not used in binding here; PaymentResultCallback uses it to format the product amount.
     */
    TextFormatter utils;
    DownloadRepository database;

    public NewProductAdapter(Context context, List<Product> items) {
        this.context = context;
        this.items = items;
        utils = new TextFormatter();
        database = new DownloadRepository(context.getApplicationContext());
    }

    @Override
    public NewProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_new_products, viewGroup, false);
        return new NewProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewProductViewHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());

        // Only a result of exactly 1 shows the offline badge; 0 or any other value shows the
        // online one. The query runs on every bind, so a download finished elsewhere shows up once
        // the row is bound again.
        if (database.exists(items.get(position).getProductId()) == 1) {
            holder.statusIcon.setImageResource(R.drawable.ellipse_ofline);
            holder.statusText.setText("پخش آفلاین");
        } else {
            holder.statusIcon.setImageResource(R.drawable.ellipse_online);
            holder.statusText.setText("پخش آنلاین");
        }

        // A new listener per bind carries this adapter and the bound position into the request and
        // payment flow.
        holder.itemView.setOnClickListener(new ProductDetailClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class NewProductViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView statusText;
        ImageView statusIcon;

        public NewProductViewHolder(View v) {
            super(v);
            statusIcon = v.findViewById(R.id.img_status_of_on);
            statusText = v.findViewById(R.id.row_re_status);
            title = v.findViewById(R.id.row_title_pro);
        }
    }


}
