package com.bellatra.landroverchina.reservation;

import com.bellatra.landroverchina.store.PageFragment;

/**
 * A page of ResSelectFittingActivity, whose title menu and paged scroll view copy
 * StoreMainActivity's: the store's goods page under this name. The activity gives its pages no
 * menu position, so each shows the goods of every category (store.PageFragment's index 0).
 */
public class FittingPageFragment extends PageFragment {
}
