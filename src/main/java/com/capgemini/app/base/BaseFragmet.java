/*
 * Empty Fragment subclass that adds nothing to AndroidX Fragment.
 */
package com.capgemini.app.base;

import androidx.fragment.app.Fragment;

public class BaseFragmet extends Fragment {
}
