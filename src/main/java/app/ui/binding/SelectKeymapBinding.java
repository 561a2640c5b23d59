/*
 * Wraps the select_keymap layout, exposing its title, hint, buttons, rows, TableView and spacer as
 * typed fields. inflate builds the view tree and passes its root to bind. bind looks up the nine
 * required children in order, then either constructs the binding with the root cast to
 * SelectKeymapContainerView or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrencoskun.tableview.TableView;
import com.pelnotro.jyandroid.ForegroundService.UI.SelectKeymapModule.SelectKeymapContainerView;
import com.pelnotro.jyandroid.R;

public final class SelectKeymapBinding implements ViewBinding {
    /**
     * Typed as SelectKeymapContainerView so callers of getRoot need no cast.
     */
    @NonNull
    public final SelectKeymapContainerView rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button bottomButton;

    @NonNull
    public final TextView bottomErrorText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final LinearLayout bottomErrorRow;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final LinearLayout resetRow;

    @NonNull
    public final TableView uploadKeymapModuleSelectKeymapTable;

    /**
     * The spacer is typed as plain View, so a view of any class at that id is accepted.
     */
    @NonNull
    public final View uploadKeymapModuleSelectKeymapTopSpacer;

    /**
     * Assigns the arguments without checks; bind is what guarantees they are non-null.
     */
    public SelectKeymapBinding(@NonNull SelectKeymapContainerView rootView, @NonNull TextView titleText,
            @NonNull Button bottomButton, @NonNull TextView bottomErrorText, @NonNull TextView hintText,
            @NonNull LinearLayout bottomErrorRow, @NonNull Button resetButton, @NonNull LinearLayout resetRow,
            @NonNull TableView uploadKeymapModuleSelectKeymapTable,
            @NonNull View uploadKeymapModuleSelectKeymapTopSpacer) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.bottomButton = bottomButton;
        this.bottomErrorText = bottomErrorText;
        this.hintText = hintText;
        this.bottomErrorRow = bottomErrorRow;
        this.resetButton = resetButton;
        this.resetRow = resetRow;
        this.uploadKeymapModuleSelectKeymapTable = uploadKeymapModuleSelectKeymapTable;
        this.uploadKeymapModuleSelectKeymapTopSpacer = uploadKeymapModuleSelectKeymapTopSpacer;
    }

    @Override
    @NonNull
    public SelectKeymapContainerView getRoot() {
        return rootView;
    }

    /**
     * Throws ClassCastException for a root of another type, and NullPointerException with the
     * resource name when a child is missing.
     */
    @NonNull
    public static SelectKeymapBinding bind(@NonNull View rootView) {
        int id;
        // A break from any lookup below leaves id set to the id that failed. For example, if
        // title_text exists but bottom_button does not, the message names bottom_button.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.bottom_button;
            Button bottomButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomButton == null) {
                break missingId;
            }

            id = R.id.bottom_error_text;
            TextView bottomErrorText = ViewBindings.findChildViewById(rootView, id);
            if (bottomErrorText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.bottom_error_row;
            LinearLayout bottomErrorRow = ViewBindings.findChildViewById(rootView, id);
            if (bottomErrorRow == null) {
                break missingId;
            }

            id = R.id.reset_button;
            Button resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.reset_row;
            LinearLayout resetRow = ViewBindings.findChildViewById(rootView, id);
            if (resetRow == null) {
                break missingId;
            }

            id = R.id.upload_keymap_module_select_keymap_table;
            TableView uploadKeymapModuleSelectKeymapTable = ViewBindings.findChildViewById(rootView, id);
            if (uploadKeymapModuleSelectKeymapTable == null) {
                break missingId;
            }

            id = R.id.upload_keymap_module_select_keymap_top_spacer;
            View uploadKeymapModuleSelectKeymapTopSpacer = ViewBindings.findChildViewById(rootView, id);
            if (uploadKeymapModuleSelectKeymapTopSpacer == null) {
                break missingId;
            }
            // Reached only after all nine lookups have returned views.
            return new SelectKeymapBinding((SelectKeymapContainerView) rootView, titleText, bottomButton,
                    bottomErrorText, hintText, bottomErrorRow, resetButton, resetRow,
                    uploadKeymapModuleSelectKeymapTable, uploadKeymapModuleSelectKeymapTopSpacer);
        }
        // Reached only when a required child view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates detached, with no parent to supply layout params.
     */
    @NonNull
    public static SelectKeymapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    @NonNull
    public static SelectKeymapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot set to false keeps the returned view as the layout root,
        // which is what bind and its cast need.
        View root = inflater.inflate(R.layout.select_keymap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
