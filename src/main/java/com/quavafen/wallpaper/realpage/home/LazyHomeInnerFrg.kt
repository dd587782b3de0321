/*
 * Shows a page's wallpaper categories as a row of names and the chosen category's wallpapers as a
 * three-column grid. lazyLoad asks the loader for the categories of the page type in the
 * arguments. On success, showCategories rebuilds the row and selects the starting category. select
 * recolours the names and refills the records list in place. That list is shared by the adapter
 * and the click listener. select needs onViewCreated to have created the adapter first.
 */
package com.quavafen.wallpaper.realpage.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.stepaward.base.utils.ToastHelper
import com.quavafen.wallpaper.R
import com.quavafen.wallpaper.bean.WallPaperCategoryBean
import com.quavafen.wallpaper.bean.WallPaperSourceBean
import com.quavafen.wallpaper.realpage.details.view.real.LazyWallpaperActivity
import com.quavafen.wallpaper.realpage.home.adapter.LazyHomeListAdapter
import unnamed.WallpaperCategoryLoader

/**
 * A home tab's wallpapers: the categories of its page from the server, one row of names, and
 * the wallpapers of the chosen category as thumbnails; a thumbnail opens its detail.
 */
class LazyHomeInnerFrg : BaseFragment() {
    /**
     * Shared by reference with the adapter and the click listener, so it is refilled in place and
     * never replaced.
     */
    private val records = ArrayList<WallPaperSourceBean.RecordsBean>()
    private var categories: List<WallPaperCategoryBean> = emptyList()
    private lateinit var adapter: LazyHomeListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.frag_lazy_home_inner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = LazyHomeListAdapter(this, requireActivity(), records)
        adapter.setOnItemClickListener(object : LazyHomeListAdapter.OnItemClickListener {
            // The position indexes the same list the adapter draws from, so it opens the record
            // that was tapped.
            override fun onItemClick(position: Int) = LazyWallpaperActivity.start(requireContext(), records[position])
        })
        view.findViewById<RecyclerView>(R.id.wallpaper_list).let {
            it.layoutManager = GridLayoutManager(context, 3)
            it.adapter = adapter
        }
    }

    override fun lazyLoad() {
        // The page type defaults to 0 through newInstance. An error shows its message only while
        // the fragment still has a context.
        WallpaperCategoryLoader().loadCategories(requireArguments().getInt(PAGE_TYPE), { loaded ->
            categories = loaded
            showCategories()
        }, { message -> context?.let { ToastHelper.showToast(it, message) } })
    }

    private fun showCategories() {
        // The load can finish after the view is gone, in which case nothing is built.
        val row = view?.findViewById<LinearLayout>(R.id.wallpaper_categories) ?: return
        // Clearing first keeps a repeated load from adding the names twice.
        row.removeAllViews()
        categories.forEachIndexed { i, category ->
            row.addView(TextView(context).apply {
                text = category.name
                setPadding(24, 0, 24, 0)
                gravity = android.view.Gravity.CENTER
                // Each name carries its index, which matches both its place in the row and its
                // place in categories.
                setOnClickListener { select(i) }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // For example, INDEX 5 with three categories is capped at 2. An empty list gives -1, which
        // select ignores.
        select(requireArguments().getInt(INDEX).coerceAtMost(categories.size - 1))
    }

    private fun select(index: Int) {
        // A negative index, from an empty category list, leaves the grid as it was.
        if (index < 0) return
        val row = requireView().findViewById<LinearLayout>(R.id.wallpaper_categories)
        for (i in 0 until row.childCount) {
            (row.getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(requireContext(),
                if (i == index) R.color.wallpaper_accent else R.color.wallpaper_category))
        }
        // The list is cleared and refilled rather than replaced, so the adapter's reference stays
        // valid.
        records.clear()
        records.addAll(categories[index].records)
        adapter.notifyDataSetChanged()
    }

    companion object {
        private const val INDEX = "index"
        private const val PAGE_TYPE = "pageType"

        /** [index]: the category shown first; [pageType]: the page whose categories are asked for. */
        @JvmStatic
        @JvmOverloads
        fun newInstance(index: Int, pageType: Int = 0) =
            LazyHomeInnerFrg().apply { arguments = bundleOf(INDEX to index, PAGE_TYPE to pageType) }
    }
}
