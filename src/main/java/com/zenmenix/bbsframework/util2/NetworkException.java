/*
 * A Throwable whose message is set after construction. It extends Throwable, not Exception, so
 * catch (Exception) does not catch it.
 */
package com.zenmenix.bbsframework.util2;

/**
 * 网络异常类。
 * 对于 HtmlParser 的调用者要捕获此异常。
 */
final public class NetworkException extends Throwable {
    
    private String message;

    public final void setMessage(String message) {
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
