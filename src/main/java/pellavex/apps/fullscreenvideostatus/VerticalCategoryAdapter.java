package pellavex.apps.fullscreenvideostatus;

import android.content.Context;
import android.support.v7.widget.eg;
import android.support.v7.widget.fm;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Binds category records "id]name]thumbnailUrl]type", as CategoryResponseListener builds them.
 * Fields are split on ']', so no field may contain one.
 */
public class VerticalCategoryAdapter extends eg {
    Context context;
    private ArrayList<String> items=new ArrayList<>();
    int imageWidth;

    public VerticalCategoryAdapter(Context context, ArrayList<String> items) {
        this.context=context;
        this.items=items;

        // screen size and adapt item size
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        imageWidth = displaymetrics.widthPixels;
        // Thumbnail height is half the screen width in pixels, using integer division: 1080 gives
        // 540 and 1081 also gives 540.
        imageWidth=imageWidth/2;
    }

    @Override
    public int a() {
        // A null list counts as empty.
        if(items!=null && !items.isEmpty()) {
            return items.size();
        }else{
            return 0;
        }
    }
    @Override
    public fm a(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }
    @Override
    public void a(fm viewHolder, int i) {
        bindItem((VerticalViewHolder) viewHolder, i);
    }
    public void bindItem(VerticalViewHolder holder,int position){
        // The whole record goes into the tag, so VerticalItemClickListener can split out the id
        // and the name.
        holder.a.setTag(items.get(position));
        holder.thumbnail.getLayoutParams().height=imageWidth;
        // Field 2 is the thumbnail URL. A record with fewer than three fields throws here.
        com.b.a.ak.a(context).a(items.get(position).split("]")[2]).a(R.drawable.loading).a(holder.thumbnail);
        holder.titleView.setText(items.get(position).split("]")[1]);
    }
    public VerticalViewHolder createHolder(ViewGroup viewGroup,int i){
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vertical_single_row, viewGroup, false);
        // Each inflated row gets one listener. That listener reads whatever tag the row holds when
        // it is clicked.
        layoutView.setOnClickListener(new VerticalItemClickListener(this));
        return new VerticalViewHolder(this, layoutView);
    }
}
