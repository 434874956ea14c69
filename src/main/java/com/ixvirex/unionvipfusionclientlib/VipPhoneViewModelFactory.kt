/*
 * Factory that ignores the requested class and always builds a VipPhoneViewModel over the given
 * repository.
 */
package com.ixvirex.unionvipfusionclientlib

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenvezo.ads.union.VipRepository
import com.ixvirex.unionvipfusionclientlib.ui.VipPhoneViewModel

class VipPhoneViewModelFactory(private val repository: VipRepository) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is valid only when modelClass is VipPhoneViewModel or a supertype of it.
        @Suppress("UNCHECKED_CAST") return VipPhoneViewModel(repository) as T
    }
}
