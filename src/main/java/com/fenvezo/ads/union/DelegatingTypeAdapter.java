/*
 * Gson type adapter that also exposes the adapter to use for serialization.
 */
package com.fenvezo.ads.union;

import com.google.gson.TypeAdapter;

public abstract class  DelegatingTypeAdapter extends TypeAdapter {


    public abstract TypeAdapter getSerializationDelegate();
}
