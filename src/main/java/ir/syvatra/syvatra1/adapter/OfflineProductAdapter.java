/*
 * Lists downloaded products by title. Tapping a row opens Activity_Show_Video_New with the product
 * under the infomodelpro extra, and the delete button starts the confirm-then-delete flow in
 * DeleteClickListener and DeleteConfirmListener. Those listeners read context, items and database
 * straight from this adapter.
 */
package ir.syvatra.syvatra1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.Activity.Activity_Show_Video_New;
import ir.syvatra.syvatra1.Database.DownloadRepository;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.model.Product;

import java.util.ArrayList;
import java.util.List;

public class OfflineProductAdapter extends RecyclerView.Adapter<OfflineProductAdapter.OfflineProductViewHolder> {

    List<Product> items = new ArrayList<>();
    Context context;
    DownloadRepository database;

    public OfflineProductAdapter(Context context, List<Product> items) {
        this.context = context;
        this.items = items;
        // Within these files the repository is used only by DeleteConfirmListener, which looks up
        // the file name and removes the record for a product id.
        database = new DownloadRepository(context.getApplicationContext());
    }

    @Override
    public OfflineProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_product_offline, viewGroup, false);
        return new OfflineProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfflineProductViewHolder holder, final int position) {

        holder.title.setText(items.get(position).getTitle());

        // Both listeners capture position from this bind, so a delete confirmed later acts on
        // whatever items holds at that index.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Activity_Show_Video_New.class);
                // Same extra key that PaymentResultCallback uses when it opens this activity for
                // an already-downloaded product.
                intent.putExtra("infomodelpro", items.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class OfflineProductViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteButton;
        TextView title;

        public OfflineProductViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.row_title_pro);
            deleteButton = v.findViewById(R.id.btnDelete);
        }
    }


}
