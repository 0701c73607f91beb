/*
 * Abstract model base that adds nothing beyond the Model role.
 */
package com.bellatra.lrapp.mvp.base.model.biz;

import com.bellatra.lrapp.mvp.base.BaseMvpMembers;

public abstract class BaseMvpModel implements BaseMvpMembers.Model {
}
