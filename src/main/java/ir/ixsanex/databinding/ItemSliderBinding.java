/*
 * Binds the slider item layout, whose ConstraintLayout root must contain an ImageView with id
 * imageViewSlider. inflate builds the tree and passes it to bind, which looks up that single child
 * and either wraps it with the root or throws naming the missing id.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.ixsanex.R;

public final class ItemSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewSlider;

  private ItemSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewSlider) {
    this.rootView = rootView;
    this.imageViewSlider = imageViewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_slider, parent, false);
    // attachToParent true with a null parent fails, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSliderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageViewSlider;
      ImageView imageViewSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSlider == null) {
        break missingId;
      }

      return new ItemSliderBinding((ConstraintLayout) rootView, imageViewSlider);
    }
    // Only one lookup can break out, so this message always names imageViewSlider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
