/*
 * Binds the fragment_youtube_list layout, whose root is itself the card view, to typed fields for
 * that card, a status text view and the list's RecyclerView. Both inflate overloads go through
 * bind. bind checks the two child IDs in order and throws NullPointerException naming the first
 * one missing.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torridex.R;

/**
 * ViewBinding implementation for fragment_youtube_list
 */
public final class FragmentYoutubeListBinding implements ViewBinding {
    /**
     * The root view of the binding (always MaterialCardView for this layout).
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * Refers to the same object as rootView, because the root of this layout is the card; the two
     * fields are stored separately but never differ.
     */
    @NonNull public final MaterialCardView cardView;
    @NonNull public final AppCompatTextView txtStatus;
    @NonNull public final RecyclerView youtubeRecyclerView;

    private FragmentYoutubeListBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialCardView cardView, @NonNull AppCompatTextView txtStatus,
            @NonNull RecyclerView youtubeRecyclerView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.txtStatus = txtStatus;
        this.youtubeRecyclerView = youtubeRecyclerView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentYoutubeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYoutubeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null unless attachToParent is true. It only provides layout params for the
        // root, since attaching is done by addView below.
        View root = inflater.inflate(R.layout.fragment_youtube_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYoutubeListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID left in id.
        int id;
        missingId: {
            // The root is cast before any ID lookup, so a root that is not a MaterialCardView
            // fails with ClassCastException even when both children exist.
            MaterialCardView cardView = (MaterialCardView) rootView;
            id = R.id.txt_Status;
            // If txt_Status is missing, youtube_recycler_view is never looked up, and only
            // txt_Status is named in the error.
            AppCompatTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtStatus == null) {
                break missingId;
            }

            id = R.id.youtube_recycler_view;
            RecyclerView youtubeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (youtubeRecyclerView == null) {
                break missingId;
            }

            // rootView is cast a second time here; it is the same object as cardView, so the first
            // two arguments are identical.
            return new FragmentYoutubeListBinding((MaterialCardView) rootView, cardView, txtStatus,
                    youtubeRecyclerView);
        }
        // Example message when the list view is absent: Missing required view with ID:
        // com.torridex:id/youtube_recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
