package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.MealExpire

@Suppress("InvalidPackageDeclaration")
internal fun postMealExpireData(vipPkg: String, mealExpire: MealExpire) {
    // No vipPkg is passed to launchTask here, unlike postLoginInfoData.
    CommunicationManager.launchTask(
        callback = PostMealExpireDataCallback(vipPkg, mealExpire)
    )
}
