// Stand-in for the ADP ads SDK (com.adp.sdk), which no package registry serves: the error object its listeners receive.
package com.adp.sdk.dto;

public class AdpError {

    private final int code;
    private final String message;

    public AdpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdpError{" + code + ", " + message + "}";
    }
}
