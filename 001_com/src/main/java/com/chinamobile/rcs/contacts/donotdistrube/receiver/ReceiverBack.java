/*
 * Callback contract for receivers: a raw onReceive hook plus result callbacks that take a string
 * or int result, content text and an optional object.
 */
package com.chinamobile.rcs.contacts.donotdistrube.receiver;

import android.content.Context;
import android.content.Intent;

public interface ReceiverBack
{
	public void onReceive(Context context,Intent intent);
	public void ReceiveResult(String result,String content,Object obj);
	public void ReceiveResult(String result,String content);
	public void ReceiveResult(int result,String content);

}
