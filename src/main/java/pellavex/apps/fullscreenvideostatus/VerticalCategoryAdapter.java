/*
 * Shows categories as a vertical list of thumbnails with titles, built from ']'-joined strings
 * id]name]thumbnail URL]type. Each inflated row gets a VerticalItemClickListener. Binding tags the
 * row with the whole entry, so the listener can read the id and name back out. Images load through
 * Picasso with a placeholder.
 */
package pellavex.apps.fullscreenvideostatus;

import com.squareup.picasso.Picasso;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

public class VerticalCategoryAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Replaced in the constructor by the caller's list object, so changes to that list appear
     * after a notify.
     */
    private ArrayList<String> items=new ArrayList<>();
    int imageWidth;

    public VerticalCategoryAdapter(Context context, ArrayList<String> items) {
        this.context=context;
        this.items=items;

        // screen size and adapt item size
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        imageWidth = displaymetrics.widthPixels;
        // Thumbnail height is half the screen width in pixels, e.g. 1080 / 2 = 540.
        imageWidth=imageWidth/2;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if(items!=null && !items.isEmpty()) {
            return items.size();
        }else{
            return 0;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((VerticalViewHolder) viewHolder, i);
    }
    public void bindItem(VerticalViewHolder holder,int position){
        // The full entry string is the tag, which VerticalItemClickListener splits again.
        holder.itemView.setTag(items.get(position));
        holder.thumbnail.getLayoutParams().height=imageWidth;
        // Index 2 is the thumbnail URL and index 1 the title, so every entry needs at least three
        // fields.
        Picasso.with(context).load(items.get(position).split("]")[2]).placeholder(R.drawable.loading).into(holder.thumbnail);
        holder.titleView.setText(items.get(position).split("]")[1]);
    }
    public VerticalViewHolder createHolder(ViewGroup viewGroup,int i){
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vertical_single_row, viewGroup, false);
        layoutView.setOnClickListener(new VerticalItemClickListener(this));
        return new VerticalViewHolder(this, layoutView);
    }
}
