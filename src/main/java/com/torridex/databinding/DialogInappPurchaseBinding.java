/*
 * Wraps the view tree of the dialog_inapp_purchase layout in one object that holds a typed
 * reference to the root and to forty views found under it. Control enters through either inflate
 * overload, which inflates the layout and passes the new root to bind, or through bind directly
 * with a root that was inflated elsewhere. bind looks every id up in a fixed order and builds the
 * object only when all forty are found, so each public field is non-null once an instance exists.
 * The first lookup that comes back empty stops the process with a NullPointerException naming that
 * id, and no instance is produced.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torridex.R;

/**
 * Instances come only from bind, because the constructor is private, and all fields are final, so
 * the references never change after construction.
 */
public final class DialogInappPurchaseBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same view object that was passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * Declared as a plain View rather than a button type, so callers get only the View API here
   * unless they cast it themselves.
   */
  @NonNull
  public final View btnContinue;

  @NonNull
  public final AppCompatTextView btnRestore;

  /**
   * Like btnContinue, typed as View, as are chromeCastBackground, fullPurchaseBackground,
   * otherPlayer, otherPlayerBackground, removeAds and removeAdsBackground.
   */
  @NonNull
  public final View chromeCast;

  @NonNull
  public final View chromeCastBackground;

  /**
   * A MaterialCardView, which is a different type from the ConstraintLayout containers such as
   * viewFullPurchase, so code that changes either must keep the type matching the layout.
   */
  @NonNull
  public final MaterialCardView fullPurchase;

  @NonNull
  public final View fullPurchaseBackground;

  @NonNull
  public final AppCompatTextView fullPurchaseTitle;

  @NonNull
  public final AppCompatImageView iconChromeCast;

  @NonNull
  public final AppCompatImageView iconOtherPlayer;

  @NonNull
  public final AppCompatImageView iconRemoveAds;

  @NonNull
  public final AppCompatImageView infoChromeCast;

  @NonNull
  public final AppCompatImageView infoFullPurchase;

  @NonNull
  public final AppCompatImageView infoOtherPlayer;

  @NonNull
  public final AppCompatImageView infoRemoveAds;

  @NonNull
  public final AppCompatImageView isChromeCastPurchased;

  @NonNull
  public final AppCompatImageView isOtherPlayerPurchased;

  @NonNull
  public final AppCompatImageView isRemoveAdsPurchased;

  @NonNull
  public final AppCompatTextView offerFullPurchase;

  @NonNull
  public final View otherPlayer;

  @NonNull
  public final View otherPlayerBackground;

  @NonNull
  public final AppCompatTextView priceChromeCast;

  @NonNull
  public final AppCompatTextView priceFullPurchase;

  @NonNull
  public final AppCompatTextView priceOtherPlayer;

  @NonNull
  public final AppCompatTextView priceRemoveAds;

  /**
   * The only ProgressBar in the binding; bind checks for it like every other view, so a layout
   * without it cannot be bound.
   */
  @NonNull
  public final ProgressBar progressBarPurchase;

  @NonNull
  public final View removeAds;

  @NonNull
  public final View removeAdsBackground;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleChromeCast;

  @NonNull
  public final AppCompatTextView titleOtherPlayer;

  @NonNull
  public final AppCompatTextView titleRemoveAds;

  /**
   * A ConstraintLayout found under the root, separate from rootView, even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout viewBackground;

  @NonNull
  public final ConstraintLayout viewChromeCast;

  @NonNull
  public final ConstraintLayout viewFullPurchase;

  @NonNull
  public final MaterialCardView viewFullPurchaseOffer;

  @NonNull
  public final LinearLayoutCompat viewIconFullPurchase;

  @NonNull
  public final LinearLayoutCompat viewMultiOption;

  @NonNull
  public final ConstraintLayout viewOtherPlayer;

  @NonNull
  public final ConstraintLayout viewRemoveAds;

  /**
   * Takes the views already found and checked by bind, in the same order as the fields; it does no
   * lookups or checks of its own.
   */
  private DialogInappPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull View btnContinue,
      @NonNull AppCompatTextView btnRestore, @NonNull View chromeCast,
      @NonNull View chromeCastBackground, @NonNull MaterialCardView fullPurchase,
      @NonNull View fullPurchaseBackground, @NonNull AppCompatTextView fullPurchaseTitle,
      @NonNull AppCompatImageView iconChromeCast, @NonNull AppCompatImageView iconOtherPlayer,
      @NonNull AppCompatImageView iconRemoveAds, @NonNull AppCompatImageView infoChromeCast,
      @NonNull AppCompatImageView infoFullPurchase, @NonNull AppCompatImageView infoOtherPlayer,
      @NonNull AppCompatImageView infoRemoveAds, @NonNull AppCompatImageView isChromeCastPurchased,
      @NonNull AppCompatImageView isOtherPlayerPurchased,
      @NonNull AppCompatImageView isRemoveAdsPurchased, @NonNull AppCompatTextView offerFullPurchase,
      @NonNull View otherPlayer, @NonNull View otherPlayerBackground,
      @NonNull AppCompatTextView priceChromeCast, @NonNull AppCompatTextView priceFullPurchase,
      @NonNull AppCompatTextView priceOtherPlayer, @NonNull AppCompatTextView priceRemoveAds,
      @NonNull ProgressBar progressBarPurchase, @NonNull View removeAds,
      @NonNull View removeAdsBackground, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView titleChromeCast, @NonNull AppCompatTextView titleOtherPlayer,
      @NonNull AppCompatTextView titleRemoveAds, @NonNull ConstraintLayout viewBackground,
      @NonNull ConstraintLayout viewChromeCast, @NonNull ConstraintLayout viewFullPurchase,
      @NonNull MaterialCardView viewFullPurchaseOffer,
      @NonNull LinearLayoutCompat viewIconFullPurchase, @NonNull LinearLayoutCompat viewMultiOption,
      @NonNull ConstraintLayout viewOtherPlayer, @NonNull ConstraintLayout viewRemoveAds) {
    // Each argument is stored as given; the non-null guarantee rests on bind having checked every
    // value before this call.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.btnRestore = btnRestore;
    this.chromeCast = chromeCast;
    this.chromeCastBackground = chromeCastBackground;
    this.fullPurchase = fullPurchase;
    this.fullPurchaseBackground = fullPurchaseBackground;
    this.fullPurchaseTitle = fullPurchaseTitle;
    this.iconChromeCast = iconChromeCast;
    this.iconOtherPlayer = iconOtherPlayer;
    this.iconRemoveAds = iconRemoveAds;
    this.infoChromeCast = infoChromeCast;
    this.infoFullPurchase = infoFullPurchase;
    this.infoOtherPlayer = infoOtherPlayer;
    this.infoRemoveAds = infoRemoveAds;
    this.isChromeCastPurchased = isChromeCastPurchased;
    this.isOtherPlayerPurchased = isOtherPlayerPurchased;
    this.isRemoveAdsPurchased = isRemoveAdsPurchased;
    this.offerFullPurchase = offerFullPurchase;
    this.otherPlayer = otherPlayer;
    this.otherPlayerBackground = otherPlayerBackground;
    this.priceChromeCast = priceChromeCast;
    this.priceFullPurchase = priceFullPurchase;
    this.priceOtherPlayer = priceOtherPlayer;
    this.priceRemoveAds = priceRemoveAds;
    this.progressBarPurchase = progressBarPurchase;
    this.removeAds = removeAds;
    this.removeAdsBackground = removeAdsBackground;
    this.title = title;
    this.titleChromeCast = titleChromeCast;
    this.titleOtherPlayer = titleOtherPlayer;
    this.titleRemoveAds = titleRemoveAds;
    this.viewBackground = viewBackground;
    this.viewChromeCast = viewChromeCast;
    this.viewFullPurchase = viewFullPurchase;
    this.viewFullPurchaseOffer = viewFullPurchaseOffer;
    this.viewIconFullPurchase = viewIconFullPurchase;
    this.viewMultiOption = viewMultiOption;
    this.viewOtherPlayer = viewOtherPlayer;
    this.viewRemoveAds = viewRemoveAds;
  }

  /**
   * Returns the view bind received, so the root of the inflated layout is what a dialog or parent
   * should show.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from any
   * container.
   */
  @NonNull
  public static DialogInappPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInappPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the method gets the layout's own root back;
    // when a parent is given, the inflater can still use it to build that root's layout params.
    View root = inflater.inflate(R.layout.dialog_inapp_purchase, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise parent.addView throws a
    // NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bound after any attach step, so a missing view fails here even if the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Accepts any inflated instance of the layout; the root must be a ConstraintLayout or the cast
   * at construction throws ClassCastException.
   */
  @NonNull
  public static DialogInappPurchaseBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Reaching the end of this block without returning means some lookup failed, and id then holds
    // the id of that view.
    missingId: {
      // id is set before each lookup so that a break leaves the failing id in place for the error
      // message.
      id = R.id.btn_close;
      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id but another type gives a ClassCastException instead of the missing-view error.
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Checks run in declaration order and stop at the first miss; if btn_close is found but
      // btn_continue is not, only btn_continue is reported even when later views are missing too.
      id = R.id.btn_continue;
      View btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_restore;
      AppCompatTextView btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.chrome_cast;
      View chromeCast = ViewBindings.findChildViewById(rootView, id);
      if (chromeCast == null) {
        break missingId;
      }

      id = R.id.chrome_cast_background;
      View chromeCastBackground = ViewBindings.findChildViewById(rootView, id);
      if (chromeCastBackground == null) {
        break missingId;
      }

      id = R.id.full_purchase;
      MaterialCardView fullPurchase = ViewBindings.findChildViewById(rootView, id);
      if (fullPurchase == null) {
        break missingId;
      }

      id = R.id.full_purchase_background;
      View fullPurchaseBackground = ViewBindings.findChildViewById(rootView, id);
      if (fullPurchaseBackground == null) {
        break missingId;
      }

      id = R.id.full_purchase_title;
      AppCompatTextView fullPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (fullPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.icon_chrome_cast;
      AppCompatImageView iconChromeCast = ViewBindings.findChildViewById(rootView, id);
      if (iconChromeCast == null) {
        break missingId;
      }

      id = R.id.icon_other_player;
      AppCompatImageView iconOtherPlayer = ViewBindings.findChildViewById(rootView, id);
      if (iconOtherPlayer == null) {
        break missingId;
      }

      id = R.id.icon_remove_ads;
      AppCompatImageView iconRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (iconRemoveAds == null) {
        break missingId;
      }

      id = R.id.info_chrome_cast;
      AppCompatImageView infoChromeCast = ViewBindings.findChildViewById(rootView, id);
      if (infoChromeCast == null) {
        break missingId;
      }

      id = R.id.info_full_purchase;
      AppCompatImageView infoFullPurchase = ViewBindings.findChildViewById(rootView, id);
      if (infoFullPurchase == null) {
        break missingId;
      }

      id = R.id.info_other_player;
      AppCompatImageView infoOtherPlayer = ViewBindings.findChildViewById(rootView, id);
      if (infoOtherPlayer == null) {
        break missingId;
      }

      id = R.id.info_remove_ads;
      AppCompatImageView infoRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (infoRemoveAds == null) {
        break missingId;
      }

      id = R.id.is_chrome_cast_purchased;
      AppCompatImageView isChromeCastPurchased = ViewBindings.findChildViewById(rootView, id);
      if (isChromeCastPurchased == null) {
        break missingId;
      }

      id = R.id.is_other_player_purchased;
      AppCompatImageView isOtherPlayerPurchased = ViewBindings.findChildViewById(rootView, id);
      if (isOtherPlayerPurchased == null) {
        break missingId;
      }

      id = R.id.is_remove_ads_purchased;
      AppCompatImageView isRemoveAdsPurchased = ViewBindings.findChildViewById(rootView, id);
      if (isRemoveAdsPurchased == null) {
        break missingId;
      }

      id = R.id.offer_full_purchase;
      AppCompatTextView offerFullPurchase = ViewBindings.findChildViewById(rootView, id);
      if (offerFullPurchase == null) {
        break missingId;
      }

      id = R.id.other_player;
      View otherPlayer = ViewBindings.findChildViewById(rootView, id);
      if (otherPlayer == null) {
        break missingId;
      }

      id = R.id.other_player_background;
      View otherPlayerBackground = ViewBindings.findChildViewById(rootView, id);
      if (otherPlayerBackground == null) {
        break missingId;
      }

      id = R.id.price_chrome_cast;
      AppCompatTextView priceChromeCast = ViewBindings.findChildViewById(rootView, id);
      if (priceChromeCast == null) {
        break missingId;
      }

      id = R.id.price_full_purchase;
      AppCompatTextView priceFullPurchase = ViewBindings.findChildViewById(rootView, id);
      if (priceFullPurchase == null) {
        break missingId;
      }

      id = R.id.price_other_player;
      AppCompatTextView priceOtherPlayer = ViewBindings.findChildViewById(rootView, id);
      if (priceOtherPlayer == null) {
        break missingId;
      }

      id = R.id.price_remove_ads;
      AppCompatTextView priceRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (priceRemoveAds == null) {
        break missingId;
      }

      id = R.id.progress_bar_purchase;
      ProgressBar progressBarPurchase = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPurchase == null) {
        break missingId;
      }

      id = R.id.remove_ads;
      View removeAds = ViewBindings.findChildViewById(rootView, id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.remove_ads_background;
      View removeAdsBackground = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsBackground == null) {
        break missingId;
      }

      // A plain R.id.title; any other view in the tree with this id that the lookup reaches first
      // would be the one bound.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_chrome_cast;
      AppCompatTextView titleChromeCast = ViewBindings.findChildViewById(rootView, id);
      if (titleChromeCast == null) {
        break missingId;
      }

      id = R.id.title_other_player;
      AppCompatTextView titleOtherPlayer = ViewBindings.findChildViewById(rootView, id);
      if (titleOtherPlayer == null) {
        break missingId;
      }

      id = R.id.title_remove_ads;
      AppCompatTextView titleRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (titleRemoveAds == null) {
        break missingId;
      }

      id = R.id.view_background;
      ConstraintLayout viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_chrome_cast;
      ConstraintLayout viewChromeCast = ViewBindings.findChildViewById(rootView, id);
      if (viewChromeCast == null) {
        break missingId;
      }

      id = R.id.view_full_purchase;
      ConstraintLayout viewFullPurchase = ViewBindings.findChildViewById(rootView, id);
      if (viewFullPurchase == null) {
        break missingId;
      }

      id = R.id.view_full_purchase_offer;
      MaterialCardView viewFullPurchaseOffer = ViewBindings.findChildViewById(rootView, id);
      if (viewFullPurchaseOffer == null) {
        break missingId;
      }

      id = R.id.view_icon_full_purchase;
      LinearLayoutCompat viewIconFullPurchase = ViewBindings.findChildViewById(rootView, id);
      if (viewIconFullPurchase == null) {
        break missingId;
      }

      id = R.id.view_multi_option;
      LinearLayoutCompat viewMultiOption = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiOption == null) {
        break missingId;
      }

      id = R.id.view_other_player;
      ConstraintLayout viewOtherPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherPlayer == null) {
        break missingId;
      }

      // Last lookup; passing this check means all forty views were found and the constructor can
      // run.
      id = R.id.view_remove_ads;
      ConstraintLayout viewRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (viewRemoveAds == null) {
        break missingId;
      }

      // The cast of rootView happens only after every child is found, so a root of the wrong type
      // is reported only once the layout's children are all present.
      return new DialogInappPurchaseBinding((ConstraintLayout) rootView, btnClose, btnContinue,
          btnRestore, chromeCast, chromeCastBackground, fullPurchase, fullPurchaseBackground,
          fullPurchaseTitle, iconChromeCast, iconOtherPlayer, iconRemoveAds, infoChromeCast,
          infoFullPurchase, infoOtherPlayer, infoRemoveAds, isChromeCastPurchased,
          isOtherPlayerPurchased, isRemoveAdsPurchased, offerFullPurchase, otherPlayer,
          otherPlayerBackground, priceChromeCast, priceFullPurchase, priceOtherPlayer,
          priceRemoveAds, progressBarPurchase, removeAds, removeAdsBackground, title,
          titleChromeCast, titleOtherPlayer, titleRemoveAds, viewBackground, viewChromeCast,
          viewFullPurchase, viewFullPurchaseOffer, viewIconFullPurchase, viewMultiOption,
          viewOtherPlayer, viewRemoveAds);
    }
    // Turns the numeric id kept from the failed lookup into a resource name of the form
    // package:id/entry, for example one ending in id/btn_continue.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
