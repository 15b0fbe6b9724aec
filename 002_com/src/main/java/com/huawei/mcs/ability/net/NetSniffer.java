/*
 * Probes a target up to snifferCount times with the method chosen by model, and reports the
 * outcome through NetSnifferCallback. Before each attempt it calls the callback with Progress and
 * uses the returned value as the wait in milliseconds; a negative value stops the loop. A positive
 * latency ends the attempts early. At the end it reports Cancel, Fail when the last latency is
 * negative, or Success. The HTTP probe fetches a configured URL, times the fetch, and counts it
 * only if the body contains NetParam's sniffer magic string.
 */
package com.huawei.mcs.ability.net;

import android.util.Log;

import com.huawei.mcs.ability.net.NetConstant.NetAction;
import com.huawei.mcs.ability.net.NetConstant.NetModel;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetSniffer extends Thread
{
    private static final String TAG = "NetSniffer";

    public interface NetSnifferCallback
    {
        int netSnifferCallback(Object sender, NetAction netAction);
    }

    protected NetModel model = NetModel.Tcp;

    protected String snifferAddr = "";
    protected int snifferPort = 0;
    protected int snifferTimeout = 2000;
    /**
     * Upper bound on attempts; the loop stops sooner on the first positive latency.
     */
    protected int snifferCount = 10;
    
    /**
     * Result of the last attempt only; a negative value means failure and decides Fail at the end.
     */
    protected int latency = 0;
    
    private boolean cancel = false;
    /**
     * Set from the Progress callback before every wait, so the initial 500 is never used.
     */
    private int wait = 500;
    
    private NetSnifferCallback mCallback = null;
    
    /**
     * Construct method
     * 
     * @param model
     * @param callback
     */
    public NetSniffer(NetModel model, NetSnifferCallback callback)
    {
        this.model = model;
        this.mCallback = callback;
    }

    /**
     * Construct method
     * 
     * @param callback
     */
    public NetSniffer(NetSnifferCallback callback)
    {
        this.model = NetModel.Tcp;
        this.mCallback = callback;
    }

    /**
     * Cancel sniffer action
     */
    public void cancel()
    {
        cancel = true;
    }

    /**
     * Sleep several intervals but can be canceled by a flag
     * 
     * @param totalSleep
     */
    private void sleepWithBreak(int totalSleep)
    {
        // Sleeps in 100 ms steps and checks cancel and interrupt before each step; 250 sleeps
        // about 300 ms, and 0 or less returns at once.
        final int sleepPerStep = 100;
        for (int i = 0; i < totalSleep; i += sleepPerStep)
        {
            if (cancel)
            {
                Log.d("netPing", "CANCELED.");
                break;
            }

            if (Thread.interrupted())
            {
                Log.d("netPing", "interrupted.");
                break;
            }

            try
            {
                sleep(sleepPerStep);
            }
            catch (InterruptedException e)
            {
                break;
            }
        }
    }

    private int snifferSystem()
    {
        // The tryReachable result is passed through unchanged as the latency.
        int result = NetUtils.tryReachable(this.snifferAddr, this.snifferTimeout);
        
        return result;
    }
    
    private int snifferHttp()
    {
    	Logger.d("NetSniffer", "start snifferHttp.");
    	
        // default return value;
        int result = -1;
        
        // get detect url from config in cfg file;
        String snifferUrl = null;
        
        String response = null;

        HttpURLConnection connection = null;
        InputStreamReader isr = null;
        BufferedReader bfr = null;
        long start = 0;
        long end = 0;
        
        try
        {
            // get look up url;
            snifferUrl = McsConfig.get("NET_SNIFFER_URL");
            // NET_SNIFFER_URL takes priority and NET_DETECT_URL is the fallback; with neither set,
            // -1 is returned without any network access.
            if(StringUtil.isNullOrEmpty(snifferUrl))
            {
                snifferUrl = McsConfig.get("NET_DETECT_URL");
                if(StringUtil.isNullOrEmpty(snifferUrl))
                {
                    Logger.d(TAG, "snifferUrl is null.");
                    return result;
                }
            }

            Logger.d(TAG, "snifferUrl = " + snifferUrl);
            
            // Timing covers the connection and the full body read.
            start = System.currentTimeMillis();
            
            URL url = new URL(snifferUrl);
            connection = (HttpURLConnection)url.openConnection();
            isr = new InputStreamReader(connection.getInputStream());
            bfr = new BufferedReader(isr);

            StringBuffer responseBuffer = new StringBuffer();
            String line = null;
            while ((line = bfr.readLine()) != null)
            {
                responseBuffer.append(line);
            }
            response = responseBuffer.toString();
            
            end = System.currentTimeMillis();
            
            // The elapsed time is clamped to the range 0 to 2000; for example 3500 ms becomes
            // 2000.
            result = (int)(end - start);
            if(result < 0)
            	result = 0;
            if(result > 2000)
            	result = 2000;
        }
        catch (Exception e)
        {
            // Any failure leaves result at -1 and response null, so the magic check below also
            // fails.
            e.printStackTrace();
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
            if (isr != null)
            {
                try
                {
                    isr.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // An error while closing turns the result into a failure, even after a good
                    // read.
                    result = -1;
                }
            }
        }

        Logger.d(TAG, "get snifferHttp result = " + response);
        String magic = NetParam.getSnifferMagic();
        // A timed fetch still fails unless the body contains the magic string.
        if(null != response && null != magic
        		&& response.contains(magic))
        {
        	Logger.d(TAG, "get snifferHttp success");
        }
        else
        {
        	result = -1;
        }
       
        return result;
    }

    private int snifferDummy()
    {
        int result = 10;

        return result;
    }

    private int snifferTcp()
    {
        int result = 0;

        if (!NetUtils.isAvaliableAddr(this.snifferAddr) || !NetUtils.isAvaliablePort(this.snifferPort))
        {
            Log.e("NetSniffer", "Conflict in tcp sniffer addr/port: " + this.snifferAddr + ":" + this.snifferPort);
            // A bad address or port yields the fixed 10 from snifferDummy instead of a failure.
            result = snifferDummy();
        }
        else
        {
            result = NetUtils.tryTcpPort(this.snifferAddr, this.snifferPort, this.snifferTimeout);
        }

        return result;
    }

    private int snifferIcmp()
    {
        int result = 10;

        return result;
    }

    private void startSniffer()
    {
        for(int i = 0; i < this.snifferCount; i++)
        {
            if(cancel)
                break;
            
            // The callback's return value is both the wait and the stop signal: 1000 waits one
            // second, while -1 stops before probing; latency then keeps its earlier value,
            // initially 0, which ends in Success.
            wait = mCallback.netSnifferCallback(this, NetAction.Progress);
            if(wait < 0)
                break;
            
            sleepWithBreak(wait);
            if(cancel)
                break;

            if(NetModel.Tcp == this.model)
            {
                this.latency = snifferTcp();
            }
            else if (NetModel.Icmp == this.model)
            {
                this.latency = snifferIcmp();
            }
            else if (NetModel.Dummy == this.model)
            {
                this.latency = snifferDummy();
            }
            else if (NetModel.Http == this.model)
            {
            	this.latency = snifferHttp();
            }
            else if (NetModel.System == this.model)
            {
            	this.latency = snifferSystem();
            }
            else
            {
            	// An unlisted model fails at once and the loop stops.
            	this.latency = -1;
            	Log.d("startSniffer", "Conflict in Model");
                break;
            }
            
            // Only a strictly positive latency stops the retries; 0 or a negative value tries
            // again until snifferCount runs out.
            if(this.latency > 0)
            {
            	break;
            }
        }
        
        if(cancel)
        {
            mCallback.netSnifferCallback(this, NetAction.Cancel);
        }
        else
        {
        	// The outcome depends only on the last attempt; a final latency of 0 counts as
        	// Success.
        	if(this.latency < 0)
        	{
                mCallback.netSnifferCallback(this, NetAction.Fail);        		
        	}
        	else
        	{
                mCallback.netSnifferCallback(this, NetAction.Success);
        	}
        }
    }
    
    @Override
    public void run()
    {
        startSniffer();
    }
}
