/*
 * Exposes three fixed integer attribute identifiers, assigned once in a static initializer.
 */
package com.belritia.common;

public abstract class AttrIds {
	public final static int attrFirstId;
	
	public final static int attrSecondId;

    public final static int attrThirdId;

	static {

		attrFirstId = 2130968663;
		attrSecondId = 2130968664;
        attrThirdId = 2130968665;

	}

}
