/*
 * Loads and caches typefaces by font family and style. getTypeface looks up a family-plus-style
 * key first. On a miss it loads the family's base typeface from the assets folder, using a second
 * cache keyed by family name, and then derives the requested style. The asset manager comes from
 * the callback view's context and is fixed at construction.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class TypefaceManager {
  private final MutablePair<String> cacheKey = new MutablePair<>();
  private final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
  private final Map<String, Typeface> typefaceByName = new HashMap<>();
  private final AssetManager assets;
  private String extension = ".ttf";
  @Nullable
  private FontAssetDelegate delegate;

  public TypefaceManager(Drawable.Callback callback, @Nullable FontAssetDelegate delegate) {
    AssetManager assetManager;
    // Only a View callback supplies a context here; any other callback logs a warning and leaves
    // the asset manager null.
    if (callback instanceof View) {
      assetManager = ((View) callback).getContext().getAssets();
    } else {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      assetManager = null;
    }
    this.assets = assetManager;
  }

  public void setDelegate(@Nullable FontAssetDelegate delegate) {
  }

  public Typeface getTypeface(String fontFamily, String style) {
    this.cacheKey.set(fontFamily, style);
    Typeface tf = this.typefaceByKey.get(this.cacheKey);
    if (tf != null) {
      return tf;
    }
    Typeface typeface = applyStyle(loadTypeface(fontFamily), style);
    this.typefaceByKey.put(this.cacheKey, typeface);
    return typeface;
  }

  /**
   * The "Bold" and "Italic" match is case-sensitive.
   */
  private Typeface applyStyle(Typeface typeface, String style) {
    boolean setItalic = style.contains("Italic");
    boolean setBold = style.contains("Bold");
    // Each style string maps to one of four constants; e.g. "Bold Italic" gives BOLD_ITALIC and
    // "Regular" gives NORMAL.
    int newStyle = Typeface.NORMAL;
    if (setItalic && setBold) {
      newStyle = Typeface.BOLD_ITALIC;
    } else if (setItalic) {
      newStyle = Typeface.ITALIC;
    } else if (setBold) {
      newStyle = Typeface.BOLD;
    }
    // Returns the same instance when it already has the wanted style, so no new derived typeface
    // is created.
    if (typeface.getStyle() == newStyle) {
      return typeface;
    }
    return Typeface.create(typeface, newStyle);
  }

  private Typeface loadTypeface(String fontFamily) {
    // Families are cached apart from styled typefaces, so every style of one family shares a
    // single asset load.
    Typeface typeface = this.typefaceByName.get(fontFamily);
    if (typeface != null) {
      return typeface;
    }
    FontAssetDelegate delegate = this.delegate;
    if (delegate != null) {
      throw null;
    }
    if (delegate != null) {
      throw null;
    }
    // The asset path is fonts/ + family + extension; e.g. family "MyFont" gives fonts/MyFont.ttf.
    typeface = Typeface.createFromAsset(this.assets, "fonts/" + fontFamily + this.extension);
    this.typefaceByName.put(fontFamily, typeface);
    return typeface;
  }
}
