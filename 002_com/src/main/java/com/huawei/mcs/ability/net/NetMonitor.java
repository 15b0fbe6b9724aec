/*
 * Keeps one process-wide NetDetector, built from the McsRuntime context and the callback given to
 * reg. reg with a callback resets NetParam, stores the context and callback, stops any existing
 * detector and starts a new one. reg(null) only stops the current detector. refresh, ping and
 * monitor pass the call to the detector, or rebuild one from the stored context and callback when
 * none exists. getLast, getResult and getStatics read from the detector and return null before one
 * has been created.
 */
package com.huawei.mcs.ability.net;

import android.content.Context;
import android.util.Log;

import com.huawei.mcs.base.McsRuntime;

public class NetMonitor
{
    /**
     * Set only when reg finds a context; refresh, ping and monitor need it, together with
     * netCallback, to rebuild a detector.
     */
    private static Context appContext = null;
    /**
     * Replaced by every non-null reg, even when the context lookup then fails.
     */
    private static NetMonitorCallback netCallback = null;
    /**
     * reg(null) stops this detector but keeps the reference, so the getters still read its last
     * state.
     */
    private static NetDetector netDetector = null;
    
    public synchronized static boolean reg(NetMonitorCallback callback)
    {
        boolean bResult = false;
        
        // A null callback means unregister: return the detector's stop result, or false if none
        // exists.
        if (null == callback)
        {
            if (null != netDetector)
            {
                bResult = netDetector.stop();
            }
        }
        else
        {
            // NetParam is reset before the context check, so it happens even when no detector
            // starts.
            NetParam.reset();
            
            netCallback = callback;
            
            Context context = McsRuntime.getContext();
            // With no context, no detector is created and false is returned, although netCallback
            // has already been replaced.
            if (null == context)
            {
                Log.e("NetMonitor", "reg, context is null");
            }
            else
            {
                appContext = context;
                if (null == netDetector)
                {
                    netDetector = new NetDetector(appContext, netCallback);
                    bResult = netDetector.start();
                }
                else
                {
                    // The old detector's stop result is ignored; only the new detector's start
                    // result is returned.
                    netDetector.stop();
                    netDetector = new NetDetector(appContext, netCallback);
                    bResult = netDetector.start();
                }
            }
        }
        
        return bResult;
    }
    
    public static void cancel()
    {
        if (null != netDetector)
        {
            netDetector.cancel();
        }
    }
    
    public static NetInfo getLast()
    {
        return ((null == netDetector) ? null : netDetector.netInfo);
    }
    
    public synchronized static void refresh(boolean onNetworkChange)
    {
    	if (null != netDetector)
    	{
    		netDetector.refresh(onNetworkChange);
    	}
    	else
    	{
			// If reg never succeeded there is nothing to rebuild from, so the call only logs.
			if ((null == appContext) || (null == netCallback))
			{
				Log.d("refresh", "conflict");
			}
			else
			{
				// The rebuilt detector is started, not refreshed, so onNetworkChange is not used
				// on this path.
				netDetector = new NetDetector(appContext, netCallback);
	            netDetector.start();
			}
    	}
    }
    
    public synchronized static void ping()
    {
    	if (null != netDetector)
    	{
    		netDetector.startPing();
    	}
    	else
    	{
			if ((null == appContext) || (null == netCallback))
			{
				Log.d("refresh", "conflict");
			}
			else
			{
				// Unlike refresh and monitor, a rebuilt detector goes straight to startPing
				// without start.
				netDetector = new NetDetector(appContext, netCallback);
	            netDetector.startPing();
			}
    	}
    }
    
    public synchronized static void monitor(boolean onNetworkChange)
    {
    	if (null != netDetector)
    	{
    		netDetector.monitor(onNetworkChange);
    	}
    	else
    	{
			if ((null == appContext) || (null == netCallback))
			{
				Log.d("refresh", "conflict");
			}
			else
			{
				// As in refresh, the rebuild path calls start and does not use onNetworkChange.
				netDetector = new NetDetector(appContext, netCallback);
	            netDetector.start();
			}
    	}
    }
    
    public static String getResult()
    {
        return ((null == netDetector) ? null : netDetector.getResult());
    }
    
    public static String getStatics()
    {
        return ((null == netDetector) ? null : netDetector.getStatics());
    }
}
