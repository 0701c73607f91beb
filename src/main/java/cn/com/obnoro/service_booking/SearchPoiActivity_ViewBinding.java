/*
 * Assigns the three view fields that SearchPoiActivity marks with @BindView by finding their ids
 * in a source view, and unbind sets them back to null. The one-argument constructor uses the
 * activity window's decor view as the source. Each required lookup throws if its id is missing or
 * the view has a different type.
 */
package cn.com.obnoro.service_booking;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellatra.lrapp.R;

public class SearchPoiActivity_ViewBinding implements Unbinder {
    private SearchPoiActivity target;

    public SearchPoiActivity_ViewBinding(SearchPoiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchPoiActivity_ViewBinding(SearchPoiActivity target, View source) {
        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mEditText'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchPoiActivity target = this.target;
        // unbind works once: the target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mRecyclerView = null;
        target.mTextView = null;
    }
}
