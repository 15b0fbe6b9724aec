/*
 * Empty type with no fields or methods; only its class identifies it.
 */
package com.obvalin.onlinehall.event.eventbean;

public class TokenEvent {
}
