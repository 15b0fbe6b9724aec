/*
 * Measures delay and packet loss to pingAddr with the probe chosen by model, and reports through
 * NetPingCallback. run repeats pingCycles times: wait pingIntervalPerCycle, run the probe, which
 * adds into the shared delay and count fields, then report Progress; the end reports Cancel or
 * Success. The TCP probe starts pingThreadsPerCycle TcpSimPing workers, each timing
 * pingPacketsPerThread connections through NetUtils.tryTcpPort, and polls them to merge their
 * figures. The ICMP probe runs the system ping command and parses its summary lines. One cancel
 * flag, read by every loop and every worker, stops the run between sleep steps.
 */
package com.huawei.mcs.ability.net;

import android.util.Log;

import com.huawei.mcs.ability.net.NetConstant.NetAction;
import com.huawei.mcs.ability.net.NetConstant.NetModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NetPing extends Thread
{
    public interface NetPingCallback
    {
        int netPingCallback(Object sender, NetAction netAction);
    }
    
    /**
     * Http and any unlisted model both fall back to the TCP probe in startPing.
     */
    protected NetModel model = NetModel.Tcp;
    
    protected String pingAddr = "";
    protected int pingPort = 0;
    protected int pingTimeout = 2000;
    /**
     * The interval fields below are in milliseconds and go through sleepWithBreak, so they round
     * up to whole 100 ms steps.
     */
    protected int pingCycles = 1;
    protected int pingThreadsPerCycle = 5;
    protected int pingPacketsPerThread = 2;
    protected int pingIntervalPerCycle = 0;
    protected int pingIntervalPerThread = 200;
    protected int pingIntervalPerPacket = 1000;
    
    /**
     * These results are never reset between cycles, so with several cycles totals keep growing and
     * min/max cover all cycles.
     */
    protected int pingDelayAvg = 0;
    protected int pingDelayMax = 0;
    /**
     * Min starts at 1e9 so the first real sample replaces it; it stays 1e9 if every packet is
     * lost.
     */
    protected int pingDelayMin = (int)1e9;
    protected int pingDelayAll = 0;
    protected int pingCountTotal = 0;
    protected int pingCountLost = 0;
    protected int pingLostRate = 0;
    
    /**
     * Fixed figures that pingDummy reports when no real probe can run.
     */
    final int pingAvgDummy = 10;
    final int pingMaxDummy = 10;
    final int pingMinDummy = 10;
    final int pingCountDummy = 10;
    final int pingLostDummy = 0;
    
    /**
     * Shared with the TcpSimPing workers, which also stop when it is set.
     */
    private boolean cancel = false;
    private NetPingCallback mCallback = null;
    
    /**
     * Construct method
     * @param model
     * @param callback
     */
    public NetPing(NetModel model, NetPingCallback callback)
    {
    	mCallback = callback;
        this.model = model;
    }
    
    /**
     * Construct method
     * 
     * @param callback
     */
    public NetPing(NetPingCallback callback)
    {
    	mCallback = callback;
    }
    
    /**
     * Cancel ping action
     */
    public void cancel()
    {
        cancel = true;
    }
    
    /**
     * Sleep several intervals but can be canceled by a flag
     * @param totalSleep
     */
    private void sleepWithBreak(int totalSleep)
    {
        // Sleeps in 100 ms steps and checks cancel and interrupt before each step; for example 250
        // runs steps at i = 0, 100 and 200, about 300 ms, and 0 or less returns at once.
        final int sleepPerStep = 100;
        for (int i = 0; i < totalSleep; i+= sleepPerStep)
        {
            if(cancel)
            {
                Log.d("netPing", "CANCELED.");
                break;
            }
        
            // Thread.interrupted clears the interrupt flag, so an interrupt ends only this one
            // wait.
            if(Thread.interrupted())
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
    
    private void startPing()
    {
        for (int i = 0; i < pingCycles; i++)
        {
            // The cycle interval is slept before each probe, the first one included.
            sleepWithBreak(pingIntervalPerCycle);
            if (cancel)
                break;
            
            if(NetModel.Tcp == model)
            {
                pingTcp();
            }
            else if (NetModel.Icmp == model)
            {
                pingIcmp();
            }
            else if (NetModel.Dummy == model)
            {
                pingDummy();
            }
            else if (NetModel.Http == model)
            {
            	pingTcp();
            }
            else if (NetModel.System == model)
            {
            	pingSystem();
            }
            else
            {
                pingTcp();
            }

            // Progress is sent after every cycle, with the fields holding the totals so far.
            mCallback.netPingCallback(this, NetAction.Progress);
        }
        
        // No Fail outcome exists here: a run that loses every packet still ends in Success.
        if (cancel)
        {
        	mCallback.netPingCallback(this, NetAction.Cancel);
        }
        else
        {
        	mCallback.netPingCallback(this, NetAction.Success);
        }
    }
    
    @Override
    public void run()
    {
        startPing();
    }
    
    private void pingDummy()
    {
        pingDelayAvg = pingAvgDummy;
        pingDelayMax = pingMaxDummy;
        pingDelayMin = pingMinDummy;
        pingCountTotal = pingCountDummy;
        pingLostRate = pingLostDummy;
    }
    
    private void pingTcp()
    {
        // A bad address or port gives the fixed dummy figures instead of an error.
        if(!NetUtils.isAvaliableAddr(pingAddr) || !NetUtils.isAvaliablePort(pingPort))
        {
            Log.e("NetPing","Conflict in tcp ping addr/port: "+pingAddr+":"+pingPort);
            pingDummy();
            return;
        }
        
        // Workers start pingIntervalPerThread apart; if cancel is set during startup, the workers
        // already started see the same flag and stop themselves.
        TcpSimPing[] tcpPingExec = new TcpSimPing[pingThreadsPerCycle];
        int procCount = 0;
        for(int i = 0; i < pingThreadsPerCycle; i++)
        {
            tcpPingExec[i] = new TcpSimPing();
            tcpPingExec[i].start();
            
            sleepWithBreak(pingIntervalPerThread);
            if(cancel)
            {
                return;
            }
        }

        int procCountBreak = 0;
        // Polling loop: each finished worker is folded in once and then nulled; the loop ends when
        // all are counted or after 10000 rounds.
        while(procCount < pingThreadsPerCycle)
        {
            for (int i = 0; i < pingThreadsPerCycle; i++)
            {
                if (null == tcpPingExec[i] || tcpPingExec[i].isAlive())
                    continue;

                pingCountLost += tcpPingExec[i].pingCountLost;
                // The worker's pingCountAll is the sum of its successful delays, not a count.
                pingDelayAll += tcpPingExec[i].pingCountAll;
                // Each worker adds the full packet quota to the total, whether or not it sent them
                // all.
                pingCountTotal += pingPacketsPerThread;
                if(pingDelayMax < tcpPingExec[i].pingDelayMax)
                    pingDelayMax = tcpPingExec[i].pingDelayMax;
                if(pingDelayMin > tcpPingExec[i].pingDelayMin)
                    pingDelayMin = tcpPingExec[i].pingDelayMin;

                procCount++;
                tcpPingExec[i] = null;
            }
            
            sleepWithBreak(pingIntervalPerThread);
            if(cancel)
            {
                return;
            }
            
            if(++procCountBreak > (int)1e4)
            {
                break;
            }
        }

        // The average is taken over received packets: 10 sent, 2 lost and a delay sum of 400 give
        // 400/8 = 50.
        if(pingCountTotal > pingCountLost)
        {
            pingDelayAvg = pingDelayAll/(pingCountTotal-pingCountLost);
        }
        else
        {
            pingDelayAvg = 0;
        }
        
        // Integer loss percentage: 2 lost out of 10 gives 20.
        pingLostRate = 100*pingCountLost/pingCountTotal;
        
        return;
    }
    
    private void pingSystem()
    {}

    private void pingIcmp()
    {
        try
        {
            // Packet count is threads times packets, by default 5 × 2 = 10, with the address
            // appended to the command.
            String cmd = "ping -c " + pingThreadsPerCycle * pingPacketsPerThread + " ";
            Process p = Runtime.getRuntime().exec(cmd + pingAddr);
            BufferedReader line = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String str = null;
            try
            {
                while (null != (str = line.readLine()))
                {
                    if(cancel)
                    {
                        // Returning here still runs the finally block, which closes the reader.
                        return;
                    }
                    
                    // Parses a line such as "10 packets transmitted, 8 received, 20% packet loss":
                    // the text before " packets" is the sent count, and the text between "
                    // transmitted, " (14 characters) and " received" is the received count.
                    if (str.contains("packet loss"))
                    {
                        int i = str.indexOf(" packets");
                        Log.d("IcmpPing", str.substring(0, i));
                        int k = Integer.parseInt(str.substring(0, i));
                        pingCountTotal += k;
                        int j = str.indexOf(" transmitted, ");
                        int p2 = str.indexOf(" received");
                        pingCountLost += k - Integer.parseInt(str.substring(j + 14, p2));
                        Log.d("IcmpPing", str.substring(j + 14, p2));
                    }
                    
                    // Parses a line such as "rtt min/avg/max/mdev = 12.3/15.6/20.1/2.0 ms": min is
                    // read from two characters after "=" up to the next dot, giving 12; avg and
                    // max come after the next two slashes, giving 15 and 20, with fractions
                    // dropped.
                    if (str.contains("avg"))
                    {
                        int i = str.indexOf("=", 1);
                        int j = str.indexOf(".", i);
                        pingDelayMin = Integer.parseInt(str.substring(i + 2, j));
                        
                        i = str.indexOf("/", j);
                        j = str.indexOf(".", i);
                        pingDelayAvg = Integer.parseInt(str.substring(i + 1, j));
                        
                        i = str.indexOf("/", j);
                        pingDelayMax = Integer.parseInt(str.substring(i + 1, str.indexOf(".", i)));
                    }
                }
                
                // Guards the division when no summary line was parsed.
                if (pingCountTotal > 0)
                {
                    pingLostRate = 100*pingCountLost/pingCountTotal;
                }
            }
            catch (IOException ex)
            {
                Log.e("", "IOException occurs");
            }
            finally
            {
                try
                {
                    line.close();
                }
                catch (IOException e)
                {
                    Log.e("", "IOException occurs");
                }
            }
        }
        catch (IOException ex2)
        {
            Log.e("", "IOException occurs");
        }
    }

    /**
     * One TCP worker: it reads the outer address, port, timeout and packet settings, and its
     * public fields are read by pingTcp after it finishes.
     */
    protected class TcpSimPing extends Thread
    {
        public int pingCountLost = 0;
        public int pingDelayMax = 0;
        public int pingDelayMin = (int)1e9;
        public int pingDelayAvg = 0;
        private long pingCountCur = 0;
        private long pingCountAll = 0;
        
        private void startTcpSimPing()
        {
            pingCountCur = 0;
            pingDelayMax = 0;
            pingDelayMin = (int)1e9;
            pingCountAll = 0;
            pingCountLost = 0;
            
            for (int i = 0; i < pingPacketsPerThread; i++)
            {
                // A negative return from tryTcpPort counts as a lost packet; any other value is
                // added as a delay.
                pingCountCur = NetUtils.tryTcpPort(pingAddr, pingPort, pingTimeout);
                if(cancel)
                    return;
                
                if (pingCountCur < 0)
                {
                    pingCountLost++;
                }
                else
                {
                    pingCountAll += pingCountCur;
                    if (pingDelayMax < pingCountCur)
                        pingDelayMax = (int)pingCountCur;
                    if (pingDelayMin > pingCountCur)
                        pingDelayMin = (int)pingCountCur;
                }
                
                // The wait between packets also follows the last packet, so each worker runs about
                // pingPacketsPerThread full intervals.
                sleepWithBreak(pingIntervalPerPacket);
                if(cancel)
                    return;
            }

            if (pingCountTotal <= pingCountLost)
            {
                pingDelayAvg = 0;
            }
            else
            {
                pingDelayAvg = (int) (pingCountAll / (pingCountTotal - pingCountLost));
            }
        }
        
        public void run()
        {
            startTcpSimPing();
        }
    }
}
