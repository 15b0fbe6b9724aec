/*
 * Callback that receives an untyped, variable-length list of result values once some work
 * completes.
 */
package com.chinamobile.rcs.contacts.interfaces;

public interface HandleDuplicateContacts {
    public void onPostExecute(Object... values);
}
