/*
 * Adapts the SDK's listener callback to an EventHandler for events of type "p_e", using the
 * event's own data map as both request and reply, so the sender reads the "e_r" entry once run
 * returns.
 */
package com.baidu.mobads.sdk.internal.event;

import com.baidu.mobads.sdk.api.IOAdEvent;
import com.baidu.mobads.sdk.api.IOAdEventListener;

import java.util.Map;

class ProxyEventListener implements IOAdEventListener {

    final EventSource eventSource;
    final EventHandler handler;

    public ProxyEventListener(EventSource eventSource, EventHandler handler) {
        this.eventSource = eventSource;
        this.handler = handler;
    }

    // Passes private events to the handler and stores its result back in the event data.
    @Override
    public void run(IOAdEvent event) {
        if (event != null && "p_e".equals(event.getType())) {
            Map<String, Object> eventMap = event.getData();
            if (eventMap != null && !eventMap.isEmpty()) {
                Object typeObj = eventMap.get("e_t");
                Object nameObj = eventMap.get("e_n");
                Object argsObj = eventMap.get("e_a");
                // Type and name must both be strings or no call is made; arguments are optional,
                // and any value that is not an Object[] is passed as null.
                if (typeObj instanceof String && nameObj instanceof String) {
                    Object[] args = null;
                    if (argsObj instanceof Object[]) {
                        args = (Object[]) argsObj;
                    }
                    Object result = handler.handleEvent((String) typeObj, (String) nameObj, args);
                    eventMap.put("e_r", result);
                }
            }
        }
    }
}
