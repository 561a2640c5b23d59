/*
 * The app's dialog, drawn inside a view rather than in a window of its own, so that it also works
 * on the overlays that the foreground service shows (a service has no activity for an AlertDialog).
 * It covers the whole window of the view it is given (an activity's content frame, or the window's
 * root when that is what it is given or there is no content frame, as on an overlay) with a dimmed
 * layer holding a card, centred: title, message (scrolling when long), optional text inputs, and a
 * row of buttons.
 * A button runs its listener and then closes the dialog.
 */
package dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnotro.jyandroid.R;

public class DialogBuilder {

    public final ViewGroup host;
    /** The dimmed layer over the host; it swallows touches so the views below stay inactive. */
    public final FrameLayout scrim;
    public final LinearLayout card;
    public final TextView titleView;
    public final TextView messageView;
    public final LinearLayout buttonRow;
    /** Whether a tap on the dimmed area outside the card closes the dialog. */
    public boolean cancelable;

    public DialogBuilder(View anchor, String title, String message) {
        View root = anchor.getRootView();
        View content = root.findViewById(android.R.id.content);
        host = anchor == root || !(content instanceof ViewGroup) ? (ViewGroup) root : (ViewGroup) content;
        Context context = anchor.getContext();
        int pad = dp(context, 16);

        scrim = new FrameLayout(context);
        scrim.setBackgroundColor(context.getColor(R.color.dialog_scrim));
        scrim.setClickable(true);
        scrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(context.getColor(R.color.dialog_background));
        card.setPadding(pad, pad, pad, pad / 2);
        card.setClickable(true);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardParams.leftMargin = cardParams.rightMargin = dp(context, 24);
        scrim.addView(card, cardParams);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(context.getColor(R.color.dialog_text));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(titleView);

        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(context.getColor(R.color.dialog_text));
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        // A long message scrolls, shrunk to the room that the buttons leave in the window.
        ScrollView messageScroll = new ScrollView(context);
        messageScroll.addView(messageView);
        card.addView(messageScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.END);
        card.addView(buttonRow);
    }

    /** Adds a text input above the buttons and returns it. */
    public EditText addEditText() {
        EditText input = new EditText(card.getContext());
        input.setSingleLine(true);
        card.addView(input, card.indexOfChild(buttonRow));
        return input;
    }

    public EditText addInput() {
        return addEditText();
    }

    public EditText addInputField() {
        return addEditText();
    }

    public void addButton(final DialogButton button) {
        Context context = card.getContext();
        Button view = new Button(context);
        view.setText(button.text);
        view.setAllCaps(false);
        view.setTextColor(context.getColor(button.style == DialogButton.ButtonStyle.DESTRUCTIVE
                ? R.color.dialog_button_destructive
                : button.style == DialogButton.ButtonStyle.CANCEL
                        ? R.color.dialog_button_cancel : R.color.dialog_button_default));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button.listener != null) {
                    button.listener.onClick(button);
                }
                dismiss();
            }
        });
        button.dialog = this;
        buttonRow.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setMessage(final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                messageView.setText(message);
            }
        });
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (scrim.getParent() == null) {
                    host.addView(scrim, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
    }

    /** Shows the dialog; cancelable says whether a tap outside the card closes it. */
    public void show(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }

    public void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (scrim.getParent() != null) {
                    ((ViewGroup) scrim.getParent()).removeView(scrim);
                }
            }
        });
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static class DialogButton {

        public enum ButtonStyle {
            DEFAULT,
            CANCEL,
            DESTRUCTIVE
        }

        /** The same styles under the shorter name some callers use. */
        public static final class Style {
            public static final ButtonStyle DEFAULT = ButtonStyle.DEFAULT;
            public static final ButtonStyle DESTRUCTIVE = ButtonStyle.DESTRUCTIVE;

            private Style() {}
        }

        public interface DialogButtonListener {
            void onClick(DialogButton button);
        }

        public final String text;
        public final ButtonStyle style;
        public final DialogButtonListener listener;
        /** The dialog that the button was added to. */
        public DialogBuilder dialog;

        public DialogButton(String text, ButtonStyle style, DialogButtonListener listener) {
            this.text = text;
            this.style = style;
            this.listener = listener;
        }
    }
}
