/*
 * Gives typed access to the crash_report_activity layout: a LinearLayoutCompat root with three
 * buttons, an icon, a title and a report text view. The inflate overloads build the view tree and
 * hand it to bind. bind casts the root, then looks up the six child ids in a fixed order. It stops
 * at the first id that is missing and throws with that id's resource name; only when all six are
 * found does it build the binding.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class CrashReportActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the same object as rootView. bind takes it from the root cast, not from a child
   * lookup, so the layout has no separate view for it to find.
   */
  @NonNull
  public final LinearLayoutCompat activityCrash;

  @NonNull
  public final AppCompatButton btnReset;

  @NonNull
  public final AppCompatButton btnRestart;

  @NonNull
  public final AppCompatButton btnSendReport;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView report;

  @NonNull
  public final AppCompatTextView textTitle;

  private CrashReportActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat activityCrash, @NonNull AppCompatButton btnReset,
      @NonNull AppCompatButton btnRestart, @NonNull AppCompatButton btnSendReport,
      @NonNull AppCompatImageView imgIcon, @NonNull AppCompatTextView report,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.activityCrash = activityCrash;
    this.btnReset = btnReset;
    this.btnRestart = btnRestart;
    this.btnSendReport = btnSendReport;
    this.imgIcon = imgIcon;
    this.report = report;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CrashReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrashReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done explicitly, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.crash_report_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrashReportActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // before any child id is checked.
      LinearLayoutCompat activityCrash = (LinearLayoutCompat) rootView;

      // The order of the checks decides which id is reported. If both report and text_Title are
      // missing, the message names report, because it is checked first.
      id = R.id.btnReset;
      AppCompatButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      AppCompatButton btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btnSendReport;
      AppCompatButton btnSendReport = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReport == null) {
        break missingId;
      }

      id = R.id.img_Icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.report;
      AppCompatTextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.text_Title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new CrashReportActivityBinding((LinearLayoutCompat) rootView, activityCrash, btnReset,
          btnRestart, btnSendReport, imgIcon, report, textTitle);
    }
    // id holds the last id assigned, which is the one whose lookup returned null, because every
    // success moves on and assigns the next id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
