/*
 * Hosts a drama home screen where a horizontal label strip and a ViewPager2 of category pages stay
 * in sync. When the fragment first becomes visible, it takes the default categories from the view
 * model and sets up the pager, then the label list. Both adapters share the same category list.
 * Swiping the pager rewrites the isSelect flags on that list and refreshes the labels. Tapping a
 * label only moves the pager.
 */
package com.xm.callshow128062

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.viewpager2.widget.ViewPager2
import com.xm.callshow128062.databinding.FragmentHomeBinding
import com.xm.callshow128062.fragment.DramaHomeViewModel
import com.xm.callshow128062.fragment.DramaPagerCategoryBean
import com.xm.callshow128062.fragment.LazyAbstractFragment
import com.xm.callshow128062.fragment.adapter.DramaHomeAdapter
import com.xm.callshow128062.fragment.adapter.DramaHomeLabelAdapter

class HomeFragment : LazyAbstractFragment<FragmentHomeBinding>() {

    /**
     * Null until onFirstVisible runs, so any code that reads it uses safe calls.
     */
    private var dramaAdapter: DramaHomeAdapter? = null
    /**
     * Created after the pager callback is registered. The callback therefore reaches it through a
     * null-safe call.
     */
    private var labelAdapter: DramaHomeLabelAdapter? = null
    /**
     * Index of the current page. It is also the index of the category whose isSelect flag is true
     * after the pager settles.
     */
    private var selectedIndex: Int = 0
    /**
     * The same list instance is handed to both adapters. Mutating its isSelect flags changes what
     * the label adapter shows on its next bind.
     */
    private var categories: List<DramaPagerCategoryBean> = ArrayList()
    private val viewModel: DramaHomeViewModel by viewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater)
    }

    /**
     * The pager must be set up before the label list. Its callback is already registered when
     * labelAdapter is created, so it finds the adapter once a scroll settles.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        categories = viewModel.getDefaultCategories()
        setupViewPager()
        setupLabelList()
        dramaAdapter?.notifyDataSetChanged()
        labelAdapter?.notifyDataSetChanged()
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onViewInitialized() {
    }

    override fun loadData() {
    }

    /**
     * Label highlighting is updated only when the scroll state returns to idle, not on each page
     * selection. A drag across several pages therefore updates the labels once, for the page where
     * it stops.
     */
    private fun setupViewPager() {
        dramaAdapter = DramaHomeAdapter(1, categories, this)
        val vp = binding.customViewPager
        vp.adapter = dramaAdapter
        vp.offscreenPageLimit = 1
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    selectedIndex = binding.customViewPager.currentItem
                    // Clears every flag, then sets the one for the settled page, so exactly one
                    // label is marked. The index assumes the pager's page count matches the
                    // categories list.
                    for (i in categories.indices) {
                        categories[i].isSelect = false
                    }
                    categories[selectedIndex].isSelect = true
                    labelAdapter?.notifyDataSetChanged()
                    binding.rvHorizontalList.scrollToPosition(selectedIndex)
                }
            }
        })
        vp.currentItem = selectedIndex
        vp.currentItem = 0
    }

    /**
     * The adapter is created only if absent, so a repeat call reuses it.
     */
    private fun setupLabelList() {
        if (labelAdapter == null) {
            labelAdapter = DramaHomeLabelAdapter(requireContext(), categories)
        }
        val mLayoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        val d8 = resources.getDimension(R.dimen.base_dp_8).toInt()
        // The grid has two rows and scrolls horizontally. With 5 labels, the columns are (0,1),
        // (2,3) and (4). Only item 0 gets the left inset d8 and only item 4 gets the right inset,
        // so item 1 in the same first column gets none.
        val itemDecoration: ItemDecoration = object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = d8
                }
                val pos = parent.getChildAdapterPosition(view)
                // Read at layout time, so it sees the adapter's current item count.
                val adapter = getLabelAdapter()
                if (adapter != null && pos == adapter.itemCount - 1) {
                    outRect.right = d8
                }
            }
        }
        binding.rvHorizontalList.layoutManager = mLayoutManager
        binding.rvHorizontalList.addItemDecoration(itemDecoration)
        binding.rvHorizontalList.adapter = labelAdapter
        labelAdapter?.setOnLabelClickListener(object : DramaHomeLabelAdapter.OnLabelClickListener {
            // Sets the page directly. The isSelect flags change only when the resulting pager
            // scroll reaches idle.
            override fun onItemSelected(position: Int, data: DramaPagerCategoryBean) {
                binding.customViewPager.currentItem = position
                selectedIndex = position
            }
        })
    }

    fun getLabelAdapter(): DramaHomeLabelAdapter? {
        return labelAdapter
    }
}
