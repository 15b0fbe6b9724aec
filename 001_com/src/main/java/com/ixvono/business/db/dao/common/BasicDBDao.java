package com.ixvono.business.db.dao.common;

/**
 * The base of the app's database access classes (such as the encrypted message store's
 * {@code MessageEncryptedDao}).
 */
public class BasicDBDao {
}
