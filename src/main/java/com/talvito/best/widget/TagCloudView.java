/*
 * Lays out tags in wrapping rows. setTags replaces all children with one TextView per tag, and
 * each tag remembers its list position for the click listener. onMeasure and onLayout walk the
 * children with the same rule, starting a new row when a tag would pass the right edge, so
 * measured height and placed rows agree. setRandomBg colours the children setTags made, so it is
 * called after setTags.
 */
package com.talvito.best.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

/**
 * Shows the tags row after row, wrapping at the right edge; a tap on a tag reports its position.
 */
public class TagCloudView extends ViewGroup {
    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    public OnTagClickListener onTagClickListener;
    public final Random random = new Random();

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // The click reports this copy of the index. The listener field is read at click time,
            // so it may be set after setTags.
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setPadding(24, 12, 24, 12);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) onTagClickListener.onTagClick(position);
                }
            });
            addView(tag);
        }
    }

    /** Gives each tag a random light background, with dark text on it. */
    public void setRandomBg(List<String> tags) {
        // The loop is bounded by both counts, so a shorter list colours only the first tags.
        for (int i = 0; i < getChildCount() && i < tags.size(); i++) {
            TextView tag = (TextView) getChildAt(i);
            // Each channel is drawn from 160 to 255, which keeps the backgrounds light.
            tag.setBackgroundColor(Color.rgb(160 + random.nextInt(96), 160 + random.nextInt(96), 160 + random.nextInt(96)));
            tag.setTextColor(Color.BLACK);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each tag take its natural size, so a tag wider than the view is not
            // shrunk.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // The x > 0 test keeps at least one tag on every row, so an oversized tag sits alone
            // on its row instead of producing empty rows. With width 300 and tags 120 wide, the
            // third tag starts at 256 and moves to a new row.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // The 8 px gap after each tag is added both across, here, and down, through rowHeight.
            x += child.getMeasuredWidth() + 8;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + 8);
        }
        // The measured width is always the full available width. The height covers all finished
        // rows plus the last one, and resolveSize respects an exact or at-most height from the
        // parent.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This wraps against the laid-out width r - l, which matches the measured width when
            // the parent grants it, and child positions are relative to this view.
            if (x > 0 && x + child.getMeasuredWidth() > r - l) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + 8;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + 8);
        }
    }
}
