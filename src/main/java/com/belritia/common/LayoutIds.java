/*
 * Publishes four fixed integer layout identifiers, set once in a static block; StartActivity uses
 * startLayoutId as its content view.
 */
package com.belritia.common;

public abstract class LayoutIds {
	public final static int toastLayoutId;
	public final static int progressBarLayoutId;
    public final static int startLayoutId;
    public final static int noteViewLayoutId;
	
	static{
        startLayoutId = 2131296300;
        toastLayoutId = 2131296284;
		progressBarLayoutId = 2131296286;
        noteViewLayoutId = 2131296287;
    }
}
