/*
 * Any reply code other than 0 makes hasUpdate() return false.
 */
package com.tallalix.lite.ui.data

data class UpdateQueryResp(val code:Int=0, val message:String="", val data:UpdateQueryResContent) {
    fun hasUpdate(): Boolean {
      return code==0
    }
}
