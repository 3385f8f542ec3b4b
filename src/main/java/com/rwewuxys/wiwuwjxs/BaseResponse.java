package com.rwewuxys.wiwuwjxs;

/**
 * The backend's reply to every endpoint: a code (200 is success), a message and the data.
 */
public class BaseResponse<T> {
    /**
     * Gson fills these fields by reflection, which is why there are no setters.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
