/*
 * Connects LoginActivity to its layout. The binding constructor fills name and checkButton from
 * the given root view and routes taps on lnrdetailsvisible to submit, and unbind reverses both.
 * city and pickState are not set here; the activity looks them up itself.
 */
package in.telvatro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.telvatro.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View lnrdetailsvisibleView;

    /**
     * Uses the window's decor view as the root, so the lookups search all the content the activity
     * has set.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is absent or the view has
        // another type.
        target.name = Utils.findRequiredViewAsType(source, R.id.txtname, "field 'name'", EditText.class);
        target.checkButton = Utils.findRequiredViewAsType(source, R.id.checkButton, "field 'checkButton'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lnrdetailsvisible, "method 'submit'");
        lnrdetailsvisibleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.checkButton = null;

        lnrdetailsvisibleView.setOnClickListener(null);
        lnrdetailsvisibleView = null;
    }
}
