/*
 * Single-method callback that receives two int values through process.
 */
package com.chinamobile.rcs.contacts.utils;

public interface CardProcess {

	public void process(int cardJson, int cardCount);
}
