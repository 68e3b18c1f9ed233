/*
 * Holds one vertical category row: its owning adapter plus the thumbnail and title views, found by
 * id, that VerticalCategoryAdapter fills when binding.
 */
package pellavex.apps.fullscreenvideostatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class VerticalViewHolder extends RecyclerView.ViewHolder {
    final VerticalCategoryAdapter owner;
    ImageView thumbnail;
    TextView titleView;

    public VerticalViewHolder(VerticalCategoryAdapter owner, View view) {
        super(view);
        this.owner = owner;
        thumbnail=(ImageView)view.findViewById(R.id.image);
        titleView=(TextView)view.findViewById(R.id.title);
    }
}
