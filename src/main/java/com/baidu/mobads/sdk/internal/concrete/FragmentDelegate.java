/*
 * Android Fragment that passes each lifecycle callback and event-accessor call on to an
 * AdFragmentProxy, after the base Fragment has run its own handling. Until setProxy runs,
 * lifecycle calls reach only the base Fragment and onCreateView falls back to the superclass. The
 * accessors return defaults until then: 0, null or an empty string. Call setDispatcher before
 * setProxy, because setProxy hands the stored listener to the proxy at that moment; a later
 * setDispatcher does not reach a proxy that is already set.
 */
package com.baidu.mobads.sdk.internal.concrete;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.IAdInterListener;
import com.baidu.mobads.sdk.internal.event.AdFragmentProxy;
import com.baidu.mobads.sdk.internal.event.EventHandler;

import java.util.Map;

public class FragmentDelegate extends Fragment implements EventHandler {

    private IAdInterListener listener;
    private AdFragmentProxy proxy;

    @Override
    public int getCode() {
        return proxy != null ? proxy.getCode() : 0;
    }

    @Override
    public Map<String, Object> getData() {
        return proxy != null ? proxy.getData() : null;
    }

    @Override
    public IAdInterListener getDelegator() {
        return proxy != null ? proxy.getDelegator() : null;
    }

    @Override
    public String getMessage() {
        return proxy != null ? proxy.getMessage() : "";
    }

    @Override
    public Object getTarget() {
        return proxy != null ? proxy.getTarget() : null;
    }

    @Override
    public String getType() {
        return proxy != null ? proxy.getType() : "";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The superclass call comes first so the framework's state is ready before the proxy sees
        // the callback; every lifecycle method below keeps the same order.
        super.onActivityCreated(savedInstanceState);
        if (proxy != null) {
            proxy.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (proxy != null) {
            proxy.onAttach(context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (proxy != null) {
            proxy.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Without a proxy the base Fragment supplies the view; with one, the proxy's result is
        // used even when it is null.
        return proxy != null ? proxy.onCreateView(inflater, container, savedInstanceState)
                : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (proxy != null) {
            proxy.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (proxy != null) {
            proxy.onDestroyView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (proxy != null) {
            proxy.onDetach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (proxy != null) {
            proxy.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (proxy != null) {
            proxy.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (proxy != null) {
            proxy.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (proxy != null) {
            proxy.onStop();
        }
    }

    public FragmentDelegate setDispatcher(IAdInterListener listener) {
        // The listener is only stored here and reaches a proxy on the next setProxy call.
        // Returning this allows chaining, as in new
        // FragmentDelegate().setDispatcher(l).setProxy(p).
        this.listener = listener;
        return this;
    }

    public void setProxy(@NonNull AdFragmentProxy proxy) {
        // Setting a proxy pushes the current listener into it, which is null if setDispatcher was
        // never called.
        this.proxy = proxy;
        proxy.setDispatcher(listener);
    }

    @Override
    public void setTarget(Object target) {
        // With no proxy the target is dropped, so a proxy set later does not receive it.
        if (proxy != null) {
            proxy.setTarget(target);
        }
    }

    @Override
    public Object handleEvent(String instanceId, String eventMethodName, Object[] eventArgs) {
        // Every event gets a null result; the proxy is not consulted.
        return null;
    }
}
