package com.belritia.common;

public abstract class LayoutIds {
	public final static int firstLayoutId;
	public final static int secondLayoutId;
    public final static int startLayoutId;
    public final static int thirdLayoutId;
	
	static{
        startLayoutId = 2131296300;
        firstLayoutId = 2131296284;
		secondLayoutId = 2131296286;
        thirdLayoutId = 2131296287;
    }
}
