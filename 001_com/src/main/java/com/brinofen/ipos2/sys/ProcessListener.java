/*
 * A single callback that receives a ResponseBean and returns a boolean.
 */
package com.brinofen.ipos2.sys;

/**
 * 监听接口
 */
public interface ProcessListener {
	boolean onDone(ResponseBean resBean);
}
