/*
 * Builds the by-hand input tab in code: a vertical layout with 16dp padding holds a VIN field and
 * an engine-number field. After each edit of either field, both trimmed values go to the callback.
 * setCallback has to be called before the user types, because the watcher uses the callback
 * directly.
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

/**
 * The by-hand tab: the VIN and the engine number, typed.
 */
public class ManualInputFragment extends Fragment {

	private VehicleInfoCallback callback;

	public void setCallback(VehicleInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		// Converts 16dp to pixels with the screen density, e.g. 16 × 2.0 = 32 px; on a 1.5 screen
		// 16 × 1.5 = 24.0 becomes 24 after the cast.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		final EditText vin = new EditText(getActivity());
		vin.setHint("车辆识别代码（VIN）");
		final EditText engine = new EditText(getActivity());
		engine.setHint("发动机号");
		// One watcher serves both fields and sends both current values on any change, so the
		// callback holds the pair as shown even when only one field was edited.
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				callback.setManualVin(vin.getText().toString().trim());
				callback.setEngineNumber(engine.getText().toString().trim());
			}
		};
		vin.addTextChangedListener(watcher);
		engine.addTextChangedListener(watcher);
		layout.addView(vin);
		layout.addView(engine);
		return layout;
	}
}
