/*
 * Holds fixed integer identifier arrays and small index constants, all assigned once in a static
 * block.
 */
package com.belritia.common;

public abstract class ResourceConstants {
	
    /**
     * The array reference is final, but its elements can still be written. noteViewLevel,
     * noteViewSubtitle and noteViewTitle hold 0, 1 and 2, which covers all three entries.
     */
    public final static int[] noteViewAttrs;
    public final static int noteViewLevel;
    public final static int noteViewSubtitle;
    public final static int noteViewTitle;

	public final static int stepZero;
	public final static int stepOne;
	public final static int stepTwo;
	public final static int stepThree;
	public final static int stepFour;
    public final static int stepFive;
    public final static int stepSix;
    public final static int[] largeFrames;
	static{
        noteViewLevel = 0;
        noteViewSubtitle = 1;
        noteViewTitle = 2;
        // stepZero through stepSix are plain ints 0 to 6.
        stepZero = 0;
        stepOne = 1;
        stepTwo = 2;
        stepThree = 3;
        stepFour = 4;
        stepFive = 5;
        stepSix = 6;
        noteViewAttrs = new int[]{
                2130837560,
                2130837681,
                2130837682
        };
        // Has nine entries, so no step constant equals 7 or 8. As with noteViewAttrs, only the
        // reference is final.
        largeFrames = new int[]{
                2130837704,
                2130837705,
                2130837706,
                2130837707,
                2130837708,
                2130837709,
                2130837710,
                2130837711,
                2130837712
        };
    }


}
