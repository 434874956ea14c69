/*
 * An Android IInterface that also exposes a string identifier through getIdentifier.
 */
package com.fenvezo.sdk.bidding;

import android.os.IInterface;

public interface RemoteIdentityInterface extends IInterface {
    String getIdentifier();
}
