/*
 * Binds the dialog_report layout to typed references: a LinearLayout root with two
 * TextInputEditText fields and a priority Spinner. Callers inflate with either overload or pass an
 * existing tree to bind. bind checks description, then title, then spinner, and the first view it
 * cannot find stops construction with a NullPointerException naming that id.
 */
package dekho.live.apploomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import dekho.live.apploomic.R;

public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etTitle;

  /**
   * Only the Spinner view is referenced; nothing in this class sets its entries or adapter.
   */
  @NonNull
  public final Spinner spinnerPriority;

  private DialogReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etDescription, @NonNull TextInputEditText etTitle,
      @NonNull Spinner spinnerPriority) {
    this.rootView = rootView;
    this.etDescription = etDescription;
    this.etTitle = etTitle;
    this.spinnerPriority = spinnerPriority;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is given to the inflater as false and handled by the addView below, so bind
    // receives the layout root even when the layout is attached.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etTitle;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.spinnerPriority;
      Spinner spinnerPriority = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPriority == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a tree that has the right children but
      // a root that is not a LinearLayout.
      return new DialogReportBinding((LinearLayout) rootView, etDescription, etTitle,
          spinnerPriority);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
