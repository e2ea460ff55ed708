package com.torridex.maxheightscrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.torridex.R;
import com.torridex.utils.Utils;

/*
    Scroll view with max height
    custom max height use attr --> app:maxHeight="300dp"
 */
public class MaxHeightNestedScrollView extends NestedScrollView {

    /**
     * Passed to getDimensionPixelSize as its fallback, so it is in pixels, not dp. It is used when
     * the XML omits maxHeight and for a view created in code.
     */
    private final int defaultHeight = 200;
    private int maxHeight = defaultHeight;

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MaxHeightNestedScrollView(Context context) {
        // With no attributes, init returns early and maxHeight keeps defaultHeight until
        // setMaxHeight is called.
        this(context, null);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // init runs here a second time after the chained constructor has already run it. Both runs
        // store the same value.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        try {
            setMaxHeight(style.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight,
                    defaultHeight));
        } finally {
            style.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced rather than combined. For example, maxHeight 600
        // with 1000 px of content gives a 600 px view that scrolls, while shorter content keeps
        // its own height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxHeightDp(int maxHeight) {
        this.maxHeight = Utils.pxFromDp(getContext(), maxHeight);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxHeightDp() {
        return Utils.dpFromPx(getContext(), maxHeight);
    }
}
