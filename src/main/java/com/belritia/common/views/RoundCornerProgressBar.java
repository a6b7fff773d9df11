/*
 * A progress bar for BaseRoundCornerProgressBar that supplies its layout id and styles one
 * segment. Each segment gets a rounded background in the given colour, and its width is set in
 * proportion to progress over max inside the padded width.
 */
package com.belritia.common.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belritia.common.LayoutIds;

public class RoundCornerProgressBar extends BaseRoundCornerProgressBar {
	
	public RoundCornerProgressBar(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.progressBarLayoutId;
	}


	@Override
	protected void readAttributes(Context context, AttributeSet attrs) {}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initDrawables() {
	}

	@Override
	protected void styleSegment(LinearLayout segment, float max, float progress, float totalWidth, int radius, int padding, int color, boolean isFirst) {
		GradientDrawable drawable = createGradientDrawable(color);

		// Inner corners shrink by half the padding, for example radius 8 with padding 10 gives 3.
		int radiusCorner = radius - (padding / 2);
		drawable.setCornerRadii(new float[]{radiusCorner, radiusCorner, radiusCorner, radiusCorner,
				radiusCorner, radiusCorner, radiusCorner, radiusCorner });
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
			segment.setBackground(drawable);
		} else {
			segment.setBackgroundDrawable(drawable);
		}
		// Works as (totalWidth - 2*padding) * progress / max in float. For example 200, 10, max
		// 100 and progress 25 gives 180 / 4 = 45. A progress of 0 divides by Infinity and gives
		// width 0.
		int w = (int) ((totalWidth - (padding * 2))/ (max / progress));
		ViewGroup.LayoutParams params = segment.getLayoutParams();
		params.width = w;
		segment.setLayoutParams(params);
	}
}
