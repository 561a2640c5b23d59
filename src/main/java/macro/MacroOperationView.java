package macro;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Range;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotro.jyandroid.ForegroundService.UI.UploadKeymapModule.ComponentSettingsViews.Macro.MacroOperationEditor;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jysdk.uicomponent.FilledSliderWithButtons;

/**
 * The row view of one operation in the operation editor: it shows the operation's values and
 * writes each change back to the operation. It shows them again whenever it is shown again, e.g.
 * after a position edit.
 */
public class MacroOperationView extends LinearLayout {

    public MacroOperationEditor host;

    public MacroOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the operation's current values. */
    public void refresh() {}

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && host != null) {
            refresh();
        }
    }

    /** Shows the operation's duration on a slider row (0 to 1000 ms); a change by the user sets it. */
    public void bindDuration(final AbstractMacroOperation operation, TextView titleText, int title,
                             FilledSliderWithButtons slider, final TextView valueText) {
        titleText.setText(title);
        slider.setValueRange(new Range<Integer>(0, 1000));
        slider.setValue(operation.duration);
        valueText.setText(getContext().getString(R.string.macro_duration, operation.duration));
        slider.setOnValueChangeListener(new FilledSliderWithButtons.OnValueChangeListener() {
            @Override
            public float onValueChange(FilledSliderWithButtons slider, float value) {
                operation.duration = (int) value;
                valueText.setText(getContext().getString(R.string.macro_duration, operation.duration));
                return value;
            }
        });
    }
}
