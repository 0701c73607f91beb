/*
 * Fragment base that only narrows StormMvpFragment to StormMvpMembers presenters.
 */
package cn.com.obnoro.mvp_base;

import com.coder.zzq.mvp.StormMvpMembers;
import com.coder.zzq.mvp.view.fragment.StormMvpFragment;

public abstract class BaseMvpFragment<P extends StormMvpMembers.Presenter> extends StormMvpFragment<P> {
}
