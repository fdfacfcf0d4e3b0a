// Replacement for the socialbase downloader's failure (outside code): an error code and a message.
// The codes this replacement raises are listed below.
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
    /** Connection or read failed; retried, and the transfer resumes where it stopped. */
    public static final int NETWORK = 1004;
    /** The task is wifi-only and the active network is not wifi. */
    public static final int ONLY_WIFI = 1013;
    /** The file length differs from the expected length. */
    public static final int LENGTH_MISMATCH = 1027;
    /** The file's md5 differs from the expected md5. */
    public static final int MD5_MISMATCH = 1034;
    /** The server answered an HTTP error status. */
    public static final int HTTP_STATUS = 1049;
    /** The file could not be written. */
    public static final int IO = 1052;

    private final int errorCode;

    public BaseException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    /** Network failures are retried; the others fail the task at once. */
    public boolean isRetryable() {
        return errorCode == NETWORK;
    }
}
