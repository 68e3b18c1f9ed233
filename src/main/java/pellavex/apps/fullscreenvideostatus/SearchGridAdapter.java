/*
 * Backs a grid of videos built from ']'-joined strings (id]title]video URL]...) and narrows it by
 * search text. filteredItems is what the grid shows and is the very list passed in, so it is
 * shared with the caller. allItems is a separate copy that filter searches and replaceItems
 * refills. Each cell's image and gradient are sized from the screen width, and the image URL is
 * the video URL with .mp4 swapped for .png.
 */
package pellavex.apps.fullscreenvideostatus;

import com.squareup.picasso.Picasso;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class SearchGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Copy of the entries at construction; filter reads only this list.
     */
    public  ArrayList<String> allItems;
    /**
     * After construction this is the caller's list object, so filter's clear and refill change the
     * caller's list too.
     */
    ArrayList<String>filteredItems=new ArrayList<>();
    String[] queryWords;
    String imageUrl, videoUrl;
    int columnWidth;

    // constructor
    public SearchGridAdapter(Context context, ArrayList<String> initialitems){
        this.context=context;
        this.filteredItems=initialitems;
        this.allItems=new ArrayList<>();
        if(initialitems!=null) {
            allItems.addAll(initialitems);
        }

        // screen size and adapt item size
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        columnWidth = displaymetrics.widthPixels;
        // Four fifths of the screen width in pixels, e.g. 1080 - 1080/5 = 1080 - 216 = 864; used
        // as each cell's image and gradient height.
        columnWidth=columnWidth-(columnWidth/5);
    }

    public String getTitle(int position){
        // Index 1 of the split is the title.
        return filteredItems.get(position).split("]")[1];
    }

    /**
     * Rebuilds filteredItems from allItems and lowercases the query first. An empty query restores
     * every item. Otherwise titles containing the whole query come first, then titles containing
     * any single word of it, with no duplicates. Example: 'Sad Love' puts 'sad love song' in the
     * first pass and 'love you' only in the second, after it.
     */
    public void filter(String charString){
        charString=charString.toLowerCase(Locale.getDefault());
        filteredItems.clear();
        if(charString.length()==0){
            // display all items
            filteredItems.addAll(allItems);
        }else {
            // filter according to search text
            queryWords=charString.split(" ");
            for(String item: allItems){
                // Split with limit -1 keeps trailing empty fields, so index 1 exists whenever the
                // entry has at least one ']'.
                if((item.split("]",-1)[1]).toLowerCase(Locale.getDefault()).contains(charString)){
                    filteredItems.add(item);
                }
            }
            // then add items with at least one word matching
            for(int i=0;i<queryWords.length;i++){
                for(String item: allItems){
                    // An empty word, from a leading or doubled space, matches nothing.
                    if(queryWords[i].length()>0 && (item.split("]",-1)[1]).toLowerCase(Locale.getDefault()).contains(queryWords[i])){
                        // The contains check stops second-pass matches from repeating first-pass
                        // ones and keeps the first-pass order.
                        if(!filteredItems.contains(item)){
                            filteredItems.add(item);
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Changes only allItems, the search source, and leaves filteredItems as it is, so the grid
     * shows the new items only after a later filter call. A null argument leaves allItems
     * unchanged.
     */
    public void replaceItems(ArrayList<String> newItems){
        if(newItems!=null) {
            allItems.clear();
            allItems.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty filtered list gives zero cells.
        if(filteredItems==null || filteredItems.isEmpty()){
            return 0;
        }else{
            return filteredItems.size();
        }

    }
    @Override
    public Object getItem(int position) {
        // Returns the title, not the whole entry string.
        return getTitle(position);
    }
    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; a new cell is inflated only when none is given.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.grid_item, parent, false);
        }

        // dynamically sizing gradients
        convertView.findViewById(R.id.bg_gradient).getLayoutParams().height=columnWidth;

        // Index 2 is the video URL; the thumbnail is expected at the same path with .png, e.g.
        // .../clip.mp4 gives .../clip.png.
        videoUrl=filteredItems.get(position).split("]")[2];
        imageUrl=videoUrl.replace(".mp4",".png");

        ImageView imageView = (ImageView)convertView.findViewById(R.id.grid_image);
        imageView.getLayoutParams().height = columnWidth;

        // asyncronous 3rd party program to set grid image from url.
        Picasso.with(context).load(imageUrl).fit().into(imageView);

        // assign text
        ((TextView) convertView.findViewById(R.id.grid_text)).setText(getTitle(position));
        return convertView;
    }
}
