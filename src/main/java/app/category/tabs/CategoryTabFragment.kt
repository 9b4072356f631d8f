/*
 * Shows one category's wallpapers in an Epoxy recycler as a page of a tab pager. The binding is
 * inflated by hand. Once it is ready, the fragment reads the category id from its arguments and
 * starts the wallpaper load in the tab view model's scope. It then collects the tab state into a
 * UiEventCollector tied to the view lifecycle. The activity-scoped CategoryViewModel is exposed so
 * that click handlers can record openings.
 */
package app.category.tabs

import com.example.app.presentation.reward.BaseBindingFragment

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.download.CategoryViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.example.app.databinding.FragmentCategoryTabBinding
import app.download.UiEventCollector
import app.download2.UniformPaddingDecoration
import com.airbnb.epoxy.EpoxyRecyclerView
import com.example.app.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CategoryTabFragment : BaseBindingFragment<FragmentCategoryTabBinding>() {

    val viewModel: CategoryTabViewModel by viewModels()

    val itemDecoration = UniformPaddingDecoration(8)

    /**
     * This view model is scoped to the host activity, so every tab page shares one instance with
     * the activity's other fragments.
     */
    private val shared: CategoryViewModel by activityViewModels()

    /** The activity's catalogue view model, which counts wallpaper openings. */
    fun sharedViewModel(): CategoryViewModel = shared

    override fun inflateBinding(inflater: LayoutInflater): FragmentCategoryTabBinding {
        // With a null parent and attachToRoot false, the layout is returned detached rather than
        // added to any container.
        val view = inflater.inflate(R.layout.fragment_category_tab, null, false)
        // Throws, naming the resource, when the layout has no child with the id recycler.
        val recyclerView = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.recycler)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler)
            )
        // The cast assumes the layout's root is a ConstraintLayout, and any other root throws
        // ClassCastException.
        return FragmentCategoryTabBinding(view as ConstraintLayout, recyclerView)
    }

    override fun onBindingReady(binding: FragmentCategoryTabBinding) {
        // Without arguments no id is set and no load starts, though the state collection below
        // still runs.
        arguments?.let { args ->
            viewModel.categoryId = args.getInt("category_id")
            // Because it runs in the view model's scope, the load is not cancelled when this
            // fragment's view is destroyed.
            viewModel.viewModelScope.launch {
                viewModel.loadWallpapers()
            }
        }
        // This collection is cancelled with the view lifecycle, so it restarts each time a new
        // view is bound.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect(UiEventCollector(this@CategoryTabFragment, 1))
        }
    }

    override fun getScreenName(): String? = null
}
