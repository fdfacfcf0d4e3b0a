/*
 * Carries an SDK error as plain values set only by the constructors. The shorter constructors
 * chain into the longer ones, so fields they don't take keep Java defaults: 0 for extraErrorCode
 * and null for the texts.
 */
package com.bytedance.ttgame.base;

/**
 * The SDK's error: its own code and message, and the code, message and extra text of the service
 * or library that failed underneath.
 */
public class GSDKError {
    private int code;
    private String message;
    private int extraErrorCode;
    private String extraErrorMessage;
    private String additionalInfo;

    public GSDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage) {
        this(code, message);
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
    }

    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage, String additionalInfo) {
        this(code, message, extraErrorCode, extraErrorMessage);
        this.additionalInfo = additionalInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getExtraErrorCode() {
        return extraErrorCode;
    }

    public String getExtraErrorMessage() {
        return extraErrorMessage;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    @Override
    public String toString() {
        // Null texts print as 'null' inside the quotes; e.g. new GSDKError(-1, "timeout") gives
        // GSDKError{code=-1, message='timeout', extraErrorCode=0, extraErrorMessage='null',
        // additionalInfo='null'}.
        return "GSDKError{code=" + code + ", message='" + message + "', extraErrorCode=" + extraErrorCode
                + ", extraErrorMessage='" + extraErrorMessage + "', additionalInfo='" + additionalInfo + "'}";
    }
}
