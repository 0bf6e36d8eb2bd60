/*
 * Shows a list of Category items as rows with the category name, and opens the
 * products-by-category screen when a row is tapped. The constructor keeps the caller's list
 * itself, not a copy. Changes to that list appear only after the adapter is notified. A tap passes
 * the tapped category's id and main-category value to the next screen as extras.
 */
package ir.syvatra.syvatra1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.Activity.Activity_Products_By_Category;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, so a null list passed there
     * makes getItemCount throw.
     */
    List<Category> items = new ArrayList<>();
    Context context;

    public CategoryAdapter2(Context context, List<Category> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {

        holder.nameView.setText(items.get(position).getCategoryName());


        // Each bind installs a new listener for the bound position, so a recycled row opens the
        // category it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(context, Activity_Products_By_Category.class);
                // "id_cat_main" carries the category's own id and "parent_id" its getCatMain
                // value; these key names are how Activity_Products_By_Category receives them.
                intent.putExtra("id_cat_main", items.get(position).getId());
                intent.putExtra("parent_id", items.get(position).getCatMain());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the row RecyclerView layout params
        // without adding it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_category, parent, false);

        return new CategoryHolder(view);
    }


    public class CategoryHolder extends RecyclerView.ViewHolder {

        LinearLayout layout_category_back, linear_bg_color_full;
        TextView nameView;

        public CategoryHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_name_cat);
            layout_category_back = itemView.findViewById(R.id.layout_cat_back);
            linear_bg_color_full = itemView.findViewById(R.id.linear_bg_color_full);

        }
    }
}
