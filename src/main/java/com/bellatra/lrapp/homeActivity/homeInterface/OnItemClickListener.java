/*
 * Item click callback passing the clicked view, its position and an extra Bundle.
 */
package com.bellatra.lrapp.homeActivity.homeInterface;

import android.os.Bundle;
import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position, Bundle data);
}
