/*
 * Runs the background animation only while the view is attached: attaching starts it and detaching
 * stops it. A background of type AnimationDrawable must be set before the view is attached,
 * because both callbacks cast getBackground() to that type.
 */
package com.brarinex.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedBackgroundView extends View
{

    public AnimatedBackgroundView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AnimatedBackgroundView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AnimatedBackgroundView(Context context)
    {
        super(context);
    }

    @Override
    protected void onAttachedToWindow()
    {
        AnimationDrawable current = (AnimationDrawable)getBackground();
        current.start();
        super.onAttachedToWindow();
    }
    @Override
    protected void onDetachedFromWindow()
    {
        // Stopping on detach keeps the frame animation from running for a view that is no longer
        // on screen.
        AnimationDrawable current = (AnimationDrawable)getBackground();
        current.stop();
        super.onDetachedFromWindow();
    }

}
