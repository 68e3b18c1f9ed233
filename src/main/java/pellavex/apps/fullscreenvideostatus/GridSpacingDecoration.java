/*
 * Spaces the cells of a fixed-column grid evenly by giving each cell left and right insets based
 * on its column, so that the two insets meeting at every inner gap add up to spacing. With
 * includeEdge set, the outer edges, the first row's top and every cell's bottom also get spacing.
 * Without it, only the horizontal insets are set.
 */
package pellavex.apps.fullscreenvideostatus;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final SectionAdapter owner;
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(SectionAdapter owner, int spanCount, int spacing, boolean includeEdge) {
        this.owner = owner;
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // The column comes from the adapter position alone, so this assumes every item takes
        // exactly one span.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example: with spanCount 3 and spacing 30, the columns get left/right insets of
            // 30/10, 20/20 and 10/30. Each inner gap is then 10+20 or 20+10, which is 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Same example without edges: the insets are 0/20, 10/10 and 20/0, so the outer sides
            // get nothing and each inner gap is still 30.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)

        }
    }
}
