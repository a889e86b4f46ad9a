package com.util;

/** Stand-in for the billing helper's result: success or failure with a message. */
public class IabResult {

    private final boolean mSuccess;
    private final String mMessage;

    public IabResult(boolean success, String message) {
        mSuccess = success;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean isFailure() {
        return !mSuccess;
    }

    public String toString() {
        return "IabResult: " + mMessage;
    }
}
