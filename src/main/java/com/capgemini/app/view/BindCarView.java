/*
 * Declares callbacks that deliver car club lists and car binding outcomes, with binding failures
 * passed as a message string.
 */
package com.capgemini.app.view;

import com.capgemini.app.bean.CarClubBody;
import com.capgemini.app.bean.SaveCarmessageCode;
import com.tortavo.base.view.IBaseView;

import java.util.List;

public interface BindCarView extends IBaseView<List<CarClubBody>>{
    /**
     * The flag comes as a separate String next to the list, not inside it.
     */
    void listAvailableCarClubResult(List<CarClubBody> bean, String active_bind_flag);

    void bindCarResult(SaveCarmessageCode bean);


    void bindCarError(String message);
}
