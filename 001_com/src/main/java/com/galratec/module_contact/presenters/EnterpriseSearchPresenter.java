/*
 * Declares an empty presenter class with no fields or methods.
 */
package com.galratec.module_contact.presenters;

public class EnterpriseSearchPresenter {
}
