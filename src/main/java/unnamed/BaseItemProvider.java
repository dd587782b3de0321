/*
 * Base for item renderers that bind data to a view holder in convert. By default a click does
 * nothing and a long-click returns false, leaving it unhandled.
 */
package unnamed;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

  public Context mContext;

  public abstract void convert(final V helper, final T data, int position);

  public void onItemClick(V helper, T data, int position) {
  }

  public boolean onItemLongClick(V helper, T data, int position) {
    return false;
  }
}
