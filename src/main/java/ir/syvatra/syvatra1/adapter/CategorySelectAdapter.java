/*
 * Lists main categories and highlights one selected row, whose index lives on
 * Activity_Select_Category.instance rather than in the adapter. A tap stores the new index there
 * and redraws every row, so the old and new selections swap styles. It then asks that activity to
 * load the subcategories of the tapped item's id. Binding reads the activity instance, so it must
 * be set before any row is bound.
 */
package ir.syvatra.syvatra1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.Activity.Activity_Select_Category;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.model.CategoryMain;
import ir.syvatra.syvatra1.binding.CategoryBinding;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectAdapter extends RecyclerView.Adapter<CategorySelectAdapter.CategorySelectHolder> {
    List<CategoryMain> items = new ArrayList<>();
    Context context;

    public CategorySelectAdapter(Context context, List<CategoryMain> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CategorySelectHolder holder, final int position) {

        holder.binding.nameText.setText(items.get(position).getName());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is stored before notifyDataSetChanged, so the rebind that follows
                // already sees the new selection.
                Activity_Select_Category.instance.selectedIndex = position;
                notifyDataSetChanged();
                Activity_Select_Category.instance.loadSubCategories(items.get(position).getId());

            }
        });

        // Both branches set the background and the text colour because a recycled row keeps the
        // previous row's styling. Example: with selectedIndex 2, row 2 gets shape_select_cat and
        // white text, and every other row gets shape_unselect_cat and the fixed hex colour.
        if (Activity_Select_Category.instance.selectedIndex == position) {
            holder.binding.root.setBackgroundResource(R.drawable.shape_select_cat);
            holder.binding.nameText.setTextColor(Color.WHITE);
        } else {
            holder.binding.root.setBackgroundResource(R.drawable.shape_unselect_cat);
            holder.binding.nameText.setTextColor(Color.parseColor("#6c6d82"));
        }

    }

    @Override
    public CategorySelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_category_rec, parent, false);

        return new CategorySelectHolder(view);
    }


    public class CategorySelectHolder extends RecyclerView.ViewHolder {

        CategoryBinding binding;

        public CategorySelectHolder(View itemView) {
            super(itemView);
            // The binding is made once per holder and gives typed access to the row's root and
            // name text on every later rebind.
            binding = CategoryBinding.bind(itemView);
        }
    }
}
