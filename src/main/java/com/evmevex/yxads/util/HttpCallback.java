/*
 * Gets the result of NetHelper.fetchAward on the main thread; at most one of the two methods runs
 * per request.
 */
package com.evmevex.yxads.util;

public interface HttpCallback {
    void onFail(ErrorInfo errorInfo);

    void onSuccess(String resultData);
}
