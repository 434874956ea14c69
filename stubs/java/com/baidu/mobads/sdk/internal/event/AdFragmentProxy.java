/* Stand-in for the Baidu mobads SDK: called members only. */
package com.baidu.mobads.sdk.internal.event;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.IAdInterListener;
import com.baidu.mobads.sdk.api.IOAdEvent;

import java.util.HashMap;
import java.util.Map;

/** The SDK side of an ad fragment: it gets the fragment's lifecycle and is its ad event. */
public class AdFragmentProxy implements IOAdEvent {
    private IAdInterListener dispatcher;
    private Object target;
    private final Map<String, Object> data = new HashMap<>();

    public void setDispatcher(IAdInterListener listener) {
        dispatcher = listener;
    }

    public IAdInterListener getDelegator() {
        return dispatcher;
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public Object getTarget() {
        return target;
    }

    @Override
    public String getType() {
        return "fragment";
    }

    @Override
    public void setTarget(Object target) {
        this.target = target;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Lifecycle calls do nothing here and no view is returned, so the hosting fragment shows no
     * ad, unlike the SDK, which supplies the ad's view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
