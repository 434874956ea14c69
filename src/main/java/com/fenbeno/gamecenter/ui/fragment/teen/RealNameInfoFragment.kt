/*
 * Shows the user's real name and ID number in masked form. When the view is created, it asks
 * RealNameViewModel for identity info and observes the result, so text appears only once the
 * LiveData emits.
 */
package com.fenbeno.gamecenter.ui.fragment.teen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.fenbeno.gamecenter.databinding.FragmentRealNameInfoBinding
import com.fenbeno.gamecenter.ui.fragment.BaseSettingsFragment
import com.fenbeno.gamecenter.viewmodel.RealNameViewModel

class RealNameInfoFragment : BaseSettingsFragment() {

    private val realNameViewModel: RealNameViewModel by viewModels()
    private var _binding: FragmentRealNameInfoBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun getPageTitle(): String = "身份认证"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRealNameInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        realNameViewModel.getIdentityInfo()
        // The observer is bound to viewLifecycleOwner, so it stops getting updates once the view
        // is destroyed. A null body is ignored and leaves the texts as they were.
        realNameViewModel.identityInfoLiveData.observe(viewLifecycleOwner) { body ->
            if (body == null) return@observe
            binding.nameText.text = desensitizeName(body.realName ?: "")
            binding.idNumberText.text = desensitizeIdCard(body.idCard ?: "")
        }
    }

    /**
     * Keeps the first and last characters and stars out the rest. "ABCD" becomes "A**D", a
     * two-character name keeps only its first character ("AB" becomes "A*"), and one character is
     * shown unmasked.
     */
    fun desensitizeName(name: String): String {
        if (name.isEmpty()) return ""
        if (name.length == 1) return name
        if (name.length == 2) return "${name[0]}*"
        val first = name.first()
        val last = name.last()
        val middle = "*".repeat(name.length - 2)
        return "$first$middle$last"
    }

    /**
     * With 18 characters the result is the first character, 16 stars, then the last character.
     * Unlike names, a two-character value gets zero stars and comes back unchanged.
     */
    fun desensitizeIdCard(idCard: String): String {
        if (idCard.isEmpty()) return ""
        if (idCard.length == 1) return idCard
        val first = idCard.first()
        val last = idCard.last()
        val middle = "*".repeat(idCard.length - 2)
        return "$first$middle$last"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
