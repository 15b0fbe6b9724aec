/*
 * Decides whether queued MCS tasks may run, based on network events and a per-network-type
 * permission table. init registers a callback with NetMonitor. Each callback stores the reported
 * state, type and ID, then calls onNetChange. On a stable network whose type is allowed, a new
 * thread runs exec on every task in pendding status. On a disallowed type or a disconnect, a new
 * thread calls hangup on every running task. setConnectProp edits the table and applies the change
 * at once, but only while the network is stable.
 */
package com.huawei.mcs.ability.net;

import com.huawei.mcs.ability.net.NetConstant.NetState;
import com.huawei.mcs.ability.net.NetConstant.NetType;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.base.McsTask;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.tep.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 下放Task
 * 
 */
public class ConnectMgr
{
    private static final String TAG = "ConnectMgr";

    // 当前网络的ID
    private int curNetworkID = -1;

    // 当前网络状态
    private NetState curNetworkState;

    // 当前网络类型，不是子类型
    private NetType curNetworkType;

    // 用来保存各种连接属性值
    private Map<NetType, Boolean> mConnectPropMap = new HashMap<NetType, Boolean>();

    /** 网络监控回调 */
    private NetMonitorCallback mNetMonitorCallback = new NetMonitorCallback()
    {
        @Override
        public int netMonitorCallback(NetInfo netInfo)
        {
            // These fields must be stored before onNetChange, because onNetChange decides from
            // them and not from netInfo.
            curNetworkState = netInfo.netState;
            curNetworkType = netInfo.netType;
            curNetworkID = netInfo.netID;

            onNetChange(netInfo);
            return 0;
        }
    };

    public void init()
    {
        // Seeding the state from config lets setConnectProp make decisions before the first
        // monitor callback arrives.
        curNetworkState = (NetState) McsConfig.getObject("Status_Network_State");
        // 网络监听
        NetMonitor.reg(mNetMonitorCallback);
        initConnProp();
    }

    public void finish()
    {
        curNetworkState = (NetState) McsConfig.getObject("Status_Network_State");
        // Passes null to NetMonitor.reg in place of the callback registered in init.
        NetMonitor.reg(null);
    }

    /**
     * 唤醒网络前等待的Task
     */
    private void doNetworkConnect()
    {
        Logger.d(TAG, "doNetworkConnect");
        // Runs on its own thread, so the caller returns before any task executes. Tasks in any
        // status other than pendding are left alone.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                for (McsOperation task : McsTask.list())
                {
                    if (McsStatus.pendding == ((McsBaseOperation) task).status)
                    {
                        task.exec();
                    }
                }
            }
        }).start();
    }

    /**
     * 断开Task
     */
    private void doNetworkDisconnect()
    {
        Logger.d(TAG, "doNetworkDisconnect");
        // Runs on its own thread as well. Only tasks whose status is running receive hangup.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                for (McsOperation task : McsTask.list())
                {
                    if (McsStatus.running == ((McsBaseOperation) task).status)
                    {
                        task.hangup();
                    }
                }
            }
        }).start();
    }

    /**
     * 网络监听_网络变化
     * 
     * @param netInfo
     */
    protected void onNetChange(NetInfo netInfo)
    {
        Logger.d(TAG, "onNetChange, curNetworkState = " + curNetworkState + "， curNetworkType = " + curNetworkType);
        // Any state other than Stable or Disconnected leaves the tasks as they are.
        if (curNetworkState == NetState.Stable)
        {
            if (matchConnProp(curNetworkType))
            {
                doNetworkConnect();
            }
            else
            {
                doNetworkDisconnect();
            }
        }
        else if (curNetworkState == NetState.Disconnected)
        {
            // 网络断开
            doNetworkDisconnect();
        }
    }

    /**
     * 执行Task的策略
     * 
     * @param netType
     * @param switchOff
     *            true表示开关打开，
     */
    protected void setConnectProp(NetType netType, boolean switchOff)
    {
        Logger.d(TAG, "setConnectProp, netType = " + netType + "， enable = " + switchOff + ", curNetworkState = " + curNetworkState
                + ", curNetworkType = " + curNetworkType);
        // 重置所有策略
        if (null == netType)
        {
            initConnProp();
        }
        else
        {
            mConnectPropMap.put(netType, switchOff);

            // 当前网络是稳定的
            if (curNetworkState == NetState.Stable)
            {
                if (matchConnProp(curNetworkType))
                {
                    doNetworkConnect();
                }
                else
                {
                    doNetworkDisconnect();
                }
            }
        }
    }

    /** 初始化策略 */
    private void initConnProp()
    {
        // Clearing first drops any type added through setConnectProp. Afterwards exactly these six
        // types are allowed.
        mConnectPropMap.clear();
        mConnectPropMap.put(NetType.Bluetooth, true);
        mConnectPropMap.put(NetType.Ether, true);
        mConnectPropMap.put(NetType.Mobile, true);
        mConnectPropMap.put(NetType.WIFI, true);
        mConnectPropMap.put(NetType.Virtual, true);
        mConnectPropMap.put(NetType.Other, true);
    }

    /**
     * 匹配策略
     * 
     * @param netType
     * @return true 允许执行
     */
    private boolean matchConnProp(NetType netType)
    {
        // A type never put in the map, such as NetType.None, yields false here, so onNetChange
        // hangs up running tasks.
        if (mConnectPropMap.containsKey(netType))
        {
            return mConnectPropMap.get(netType);
        }

        return false;
    }
}
