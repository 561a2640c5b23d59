/*
 * Plain concrete OverlayView that adds only a Context constructor and no behaviour of its own.
 */
package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import ui.overlay.OverlayView;

public class BaseWidget extends OverlayView
{
    public BaseWidget(@NonNull Context context)
    {
        super(context);
    }
}
