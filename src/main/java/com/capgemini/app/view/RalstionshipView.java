/*
 * View contract binding IBaseView to String, adding no methods.
 */
package com.capgemini.app.view;

import com.tortavo.base.view.IBaseView;

public interface RalstionshipView extends IBaseView<String> {
}
