/*
 * Reads values from an event argument array by position, returning the caller's default when the
 * array is null, too short, or holds an unsuitable value.
 */
package com.baidu.mobads.sdk.internal.event;

public class ArgReader {
    public int getInt(Object[] objArr, int index, int def) {
        if (objArr == null || objArr.length <= index || !(objArr[index] instanceof Integer)) {
            return def;
        }
        return ((Integer) objArr[index]).intValue();
    }

    public Object getObject(Object[] objArr, int index, Object def) {
        return (objArr == null || objArr.length <= index || objArr[index] == null) ? def : objArr[index];
    }
}
