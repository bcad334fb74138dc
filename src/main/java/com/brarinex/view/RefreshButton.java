/*
 * A two-state button built on ViewSwitcher: child 0 is the refresh icon and child 1 is a spinning
 * progress icon, and callers switch between them with the ViewSwitcher methods. Clicks are
 * accepted only while child 0 is shown. The click listener is attached to child 0, not to the
 * switcher itself.
 */
package com.brarinex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

public class RefreshButton extends ViewSwitcher
{

    public RefreshButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        buildViews(context);
    }

    public RefreshButton(Context context)
    {
        super(context);
        buildViews(context);
    }

    /**
     * Child order matters, because isClickable and setOnClickListener assume the refresh image is
     * child 0. The progress layout is sized to the refresh drawable's intrinsic width and height,
     * so both states take the same space.
     */
    public void buildViews(Context context)
    {
        ImageView refreshImage = new ImageView(context);
        Drawable d = context.getResources().getDrawable(R.drawable.top_refresh_btn);
        refreshImage.setImageDrawable(d);
        refreshImage.setBackgroundDrawable(getBackgroundDrawable());
        addView(refreshImage);

        FrameLayout progressLayout = new FrameLayout(context);
        progressLayout.setBackgroundDrawable(getBackgroundDrawable());

        ImageView progressView = new ImageView(getContext());
        progressView.setImageDrawable(context.getResources().getDrawable(R.drawable.refresh_inside));

        // The rotation is started once here, at build time, not when the progress child is shown.
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        rotation.reset();
        progressView.startAnimation(rotation);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,Gravity.CENTER);

        progressLayout.addView(progressView,params);
        addView(progressLayout, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    protected Drawable getBackgroundDrawable()
    {
        return getContext().getResources().getDrawable(R.drawable.button_background_blue);
    }

    @Override
    public boolean isClickable()
    {
        return getDisplayedChild() == 0;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l)
    {
        getChildAt(0).setOnClickListener(l);
    }
}
