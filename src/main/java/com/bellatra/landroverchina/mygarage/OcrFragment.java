/*
 * Builds the licence tab in code. Creating the view switches the callback to input mode 1. It then
 * shows the owner name and licence number read from the callback, and a VIN field filled from the
 * callback, whose trimmed text goes back through setVin after each edit. The callback must be set
 * before the view is created, since onCreateView reads it first.
 */
package com.bellatra.landroverchina.mygarage;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The licence tab: what was read from a photo of the vehicle licence (owner, licence number and
 * VIN, from the page's OCR result), the VIN correctable. Showing it selects licence input.
 */
public class OcrFragment extends Fragment {

	private VehicleInfoCallback callback;

	public void setCallback(VehicleInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Showing this tab is what selects licence input; ManualInputFragment never calls
		// setInputMode.
		callback.setInputMode(1);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		TextView owner = new TextView(getActivity());
		// A null owner name shows as nothing after the label rather than as the text "null"; the
		// licence number below is handled the same way.
		owner.setText("车主：" + (callback.getOwnerName() == null ? "" : callback.getOwnerName()));
		layout.addView(owner);
		TextView card = new TextView(getActivity());
		card.setText("行驶证号：" + (callback.getCardNo() == null ? "" : callback.getCardNo()));
		layout.addView(card);
		EditText vin = new EditText(getActivity());
		vin.setHint("车辆识别代码（VIN）");
		// The text is set before the watcher is added, so filling the field does not send the same
		// VIN back through setVin.
		vin.setText(callback.getVin());
		vin.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimming keeps spaces around a corrected VIN out of the stored value.
				callback.setVin(s.toString().trim());
			}
		});
		layout.addView(vin);
		return layout;
	}
}
