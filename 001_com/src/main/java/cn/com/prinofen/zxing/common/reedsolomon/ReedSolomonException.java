/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package cn.com.prinofen.zxing.common.reedsolomon;

/**
 * 里德-所罗门(RS)算法解码出错时抛出的异常。
 */
public final class ReedSolomonException extends Exception {

    public ReedSolomonException(String message) {
        super(message);
    }
}
