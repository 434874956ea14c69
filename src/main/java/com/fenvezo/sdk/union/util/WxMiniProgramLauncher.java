/*
 * Launches a mini program from an app id, user name, path and optional extra data. It first tries
 * the SDK's IWXAPI, and if that returns false it falls back to a content provider query carrying
 * the same arguments. One IWXAPI is cached in static fields and rebuilt whenever a different app
 * id is requested. Every failure path returns false instead of throwing.
 */
package com.fenvezo.sdk.union.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.fenvezo.sdk.union.FenvezoInitProvider;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxMiniProgramLauncher {
    /**
     * Shared client reused across calls, kept in step with WXAPI_APP_ID, the id it was registered
     * with.
     */
    private static IWXAPI WXAPI;
    private static String WXAPI_APP_ID;

    public static boolean launchWxMiniProgram(String wxAppId,String userName,String path,String extData){
        // A null or empty app id, user name or path returns false before either launch path runs;
        // extData may be empty.
        if (!TextUtils.isEmpty(wxAppId)&&!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(path)){
            if (launchWxMiniProgramBySDK(wxAppId,userName,path,extData)){
                return true;
            }else return launchWxMiniProgramByProvider(wxAppId, userName, path, extData);
        }else return false;
    }

    private static boolean launchWxMiniProgramByProvider(String wxAppId,String userName,String path,String extData){
        if (!AppUtil.isAppInstalled("com.tencent.mm")){
            return false;
        }
        ContentResolver resolver = FenvezoInitProvider.getAppContext().getContentResolver();
        Uri uri = Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram");
        // args 是一个字符串数组：[String wxAppId, String userName, String path, int miniprogramType(可选), String extData (可选)]
        String[] args = {wxAppId,userName,path,"0",extData};
        Cursor cursor;
        try {
            // The launch parameters travel as selectionArgs, with "0" filling the mini program
            // type slot; any exception from the query becomes false.
            cursor = resolver.query(uri, null, null, args, null);
        }catch (Throwable e){
            return false;
        }
        if (cursor != null) {
            cursor.close();
        }
        // True only means the query did not throw; a null cursor still counts as success.
        return true;
    }

    //打开微信小程序
    private static boolean launchWxMiniProgramBySDK(String wxAppId,String userName,String path,String extData) {
        if (!isWxSdkInstalled()) return false;
        try {
            // The client is rebuilt only when the app id changes, so alternating ids (A, then B,
            // then A) recreate and re-register it each time.
            if (WXAPI==null||!wxAppId.equals(WXAPI_APP_ID)){
                WXAPI = WXAPIFactory.createWXAPI(FenvezoInitProvider.getAppContext(), wxAppId, false);
                WXAPI.registerApp(wxAppId);
                WXAPI_APP_ID = wxAppId;
            }
            if (WXAPI.isWXAppInstalled()){
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path;
                req.extData = extData;

                //小程序跳转类型：正式版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

                WXAPI.sendReq(req);
                // The return value of sendReq is ignored, so true only confirms that the request
                // was handed to the client.
                return true;
            }else return false;
        }catch (Throwable e){
            return false;
        }
    }

    private static boolean isWxSdkInstalled() {
        return true;
    }
}
