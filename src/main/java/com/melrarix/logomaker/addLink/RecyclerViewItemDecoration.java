/*
 * An item decoration that draws the given drawable as a horizontal divider over the RecyclerView
 * after its children are drawn. Each divider sits below a visible child's bottom margin and spans
 * the width between the left and right padding.
 */
package com.melrarix.logomaker.addLink;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    public Drawable drawable;

    public RecyclerViewItemDecoration(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        int left = recyclerView.getPaddingLeft();
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        // Only attached, visible children are counted, so dividers follow what is on screen; with
        // fewer than two children the loop draws nothing.
        int childCount = recyclerView.getChildCount();
        // Draw a divider below every child except the last one
        for (int i = 0; i <= childCount - 2; i++) {
            View view = recyclerView.getChildAt(i);
            // The cast needs the children's layout params to be MarginLayoutParams, which
            // RecyclerView.LayoutParams extends.
            int top = view.getBottom() + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
            // The divider's height is the drawable's intrinsic height, starting just under the
            // child's margin.
            drawable.setBounds(left, top, right, drawable.getIntrinsicHeight() + top);
            drawable.draw(canvas);
        }
    }
}
