/*
 * Profile operations carried out through MtcEngine. Each request first hands the token to the
 * engine, then fills a JRProfileParam.Profile, calls the engine and returns its immediate
 * isSucceed flag. The real outcome arrives later in onNotify, which this object receives because
 * the constructor registers it with the engine. onNotify picks self load, self upload or user load
 * from notify.profile.type and posts the result to the main looper. The posted task then calls
 * every entry of mCallbacks, the list shared by addCallback, removeCallback and those tasks.
 */
package com.zenrimex.rcs.jrsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class JRProfileImpl extends JRProfile implements
        MtcEngine.MtcNotifyListener
{

    /**
     * Duplicates are allowed: a callback added twice is called twice for each result.
     */
    private ArrayList<JRProfileCallback> mCallbacks = new ArrayList<>();

    JRProfileImpl()
    {
        // Registering in the constructor means onNotify can receive engine notifications as soon
        // as JRProfile.getInstance first creates this object.
        MtcEngine.getInstance().addCallback(this);
    }

    /**
     * Wraps the token in a JRClientParam.SetToken and passes it to the engine. The callers discard
     * the returned flag, so the icon request goes ahead either way.
     */
    private boolean setToken(String token)
    {
        JRClientParam.SetToken param = new JRClientParam.SetToken();
        param.token = token;
        param.type = 1;
        JRClientResult result = MtcEngine.getInstance().setToken(param);
        return result.isSucceed;
    }

    @Override
    public boolean loadSelfIcon(JRProfileConstants.IconSolution size,
            String token)
    {
        setToken(token);
        JRProfileParam.Profile param = new JRProfileParam.Profile();
        param.solution = transSolution(size);
        JRProfileResult result = MtcEngine.getInstance().loadSelfIcon(param);
        return result.isSucceed;
    }

    @Override
    public boolean updateSelfIcon(String path, String token)
    {
        setToken(token);
        JRProfileParam.Profile param = new JRProfileParam.Profile();
        param.iconPath = path;
        JRProfileResult result = MtcEngine.getInstance()
                .updateSelfIcon(param);
        return result.isSucceed;
    }

    @Override
    public boolean loadUserIcon(String number,
            JRProfileConstants.IconSolution size, String token)
    {
        setToken(token);
        JRProfileParam.Profile param = new JRProfileParam.Profile();
        // The number is normalised by MtcUtils.formatPhoneByCountryCode and prefixed with "tel:"
        // before it reaches the engine.
        String userLoadNumber = "tel:"
                + MtcUtils.formatPhoneByCountryCode(number);
        param.userNumber = userLoadNumber;
        param.solution = transSolution(size);
        JRProfileResult result = MtcEngine.getInstance().loadUserIcon(param);
        return result.isSucceed;
    }

    @Override
    public void addCallback(JRProfileCallback callback)
    {
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(JRProfileCallback callback)
    {
        // ArrayList.remove(Object) drops only the first match, so a callback that was added twice
        // stays registered once.
        if (mCallbacks.contains(callback))
        {
            mCallbacks.remove(callback);
        }
    }

    @Override
    public void onNotify(final JRNotify notify)
    {
        // A null notify is ignored, and so is any notify.type other than 5.
        if (notify == null)
        {
            return;
        }
        switch (notify.type)
        {
        case 5: { // 头像通知
            if (notify.profile.type == 1) // 自身头像加载
            {
                notifySelfLoadResult(notify.profile.selfIconLoadNotify);
            }
            if (notify.profile.type == 2) // 自身头像上传
            {
                notifySelfUpload(notify.profile.selfIconUploadNotify);
            }
            if (notify.profile.type == 3) // 用户头像加载
            {
                notifyUserLoadResult(notify.profile.userIconLoadNotify);
            }
            break;
        }
        }
    }

    /**
     * Maps each size to its index in declaration order; for example Solution120 gives 6. A null
     * size throws NullPointerException at the enum switch.
     */
    private int transSolution(JRProfileConstants.IconSolution size)
    {
        int solution;
        switch (size)
        {
        case Solution16:
            solution = 0; // MTC_SOLUTION_16
            break;
        case Solution24:
            solution = 1; // MTC_SOLUTION_24
            break;
        case Solution32:
            solution = 2; // MTC_SOLUTION_32
            break;
        case Solution42:
            solution = 3; // MTC_SOLUTION_42
            break;
        case Solution48:
            solution = 4; // MTC_SOLUTION_48
            break;
        case Solution64:
            solution = 5; // MTC_SOLUTION_64
            break;
        case Solution120:
            solution = 6; // MTC_SOLUTION_120
            break;
        case Solution640:
            solution = 7; // MTC_SOLUTION_640
            break;
        // Every enum constant has its own case, so the default is reached only by constants added
        // later; it falls back to 2, the same code as Solution32.
        default:
            solution = 2;
            break;
        }
        return solution;
    }

    private void notifySelfLoadResult(final JRNotify.Profile.SelfIconLoadNotify notify)
    {
        // Load results are delivered 100 ms later on the main thread. Each pass iterates
        // mCallbacks with a for-each loop, so a callback that adds or removes callbacks while
        // being called makes the iterator throw ConcurrentModificationException.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                for (JRProfileCallback callback : mCallbacks)
                {
                    callback.onLoadSelfIconResult(notify.succeed, notify.iconPath);
                }
            }
        }, 100);
    }

    private void notifyUserLoadResult(final JRNotify.Profile.UserIconLoadNotify notify)
    {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                for (JRProfileCallback callback : mCallbacks)
                {
                    callback.onLoadUserIconResult(notify.succeed, notify.iconPath, notify.number);
                }
            }
        }, 100);
    }

    private void notifySelfUpload(final JRNotify.Profile.SelfIconUploadNotify notify)
    {
        // Upload results are posted without the delay that the two load results use.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (JRProfileCallback callback : mCallbacks)
                {
                    callback.onUpdateIconResult(notify.succeed);
                }
            }
        });
    }
}
