/*
 * Holds the content and version from a reply's data object.
 */
package com.tallalix.lite.ui.data

data class UpdateQueryResContent(val content: String, val ver:String)
