/*
 * Shows eight fixed menu rows, each an icon and a title taken by position from two parallel lists,
 * and turns a tap into an action chosen by that same position. Some rows start an activity, one
 * opens a profile name-edit sheet, three switch tabs through the static MainActivity.instance, and
 * the last shows a placeholder dialog. Position is the only link between icon, title and action,
 * so the two lists, the item count and the switch cases must stay aligned.
 */
package ir.syvatra.syvatra1.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.Activity.Activity_Contact_Us;
import ir.syvatra.syvatra1.Activity.Activity_Downloads;
import ir.syvatra.syvatra1.Activity.Activity_Select_Category;
import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.MainActivity;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.fragment.NameEditSheet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * Used both to inflate rows and to start activities; position 2 casts it to MainActivity, so
     * the adapter must be built with a MainActivity for that row to work.
     */
    Context context;

    /**
     * Drawable ids indexed by adapter position; index i pairs with titles index i and with case i
     * of the click switch.
     */
    List<Integer> icons = new ArrayList<>(Arrays.asList(
            R.drawable.cat_download,
            R.drawable.cat_settings,
            R.drawable.cat_snati,
            R.drawable.cat_free,
            R.drawable.cat_message,
            R.drawable.cat_trakonesh,
            R.drawable.cat_wallet,
            R.drawable.cat_shop
    ));

    /**
     * Row labels in the same order as icons; getItemCount returns 8, so both lists need at least
     * eight entries or get(position) throws.
     */
    List<String> titles = new ArrayList<>(Arrays.asList(
            "دانلودها",
            "تماس با ما",
            "پروفایل",
            "آموزش ها",
            "پیام ها",
            "تراکنش ها",
            "کیف پول",
            "فروشگاه"
    ));

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_cat_main, viewGroup, false);
        return new CategoryViewHolder(view);
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        holder.icon.setImageResource(icons.get(position));
        holder.title.setText(titles.get(position));


        // The listener captures the position passed to this bind call, so the switch below picks
        // the action for the row as it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            Intent intent;
            AlertDialog.Builder dialogBuilder;

            @Override
            public void onClick(View v) {
                switch (position) {

                    case 0:
                        intent = new Intent(context, Activity_Downloads.class);
                        context.startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(context, Activity_Contact_Us.class);
                        context.startActivity(intent);
                        break;
                    case 2:
                        // Opens the name-edit sheet with the value 1 under selectprofile and the
                        // current display name read from ActivitySplash.instance, which must
                        // already be set.
                        NameEditSheet nameEdit = new NameEditSheet();
                        Bundle bundle = new Bundle();
                        bundle.putInt("selectprofile", 1);
                        bundle.putString("disname", ActivitySplash.instance.displayName);
                        nameEdit.setArguments(bundle);
                        nameEdit.show(((MainActivity) context).getSupportFragmentManager(), nameEdit.getTag());
                        break;

                    case 3:
                        intent = new Intent(context, Activity_Select_Category.class);
                        context.startActivity(intent);
                        break;

                    case 4:
                        // Tabs are switched by index on MainActivity.instance; rows 4, 5 and 6 map
                        // to tabs 0, 2 and 1, not in the same order.
                        MainActivity.instance.selectTab(0);
                        break;

                    case 5:
                        MainActivity.instance.selectTab(2);
                        break;
                    case 6:
                        MainActivity.instance.selectTab(1);
                        break;
                    case 7:
                        // Shows a message with a single close button whose handler does nothing,
                        // so tapping it only dismisses the dialog.
                        dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setMessage("این قسمت در حال تکمیل می باشد");
                        dialogBuilder.setPositiveButton("بستن", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialogBuilder.create().show();

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at 8 instead of being read from the lists; adding a row means changing this
        // number, both lists and the switch together.
        return 8;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;

        public CategoryViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon_cat);
            title = v.findViewById(R.id.title_cat);
        }
    }

}
