/*
 * Declares two presenter interfaces for plan handling; each only extends BasePresenter.
 */
package com.obvalin.onlinehall.mvp.combo;

import com.obvalin.onlinehall.base.BasePresenter;

public interface ComboContract {

	//4G套餐办理
	interface MobilePresenter extends BasePresenter{
		
	}

	interface FlowComboPresenter extends BasePresenter{
		
	}
}
