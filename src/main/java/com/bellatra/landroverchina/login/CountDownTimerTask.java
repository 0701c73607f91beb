package com.bellatra.landroverchina.login;

import android.os.CountDownTimer;

/**
 * The resend countdown: the resend text counts the seconds down and cannot be tapped; at the end
 * it offers to resend.
 */
class CountDownTimerTask extends CountDownTimer {

	private final ActivityLoginVerification activity;

	CountDownTimerTask(ActivityLoginVerification activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.resendView.setEnabled(false);
		activity.resendView.setOnClickListener(null);
		activity.resendView.setText((millisUntilFinished / 1000) + "秒后重新发送");
	}

	@Override
	public void onFinish() {
		activity.resendView.setEnabled(true);
		activity.resendView.setText("重新发送");
		activity.resendView.setOnClickListener(activity.clickListener);
	}
}
