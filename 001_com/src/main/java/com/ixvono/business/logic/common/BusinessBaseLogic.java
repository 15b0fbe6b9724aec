/*
 * Base for logic classes that react to service actions. Each subclass registers its action codes
 * in initActionListener, which the constructor calls, and then receives matching messages through
 * onReceiveAction when BusinessLogicManager dispatches them. It also forwards bundles to the app
 * through the manager.
 */
package com.ixvono.business.logic.common;

import android.os.Bundle;

import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.service.RcsService;

public abstract class BusinessBaseLogic {

    private static final String TAG = BusinessBaseLogic.class.getSimpleName();
    private BusinessLogicManager businessLogicManager = BusinessLogicManager.getInstence();
    private RcsService service =RcsService.getService();

    /**
     * initActionListener runs here, before any subclass field initializer or constructor body, so
     * it must not rely on subclass state.
     */
    public BusinessBaseLogic() {
        // 初始化方法
        initActionListener();
    }

    /**
     * 传递消息给APP层
     *
     * @param bundle
     */
    public void sendMsgToApp(Bundle bundle) {
        businessLogicManager.sendMsgToApp(bundle);
    }

    /**
     * 添加一个注册事件
     *
     * @param action
     */
    public void addActionListener(int action) {
        businessLogicManager.addActionListener(action, this);
    }

    /**
     * 接收到消息实现方法
     *
     * @param msg
     */
    public abstract void onReceiveAction(SendServiceMsg msg);

    /**
     * 初始化监听方法
     */
    public abstract void initActionListener();

    public BusinessLogicManager getBusinessLogicManager() {
        businessLogicManager = BusinessLogicManager.getInstence();
        return businessLogicManager;
    }

    public RcsService getRcsService(){
        return service;
    }

}
