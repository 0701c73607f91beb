/*
 * A pager page that shows one vehicle's registration number as centered text. create puts the
 * picture, plate and vehicle id into the fragment's arguments, which Android keeps when it
 * re-creates the fragment. onCreateView reads only the plate back.
 */
package com.bellatra.landroverchina.booking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of the booking's vehicle pager: the vehicle's plate (create builds it).
 */
public class VehicleItemHelper extends Fragment {

	/**
	 * Build pages here rather than through constructor fields, so a restored page still finds its
	 * data in the arguments.
	 */
	static VehicleItemHelper create(String vehiclePic, String registerNumber, int vehicleId) {
		VehicleItemHelper page = new VehicleItemHelper();
		Bundle args = new Bundle();
		args.putString("vehiclePic", vehiclePic);
		args.putString("registerNumber", registerNumber);
		args.putInt("vehicleId", vehicleId);
		page.setArguments(args);
		return page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView plate = new TextView(getActivity());
		plate.setGravity(Gravity.CENTER);
		plate.setTextSize(20);
		plate.setText(getArguments().getString("registerNumber"));
		return plate;
	}
}
