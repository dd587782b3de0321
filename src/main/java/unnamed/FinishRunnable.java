/*
 * When run, clears A1's static showing flag and then finishes the wrapped A1 instance.
 */
package unnamed;

import com.github.common.A1;

public class FinishRunnable implements Runnable {

	private final A1 activity;

	public FinishRunnable(A1 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		A1.setShowing(false);
		activity.finish();
	}
}
