/*
 * Binds the custom_snakebar layout, a LinearLayout root with an image view and a text view.
 * inflate produces the root, and bind looks up the two children by id and throws on the first one
 * missing. A returned binding therefore holds both.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class CustomSnakebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewEmotion;

  @NonNull
  public final TextView textViewDescription;

  private CustomSnakebarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewEmotion, @NonNull TextView textViewDescription) {
    this.rootView = rootView;
    this.imageViewEmotion = imageViewEmotion;
    this.textViewDescription = textViewDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSnakebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnakebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_snakebar, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnakebarBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checked before the description, so if both are absent only imageViewEmotion is reported.
      id = R.id.imageViewEmotion;
      ImageView imageViewEmotion = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEmotion == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after both
      // lookups pass.
      return new CustomSnakebarBinding((LinearLayout) rootView, imageViewEmotion,
          textViewDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
