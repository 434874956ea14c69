// Stand-in for the content provider of the host app com.tallalix.secureguard (authority
// com.obtezo.security.lite.huawei.OldInfoProvider): answers from SecureGuardStore; each answer is
// column 0 of one row.
package com.obtezo.security.lite.huawei;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.fenvezo.ads.union.Codec;
import com.tallalix.secureguard.SecureGuardStore;

public class OldInfoProvider extends ContentProvider {
    private SecureGuardStore store;

    @Override
    public boolean onCreate() {
        return true;
    }

    private SecureGuardStore store() {
        if (store == null) {
            store = new SecureGuardStore(getContext());
        }
        return store;
    }

    private static Cursor row(Object value) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        cursor.addRow(new Object[]{value});
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        switch (path) {
            case "/query/VipFunctionEnableV2":
                return row(1);
            case "/query/sign/state":
                return row(store().isSignatureApproved(uri.getQueryParameter("sign")) ? 1 : 0);
            case "/query/isAgreePrivacy":
                return row(store().isPrivacyAgreed() ? 1 : 0);
            case "/client/time":
                return row(store().getClientTime(uri.getQueryParameter("key")));
            case "/query/login/state":
                return row(store().isSignedIn() ? Codec.INSTANCE.encrypt(store().loginInfoJson()) : "");
            case "/query/userAndDeviceVip/state":
            case "/query/vip/state":
                return row(Codec.INSTANCE.encrypt(store().mealExpireJson(uri.getQueryParameter("pkg"))));
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if ("/client/time".equals(uri.getPath()) && values != null) {
            store().putClientTime(values.getAsString("key"), values.getAsLong("val"));
            return uri;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
