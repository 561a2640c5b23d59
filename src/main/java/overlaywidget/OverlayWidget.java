package overlaywidget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import hotkeys.Hotkey;

/**
 * A key hint on the key-hint overlay: the bound key's name at its component's place. It shows on
 * its hotkey's layer only (0 for a single key, the held key's code for a combo).
 */
public class OverlayWidget extends TextView {

    public final int layer;

    public OverlayWidget(Context context, Hotkey hotkey, Rect frame) {
        super(context);
        layer = hotkey.isCombo() ? hotkey.getKeyCode() : 0;
        setText(hotkey.toString());
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0x80000000);
        setLayoutParams(new ViewGroup.LayoutParams(frame.width(), frame.height()));
        setTranslationX(frame.left);
        setTranslationY(frame.top);
    }

    public void setLayer(int layer) {
        setVisibility(layer == this.layer ? VISIBLE : INVISIBLE);
    }
}
