/*
 * Computes each cell's offsets from its adapter position alone, so all cells in a column always
 * get the same left and right insets.
 */
package com.seldevex.ppt.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid with spanCount columns: horizontalSpace between columns,
 * verticalSpace between rows, none at the outer edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each gap is split so every cell loses the same width. With 3 columns and 30 px, the
        // columns get left/right insets of 0/20, 10/10 and 20/0, and neighbouring insets add up to
        // 30.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // Positions 0 to spanCount-1 form the first row, which has no top gap.
        outRect.top = position < spanCount ? 0 : verticalSpace;
    }
}
