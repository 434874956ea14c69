/*
 * Single shared provider that holds a swappable coroutine dispatcher and builds view-model
 * factories backed by VipRepository.INSTANCE. Callers get the one instance through provide.
 */
package com.fenvezo.ads.union;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.ixvirex.unionvipfusionclientlib.VipPhoneViewModelFactory;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public abstract class ViewModelFactoryProvider {

    /**
     * Volatile, so a dispatcher assigned on one thread is seen by later getScheduler calls on
     * other threads.
     */
    public static volatile CoroutineDispatcher scheduler = DefaultScheduler.INSTANCE;

    /**
     * An anonymous subclass, since the class is abstract. provide always returns this same object.
     */
    private static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider() {
    };

    public static final CoroutineDispatcher getScheduler() {
        return scheduler;
    }

    public static ViewModelFactoryProvider provide() {
        return INSTANCE;
    }

    /**
     * Factory of the phone-login view model, over the phone-login server of this app.
     */
    public ViewModelProvider.Factory createFactory(Context context) {
        // Each call builds a new factory, and every factory wraps the same VipRepository.INSTANCE.
        return new VipPhoneViewModelFactory(VipRepository.INSTANCE);
    }
}
