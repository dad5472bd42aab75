/*
 * Connects EditProfile's three text boxes to the views in its layout and sends taps on imgupdate
 * to next through a debouncing listener. unbind clears the fields, detaches the listener and
 * throws if it is called a second time.
 */
package in.telvatro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.telvatro.R;

public class EditProfile_ViewBinding implements Unbinder {
    private EditProfile target;

    private View imgupdateView;

    @UiThread
    public EditProfile_ViewBinding(EditProfile target) {
        // Uses the window's decor view as the root, so the lookups search all the content the
        // activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditProfile_ViewBinding(final EditProfile target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is absent or the view is
        // not an EditText.
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", EditText.class);
        target.txtmobile = Utils.findRequiredViewAsType(source, R.id.txtmobile, "field 'txtmobile'", EditText.class);
        target.txtemail = Utils.findRequiredViewAsType(source, R.id.txtemail, "field 'txtemail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imgupdate, "method 'next'");
        imgupdateView = view;
        // The debouncing listener ignores a further tap until the first has been handled, so a
        // quick double tap calls next once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditProfile target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call fails the check above.
        this.target = null;

        target.txtName = null;
        target.txtmobile = null;
        target.txtemail = null;

        imgupdateView.setOnClickListener(null);
        imgupdateView = null;
    }
}
