package in.telvatro.utils;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

import in.telvatro.R;

/**
 * A bottom navigation bar whose label scaling and shifting can be turned off.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Off: the selected label keeps the size of the others, so nothing scales when a tab is picked.
     */
    public void enableAnimation(boolean enable) {
        setItemTextAppearanceInactive(R.style.BottomNavigationLabel);
        setItemTextAppearanceActive(enable ? R.style.BottomNavigationLabel_Active : R.style.BottomNavigationLabel);
    }

    /**
     * Off: every item shows its label, whatever the number of items.
     */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /**
     * Off: the items keep their places when one is selected.
     */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }
}
