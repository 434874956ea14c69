/*
 * Mutable holder for download metadata read through the DownloadModel getters, plus a builder that
 * fills the same fields. Defaults are enabled true, forceDownload false and status 0. Setters
 * exist for only some fields, so the others are set through the builder or directly, since every
 * field is public.
 */
package com.fenvezo.ads.union;

import org.json.JSONObject;

public class DownloadInfo implements DownloadModel {
    public String title;
    public String versionName;
    public String iconUrl;
    public String packageName;
    /**
     * Transient, so serialization that honors the modifier leaves it out; its type is
     * unconstrained, and getExtra returns it as Object.
     */
    public transient Object extra;
    public String downloadUrl;
    public String backupUrl;
    public String fileName;
    public JSONObject extraJson;
    public boolean enabled = true;
    public int status;
    public JSONObject eventJson;
    public String tag;
    public String deeplink;
    public boolean forceDownload = false;

    /**
     * A plain field write with no check; null replaces the title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * Declared by DownloadModel, so callers holding only the interface can replace the tag.
     */
    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public JSONObject getEventJson() {
        return eventJson;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setEventJson(JSONObject eventJson) {
        this.eventJson = eventJson;
    }

    @Override
    public JSONObject getExtraJson() {
        return extraJson;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getBackupUrl() {
        return backupUrl;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Object getExtra() {
        return extra;
    }

    /**
     * No range check is made; any int is stored as given and returned by getStatus.
     */
    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public String getDeeplink() {
        return deeplink;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public boolean isForceDownload() {
        return forceDownload;
    }

    /**
     * Writes straight into one DownloadInfo created in the constructor. build returns that same
     * instance, so with calls made after build still change it, and a second build returns the
     * identical object.
     */
    public static final class DownloadInfoBuilder {
        public DownloadInfo info;

        public DownloadInfoBuilder() {
            info = new DownloadInfo();
        }

        /**
         * Any with call may be repeated; the last value wins, and null is stored as given.
         */
        public DownloadInfoBuilder withFileName(String fileName) {
            info.fileName = fileName;
            return this;
        }

        public DownloadInfoBuilder withTitle(String title) {
            info.title = title;
            return this;
        }

        public DownloadInfoBuilder withPackageName(String pkgName) {
            info.packageName = pkgName;
            return this;
        }

        /**
         * Accepts the flag but stores nothing, leaving the built object unchanged; withPlaceholder
         * behaves the same for its string.
         */
        public DownloadInfoBuilder withIgnored(boolean ignored) {
            return this;
        }

        public DownloadInfoBuilder withPlaceholder(String placeholder) {
            return this;
        }

        public DownloadInfoBuilder withVersionName(String versionName) {
            info.versionName = versionName;
            return this;
        }

        public DownloadInfoBuilder withIconUrl(String iconUrl) {
            info.iconUrl = iconUrl;
            return this;
        }

        public DownloadInfoBuilder withDownloadUrl(String downloadUrl) {
            info.downloadUrl = downloadUrl;
            return this;
        }

        public DownloadInfoBuilder withBackupUrl(String backupUrl) {
            info.backupUrl = backupUrl;
            return this;
        }

        public DownloadInfoBuilder withTag(String tag) {
            info.tag = tag;
            return this;
        }

        /**
         * Status stays 0 when this is not called.
         */
        public DownloadInfoBuilder withStatus(int status) {
            info.status = status;
            return this;
        }

        /**
         * Omitting this keeps the default true; only false changes anything.
         */
        public DownloadInfoBuilder withEnabled(boolean enabled) {
            info.enabled = enabled;
            return this;
        }

        /**
         * Stores the given object itself, not a copy, so later changes to it show through
         * getExtraJson.
         */
        public DownloadInfoBuilder withExtraJson(JSONObject extra) {
            info.extraJson = extra;
            return this;
        }

        public DownloadInfoBuilder withEventJson(JSONObject event) {
            info.eventJson = event;
            return this;
        }

        public DownloadInfoBuilder withExtra(Object extra) {
            info.extra = extra;
            return this;
        }

        public DownloadInfoBuilder withDeeplink(String deeplink) {
            info.deeplink = deeplink;
            return this;
        }

        /**
         * Omitting this keeps the default false.
         */
        public DownloadInfoBuilder withForceDownload(boolean forceDownload) {
            info.forceDownload = forceDownload;
            return this;
        }

        public DownloadInfo build() {
            return info;
        }
    }
}
