package com.fenvezo.sdk.union.api;

import com.fenvezo.sdk.union.base.listener.AdLoadListener;

/**
 * <p>
 * 负责广告的加载，接口的调用时序为：
 * 1、load()触发开始广告的加载，此方法为非阻塞的；
 * 2、cancel()取消广告的加载。
 * 3、isLoading()返回是否加载中。
 */
public interface IAdLoader<R, T> {

    /**
     * 主动加载广告，非阻塞。
     * <p>
     * 加载结果目前是通过监听器告知调用方，即参数listener
     */
    public void load(R adRequest, AdLoadListener<T> listener);

    /**
     * 如果此时实例正处在加载过程中，则直接取消掉加载请求。
     * <p>
     * 一个实例在一次调用cancel()后加载过程中的请求会被抛弃，不会收到任何回调请求；
     * 一个实例加载完成后多次调用cancel()是无效的
     */
    public void cancel();

    /**
     * 判断当前的Loader是否还在fetch请求过程中，包括自主fetch或者自动fetch过程。
     */
    public boolean isLoading();

}
