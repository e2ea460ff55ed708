/*
 * Wraps the exit dialog layout so callers can reach its widgets through typed final fields instead
 * of looking each one up. Either inflate overload loads dialog_exit and passes the root to bind.
 * bind finds thirteen child views by ID and hands them, together with the root, to the private
 * constructor. If any lookup fails, no binding is created and bind throws a NullPointerException
 * naming the missing ID, so every field of an existing binding is non-null. The root must be a
 * CoordinatorLayout, because bind casts it.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton btnMoreApps;

  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatImageButton btnRate;

  @NonNull
  public final AppCompatImageButton btnShare;

  @NonNull
  public final AppCompatImageButton btnSocial;

  @NonNull
  public final AppCompatButton btnYes;

  /**
   * Declared as a plain View, so card-specific methods are not available through this field
   * without a cast.
   */
  @NonNull
  public final View cardView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final RelativeLayout layoutFirst;

  @NonNull
  public final LinearLayoutCompat llSharePanel;

  @NonNull
  public final ScrollView scrollDesc;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private, so only bind creates instances, and only after every required lookup has returned a
   * view.
   */
  private DialogExitBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton btnMoreApps, @NonNull AppCompatButton btnNo,
      @NonNull AppCompatImageButton btnRate, @NonNull AppCompatImageButton btnShare,
      @NonNull AppCompatImageButton btnSocial, @NonNull AppCompatButton btnYes,
      @NonNull View cardView, @NonNull AppCompatImageView imgIcon,
      @NonNull RelativeLayout layoutFirst, @NonNull LinearLayoutCompat llSharePanel,
      @NonNull ScrollView scrollDesc, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnMoreApps = btnMoreApps;
    this.btnNo = btnNo;
    this.btnRate = btnRate;
    this.btnShare = btnShare;
    this.btnSocial = btnSocial;
    this.btnYes = btnYes;
    this.cardView = cardView;
    this.imgIcon = imgIcon;
    this.layoutFirst = layoutFirst;
    this.llSharePanel = llSharePanel;
    this.scrollDesc = scrollDesc;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that was passed to bind, so this is the view to attach wherever the
    // dialog content is shown.
    return rootView;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the inflater has no parent from which to build layout params
    // for the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach, because
    // attaching is done by hand below. Passing the parent still lets the inflater build matching
    // layout params. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing ID throws while the root is already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed. That skips the return, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in a fixed order, and the first absent view is the one reported. For example,
      // if both btn_No and txt_Title are missing, the message names btn_No.
      id = R.id.btn_More_apps;
      AppCompatImageButton btnMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreApps == null) {
        break missingId;
      }

      id = R.id.btn_No;
      AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_Rate;
      AppCompatImageButton btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btn_Share;
      AppCompatImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_Social;
      AppCompatImageButton btnSocial = ViewBindings.findChildViewById(rootView, id);
      if (btnSocial == null) {
        break missingId;
      }

      id = R.id.btn_Yes;
      AppCompatButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.card_view;
      View cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_Icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.layout_first;
      RelativeLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.ll_share_panel;
      LinearLayoutCompat llSharePanel = ViewBindings.findChildViewById(rootView, id);
      if (llSharePanel == null) {
        break missingId;
      }

      id = R.id.scroll_desc;
      ScrollView scrollDesc = ViewBindings.findChildViewById(rootView, id);
      if (scrollDesc == null) {
        break missingId;
      }

      id = R.id.txt_Description;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_Title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. If the root is not a CoordinatorLayout,
      // the cast throws ClassCastException here instead of the missing-ID error.
      return new DialogExitBinding((CoordinatorLayout) rootView, btnMoreApps, btnNo, btnRate,
          btnShare, btnSocial, btnYes, cardView, imgIcon, layoutFirst, llSharePanel, scrollDesc,
          txtDescription, txtTitle);
    }
    // For a missing txt_Title the message ends in "com.torridex:id/txt_Title".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout that does not match these IDs fails at bind time rather
    // than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
