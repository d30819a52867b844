/*
 * Gives typed access to the views of the custom_playback_view layout. The root is a RelativeLayout
 * that holds playback buttons, a DefaultTimeBar seek bar, text labels, indicator views, toolbars
 * and a RecyclerView. Callers either inflate the layout with one of the inflate overloads or pass
 * an already inflated tree to bind, and both paths end in bind. bind looks up every required child
 * by id and only then calls the private constructor. If any child is missing, no instance is built
 * and a NullPointerException names the missing id, so every public field of a returned instance is
 * non-null.
 */
package dekho.live.apploomic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import dekho.live.apploomic.R;

/**
 * Holds only final references that are fixed at construction and does not watch the view tree, so
 * a view that is later removed or replaced in the layout is still the one referenced here.
 */
public final class CustomPlaybackViewBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, and it is exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomIcons;

  @NonNull
  public final ImageView dualAudioBtn;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageView exoFfwd;

  @NonNull
  public final ImageView exoPause;

  @NonNull
  public final ImageView exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageView exoPrev;

  /**
   * bind assigns the lookup result to this type, so the layout view with this id must be a
   * DefaultTimeBar or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageView exoRew;

  @NonNull
  public final ImageView indicatorImageView;

  @NonNull
  public final TextView indicatorTextView;

  @NonNull
  public final RelativeLayout indicatorView;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final RecyclerView recyclerviewIcon;

  /**
   * This is a child RelativeLayout found by its own id, and it is a different view from rootView,
   * which getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView rotate;

  @NonNull
  public final ImageView scaling;

  @NonNull
  public final ImageView subtitleBtn;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView unlock;

  @NonNull
  public final ImageView videoBack;

  @NonNull
  public final ImageView videoMore;

  @NonNull
  public final ImageView videoNext;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final RelativeLayout voidViewId;

  /**
   * Private, so bind is the only place an instance is created, and every argument has already been
   * null-checked there.
   */
  private CustomPlaybackViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomIcons, @NonNull ImageView dualAudioBtn,
      @NonNull TextView exoDuration, @NonNull ImageView exoFfwd, @NonNull ImageView exoPause,
      @NonNull ImageView exoPlay, @NonNull TextView exoPosition, @NonNull ImageView exoPrev,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageView exoRew,
      @NonNull ImageView indicatorImageView, @NonNull TextView indicatorTextView,
      @NonNull RelativeLayout indicatorView, @NonNull ImageView lock,
      @NonNull RelativeLayout progress, @NonNull RecyclerView recyclerviewIcon,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView rotate, @NonNull ImageView scaling,
      @NonNull ImageView subtitleBtn, @NonNull LinearLayout toolbar, @NonNull ImageView unlock,
      @NonNull ImageView videoBack, @NonNull ImageView videoMore, @NonNull ImageView videoNext,
      @NonNull TextView videoTitle, @NonNull RelativeLayout voidViewId) {
    this.rootView = rootView;
    this.bottomIcons = bottomIcons;
    this.dualAudioBtn = dualAudioBtn;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.indicatorImageView = indicatorImageView;
    this.indicatorTextView = indicatorTextView;
    this.indicatorView = indicatorView;
    this.lock = lock;
    this.progress = progress;
    this.recyclerviewIcon = recyclerviewIcon;
    this.rootLayout = rootLayout;
    this.rotate = rotate;
    this.scaling = scaling;
    this.subtitleBtn = subtitleBtn;
    this.toolbar = toolbar;
    this.unlock = unlock;
    this.videoBack = videoBack;
    this.videoMore = videoMore;
    this.videoNext = videoNext;
    this.videoTitle = videoTitle;
    this.voidViewId = voidViewId;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use the root's layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither attached nor given layout params
   * from a container, so the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static CustomPlaybackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; with a null parent, the addView call below
   * throws NullPointerException.
   */
  @NonNull
  public static CustomPlaybackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params suit that container, but always attaches by hand.
    // This way the inflater returns the layout's own root, not parent, and bind searches from that
    // root.
    View root = inflater.inflate(R.layout.custom_playback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that contains all 27 child ids. If the root is not a RelativeLayout, the
   * constructor call throws ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static CustomPlaybackViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each lookup so that, when a break leaves this block, it still holds the id
    // that failed. Lookups run in field order, so if several views are missing, only the first one
    // is reported, starting with bottom_icons.
    missingId: {
      id = R.id.bottom_icons;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id, which triggers the break.
      LinearLayout bottomIcons = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcons == null) {
        break missingId;
      }

      id = R.id.dualAudioBtn;
      ImageView dualAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (dualAudioBtn == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageView exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageView exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageView exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageView exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageView exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.indicatorImageView;
      ImageView indicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImageView == null) {
        break missingId;
      }

      id = R.id.indicatorTextView;
      TextView indicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTextView == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      RelativeLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.progress;
      RelativeLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Only the RecyclerView itself is found; this class sets no adapter or layout manager on it.
      id = R.id.recyclerview_icon;
      RecyclerView recyclerviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewIcon == null) {
        break missingId;
      }

      id = R.id.root_layout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rotate;
      ImageView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.scaling;
      ImageView scaling = ViewBindings.findChildViewById(rootView, id);
      if (scaling == null) {
        break missingId;
      }

      id = R.id.subtitleBtn;
      ImageView subtitleBtn = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unlock;
      ImageView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.video_back;
      ImageView videoBack = ViewBindings.findChildViewById(rootView, id);
      if (videoBack == null) {
        break missingId;
      }

      id = R.id.video_more;
      ImageView videoMore = ViewBindings.findChildViewById(rootView, id);
      if (videoMore == null) {
        break missingId;
      }

      id = R.id.video_next;
      ImageView videoNext = ViewBindings.findChildViewById(rootView, id);
      if (videoNext == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Resource ids are case-sensitive, so the layout must use exactly void_view_Id or bind stops
      // here.
      id = R.id.void_view_Id;
      RelativeLayout voidViewId = ViewBindings.findChildViewById(rootView, id);
      if (voidViewId == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned a view.
      return new CustomPlaybackViewBinding((RelativeLayout) rootView, bottomIcons, dualAudioBtn,
          exoDuration, exoFfwd, exoPause, exoPlay, exoPosition, exoPrev, exoProgress, exoRew,
          indicatorImageView, indicatorTextView, indicatorView, lock, progress, recyclerviewIcon,
          rootLayout, rotate, scaling, subtitleBtn, toolbar, unlock, videoBack, videoMore,
          videoNext, videoTitle, voidViewId);
    }
    // Converts the numeric id into its name in package:id/entry form, for example ending in
    // id/toolbar, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is a NullPointerException, code that catches that type around bind also catches
    // a missing layout view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
