package unnamed;

import android.app.Activity;

/**
 * Single abstract method, so it can be supplied as a lambda.
 */
public interface ActivityFilter {

    /**
     * 是否放行
     *
     * @return true：放行
     * false：不放行
     */
    boolean accept(Activity activity);
}
