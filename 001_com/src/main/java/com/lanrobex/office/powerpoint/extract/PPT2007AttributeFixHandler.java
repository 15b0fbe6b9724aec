/*
 * Invocation handler behind a proxy for SAX Attributes. A one-argument getValue(String) call is
 * rerouted to getValue(uri, localName), passing the name as the local name with an empty namespace
 * URI. Every other call is forwarded unchanged to the attributes set by setAttributes, which must
 * be set before the proxy is used.
 */
package com.lanrobex.office.powerpoint.extract;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.xml.sax.Attributes;

/** 
 * Attributes 的代理处理器：
 * 将 getValue(String) 的调用转为 getValue("", String)，其它方法直接转发
 * 
 */
public class PPT2007AttributeFixHandler implements InvocationHandler {

	private Attributes attrs;

	public void setAttributes(Attributes attrs) {
		this.attrs = attrs;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if (method.getName().equals("getValue")) {
			// Only the single String form is rerouted. getValue(int) and the two-argument form
			// fall through to plain forwarding.
			if (args.length == 1 && String.class.isInstance(args[0])) {
				Method m = Attributes.class.getDeclaredMethod("getValue",
						new Class[] { String.class, String.class });
				if (m != null) {
					return m.invoke(attrs, "", args[0]);
				}
			}
		}
		return method.invoke(attrs, args);

	}
}
