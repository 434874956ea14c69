/*
 * Holds the package name and version sent in an update query.
 */
package com.tallalix.lite.ui.data

data class UpdateQueryReq(val pkg: String, val ver: String) {

    fun toParams() = "pkg=${pkg}&ver=${ver}"
}
