package com.belritia.common.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belritia.common.ViewIds;

/**
 * Progress bar drawn as a rounded background with a rounded segment over it. The subclass gives
 * the layout (a background LinearLayout and a progress LinearLayout) and styles the segment.
 */
public abstract class BaseRoundCornerProgressBar extends LinearLayout {

	private static final float MAX = 100;

	private LinearLayout progressBackground;
	private LinearLayout progressSegment;
	private int radius = 30;
	private int padding = 0;
	private int backgroundColour = 0xFFDDDDDD;
	private int progressColour = 0xFF7A5C3E;
	private float progress;

	public BaseRoundCornerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BaseRoundCornerProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(getLayoutId(), this, true);
		progressBackground = findViewById(ViewIds.progressBackground);
		progressSegment = findViewById(ViewIds.progressSegment);
		readAttributes(context, attrs);
		initViews();
		initDrawables();
		GradientDrawable background = createGradientDrawable(backgroundColour);
		background.setCornerRadius(radius);
		progressBackground.setBackground(background);
		progressBackground.setPadding(padding, padding, padding, padding);
		setProgress(progress);
	}

	public abstract int getLayoutId();

	protected abstract void readAttributes(Context context, AttributeSet attrs);

	protected abstract void initViews();

	protected abstract void initDrawables();

	protected abstract void styleSegment(LinearLayout segment, float max, float progress, float totalWidth,
			int radius, int padding, int color, boolean isFirst);

	protected GradientDrawable createGradientDrawable(int colour) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(colour);
		return drawable;
	}

	public float getProgress() {
		return progress;
	}

	// Called by ObjectAnimator through the "progress" property; the width stays 0 until laid out.
	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(MAX, progress));
		styleSegment(progressSegment, MAX, this.progress, getWidth(), radius, padding, progressColour, true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Re-style after this layout pass, so the new segment width is not set during layout.
		post(() -> setProgress(progress));
	}
}
