/*
 * The presenter creates a contract, checks identity and opens the signing page. The view shows
 * loading, failure text, or success with the type and number.
 */
package com.galratec.module_call.contract;

public interface ICallCertifyContract {

    interface ICallCertifyPresenter{
        void createContract();
        void personIdentity(String bussiType, final String phoneNumber);
        void jumpToSignH5Page(String contractUrl);
    }

    interface ICallCertifyView {
        void certifySuccess(String bussiType, final String phoneNumber);
        void showLoading(boolean show);
        void showFailTip(String text);
        boolean isDetach();
    }
}
