/*
 * Model base that answers the WeChat check through AppUtils with the application instance.
 */
package cn.com.obnoro.mvp_base;

import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.utils.AppUtils;

public abstract class BaseMvpModel implements BaseMvpMembers.Model {

    @Override
    public boolean isWeChatInstalled() {
        return AppUtils.isWeixinAvilible(JLRApplication.getInstance());
    }
}
