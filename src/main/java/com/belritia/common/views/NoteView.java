/*
 * A square note button that shows a title, an optional subtitle, a level-dependent background and
 * a play indicator that fades in and out. The two-argument constructor inflates the layout, binds
 * the child views and applies the title, subtitle and level attributes. The level picks the
 * background id that later calls restore. resizeViews scales everything to one side length.
 * setIsPlaying and setIsNotPlaying swap backgrounds and animate the indicator's alpha. setEnabledN
 * swaps between the disabled and level backgrounds.
 */
package com.belritia.common.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.common.AppConfig;
import com.belritia.common.ButtonDrawables;
import com.belritia.common.LayoutIds;
import com.belritia.common.MyApplication;
import com.belritia.common.ResourceConstants;
import com.belritia.common.ViewIds;

public class NoteView extends FrameLayout {

	private TextView titleView;
	private TextView subtitleView;
	private View.OnClickListener clickListener;
	private ImageView playIndicator;
    private FrameLayout backgroundView;
    /**
     * When true, setIsNotPlaying does nothing, so the view keeps its playing look.
     */
    private Boolean tmpNoteView = Boolean.valueOf(false);

    /**
     * Level background chosen by selectBackgroundRes; restored by setEnabledN(true) and
     * setIsNotPlaying.
     */
    private int backgroundId;
    private int playingBackgroundId;
    private int disabledBackgroundId;


	public NoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// In the layout editor nothing is inflated or bound.
		if (!isInEditMode()) {
            this.disabledBackgroundId = ButtonDrawables.disabledBackground;
            this.playingBackgroundId = ButtonDrawables.playingBackground;
			inflater.inflate(LayoutIds.noteViewLayoutId, this, true);
            this.titleView = findViewById(ViewIds.titleView);
            this.subtitleView = findViewById(ViewIds.subtitleView);
            titleView.setTypeface(MyApplication.getInstance().byzantineTypeface);
            subtitleView.setTypeface(MyApplication.getInstance().sansTypeface);
			TextView leftView = findViewById(ViewIds.extraViewOne);
			TextView rightView = findViewById(ViewIds.extraViewTwo);
			this.playIndicator = findViewById(ViewIds.playIndicator);
			this.playIndicator.setVisibility(View.GONE);
			// A zero-duration animator sets alpha to 0 at once, so the indicator starts invisible
			// while staying VISIBLE for later fades.
			ObjectAnimator.ofFloat(this.playIndicator, "alpha", new float[]{0.0f}).setDuration(0).start();
			this.playIndicator.setVisibility(View.VISIBLE);
			this.subtitleView.setVisibility(View.GONE);
			this.backgroundView = findViewById(ViewIds.backgroundView);
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceConstants.noteViewAttrs);
			int N = a.getIndexCount();
			try {
				for (int i = 0; i < N; i++) {
					int attr = a.getIndex(i);
					if (attr == ResourceConstants.noteViewTitle) {
						this.titleView.setText(a.getString(attr));
					}
					if (attr == ResourceConstants.noteViewSubtitle) {
						String s = a.getString(attr);
                        this.subtitleView.setText(s);
						// A one-character subtitle is set but stays hidden.
						if (s.length() > 1) {
                            this.subtitleView.setVisibility(View.VISIBLE);
						}
					}
					if (attr == ResourceConstants.noteViewLevel) {
						// A missing value falls back to level 1.
						selectBackgroundRes(a.getInt(attr, 1));
						this.backgroundView.setBackgroundDrawable(MyApplication.getInstance().getResources().getDrawable(this.backgroundId));
					}
				}
			}
			finally {
				a.recycle();
			}
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                }
            });
        }
    }

    /**
     * This constructor only inflates the layout; it binds no child views and reads no attributes.
     */
    public NoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.noteViewLayoutId, this, true);
    }

    /**
     * Maps levels 1 to 5 to their backgrounds and any other value to level one, for example 7
     * gives levelOneBackground. It stores the id in backgroundId and also returns it.
     */
    private int selectBackgroundRes(int byzId) {
        if (byzId == 1) {
            this.backgroundId = ButtonDrawables.levelOneBackground;
        } else if (byzId == 2) {
            this.backgroundId = ButtonDrawables.levelTwoBackground;
        } else if (byzId == 3) {
            this.backgroundId = ButtonDrawables.levelThreeBackground;
        } else if (byzId == 4) {
            this.backgroundId = ButtonDrawables.levelFourBackground;
        } else if (byzId == 5) {
            this.backgroundId = ButtonDrawables.levelFiveBackground;
        } else {
            this.backgroundId = ButtonDrawables.levelOneBackground;
        }
        return backgroundId;
    }

    /**
     * Needs existing layout params, so call it after the view has a parent. For size 100, the
     * default margins are 8 for the title and 40 for the subtitle. The ISOKRATIS variant uses 11
     * and 46 instead.
     */
    public void resizeViews(int size) {
        // Margins and text sizes scale with the square side length
        int titleBottomMargin = (int) (0.08f * size);
        int subTitleMargin = (int) (0.4f * size);
        if(MyApplication.getInstance().keyMode == AppConfig.AppVariant.ISOKRATIS) {
            titleBottomMargin = (int) (0.11f * size);
            subTitleMargin = (int) (0.46f * size);
            // In this branch a three-character title is checked last, so it wins: its margin of 18
            // at size 100 replaces the 0 set for a long subtitle.
            if(subtitleView.getText().length() > 2){
                titleBottomMargin = 0;
            }

            if(titleView.getText().length() == 3){
                titleBottomMargin = (int) (0.18f * size);
            }
        }else {
            if(titleView.getText().length() == 3){
                titleBottomMargin = (int) (0.16f * size);
            }
            // Here the subtitle check runs last, so a long subtitle gives 3 at size 100 even when
            // the title has three characters.
            if(subtitleView.getText().length() > 2){
                titleBottomMargin = (int) (0.03f * size);
            }
        }

        ViewGroup.LayoutParams params =  getLayoutParams();
        params.height = size;
        params.width = size;
        setLayoutParams(params);
        requestLayout();
        // A two-character title gets 49 px at size 100; any other title gets 41 px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getText().length() == 2 ? size * 0.49F : size * 0.41F);
        FrameLayout.LayoutParams buttonParams =  new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(0, titleBottomMargin, 0, 0);
        titleView.setLayoutParams(buttonParams);
        // Subtitles of two characters or fewer keep their current size and position.
        if(subtitleView.getText().length() > 2){
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.22F);
            FrameLayout.LayoutParams buttonParams2 =  new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            buttonParams2.setMargins(0, subTitleMargin, 0, 0);
            subtitleView.setLayoutParams(buttonParams2);
        }

        FrameLayout.LayoutParams playIndicatorParams =  new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // At size 100 the indicator is 33 px square.
        playIndicatorParams.height = playIndicatorParams.width = ((int) (size * 0.33f));
        // Pins the indicator to the bottom-right corner.
        playIndicatorParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        playIndicator.setLayoutParams(playIndicatorParams);
        invalidate();
    }


    public Boolean getTmpNoteView() {
        return tmpNoteView;
    }
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With a listener set, every touch is taken from the children, so this view handles the
		// click itself.
		if(this.clickListener != null){
			return true;
		}
		return false;
	}

    public void setEnabledN(boolean enabled) {
        if (!enabled) {
            setEnabled(enabled);
            this.backgroundView.setBackgroundDrawable(MyApplication.getInstance().getResources().getDrawable(this.disabledBackgroundId));
            return;
        }
        setEnabled(enabled);
        this.backgroundView.setBackgroundDrawable(MyApplication.getInstance().getResources().getDrawable(backgroundId));
    }

    /**
     * Fades the indicator out over duration ms, skipping the fade when it is already transparent.
     */
    public void setIsNotPlaying(int duration) {
        if (!this.tmpNoteView.booleanValue()) {
            this.titleView.setTextColor(Color.BLACK);
            this.backgroundView.setBackgroundDrawable(MyApplication.getInstance().getResources().getDrawable(this.backgroundId));
            if (this.playIndicator.getAlpha() != 0.0f) {
                ObjectAnimator.ofFloat(this.playIndicator, "alpha", new float[]{1.0f, 0.0f}).setDuration(duration).start();
            }
        }
    }

    /**
     * Always fades from 0 to 1, even when the indicator is already showing.
     */
    public void setIsPlaying(int duration) {
        this.backgroundView.setBackgroundDrawable(MyApplication.getInstance().getResources().getDrawable(this.playingBackgroundId));
        ObjectAnimator.ofFloat(this.playIndicator, "alpha", new float[]{0.0f, 1.0f}).setDuration(duration).start();
    }

    public void setIsTmpNoteView(boolean bool) {
        this.tmpNoteView = Boolean.valueOf(bool);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Kept so onInterceptTouchEvent can tell whether a listener is set.
        clickListener = l;
    }

    public void setTitle(String t) {
        this.titleView.setText(t);
    }
}
