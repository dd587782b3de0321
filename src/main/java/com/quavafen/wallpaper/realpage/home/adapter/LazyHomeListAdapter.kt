/*
 * Feeds a RecyclerView from a list of wallpaper records and splits rows into two view types by
 * each record's isAdType flag, though both types inflate the same item layout. Ad-type records get
 * a LazyPaperViewHolder that hides the image, icon and mask and shows only the loading image.
 * Other records get a WallPaperViewHolder, which loads the record's small source URL through
 * Glide, sets a background from bgResources and forwards image taps to the OnItemClickListener.
 * onViewRecycled clears the Glide request and the ad container of wallpaper rows before they are
 * reused.
 */
package com.quavafen.wallpaper.realpage.home.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.quavafen.wallpaper.R
import com.quavafen.wallpaper.bean.WallPaperSourceBean
import com.xm.ark.adcore.ad.view.RoundImageView
import com.obraren.step_obraren.StringHelper
import java.util.ArrayList

class LazyHomeListAdapter (
    /**
     * Fragment
     */
    val fragment: Fragment,
    /**
     * Activity
     */
    private var activity: Activity,
    /**
     * 数据集合
     */
    records: ArrayList<WallPaperSourceBean.RecordsBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set once in init from fragment.requireContext(), so the adapter must be built while the
     * fragment is attached, or requireContext throws IllegalStateException.
     */
    var context: Context
        private set
    /**
     * init assigns the caller's list itself, not a copy, so later changes the caller makes to that
     * list show up here and need an adapter notify call.
     */
    var records = ArrayList<WallPaperSourceBean.RecordsBean>()
        private set
    /**
     * Sentinel compared with each record's bgResources; a match means the row gets no background
     * drawable.
     */
    private val noBackgroundResId = -1

    /**
     * getItemViewType returns these values and onCreateViewHolder matches on them to pick the
     * holder class.
     */
    private val viewTypeAd = 1
    private val viewTypeWallPaper = 2

    interface OnItemClickListener {
        /**
         * 点击事件
         * @param position 点击的位置
         */
        fun onItemClick(position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    init {
        context = fragment.requireContext()
        this.records = records
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_lazy_home_list_item, parent, false)
        // Any type other than the ad type, including unknown values, falls back to
        // WallPaperViewHolder.
        return when (viewType) {
            viewTypeAd -> {
                LazyPaperViewHolder(view)
            }
            viewTypeWallPaper -> {
                WallPaperViewHolder(view)
            }
            else -> {
                WallPaperViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: a record with isAdType true gives type 1, which becomes a LazyPaperViewHolder
        // that shows only loading.
        return if(records[position].isAdType){
            viewTypeAd
        }else{
            viewTypeWallPaper
        }
    }

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only wallpaper rows hold an image request. Clearing the drawable and the Glide request
        // stops a late load from painting over the reused row.
        if (holder is WallPaperViewHolder) {
            holder.itemImage?.let {
                it.setImageDrawable(null)
                Glide.with(context).clear(it)
            }
            // Drops any views placed in the ad container, so a reused row starts empty.
            holder.adContainer.removeAllViews()
        }
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LazyPaperViewHolder) {
            if (records[position].type == 2) {
                holder.smallIcon?.visibility = View.GONE
            }
            holder.smallIcon.visibility = View.GONE
            // 这里就做隐藏处理，只显示loading
            holder.maskTop.visibility = View.GONE
            holder.itemImage.visibility = View.GONE
            holder.loadingImage.visibility = View.VISIBLE

            // The shadow drawable is still loaded into the mask even though the mask was set to
            // GONE just above.
            holder.maskTop?.let {
                Glide.with(fragment)
                    .load(R.drawable.bg_item_shadow)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(40)))
                    .into(it)
            }
        } else if (holder is WallPaperViewHolder) {
            // 正常的
            holder.adLayout.visibility = View.GONE
            // Both branches set the visibility because a recycled holder keeps whatever the
            // previous record left. Example: a type 2 record after a type 1 one would otherwise
            // keep the icon visible.
            if (records[position].type == 2) {
                holder.smallIcon?.visibility = View.GONE
            } else {
                holder.smallIcon?.visibility = View.VISIBLE
            }
            holder.itemImage?.let {
                StringHelper.decode("")
                Glide.with(fragment)
                    .load(records[position].sourceUrlSmall)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(40)))
                    .placeholder(R.drawable.icon_lazy_home_loading)
                    .error(R.drawable.icon_lazy_home_loading)
                    .into(it)
                // The lambda captures the position at bind time and reads the listener only on
                // tap. If no listener was registered, the tap does nothing.
                it.setOnClickListener(View.OnClickListener {
                    onItemClickListener?.onItemClick(position)
                })
            }
            // 背景资源为-1时，表示没有背景
            if (records[position].bgResources == noBackgroundResId) {
                holder.contentLayout.background = null
            } else {
                // bgResources is passed directly to ContextCompat.getDrawable as a drawable
                // resource id.
                holder.contentLayout.background =
                    ContextCompat.getDrawable(context, records[position].bgResources)
            }
            holder.maskTop?.let {
                Glide.with(fragment)
                    .load(R.drawable.bg_item_shadow)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(40)))
                    .into(it)
            }
        }
    }

    /**
     * Looks up every view of the shared item layout once per inflated row. The adapter reads
     * adLayout, adContainer and contentLayout only for wallpaper rows.
     */
    class WallPaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImage = itemView.findViewById<ImageView>(R.id.iv_item_img)
        val smallIcon = itemView.findViewById<ImageView>(R.id.iv_small_icon)
        val maskTop = itemView.findViewById<ImageView>(R.id.view_mask_top)
        private val loadingImage = itemView.findViewById<RoundImageView>(R.id.loadingImg)
        val adContainer = itemView.findViewById<FrameLayout>(R.id.fl_ad_container)
        val adLayout = itemView.findViewById<RelativeLayout>(R.id.ll_ad_container)
        val contentLayout = itemView.findViewById<RelativeLayout>(R.id.rl_content)
    }

    /**
     * Binds the same layout as WallPaperViewHolder but exposes the loading image. Its ad views
     * stay private and are never touched by the adapter.
     */
    class LazyPaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemImage = itemView.findViewById<ImageView>(R.id.iv_item_img)
        val smallIcon = itemView.findViewById<ImageView>(R.id.iv_small_icon)
        val maskTop = itemView.findViewById<ImageView>(R.id.view_mask_top)
        val loadingImage = itemView.findViewById<RoundImageView>(R.id.loadingImg)
        private val adContainer = itemView.findViewById<FrameLayout>(R.id.fl_ad_container)
        private val adLayout = itemView.findViewById<RelativeLayout>(R.id.ll_ad_container)
    }
}
