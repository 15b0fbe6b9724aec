/*
 * Single-method callback that passes one string, lastNumber, to last.
 */
package com.chinamobile.precall.ringbackshow;

public interface PhoneLogListener
{
   void last(String lastNumber);
}
