package com.bellatra.landroverchina.main;

import com.bellatra.landroverchina.entity.PushNotifyHelper;

/**
 * The push observers of the app, one for all: the application hands it out as its
 * PushNotifyHelper, which the push receiver notifies.
 */
public class PushObservable extends PushNotifyHelper {

	private static PushObservable instance;

	public static synchronized PushObservable getInstance() {
		if (instance == null) {
			instance = new PushObservable();
		}
		return instance;
	}
}
