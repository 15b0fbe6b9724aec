/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.ixvono.business.db.dao;

public class ContactDao {

}
