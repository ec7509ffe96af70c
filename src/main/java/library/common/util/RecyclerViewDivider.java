/*
 * An item decoration that reserves size pixels under every item and paints a rectangle of the
 * paint colour into that gap. The builder's settings are copied into final fields, so a built
 * divider cannot change. getItemOffsets creates the space and onDraw fills it for each attached
 * child, with the left and right edges pulled in by the parent's padding and the insets.
 */
package library.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Line below each item of a vertical list: RecyclerViewDivider.with(context).color(c).size(px)
 * .inset(left, right).build().addTo(recyclerView).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final int insetLeft;
    private final int insetRight;

    private RecyclerViewDivider(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        insetLeft = builder.insetLeft;
        insetRight = builder.insetRight;
    }

    public static Builder with(Context context) {
        // The builder starts with size 1 px, colour 0 (fully transparent) and no insets.
        return new Builder();
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last one included, gets the bottom gap.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + insetLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - insetRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts below the child's bottom margin, so it fills the gap from
            // getItemOffsets and not the margin.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            // Parent 1080 wide with no padding and an inset of 48 on each side gives a line from
            // 48 to 1032.
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private int color;
        private int size = 1;
        private int insetLeft;
        private int insetRight;

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder inset(int left, int right) {
            this.insetLeft = left;
            this.insetRight = right;
            return this;
        }

        public RecyclerViewDivider build() {
            return new RecyclerViewDivider(this);
        }
    }
}
