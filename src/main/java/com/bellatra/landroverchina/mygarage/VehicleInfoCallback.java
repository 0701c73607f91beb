package com.bellatra.landroverchina.mygarage;

/**
 * What the add-car page's input fragments read and write: the licence's details (from a photo
 * read by OCR) or the VIN and engine number typed by hand, and which of the two the user is using
 * (input mode 1 licence, 0 by hand).
 */
interface VehicleInfoCallback {

	String getCardNo();

	String getFilePath();

	int getInputMode();

	String getOwnerName();

	String getVin();

	void setEngineNumber(String engineNumber);

	void setInputMode(int inputMode);

	void setManualVin(String manualVin);

	void setVin(String vin);
}
