/*
 * Binds the content_recyclerview_header layout, whose ConstraintLayout root holds a floating
 * action button, an image view and a text view. inflate creates the view tree and passes its root
 * to bind. bind resolves the children in the order fab_go, image, textViewTitle and throws at the
 * first one that is missing. A returned binding therefore has all three references set.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.ixsanex.R;

public final class ContentRecyclerviewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabGo;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textViewTitle;

  private ContentRecyclerviewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabGo, @NonNull ImageView image,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.fabGo = fabGo;
    this.image = image;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRecyclerviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRecyclerviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root. A true attachToParent
    // then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.content_recyclerview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRecyclerviewHeaderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checked first: if both the button and the title are absent, the message names fab_go, and
      // textViewTitle is never looked up.
      id = R.id.fab_go;
      FloatingActionButton fabGo = ViewBindings.findChildViewById(rootView, id);
      if (fabGo == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type makes this cast throw
      // ClassCastException, even after every child was found.
      return new ContentRecyclerviewHeaderBinding((ConstraintLayout) rootView, fabGo, image,
          textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
