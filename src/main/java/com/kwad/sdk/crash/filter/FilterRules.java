/*
 * Gathers package and class names to exclude, guarded by the instance lock, and getters hand out
 * array snapshots of the sets.
 */
package com.kwad.sdk.crash.filter;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public final class FilterRules {
    private Set<String> excludedPackages = new HashSet();
    private Set<String> excludedClasses = new HashSet();

    /**
     * The array's order follows HashSet iteration, so it is unspecified.
     */
    public final synchronized String[] getExcludedClasses() {
        return (String[]) this.excludedClasses.toArray(new String[this.excludedClasses.size()]);
    }

    public final synchronized String[] getExcludedPackages() {
        return (String[]) this.excludedPackages.toArray(new String[this.excludedPackages.size()]);
    }

    /**
     * The first array feeds packages and the second feeds classes; null arrays and null or empty
     * names are skipped, and duplicates collapse in the sets.
     */
    public final synchronized void addExcludes(String[] set, String[] set2) {
        if (set != null) {
            if (set.length > 0) {
                for (String str : set) {
                    if (!TextUtils.isEmpty(str)) {
                        this.excludedPackages.add(str);
                    }
                }
            }
        }
        if (set2 != null && set2.length > 0) {
            for (String str2 : set2) {
                if (!TextUtils.isEmpty(str2)) {
                    this.excludedClasses.add(str2);
                }
            }
        }
    }
}
