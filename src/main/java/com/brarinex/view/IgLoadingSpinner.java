/*
 * An animated spinner whose background is the ig_loading_icon drawable. Every constructor sets it,
 * so it exists before the parent's attach callback starts it. onMeasure ignores the parent's
 * constraints and always uses the drawable's intrinsic size.
 */
package com.brarinex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class IgLoadingSpinner extends AnimatedBackgroundView
{

    public IgLoadingSpinner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initBackground();
    }

    public IgLoadingSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initBackground();
    }

    public IgLoadingSpinner(Context context)
    {
        super(context);
        initBackground();
    }

    private void initBackground()
    {
        setBackgroundDrawable(getDrawable());
    }

    /**
     * Overridable hook. It runs from the constructor, before any subclass fields are initialized.
     */
    protected Drawable getDrawable()
    {
        return getResources().getDrawable(R.drawable.ig_loading_icon);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(getBackground().getIntrinsicWidth(),getBackground().getIntrinsicHeight());
    }
}
