/*
 * Builds the category screen as a RecyclerView of nested lists: position 0 holds a horizontal row
 * of artist categories and position 1 a two-column grid of categories, both taken from
 * CategoryFragment's static getters at bind time. Only the size of the items list is used, and any
 * position from 2 on gets an empty layout. getItemViewType picks the type, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder attaches a fresh inner adapter.
 */
package pellavex.apps.fullscreenvideostatus;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Object> items;
    private Context context;

    /**
     * Used as switch case labels, so both must stay final with constant values.
     */
    private final int verticalViewType = 1;
    private final int horizontalViewType = 2;

    public SectionAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to 2, position 1 maps to 1, and anything else maps to -1, which falls to
        // the default branch in onCreateViewHolder and is not bound.
        if (position == 0)  // separate layout
            return horizontalViewType;
        else if (position == 1)
            return verticalViewType;
        else
            return -1;
    }

    private void bindHorizontalHolder(final NestedListHolder listHolder) {
        // A new adapter and layout manager are set on each bind, so the row picks up whatever
        // getArtistCategories returns at that moment.
        HorizontalCategoryAdapter recyclerViewAdapter = new HorizontalCategoryAdapter(context, CategoryFragment.getArtistCategories());

        listHolder.innerRecycler.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        listHolder.innerRecycler.setAdapter(recyclerViewAdapter);
    }

    private void bindGridHolder(final NestedRecyclerHolder holder) {
        VerticalCategoryAdapter recyclerViewAdapter = new VerticalCategoryAdapter(context, CategoryFragment.getFsCategories());

        // Replaced on every bind; two spans give the two-column grid.
        GridLayoutManager lLayout = new GridLayoutManager(context, 2);
        holder.innerRecycler.setLayoutManager(lLayout);
          // spacing between the items of the 2-column grid, added once: each bind reuses the holder
        if (holder.innerRecycler.getItemDecorationCount() == 0) {
            holder.innerRecycler.addItemDecoration(new GridSpacingDecoration(this, 2, 10, false));
        }
        holder.innerRecycler.setItemAnimator(new DefaultItemAnimator());
        holder.innerRecycler.setAdapter(recyclerViewAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case verticalViewType:
                View v1 = inflater.inflate(R.layout.vertical, parent, false);
                viewHolder = new NestedRecyclerHolder(this, v1);
                break;
            case horizontalViewType:
                View v2 = inflater.inflate(R.layout.horizontal, parent, false);
                viewHolder = new NestedListHolder(this, v2);
                break;
            default:
                // Covers any view type other than 1 or 2, which getItemViewType returns for
                // positions 2 and above.
                View v = inflater.inflate(R.layout.empty_layout, parent, false);
                viewHolder = new EmptyHolder(this, v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's own view type rather than on position; empty holders match no
        // case and are left as inflated.
        switch (holder.getItemViewType()) {
            case verticalViewType:
                NestedRecyclerHolder nestedRecyclerHolder = (NestedRecyclerHolder) holder;
                bindGridHolder(nestedRecyclerHolder);
                break;
            case horizontalViewType:

                NestedListHolder nestedListHolder = (NestedListHolder) holder;

                bindHorizontalHolder(nestedListHolder);
                break;
        }
    }
}
