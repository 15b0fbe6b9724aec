/*
 * HTTP verbs for requests; getByteArray is a GET whose body is delivered as bytes.
 */
package com.obvalin.network;

/**
 * Http请求方式
 */
public enum RFHttpMethod {
	get,
	post,
	put,
	delete,
	getByteArray
}
