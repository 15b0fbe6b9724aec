/*
 * Acts as a process-wide hub holding a manager registry filled by setManagers, data listeners
 * grouped by model class, and network listeners. Managers call the package-private notify methods,
 * which invoke every listener registered under the exact class on the calling thread. getManager
 * rebuilds the registry through InitManager when it is empty, using the context given earlier, so
 * setManagers or setContext must have supplied one. exit destroys every manager, clears the
 * registry and data listeners, and stops CircleService.
 */
package com.obvalin.circles.manager;

import android.content.Context;
import android.content.Intent;

import com.obvalin.circles.model.BaseModel;
import com.obvalin.circles.utils.Constant;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CircleContext {


    private static final String TAG = CircleContext.class.getSimpleName();
    private static CircleContext INSTANCE;

    /**
     * Null until setManagers runs; each key is a manager class and each value the instance for
     * that class.
     */
    private Map<Class<? extends BaseManager>, BaseManager> managerMap = null;

    /**
     * Used both for re-initialisation in getManager and for stopping the service in exit.
     */
    private Context mContext;

    private CircleContext() {

    }

    public static final CircleContext getCircleContext() {

        synchronized (CircleContext.class) {
            if (INSTANCE == null) {
                INSTANCE = new CircleContext();
            }
            return INSTANCE;
        }
    }

    void setManagers(Map<Class<? extends BaseManager>, BaseManager> managerMap, Context context) {
        this.managerMap = managerMap;
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseManager> T getManager(Class<T> manager) {
        if (managerMap != null && !managerMap.isEmpty()) {
            return (T) managerMap.get(manager);
        } else {
            LogF.d("managerMap==null ||  managerMap.isEmpty()",
                    "开始重新初始化..获取token ...");
            InitManager init=InitManager.getInitManager();
            init.init(mContext,Constant.isSDK);
            return (T) managerMap.get(manager);
        }
    }


    public void exit() {
        if(managerMap != null) {
            // Each manager is told to clean up before destory clears the map, which drops the only
            // references held here.
            for (Map.Entry<Class<? extends BaseManager>, BaseManager> entry : managerMap.entrySet()) {
                entry.getValue().onDestory();
            }
        }
        destory();
        // Needs mContext to be set; the service is stopped only after the state is cleared.
        mContext.stopService(new Intent(mContext,CircleService.class));
    }

    void destory() {
        if (LogF.DEBUG) {
            LogF.d(TAG, "destory CircleContext");
        }
        if(managerMap != null) {
        	managerMap.clear();
		}
        // Resets the SDK flag and drops the data listeners; networkListeners are kept.
        Constant.isSDK = false;
    	listeners.clear();
    }
    

    
    public interface DataListener {
        void onUpdate(long id,BaseModel newData);
        void onDelete(long id,BaseModel newData);
        void onAdd(List<? extends BaseModel> newData);
    }

    /**
     * Holds the listener lists per model class; a class gets its list on its first registration.
     */
    private Map<Class<? extends BaseModel>, List<DataListener>> listeners = new HashMap<Class<? extends BaseModel>, List<DataListener>>();

    /**
     * Duplicates are not checked, so registering the same listener twice makes it receive each
     * event twice.
     */
    public void registDataListener(Class<? extends BaseModel> key, DataListener listener) {
        List<DataListener> listenerList = listeners.get(key);
        if (listenerList == null) {
            listenerList = new ArrayList<DataListener>();
        }
        listenerList.add(listener);
        listeners.put(key, listenerList);
        if (LogF.DEBUG) {
            LogF.d(TAG, "regist data listener,key = " + key + ",value = " + listener);
        }
    }

    /**
     * Removes every entry identical to listener under all classes, comparing by reference; an
     * unknown listener changes nothing.
     */
    public void unRegistDataListener(DataListener listener) {
        if (LogF.DEBUG) {
            LogF.d(TAG, "unRegist data listener,listener = " + listener);
        }
        for (Map.Entry<Class<? extends BaseModel>, List<DataListener>> entry : listeners.entrySet()) {
            List<DataListener> listenerList = entry.getValue();
            if (listenerList != null) {
                Iterator<DataListener> iterator = listenerList.iterator();
                while (iterator.hasNext()) {
                    DataListener dl = iterator.next();
                    if (dl == listener) {
                        iterator.remove();
                        if (LogF.DEBUG) {
                            LogF.d(TAG, "unRegist data listener,has removed = " + listener);
                        }
                    }
                }
            }
        }
    }

    /** 一般用于更新广播状态 */
    void notifyUpdate(Class<? extends BaseModel> key,long id, BaseModel newData) {
       // Keys are compared by reference, which works because each loaded class has one Class
       // object; listeners under a superclass or subclass key are not called.
       for(Map.Entry<Class<? extends BaseModel>, List<DataListener>> entry : listeners.entrySet()) {
           if (entry.getKey() == key) {
               List<DataListener> listenerList = entry.getValue();
               if (listenerList != null) {
                   for (DataListener listener : listenerList) {
                       listener.onUpdate(id,newData);
                       if (LogF.DEBUG) {
                           LogF.d(TAG, "notifyUpdate,data = " + newData);
                       }
                   }
               }
           }
       }
    }

    /**
     * Dispatches exactly as notifyUpdate does, but calls onDelete.
     */
    void notifyDelete(Class<? extends BaseModel> key,long id, BaseModel newData) {
        for(Map.Entry<Class<? extends BaseModel>, List<DataListener>> entry : listeners.entrySet()) {
            if (entry.getKey() == key) {
                List<DataListener> listenerList = entry.getValue();
                if (listenerList != null) {
                    for (DataListener listener : listenerList) {
                        listener.onDelete(id,newData);
                        if (LogF.DEBUG) {
                            LogF.d(TAG, "notifyDelete,data = " + newData);
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches the same way but passes the whole list; the debug log shows size 0 for a null
     * list.
     */
    void notifyAdd(Class<? extends BaseModel> key, List<? extends BaseModel> newData) {
        for(Map.Entry<Class<? extends BaseModel>, List<DataListener>> entry : listeners.entrySet()) {
            if (entry.getKey() == key) {
                List<DataListener> listenerList = entry.getValue();
                if (listenerList != null) {
                    for (DataListener listener : listenerList) {
                        listener.onAdd(newData);
                        if (LogF.DEBUG) {
                            LogF.d(TAG, "notifyAdd,data = " + newData + ",size  = "
                                    + (newData == null ? 0 : newData.size()));
                        }
                    }
                }
            }
        }
    }
    
    public interface INetworkChange {
        void hasNetwork();
        void notNetwork();
    }
    
    /**
     * Unlike data listeners, these survive destory and exit.
     */
    private ArrayList<INetworkChange> networkListeners = new ArrayList<INetworkChange>();

    public void registNetworkListener(INetworkChange change) {
        // Null is ignored, but the same listener can be added more than once.
        if (change != null) {
            networkListeners.add(change);
            if (LogF.DEBUG) {
                LogF.d(TAG, "registNetworkListener = " + change);
            }
        }
    }

    public void unRegistNetworkListener(INetworkChange change) {
        if (LogF.DEBUG) {
            LogF.d(TAG, "unRegistNetworkListener = " + change);
        }
        Iterator<INetworkChange> iterator = networkListeners.iterator();
        while (iterator.hasNext()) {
            INetworkChange dl =  iterator.next();
            if (dl == change) {
                iterator.remove();
                if (LogF.DEBUG) {
                    LogF.d(TAG, "unRegistNetworkListener,has removed = " + change);
                }
            }
        }
        // Logged regardless of LogF.DEBUG.
        LogF.d(TAG, "unRegistNetworkListener listeners size = " + networkListeners.size());
    }

    /**
     * Calls every registered listener in registration order on the caller's thread.
     */
    public void notNetwork() {
        for (INetworkChange dl :networkListeners) {
            dl.notNetwork();
        }
    }

    public void hasNetwork() {
        for (INetworkChange dl :networkListeners) {
            dl.hasNetwork();
        }
    }

	public void setContext(Context context) {
		mContext=context;
	}
}
