package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import ir.ixsanex.R;

/**
 * Holds the views of R.layout.activity_demo_player_full_screen that bind() resolves. The root must
 * be a FrameLayout. Every field is set once in the constructor and is never null once bind()
 * returns.
 */
public final class ActivityDemoPlayerFullScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final PlayerView videoView;

  private ActivityDemoPlayerFullScreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton imageButtonBack, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.imageButtonBack = imageButtonBack;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoPlayerFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoPlayerFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added afterwards, and that step throws if
    // parent is null.
    View root = inflater.inflate(R.layout.activity_demo_player_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id beneath rootView in a fixed order. Throws NullPointerException naming
   * the first missing id, or ClassCastException if the root or a found view has another type.
   */
  @NonNull
  public static ActivityDemoPlayerFullScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.imageButtonBack;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityDemoPlayerFullScreenBinding((FrameLayout) rootView, imageButtonBack,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
