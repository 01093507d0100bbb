/*
 * Wraps a request failure. The message is cause.toString(), e.g. "java.io.IOException: HTTP 500",
 * or a fixed text when cause is null.
 */
package com.calberia.utils.volleyUtil;

/**
 * 网络请求错误；cause 为 null 表示没有网络
 */
public class RequestError extends Exception {

    public RequestError(Throwable cause) {
        super(cause == null ? "网络不可用" : cause.toString(), cause);
    }
}
