package com.bellatra.landroverchina.main;

/**
 * A message kept on the device, as the home screen reads it.
 */
class MessageItem {

	String id;
	String title;
	String content;
	String type;
	String createDate;
	String extra;
	String status;

	MessageItem(ActivityMain activity) {
	}
}
