/*
 * Carries one failure message, handed to TaskCallback.onFailure.
 */
package com.fenvezo.ads.union;

public class ErrorInfo {
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
