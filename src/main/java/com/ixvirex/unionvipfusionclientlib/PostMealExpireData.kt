package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.MealExpire

@Suppress("InvalidPackageDeclaration")
internal fun postMealExpireData(vipPkg: String, mealExpire: MealExpire) {
    // No vipPkg is passed to requestNotCheckSign here, unlike postLoginInfoData.
    CommunicationManager.requestNotCheckSign(
        function1 = PostMealExpireDataCallback(vipPkg, mealExpire)
    )
}
