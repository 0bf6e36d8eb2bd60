/*
 * Loads one remote image per slide into a rounded image view with Picasso, giving one row for each
 * Slide in the list passed to the constructor.
 */
package ir.syvatra.syvatra1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ir.syvatra.syvatra1.G;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.model.Slide;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {
    Context context;
    /**
     * Replaced by the constructor argument; the count and each bound image come straight from the
     * caller's list.
     */
    List<Slide> items = new ArrayList<>();


    public SliderAdapter(Context context, List<Slide> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.slide_item_container, viewGroup, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {

        // The URL is G.imageCategoryUrl with the slide's getImages() value appended directly, so the
        // base must end with any separator the path needs.
        RequestCreator requestCreator = Picasso.get().load(G.imageCategoryUrl + items.get(position).getImages());
        // The local slide drawable shows while the download runs; into starts the load bound to
        // the holder's view, so Picasso drops a pending request when that view is reused for
        // another slide.
        requestCreator.placeholder(R.drawable.slidernew_1);
        requestCreator.into(holder.image);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class SliderViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView image;

        public SliderViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.imageSlide);
        }
    }
}
