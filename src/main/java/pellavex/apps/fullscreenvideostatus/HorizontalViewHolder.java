/*
 * Holds one horizontal row view, its owning adapter, and the image view that
 * HorizontalCategoryAdapter loads each category thumbnail into.
 */
package pellavex.apps.fullscreenvideostatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class HorizontalViewHolder extends RecyclerView.ViewHolder {
    final HorizontalCategoryAdapter owner;
    ImageView thumbnail;

    public HorizontalViewHolder(HorizontalCategoryAdapter owner, View view) {
        super(view);
        this.owner = owner;
        thumbnail=(ImageView)view.findViewById(R.id.image_view);
    }
}
