/*
 * Getters for a version and a title, both typed int, plus a package name string.
 */
package com.fenvezo.ads.union;

public interface DownloadMeta {
	public int getVersionName();

	public int getTitle();

	public String getPackageName();
}
