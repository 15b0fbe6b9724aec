/*
 * Declares a single setter that hands a search key string to the implementing class.
 */
package com.fendarel.module.proxys.moduleenterprise;

public interface ISearchContact {
    void setSearchKey(String s);
}
