/*
 * Contract for supplying a PrivacyUpdateInterface through a single getter.
 */
package com.tallalix.lite.ui.dialog

interface PrivacyUpdate {
    fun getPrivacyUpdateInterface(): PrivacyUpdateInterface
}
