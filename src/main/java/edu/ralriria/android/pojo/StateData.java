/*
 * Wraps a result of type T together with an optional error. Success means only that no Throwable
 * was set; null data still counts as success.
 */
package edu.ralriria.android.pojo;

import edu.ralriria.android.utils.NetUtils;

public class StateData<T> {
    private T data;
    private Throwable throwable;

    public boolean isSucceed() {
        return throwable == null;
    }

    public boolean isNetOK() {
        // Checks connectivity live on each call, not at the moment the result was made.
        return NetUtils.isNetConnected();
    }

    public String getThrowableMsg() {
        // Returns an empty string on success; otherwise returns the error's message, which may be
        // null.
        if (null == throwable) return "";
        return throwable.getMessage();
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public T data() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
