/*
 * A callback object that, when invoked, launches postMealExpireTask on the IO dispatcher in
 * CommunicationManager's scope with the stored package and meal expiry.
 */
package com.ixvirex.unionvipfusionclientlib

import com.fenvezo.ads.union.CommunicationServer
import com.ixvirex.unionvipfusionclientlib.data.MealExpire
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("InvalidPackageDeclaration")
internal class PostMealExpireDataCallback(
    private val vipPkg: String,
    private val mealExpire: MealExpire
) : (CommunicationServer?, String, String?) -> Unit {

    /**
     * Only the server p1 is used, and p2 and p3 are ignored.
     */
    override fun invoke(p1: CommunicationServer?, p2: String, p3: String?) {
        CommunicationManager.scope.launch(Dispatchers.IO) {
            postMealExpireTask(vipPkg, mealExpire, p1)
        }
    }
}
