/*
 * Wraps the list of MealExpire records carried in a response's data field.
 */
package com.ixvirex.unionvipfusionclientlib.data

import androidx.annotation.Keep

@Keep
data class MealExpireResponse(
    val data: List<MealExpire>
) {

}
