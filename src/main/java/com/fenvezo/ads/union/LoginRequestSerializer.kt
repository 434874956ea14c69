/*
 * Turns a LoginRequest into a JSON string.
 */
package com.fenvezo.ads.union

import com.ixvirex.unionvipfusionclientlib.data.LoginRequest
import org.json.JSONObject

object LoginRequestSerializer {

    fun LoginRequest.toJson(): String {

        val json = JSONObject()
            .put("autoLogin",autoLogin)
            .put("giveTryOut",giveTryOut)
            .put("vipPkg",vipPkg)
            .put("mealExpireName",mealExpireName)
            .put("isUseUnion",isUseUnion)
        val bundle = params
        if(bundle!=null){
            // Each params entry is copied over the fixed fields, so a matching key replaces one,
            // and a null value removes that key.
            bundle.keySet().forEach {
                json.put(it,bundle.get(it))
            }

        }

        return json.toString()
    }
}
