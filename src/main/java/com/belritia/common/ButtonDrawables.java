/*
 * Gathers drawable resource ids from the app's generated R class into named int constants for
 * button backgrounds and the five level backgrounds.
 */
package com.belritia.common;

import com.belritia.analogion.R;

public abstract class ButtonDrawables {
	public final static int selectedBackground;
	public final static int normalBackground;
	public final static int scaleButtonSelected;
	public final static int scaleButtonDefault;
	public final static int disabledBackground;
	public final static int playingBackground;
	public final static int levelOneBackground;
	public final static int levelTwoBackground;
	public final static int levelThreeBackground;
	public final static int levelFourBackground;
	public final static int levelFiveBackground;

	static{
		// Assigning in this static block rather than at the declarations keeps the fields from
		// being compile-time constants, so code that reads them fetches the R value at run time
		// instead of inlining it.
		selectedBackground = R.drawable.selected_background;
		normalBackground = R.drawable.normal_background;
		scaleButtonSelected = R.drawable.scale_button_selected;
		scaleButtonDefault = R.drawable.scale_button_default;
		disabledBackground = R.drawable.disabled_background;
		playingBackground = R.drawable.playing_background;
		levelOneBackground = R.drawable.level_one_background;
		levelTwoBackground = R.drawable.level_two_background;
		levelThreeBackground = R.drawable.level_three_background;
		levelFourBackground = R.drawable.level_four_background;
		levelFiveBackground = R.drawable.level_five_background;
	}
}
