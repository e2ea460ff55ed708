/*
 * Binds the views of the consent_dialog layout, whose root is a ScrollView, to typed public fields
 * so callers reach each button, label, layout and the provider spinner without their own lookups.
 * The one-argument inflate delegates to the three-argument one, which inflates the layout and
 * passes the root to bind; bind can also be called directly on an existing view. bind looks up
 * twenty child ids in a fixed order and builds the object only when every one is found, otherwise
 * it throws naming the first missing id.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

/**
 * Instances come only from bind, since the constructor is private, so every public view field is
 * non-null once an object exists.
 */
public final class ConsentDialogLayoutBinding implements ViewBinding {
  /**
   * Same view that was passed to bind, cast to ScrollView, and exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView NonProvidersLearnHow;

  @NonNull
  public final AppCompatButton agreeButtonNonPersonalised;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final AppCompatButton backButtonNonPersonalised;

  @NonNull
  public final AppCompatButton backButtonProviderPolicy;

  @NonNull
  public final LinearLayout brandingLayout;

  @NonNull
  public final AppCompatTextView explanationLabel;

  @NonNull
  public final AppCompatTextView listProvidersLearnHow;

  @NonNull
  public final AppCompatTextView mainLabel;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final AppCompatTextView nonPersonalisedExplanation;

  @NonNull
  public final LinearLayout nonPersonalisedLayout;

  @NonNull
  public final AppCompatButton nonpersonalisedMainButton;

  @NonNull
  public final AppCompatButton paidMainButton;

  @NonNull
  public final AppCompatTextView personalisedLMLabel;

  @NonNull
  public final AppCompatButton personalisedMainButton;

  @NonNull
  public final LinearLayout providerUrlLayout;

  @NonNull
  public final Spinner spinnerProviders;

  @NonNull
  public final AppCompatTextView topLabel;

  /**
   * Stores each reference as given with no checks of its own; it relies on bind having found all
   * twenty views first.
   */
  private ConsentDialogLayoutBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView NonProvidersLearnHow,
      @NonNull AppCompatButton agreeButtonNonPersonalised, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull AppCompatButton backButtonNonPersonalised,
      @NonNull AppCompatButton backButtonProviderPolicy, @NonNull LinearLayout brandingLayout,
      @NonNull AppCompatTextView explanationLabel, @NonNull AppCompatTextView listProvidersLearnHow,
      @NonNull AppCompatTextView mainLabel, @NonNull LinearLayout mainLayout,
      @NonNull AppCompatTextView nonPersonalisedExplanation,
      @NonNull LinearLayout nonPersonalisedLayout,
      @NonNull AppCompatButton nonpersonalisedMainButton, @NonNull AppCompatButton paidMainButton,
      @NonNull AppCompatTextView personalisedLMLabel, @NonNull AppCompatButton personalisedMainButton,
      @NonNull LinearLayout providerUrlLayout, @NonNull Spinner spinnerProviders,
      @NonNull AppCompatTextView topLabel) {
    this.rootView = rootView;
    this.NonProvidersLearnHow = NonProvidersLearnHow;
    this.agreeButtonNonPersonalised = agreeButtonNonPersonalised;
    this.appIcon = appIcon;
    this.appName = appName;
    this.backButtonNonPersonalised = backButtonNonPersonalised;
    this.backButtonProviderPolicy = backButtonProviderPolicy;
    this.brandingLayout = brandingLayout;
    this.explanationLabel = explanationLabel;
    this.listProvidersLearnHow = listProvidersLearnHow;
    this.mainLabel = mainLabel;
    this.mainLayout = mainLayout;
    this.nonPersonalisedExplanation = nonPersonalisedExplanation;
    this.nonPersonalisedLayout = nonPersonalisedLayout;
    this.nonpersonalisedMainButton = nonpersonalisedMainButton;
    this.paidMainButton = paidMainButton;
    this.personalisedLMLabel = personalisedLMLabel;
    this.personalisedMainButton = personalisedMainButton;
    this.providerUrlLayout = providerUrlLayout;
    this.spinnerProviders = spinnerProviders;
    this.topLabel = topLabel;
  }

  /**
   * Returns ScrollView rather than plain View, so callers can use scrolling methods without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's own layout_ attributes get no container to apply to, and nothing is
   * attached; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static ConsentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ConsentDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true: the inflater still uses parent
    // to build layout params for the root, and it returns the layout root rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.consent_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if an id is missing the exception leaves the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all twenty ids; the root itself must be a ScrollView or
   * the cast before construction throws ClassCastException.
   */
  @NonNull
  public static ConsentDialogLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Each step sets id before searching, so on a break id is exactly the id not found; lookups
      // stop at the first miss and only that one is reported.
      id = R.id.NonProvidersLearnHow;
      AppCompatTextView NonProvidersLearnHow = ViewBindings.findChildViewById(rootView, id);
      if (NonProvidersLearnHow == null) {
        break missingId;
      }

      id = R.id.agreeButtonNonPersonalised;
      AppCompatButton agreeButtonNonPersonalised = ViewBindings.findChildViewById(rootView, id);
      if (agreeButtonNonPersonalised == null) {
        break missingId;
      }

      // Example: if the layout lacks app_icon, the first two lookups succeed, id becomes
      // R.id.app_icon, the search returns null, and control jumps past the return to the throw
      // with that id.
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.backButtonNonPersonalised;
      AppCompatButton backButtonNonPersonalised = ViewBindings.findChildViewById(rootView, id);
      if (backButtonNonPersonalised == null) {
        break missingId;
      }

      id = R.id.backButtonProviderPolicy;
      AppCompatButton backButtonProviderPolicy = ViewBindings.findChildViewById(rootView, id);
      if (backButtonProviderPolicy == null) {
        break missingId;
      }

      id = R.id.brandingLayout;
      LinearLayout brandingLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandingLayout == null) {
        break missingId;
      }

      id = R.id.explanation_label;
      AppCompatTextView explanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (explanationLabel == null) {
        break missingId;
      }

      id = R.id.listProvidersLearnHow;
      AppCompatTextView listProvidersLearnHow = ViewBindings.findChildViewById(rootView, id);
      if (listProvidersLearnHow == null) {
        break missingId;
      }

      id = R.id.mainLabel;
      AppCompatTextView mainLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainLabel == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nonPersonalisedExplanation;
      AppCompatTextView nonPersonalisedExplanation = ViewBindings.findChildViewById(rootView, id);
      if (nonPersonalisedExplanation == null) {
        break missingId;
      }

      id = R.id.non_personalised_layout;
      LinearLayout nonPersonalisedLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonPersonalisedLayout == null) {
        break missingId;
      }

      id = R.id.nonpersonalised_main_button;
      AppCompatButton nonpersonalisedMainButton = ViewBindings.findChildViewById(rootView, id);
      if (nonpersonalisedMainButton == null) {
        break missingId;
      }

      id = R.id.paid_main_button;
      AppCompatButton paidMainButton = ViewBindings.findChildViewById(rootView, id);
      if (paidMainButton == null) {
        break missingId;
      }

      id = R.id.personalised_l_m_label;
      AppCompatTextView personalisedLMLabel = ViewBindings.findChildViewById(rootView, id);
      if (personalisedLMLabel == null) {
        break missingId;
      }

      id = R.id.personalised_main_button;
      AppCompatButton personalisedMainButton = ViewBindings.findChildViewById(rootView, id);
      if (personalisedMainButton == null) {
        break missingId;
      }

      id = R.id.providerUrlLayout;
      LinearLayout providerUrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (providerUrlLayout == null) {
        break missingId;
      }

      id = R.id.spinner_providers;
      Spinner spinnerProviders = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProviders == null) {
        break missingId;
      }

      id = R.id.topLabel;
      AppCompatTextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; a wrong root type fails here with
      // ClassCastException, not with the missing-id message.
      return new ConsentDialogLayoutBinding((ScrollView) rootView, NonProvidersLearnHow,
          agreeButtonNonPersonalised, appIcon, appName, backButtonNonPersonalised,
          backButtonProviderPolicy, brandingLayout, explanationLabel, listProvidersLearnHow,
          mainLabel, mainLayout, nonPersonalisedExplanation, nonPersonalisedLayout,
          nonpersonalisedMainButton, paidMainButton, personalisedLMLabel, personalisedMainButton,
          providerUrlLayout, spinnerProviders, topLabel);
    }
    // getResourceName turns the numeric id into its full resource name for a readable message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException carrying that name, so callers
    // need no catch clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
