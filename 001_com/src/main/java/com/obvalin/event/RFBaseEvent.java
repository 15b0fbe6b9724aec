/*
 * Base for events, holding the module tag that subclasses set.
 */
package com.obvalin.event;

public class RFBaseEvent
{
	public enum EBEventModules
	{
		MultiCall,
	}

	public EBEventModules mEventModules;
	
	protected RFBaseEvent()
	{
		
	}
}
