/*
 * Declares an empty abstract class that cannot be instantiated directly.
 */
package com.galratec.module_enterprise.db;

public abstract class EnterpriseDbDatabase {
}
