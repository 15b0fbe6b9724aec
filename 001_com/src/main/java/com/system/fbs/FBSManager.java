/*
 * Lazily created singleton that wraps one FBSControl. init builds and initializes the controller,
 * so registerListener works only after init has run.
 */
package com.system.fbs;

import android.app.Application;

import java.util.List;

public class FBSManager {
	
	private static FBSManager mInstance;
	private FBSControl mControl;
	public FBSManager()
	{
		
	}
	public static FBSManager getInstance()
	{
		if (mInstance == null) {
            synchronized (FBSManager.class) {
            	if (mInstance == null) {
            		mInstance = new FBSManager();
            	}
            }
        }
        return mInstance;
	}

	public void init(Application context,String mainProcessName,List<String> allProcessNames)
    {
        mControl = new FBSControl();
        mControl.init(context, mainProcessName, allProcessNames);
    }

    public void registerListener(FBSListener listener)
    {
        mControl.registerListener(listener);
    }

}
