/*
 * Shows a row of category thumbnails from a list of ']'-joined strings. Each inflated row gets a
 * HorizontalItemClickListener. Binding tags the row with the entry's name field and loads its
 * thumbnail URL field through Picasso, with a placeholder until the image arrives.
 */
package pellavex.apps.fullscreenvideostatus;

import com.squareup.picasso.Picasso;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HorizontalCategoryAdapter extends RecyclerView.Adapter {
    ArrayList<String> items=new ArrayList<>();
    Context context;

    public HorizontalCategoryAdapter(Context context,ArrayList<String> items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items.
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
        bindItem((HorizontalViewHolder) viewHolder, i);
    }
    public void bindItem(HorizontalViewHolder holder,int position){
        // split("]") index 1 is the name and index 2 the thumbnail URL, so every entry needs at
        // least three fields. The tag set here is what HorizontalItemClickListener reads.
        holder.itemView.setTag(items.get(position).split("]")[1]);
        Picasso.with(context).load(items.get(position).split("]")[2]).placeholder(R.drawable.loading1).fit().into(holder.thumbnail);
    }
    public HorizontalViewHolder createHolder(ViewGroup viewGroup,int i){
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horizontal_single_row, viewGroup, false);
        layoutView.setOnClickListener(new HorizontalItemClickListener(this));
        return new HorizontalViewHolder(this, layoutView);
    }
}
