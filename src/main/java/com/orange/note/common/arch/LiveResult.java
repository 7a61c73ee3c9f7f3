/*
 * Carries one outcome as either an error or data: error() leaves data null and success() leaves
 * error null. success(null) leaves both fields null, so a null error, not non-null data, marks
 * success. type is a separate tag that stays 0 until setType is called.
 */
package com.orange.note.common.arch;

/**
 * 定义Live 的 error 内容, 主要是定义返回结构体
 *
 * @param <T> 数据内容类型
 */
public class LiveResult<T> {
    private final Throwable error;
    private final T data;
    private int type;
    public LiveResult(Throwable error, T data) {
        this.error = error;
        this.data = data;
    }
    
    public static <T> LiveResult<T> error(Throwable e) {
        return new LiveResult<>(e, null);
    }

    public static <T> LiveResult<T> success(T result) {
        return new LiveResult<>(null, result);
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
