/*
 * Builds the main page from four tabs. On create, it gets the FragmentProvider through ARouter,
 * adds each tab's fragment under the tags "tab0" to "tab3" unless the fragment manager already
 * restored it, and inflates one label per tab into the bar. select shows one tab's fragment, hides
 * the others and colours the labels. The chosen index survives recreation through the saved state,
 * and back presses go to the current tab first.
 */
package com.xm.callshow128062

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.stepaward.base.fragment.BaseFragment
import unnamed.FragmentProvider

/**
 * The main page: the app's tabs, from its FragmentProvider.
 */
class MainActivity : AppCompatActivity() {

    private val tabs = listOf<Pair<Int, FragmentProvider.() -> BaseFragment>>(
        R.string.main_tab_call to { getFirstFragment() },
        R.string.main_tab_wallpaper to { getSecondFragment() },
        R.string.main_tab_peace to { getThirdFragment() },
        R.string.main_tab_quick_enjoy to { getFourthFragment() },
    )

    private var current = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val provider = ARouter.getInstance().navigation(FragmentProvider::class.java)
        val bar = findViewById<android.widget.LinearLayout>(R.id.main_tabs)
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, (title, fragment) ->
            val tag = "tab$i"
            // After recreation the fragment manager already holds the tagged fragments, so the
            // provider is not asked again and no duplicates stack up.
            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                transaction.add(R.id.main_container, provider.fragment(), tag)
            }
            layoutInflater.inflate(R.layout.item_main_tab, bar, false).let { tab ->
                (tab as TextView).setText(title)
                tab.setOnClickListener { select(i) }
                bar.addView(tab)
            }
        }
        // commitNow lets select, just below, find the fragments by tag at once.
        transaction.commitNow()
        select(savedInstanceState?.getInt("tab") ?: 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("tab", current)
    }

    /**
     * The cast fails when no fragment has the tag, so select depends on onCreate's committed
     * transaction.
     */
    private fun tab(i: Int) = supportFragmentManager.findFragmentByTag("tab$i") as BaseFragment

    private fun select(index: Int) {
        current = index
        val transaction = supportFragmentManager.beginTransaction()
        tabs.indices.forEach { i ->
            if (i == index) transaction.show(tab(i)) else transaction.hide(tab(i))
            val label = findViewById<android.widget.LinearLayout>(R.id.main_tabs).getChildAt(i) as TextView
            label.isSelected = i == index
            label.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.launch_tab_selected else R.color.launch_tab_normal))
        }
        transaction.commitNow()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When the tab's onBackPressed returns true, the activity does not handle back itself.
        if (!tab(current).onBackPressed()) {
            super.onBackPressed()
        }
    }
}
