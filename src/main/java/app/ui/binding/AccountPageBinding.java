/*
 * Holds typed references to the views of the account_page layout, so callers can reach each child
 * without doing their own lookups. An inflate method builds the layout and hands the new root to
 * bind. bind looks up each of the 26 required children by id beneath that root and stops at the
 * first one that is absent. Otherwise it passes all of them, with the root cast to
 * AccountPageView, into the constructor. Every field is final, so a binding stays tied to the one
 * inflated tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnotro.jyandroid.MainApp.AccountPageView;
import com.pelnotro.jyandroid.R;
import com.pelnotro.jyandroid.base.Components.ExpandedGridView;

/**
 * Each instance pairs one root view with the children that bind found inside it, so a binding made
 * from a second inflation refers to a separate tree.
 */
public final class AccountPageBinding implements ViewBinding {
    /**
     * The root is declared as AccountPageView rather than View, so getRoot hands callers the
     * concrete root type and they need no cast of their own.
     */
    @NonNull
    public final AccountPageView rootView;

    @NonNull
    public final CardView headerCard;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView headerSubtitle;

    @NonNull
    public final TextView badgeText;

    @NonNull
    public final ExpandedGridView featureGrid;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final LinearLayout primaryRow;

    @NonNull
    public final ConstraintLayout labelLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final CardView bottomCard;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final LinearLayout secondaryRow;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ConstraintLayout statusLayout;

    @NonNull
    public final ConstraintLayout progressLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final ExpandedGridView secondaryGrid;

    @NonNull
    public final TextView secondaryTitle;

    @NonNull
    public final TextView secondarySubtitle;

    @NonNull
    public final TextView detailText;

    /**
     * The divider is typed as plain View, so bind accepts a view of any class at the divider id.
     */
    @NonNull
    public final View divider;

    public AccountPageBinding(@NonNull AccountPageView rootView, @NonNull CardView headerCard,
            @NonNull ConstraintLayout headerLayout, @NonNull TextView headerTitle,
            @NonNull TextView headerSubtitle, @NonNull TextView badgeText,
            @NonNull ExpandedGridView featureGrid, @NonNull ImageView headerImage,
            @NonNull ConstraintLayout infoLayout, @NonNull TextView infoText, @NonNull LinearLayout primaryRow,
            @NonNull ConstraintLayout labelLayout, @NonNull TextView labelText, @NonNull CardView bottomCard,
            @NonNull TextView footerText, @NonNull TextView valueText, @NonNull LinearLayout secondaryRow,
            @NonNull TextView statusText, @NonNull ConstraintLayout statusLayout,
            @NonNull ConstraintLayout progressLayout, @NonNull ProgressBar progressBar,
            @NonNull TextView progressText, @NonNull ExpandedGridView secondaryGrid,
            @NonNull TextView secondaryTitle, @NonNull TextView secondarySubtitle,
            @NonNull TextView detailText, @NonNull View divider) {
        this.rootView = rootView;
        this.headerCard = headerCard;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.badgeText = badgeText;
        this.featureGrid = featureGrid;
        this.headerImage = headerImage;
        this.infoLayout = infoLayout;
        this.infoText = infoText;
        this.primaryRow = primaryRow;
        this.labelLayout = labelLayout;
        this.labelText = labelText;
        this.bottomCard = bottomCard;
        this.footerText = footerText;
        this.valueText = valueText;
        this.secondaryRow = secondaryRow;
        this.statusText = statusText;
        this.statusLayout = statusLayout;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.secondaryGrid = secondaryGrid;
        this.secondaryTitle = secondaryTitle;
        this.secondarySubtitle = secondarySubtitle;
        this.detailText = detailText;
        this.divider = divider;
    }

    /**
     * Returns the same root instance that bind received, already narrowed to AccountPageView.
     */
    @Override
    @NonNull
    public AccountPageView getRoot() {
        return rootView;
    }

    /**
     * rootView must be an AccountPageView whose tree holds every listed id. A root of the wrong
     * type fails at the cast with ClassCastException, and a missing child fails with
     * NullPointerException.
     */
    @NonNull
    public static AccountPageBinding bind(@NonNull View rootView) {
        // id is declared outside the block so the throw after it can still read the id of the
        // lookup that failed.
        int id;
        // Any break out of this labeled block skips the return and lands on the throw, so the
        // lookups form a chain that stops at the first absent child.
        missingId: {
            // Lookups run in this fixed order, and id is overwritten before each one. If
            // header_card is found but header_layout is not, id still holds R.id.header_layout
            // when the break fires, so that is the name reported.
            id = R.id.header_card;
            // findChildViewById searches beneath rootView and returns null when no descendant has
            // the id. The result is assigned to the declared type, so a view of another class at
            // this id fails with ClassCastException rather than taking the null branch.
            CardView headerCard = ViewBindings.findChildViewById(rootView, id);
            if (headerCard == null) {
                break missingId;
            }

            id = R.id.header_layout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.header_subtitle;
            TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (headerSubtitle == null) {
                break missingId;
            }

            id = R.id.badge_text;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.feature_grid;
            ExpandedGridView featureGrid = ViewBindings.findChildViewById(rootView, id);
            if (featureGrid == null) {
                break missingId;
            }

            id = R.id.header_image;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.info_layout;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.primary_row;
            LinearLayout primaryRow = ViewBindings.findChildViewById(rootView, id);
            if (primaryRow == null) {
                break missingId;
            }

            id = R.id.label_layout;
            ConstraintLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
            if (labelLayout == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.bottom_card;
            CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.secondary_row;
            LinearLayout secondaryRow = ViewBindings.findChildViewById(rootView, id);
            if (secondaryRow == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.status_layout;
            ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.progress_layout;
            ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_text;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.secondary_grid;
            ExpandedGridView secondaryGrid = ViewBindings.findChildViewById(rootView, id);
            if (secondaryGrid == null) {
                break missingId;
            }

            id = R.id.secondary_title;
            TextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondaryTitle == null) {
                break missingId;
            }

            id = R.id.secondary_subtitle;
            TextView secondarySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (secondarySubtitle == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // This is the last lookup; control reaches the constructor call only when this one
            // also succeeds.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The root cast runs only after all 26 children were found, so a root of the wrong
            // type is reported here and not as a missing view.
            return new AccountPageBinding((AccountPageView) rootView, headerCard, headerLayout, headerTitle,
                    headerSubtitle, badgeText, featureGrid, headerImage, infoLayout, infoText, primaryRow,
                    labelLayout, labelText, bottomCard, footerText, valueText, secondaryRow, statusText,
                    statusLayout, progressLayout, progressBar, progressText, secondaryGrid, secondaryTitle,
                    secondarySubtitle, detailText, divider);
        }
        // Reached only when a required child view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the new root gets no layout params from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static AccountPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because the code then calls addView on
     * it directly.
     */
    @NonNull
    public static AccountPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params that match the parent's
        // type without attaching the view. The inflater therefore returns the layout's own root,
        // not the parent, which is what bind and its cast expect. Attaching is done below as a
        // separate step.
        View root = inflater.inflate(R.layout.account_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional attach, so when a child is missing the throw happens
        // while the root may already sit inside parent.
        return bind(root);
    }
}
