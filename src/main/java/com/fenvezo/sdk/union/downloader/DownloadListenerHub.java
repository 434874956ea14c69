/*
 * Keeps a list of download callbacks for each task key, passes download state events to them on
 * the UI thread, and forwards task control calls to a dispatcher. The constructor creates a
 * DownloadDispatcher and hands this hub to it, and the state-listener methods are how events
 * arrive here. Each event method looks up the callbacks stored under the event's key and calls
 * them on the UI thread. addListener registers a callback and at once sends it the current state,
 * taken from whether the app is installed, from an existing task, or from a downloaded file. All
 * callers share the key-to-list map through the single instance.
 */
package com.fenvezo.sdk.union.downloader;

import android.text.TextUtils;

import com.fenvezo.sdk.union.AdPlacement;
import com.fenvezo.sdk.union.DownloadCallback;
import com.fenvezo.sdk.union.DownloadController;
import com.fenvezo.sdk.union.DownloadEvent;
import com.fenvezo.sdk.union.DownloadFileUtil;
import com.fenvezo.sdk.union.DownloadStateListener;
import com.fenvezo.sdk.union.DownloadTask;
import com.fenvezo.sdk.union.util.AppUtil;
import com.fenvezo.sdk.union.util.CustomThreadUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as both the listener that receives download events and the controller that callers use to
 * drive tasks. The control calls go to the wrapped dispatcher.
 */
public class DownloadListenerHub implements DownloadStateListener, DownloadController {

    /*
     * key:任务key
     * value :监听者列表
     * */
    private final ConcurrentHashMap<String, List<DownloadCallback>> listenersByKey = new ConcurrentHashMap<>();
    /**
     * Set once by the constructor to a dispatcher that was given this hub. The initial-state
     * lookup depends on it to find existing tasks.
     */
    private DownloadController controller;

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static DownloadListenerHub instance;

    private DownloadListenerHub() {
        controller = new DownloadDispatcher(this);
    }

    // 获取单例实例
    public static DownloadListenerHub getInstance() {
        // Double-checked creation. The outer check skips the lock once the hub exists. The inner
        // check, taken under the lock, stops two threads that both saw null from building two
        // hubs.
        if (instance == null) {
            synchronized (DownloadListenerHub.class) {
                if (instance == null) {
                    instance = new DownloadListenerHub();
                }
            }
        }
        return instance;
    }


    /**
     * 新增监听状态信息
     *
     * 更新事件集合，通知订阅者
     *
     * @param item
     */
    public void addListener(AdPlacement item, DownloadCallback callback) {
        if (item == null || TextUtils.isEmpty(item.getKey()) || callback == null) {
            return;
        }

        String key = item.getKey();
        List<DownloadCallback> listeners = listenersByKey.get(key);

        // A key's list is created on its first callback. Lists are never taken out of the map;
        // removeListeners only empties them, so a later addListener reuses the same list.
        if (listeners == null) {
            // 回调中可移除监听者，遍历时不受影响
            listeners = new CopyOnWriteArrayList<>();
            listenersByKey.put(key, listeners);
        }

        // Re-adding a registered callback does not add it twice, so it still gets one call per
        // event. The initial-state dispatch below still runs again, though.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
        //首次监听直接通知最新数据
        dispatchInitialState(item, callback);
    }

    /**
     * 移除一个监听者，广告回收时调用
     */
    public void removeListener(AdPlacement item, DownloadCallback callback) {
        if (item == null || TextUtils.isEmpty(item.getKey())) {
            return;
        }
        List<DownloadCallback> callbacks = listenersByKey.get(item.getKey());
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public void removeListeners(String key) {
        if (TextUtils.isEmpty(key))
            return;
        List<DownloadCallback> callbacks = listenersByKey.get(key);
        if (callbacks != null) {
            // Clears the list but leaves it mapped under the key, so the same list object serves
            // later registrations.
            callbacks.clear();
        }
    }

    @Override
    public void onProgress(final DownloadEvent event) {
        // onProgress and onDownloading both end in callback.onDownloading, so callbacks cannot
        // tell a progress tick from a downloading-state event.
        final List<DownloadCallback> listeners = listenersByKey.get(event.getKey());
        if (listeners != null && !listeners.isEmpty()) {
            // The list is read on the calling thread but walked later on the UI thread. A callback
            // added or removed in between is seen by the loop, because it iterates the live
            // copy-on-write list at run time.
            CustomThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback listener : listeners) {
                        listener.onDownloading(event.getInfo());
                    }
                }
            });
        }
    }

    @Override
    public void onDownloading(final DownloadEvent event) {
        final List<DownloadCallback> listeners = listenersByKey.get(event.getKey());
        if (listeners != null && !listeners.isEmpty()) {
            CustomThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback listener : listeners) {
                        listener.onDownloading(event.getInfo());
                    }
                }
            });
        }
    }

    @Override
    public void onInstalled(final String packageName, final long longVersionCode, String key) {
        // The catch covers only the lookup and the scheduling. An exception thrown inside the
        // Runnable happens later on the UI thread, outside this try.
        try{
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(key)) {
                return;
            }
            // The callbacks are chosen by key alone. packageName only gates the call through the
            // empty check, and longVersionCode is not read.
            final List<DownloadCallback> listeners = listenersByKey.get(key);
            if (listeners != null && !listeners.isEmpty()) {
                CustomThreadUtil.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (DownloadCallback listener : listeners) {
                            listener.onInstalled();
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onIdle(final DownloadEvent event) {
        final List<DownloadCallback> listeners = listenersByKey.get(event.getKey());
        if (listeners != null && !listeners.isEmpty()) {
            CustomThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback listener : listeners) {
                        listener.onIdle();
                    }
                }
            });
        }
    }

    @Override
    public void onWaiting(final DownloadEvent event) {
        final List<DownloadCallback> listeners = listenersByKey.get(event.getKey());
        if (listeners != null && !listeners.isEmpty()) {
            CustomThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback listener : listeners) {
                        listener.onWaiting(event.getInfo());
                    }
                }
            });
        }
    }

    @Override
    public void onPaused(final DownloadEvent event) {
        final List<DownloadCallback> listeners = listenersByKey.get(event.getKey());
        if (listeners != null && !listeners.isEmpty()) {
            CustomThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback listener : listeners) {
                        // The paused state event is passed on as onDownloadPaused, with the
                        // event's info.
                        listener.onDownloadPaused(event.getInfo());
                    }
                }
            });
        }
    }

    @Override
    public void onFinished(final DownloadEvent event) {
        final List<DownloadCallback> listeners = listenersByKey.get(event.getKey());
        if (listeners != null && !listeners.isEmpty()) {
            CustomThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback listener : listeners) {
                        listener.onDownloadFinished();
                    }
                }
            });
        }
    }

    @Override
    public void onFailed(final DownloadEvent event) {
        final List<DownloadCallback> listeners = listenersByKey.get(event.getKey());
        if (listeners != null && !listeners.isEmpty()) {
            CustomThreadUtil.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback listener : listeners) {
                        listener.onDownloadFailed(event.getInfo());
                    }
                }
            });
        }
    }

    /**
     * Removal events notify no callback.
     */
    @Override
    public void onRemoved(DownloadEvent event) {

    }


    @Override
    public void openOrInstallTask(String key) {
        if (controller != null) {
            controller.openOrInstallTask(key);
        }
    }

    @Override
    public void startTask(AdPlacement adPlacement) {
        if (controller != null) {
            controller.startTask(adPlacement);
        }
    }

    @Override
    public DownloadTask findTask(String key) {
        // Returns whatever the dispatcher finds. dispatchInitialState treats a null result as
        // meaning no task exists for the key.
        return controller.findTask(key);
    }

    @Override
    public void pauseTask(String key) {
        if (controller != null) {
            controller.pauseTask(key);
        }
    }

    @Override
    public void resumeTask(String key) {
        if (controller != null) {
            controller.resumeTask(key);
        }
    }

    @Override
    public void cancelTask(String key) {
        if (controller != null) {
            controller.cancelTask(key);
        }
    }

    private void dispatchInitialState(AdPlacement adPlacement, DownloadCallback callback) {

       // The install check runs first, so an installed app reports onInstalled even when a task or
       // a downloaded file exists for the key.
       if (AppUtil.isAppInstalled(adPlacement.getPackageName())) {
            //已安装状态
           callback.onInstalled();
           return;
        }

        String key = adPlacement.getKey();
        if (TextUtils.isEmpty(key) || callback == null) {
            return;
        }

        // findTask is called twice here: once to test for a task and once to read it.
        if (controller != null && controller.findTask(key) != null) {
            DownloadTask task = controller.findTask(key);
            // State codes map to callbacks: 0 goes to waiting, 1 to downloading, 2 and 3 to
            // paused, 4 to failed, and 5 to finished or idle. For example, a task in state 3 gets
            // onDownloadPaused(info). A state outside 0 to 5 sends the callback nothing.
            switch (task.getState()) {
                case 0:
                    callback.onWaiting(task.getInfo());
                    break;
                case 1:
                    callback.onDownloading(task.getInfo());
                    break;
                case 2:
                case 3:
                    callback.onDownloadPaused(task.getInfo());
                    break;
                case 4:
                    callback.onDownloadFailed(task.getInfo());
                    break;
                case 5:
                    // State 5 counts as finished only when the task also reports completion.
                    // Otherwise the callback sees idle, as if no download had happened.
                    if (task.isCompleted()) {
                        // 检查是否是真的下载好的
                        callback.onDownloadFinished();
                    } else {
                        callback.onIdle();
                    }
                    break;
            }
        } else {
            // With no live task for the key, the file on disk decides the state: an existing
            // downloaded file means finished, and a missing or null file means idle.
            File file = DownloadFileUtil.getDownloadedFile(key);
            if (file != null && file.exists()) {
                callback.onDownloadFinished();
            } else {
                callback.onIdle();
            }
        }
    }
}
