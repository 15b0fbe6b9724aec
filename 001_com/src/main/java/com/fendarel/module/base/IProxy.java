/*
 * Exposes one module's UI-side type U and service-side type S through two getters.
 */
package com.fendarel.module.base;

public interface IProxy<U, S>{

	U getUiInterface();
        
	S getServiceInterface();

}
