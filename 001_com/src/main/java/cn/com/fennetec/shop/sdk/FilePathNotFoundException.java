/*
 * Checked exception declared by EmShopSDK.loadExpression; each constructor forwards to the
 * matching Exception constructor.
 */
package cn.com.fennetec.shop.sdk;

public class FilePathNotFoundException extends Exception {

    public FilePathNotFoundException() {
    }

    public FilePathNotFoundException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public FilePathNotFoundException(String msg) {
        super(msg);
    }

    public FilePathNotFoundException(Throwable throwable){
        super(throwable);
    }
}
