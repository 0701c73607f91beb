package com.bellatra.landroverchina.login;

/**
 * Opens the service agreement once the start animation has played, unless the button did so
 * already.
 */
class OpenProtocolRunnable implements Runnable {

	private final ActivityLogin activity;

	OpenProtocolRunnable(ActivityLogin activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.openProtocolPage();
		}
	}
}
