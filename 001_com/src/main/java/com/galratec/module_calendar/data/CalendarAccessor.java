/*
 * Declares an empty class with no fields or methods.
 */
package com.galratec.module_calendar.data;

public class CalendarAccessor {}
