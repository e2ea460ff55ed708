package com.torridex.maxheightscrollview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.torridex.R;
import com.torridex.utils.Utils;

/*
    Scroll view with max height
    custom max height use attr --> app:maxHeight="300dp"
 */
public class MaxHeightScrollView extends ScrollView {

    /**
     * Passed to getDimensionPixelSize as its fallback, so it is in pixels. It applies when the
     * attribute is absent and to a view created in code.
     */
    private final int defaultHeight = 200;
    private int maxHeight = defaultHeight;

    public MaxHeightScrollView(Context context) {
        // This constructor skips init, so maxHeight keeps defaultHeight until setMaxHeight is
        // called.
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // recycle sits in finally so the TypedArray is released even if reading the dimension
        // throws.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);

        try {
            setMaxHeight(styledAttrs.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, defaultHeight));
        } finally {
            styledAttrs.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height the parent offers is ignored. The view is at most maxHeight pixels tall and
        // shrinks to shorter content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST));
    }

    public void setMaxHeight(int maxHeight) {
        // The value is in pixels. Nothing here requests a layout, so the new limit takes effect on
        // the next measure pass.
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
