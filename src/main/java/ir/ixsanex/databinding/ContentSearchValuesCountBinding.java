/*
 * Binds the content_search_values_count layout: a HorizontalScrollView root containing four
 * floating action buttons and four LinearLayouts, whose names pair up by the suffixes Book, Pack,
 * Video and Voice. inflate builds the tree and forwards the root to bind. bind checks all four
 * buttons first, then all four layouts, and stops at the first absent one. The constructor is
 * private, so only bind creates instances and every field of a returned binding is non-null.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

/**
 * Each public field is final and set once by the constructor. The view hierarchy under the root
 * owns the views; the binding only keeps references to them.
 */
public final class ContentSearchValuesCountBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final FloatingActionButton fabBook;

  @NonNull
  public final FloatingActionButton fabPack;

  @NonNull
  public final FloatingActionButton fabVideo;

  @NonNull
  public final FloatingActionButton fabVoice;

  @NonNull
  public final LinearLayout layoutSearchForBook;

  @NonNull
  public final LinearLayout layoutSearchForPack;

  @NonNull
  public final LinearLayout layoutSearchForVideo;

  @NonNull
  public final LinearLayout layoutSearchForVoice;

  private ContentSearchValuesCountBinding(@NonNull HorizontalScrollView rootView,
      @NonNull FloatingActionButton fabBook, @NonNull FloatingActionButton fabPack,
      @NonNull FloatingActionButton fabVideo, @NonNull FloatingActionButton fabVoice,
      @NonNull LinearLayout layoutSearchForBook, @NonNull LinearLayout layoutSearchForPack,
      @NonNull LinearLayout layoutSearchForVideo, @NonNull LinearLayout layoutSearchForVoice) {
    this.rootView = rootView;
    this.fabBook = fabBook;
    this.fabPack = fabPack;
    this.fabVideo = fabVideo;
    this.fabVoice = fabVoice;
    this.layoutSearchForBook = layoutSearchForBook;
    this.layoutSearchForPack = layoutSearchForPack;
    this.layoutSearchForVideo = layoutSearchForVideo;
    this.layoutSearchForVoice = layoutSearchForVoice;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchValuesCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchValuesCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. parent only supplies layout
    // params, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.content_search_values_count, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already attached on the lines above stays inside parent.
    return bind(root);
  }

  @NonNull
  public static ContentSearchValuesCountBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Every button is checked before any layout. With fabVoice and layoutSearchForBook both
      // absent, the message names fabVoice.
      id = R.id.fabBook;
      FloatingActionButton fabBook = ViewBindings.findChildViewById(rootView, id);
      if (fabBook == null) {
        break missingId;
      }

      id = R.id.fabPack;
      FloatingActionButton fabPack = ViewBindings.findChildViewById(rootView, id);
      if (fabPack == null) {
        break missingId;
      }

      id = R.id.fabVideo;
      FloatingActionButton fabVideo = ViewBindings.findChildViewById(rootView, id);
      if (fabVideo == null) {
        break missingId;
      }

      id = R.id.fabVoice;
      FloatingActionButton fabVoice = ViewBindings.findChildViewById(rootView, id);
      if (fabVoice == null) {
        break missingId;
      }

      // The layouts are found by id like the buttons, below the root. None of them can be the
      // HorizontalScrollView itself, since the lookup skips the root.
      id = R.id.layoutSearchForBook;
      LinearLayout layoutSearchForBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchForBook == null) {
        break missingId;
      }

      id = R.id.layoutSearchForPack;
      LinearLayout layoutSearchForPack = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchForPack == null) {
        break missingId;
      }

      id = R.id.layoutSearchForVideo;
      LinearLayout layoutSearchForVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchForVideo == null) {
        break missingId;
      }

      id = R.id.layoutSearchForVoice;
      LinearLayout layoutSearchForVoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchForVoice == null) {
        break missingId;
      }

      // The root is cast to HorizontalScrollView only after all eight lookups succeed. A layout
      // whose root is another type fails here with ClassCastException instead of the missing-id
      // message.
      return new ContentSearchValuesCountBinding((HorizontalScrollView) rootView, fabBook, fabPack,
          fabVideo, fabVoice, layoutSearchForBook, layoutSearchForPack, layoutSearchForVideo,
          layoutSearchForVoice);
    }
    // The message carries the full resource name, for example "ir.ixsanex:id/fabBook".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
