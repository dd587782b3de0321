/*
 * Supplies the set of animators to be played on a given view.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public interface AnimatorProvider {

  Animator[] createAnimators(View view);
}
