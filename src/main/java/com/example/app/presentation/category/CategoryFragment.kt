/*
 * Shows one category screen with a header and a tabbed pager. The "categoryId" argument chooses
 * the mode: 1 shows a "topics" title with tabs over the non-empty categories, and any other id
 * hides the tabs and shows only that category. Flows from the shared CategoryViewModel are
 * collected in the view's lifecycle scope. Each emission rebuilds the pager, and when tabs are
 * visible it links them to the pager. A back press first shows an interstitial, and the screen is
 * left from onBackAdClosed once the ad is done.
 */
package com.example.app.presentation.category

import com.example.app.presentation.reward.BaseBindingFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.haki.ads.base.AdType
import com.example.app.R
import app.ads4.AdConfig
import app.ads2.DispatchLambda
import app.fragment.AdSession
import com.example.app.data.model.CategoryModel
import app.download.CategoryViewModel
import app.category.tabs.ContentPagerAdapter
import com.example.app.databinding.FragmentCategoryBinding
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CategoryFragment : BaseBindingFragment<FragmentCategoryBinding>() {

    val viewModel: CategoryViewModel by viewModels()

    /**
     * Keeps 1 when no arguments are passed. A bundle without the key gives 0 from getInt, which
     * selects single-category mode.
     */
    private var categoryId: Int = 1

    override fun getScreenName(): String = "scCategory"

    override fun onBackPressed(bundle: Bundle?) {
        AdConfig.showAd("scCategory_BACK", AdType.INTERSTITIAL, DispatchLambda(6, this, bundle))
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        FragmentCategoryBinding.inflate(inflater)

    override fun onBindingReady(binding: FragmentCategoryBinding) {
        // With null arguments, no header, flows or pager are set up; only the banner is loaded.
        arguments?.let {
            categoryId = it.getInt("categoryId")
            val showTabs = categoryId == 1

            this@CategoryFragment.binding?.header?.apply {
                setTitle(if (showTabs) getString(R.string.topics) else "")
                setOnLeftIconClickListener {
                    findNavController().popBackStack()
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Collected only to keep the flow active for the view's lifetime; its values are
                // dropped.
                viewModel.localCategories().collect()
            }

            if (showTabs) {
                this@CategoryFragment.binding?.let {
                    // Must be set before the first emission reaches setupViewPager, which checks
                    // this visibility to decide whether to attach the tabs.
                    it.tabs.visibility = View.VISIBLE
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.nonEmptyCategories().collect { topics ->
                            setupViewPager(topics)
                        }
                    }
                }
            } else {
                binding.tabs.visibility = View.GONE
                val id = categoryId
                this@CategoryFragment.binding?.let {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Cancelled with the view's lifecycle, so a recreated view starts a fresh
                        // collection.
                        viewModel.categoryWithId(id).collect {
                            setupViewPager(it)
                        }
                    }
                }
            }
        }

        this@CategoryFragment.binding?.adView?.loadAd()
    }

    // Fills the pager and, when the tabs are shown, links them to it
    fun setupViewPager(items: List<CategoryModel>) {
        this.binding?.let { binding ->
            binding.viewPager.adapter = ContentPagerAdapter(this, ArrayList(items))
            if (binding.tabs.visibility == View.VISIBLE) {
                TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
                    tab.text = items[position].textName
                }.attach()
            }
        }
    }

    /** Leaves the screen as a plain back does. */
    private fun leaveAfterAd(bundle: Bundle?) = super.onBackPressed(bundle)

    companion object {
        /** The back interstitial is over (DispatchLambda 6): leave the screen. */
        fun onBackAdClosed(fragment: CategoryFragment, bundle: Bundle?, session: AdSession) =
            fragment.leaveAfterAd(bundle)
    }
}
