/* Stand-in for the Kuaishou (Kwai) SDK's crash report message. */
package com.kwad.sdk.crash.model.message;

public class CrashMessage {
}
