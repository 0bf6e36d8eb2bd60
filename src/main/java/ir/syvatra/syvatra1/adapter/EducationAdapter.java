/*
 * Lists education entries by title and, on tap, opens Activity_webView_Amoozesh with the tapped
 * Education object attached under the model_education extra.
 */
package ir.syvatra.syvatra1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.syvatra.syvatra1.Activity.Activity_webView_Amoozesh;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.model.Education;

import java.util.ArrayList;
import java.util.List;

public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.EducationViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, so the adapter reads the caller's
     * list directly and the row count follows its size.
     */
    List<Education> items = new ArrayList<>();
    Context context;


    public EducationAdapter(Context context, List<Education> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public EducationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_amoozesh, viewGroup, false);
        return new EducationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EducationViewHolder holder, final int position) {
           holder.title.setText(items.get(position).getTitle());

           // The click handler uses the position from this bind, so the entry sent is whatever
           // items holds at that index when tapped.
           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent intent=new Intent(context, Activity_webView_Amoozesh.class);
                   // Putting this object into an Intent compiles only because Education is
                   // Serializable or Parcelable.
                   intent.putExtra("model_education",items.get(position));
                   context.startActivity(intent);
               }
           });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class EducationViewHolder extends RecyclerView.ViewHolder {

        TextView title ;

        public EducationViewHolder(View v) {
            super(v);
            title=v.findViewById(R.id.title_ed);
        }
    }

}
