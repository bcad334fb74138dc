/*
 * Supplies the home banner ViewPager with a fixed list of image pages, all built once in the
 * constructor. The list holds one full-width image that starts CompainActivity when tapped.
 * instantiateItem and destroyItem add and remove those same cached views. Because the page key
 * returned is the view itself, isViewFromObject can match pages by identity.
 */
package com.brarinex.dajiazhuan.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarinex.dajiazhuan.R;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	private final List<ImageView> imageViews;
	private final Context context;

	public BannerPagerAdapter(Context context) {
		super();
		this.context = context;
		imageViews = new ArrayList<ImageView>();
		ImageView imageView = new ImageView(context);

		LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(layoutParams);
		// Adjusting view bounds with a WRAP_CONTENT height lets the drawable's aspect ratio decide
		// the banner's height.
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView
				.setImageDrawable(context.getResources().getDrawable(
						R.drawable.fun_banner));
		imageView.setOnClickListener(new OpenComplainListener(this,context));		
		imageViews.add(imageView);

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(imageViews.get(position));
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(imageViews.get(position));
		return imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
