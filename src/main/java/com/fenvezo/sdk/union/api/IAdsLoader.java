package com.fenvezo.sdk.union.api;

import com.fenvezo.sdk.union.base.listener.AdsLoadListener;

/**
 * <p>
 * 负责广告的加载，接口的调用时序为：
 * 1、load()触发开始广告的加载，此方法为非阻塞的；
 * 2、cancel()取消广告的加载。
 * 3、cancel()后，多次使用load()相互独立。
 */
public interface IAdsLoader<R, T> {

    /**
     * 主动加载广告，非阻塞。
     * <p>
     * 加载结果目前是通过监听器告知调用方，即参数listener
     */
    public void load(R adRequest, AdsLoadListener<T> listener);

    /**
     * 取消掉加载请求。
     * <p>
     * 一个实例在一次调用cancel()后加载请求会被取消，未来得及加载的广告不会被调用
     */
    public void cancel();

}
