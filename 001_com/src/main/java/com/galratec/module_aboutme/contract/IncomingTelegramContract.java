/*
 * Call-settings contract for two switches: the presenter reads and sets the Wi-Fi call status and
 * the incoming-call display switch. The view reflects both switches and shows no-network,
 * not-logged-in, error or success states. Neither interface extends a base contract.
 */
package com.galratec.module_aboutme.contract;

public interface IncomingTelegramContract {

    public interface IView{
        void updateUIPrecallSwitchStatus(boolean isOpen);
        void updateUIWifiCallSwitchStatus(boolean isOpen);

        void showNoNetwork();
        void showUserNotLogined();
        void showSetWifiCallError();
        void showSetWifiCallSuccess(String phoneNumber);

        void dismissProgress();
    }

    public interface IPresenter{
        void getWifiCallStatus();
        void setWifiCallStatus();

        boolean getIncomeCallShowSwitchStatus();
        void setIncomeCallShowSwitchStatus();
    }

}
