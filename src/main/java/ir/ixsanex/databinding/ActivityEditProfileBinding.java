/*
 * Wraps the views of the activity_edit_profile layout in one object so callers get typed, non-null
 * references instead of calling findViewById themselves. Both inflate overloads inflate the layout
 * and pass the root to bind, which looks up every required child by ID in a fixed order and then
 * calls the private constructor with all of them. The first ID that cannot be found ends the
 * lookup, and bind throws a NullPointerException naming that resource. After construction the
 * object only holds the references, so every field points into the one view tree returned by
 * getRoot.
 */
package ir.ixsanex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ir.ixsanex.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private, so a reference to this class means every required
 * view was found.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as the public layout field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The edit-text fields and the matching textInput* fields further down are found separately,
   * each by its own ID. Having one of a pair does not mean the other was found; bind fails if
   * either is missing.
   */
  @NonNull
  public final TextInputEditText editeTextAparat;

  @NonNull
  public final TextInputEditText editeTextBio;

  @NonNull
  public final TextInputEditText editeTextEmail;

  @NonNull
  public final TextInputEditText editeTextFName;

  @NonNull
  public final TextInputEditText editeTextInstagram;

  @NonNull
  public final TextInputEditText editeTextLName;

  @NonNull
  public final TextInputEditText editeTextMobile;

  @NonNull
  public final TextInputEditText editeTextTelegram;

  @NonNull
  public final TextInputEditText editeTextTwitter;

  @NonNull
  public final TextInputEditText editeTextYoutube;

  @NonNull
  public final ExtendedFloatingActionButton fabDiscard;

  @NonNull
  public final FloatingActionButton fabEditeProfilePic;

  @NonNull
  public final ExtendedFloatingActionButton fabSave;

  @NonNull
  public final FrameLayout frameProfilePic;

  @NonNull
  public final ImageButton imageButtonCover;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final ImageView imageViewProfilePic;

  /**
   * Not found by a child lookup: bind casts the root view itself into this field, so it is always
   * identical to rootView and getRoot.
   */
  @NonNull
  public final CoordinatorLayout layout;

  @NonNull
  public final LinearLayout layoutBottomSheetSelectImage;

  @NonNull
  public final LinearLayout layoutSaveAndDiscard;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final MaterialButton selectBtnCamera;

  @NonNull
  public final MaterialButton selectBtnGallery;

  /**
   * Uses the layout's ID spinnerSate exactly as written; renaming the field alone would break the
   * match with R.id.spinnerSate.
   */
  @NonNull
  public final Spinner spinnerSate;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextInputLayout textInputAparat;

  @NonNull
  public final TextInputLayout textInputBio;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputFName;

  @NonNull
  public final TextInputLayout textInputInstagram;

  @NonNull
  public final TextInputLayout textInputLName;

  @NonNull
  public final TextInputLayout textInputMobile;

  @NonNull
  public final TextInputLayout textInputTelegram;

  @NonNull
  public final TextInputLayout textInputTwitter;

  @NonNull
  public final TextInputLayout textInputYoutube;

  /**
   * Parameters are positional and many share a type, so swapping two TextInputEditText or
   * TextInputLayout arguments in the call inside bind still compiles but wires each field to the
   * wrong view. The order here must match that call.
   */
  private ActivityEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText editeTextAparat, @NonNull TextInputEditText editeTextBio,
      @NonNull TextInputEditText editeTextEmail, @NonNull TextInputEditText editeTextFName,
      @NonNull TextInputEditText editeTextInstagram, @NonNull TextInputEditText editeTextLName,
      @NonNull TextInputEditText editeTextMobile, @NonNull TextInputEditText editeTextTelegram,
      @NonNull TextInputEditText editeTextTwitter, @NonNull TextInputEditText editeTextYoutube,
      @NonNull ExtendedFloatingActionButton fabDiscard,
      @NonNull FloatingActionButton fabEditeProfilePic,
      @NonNull ExtendedFloatingActionButton fabSave, @NonNull FrameLayout frameProfilePic,
      @NonNull ImageButton imageButtonCover, @NonNull ImageView imageViewCover,
      @NonNull ImageView imageViewProfilePic, @NonNull CoordinatorLayout layout,
      @NonNull LinearLayout layoutBottomSheetSelectImage,
      @NonNull LinearLayout layoutSaveAndDiscard, @NonNull ProgressBar progressbar,
      @NonNull MaterialButton selectBtnCamera, @NonNull MaterialButton selectBtnGallery,
      @NonNull Spinner spinnerSate, @NonNull TextView text, @NonNull TextView text1,
      @NonNull TextInputLayout textInputAparat, @NonNull TextInputLayout textInputBio,
      @NonNull TextInputLayout textInputEmail, @NonNull TextInputLayout textInputFName,
      @NonNull TextInputLayout textInputInstagram, @NonNull TextInputLayout textInputLName,
      @NonNull TextInputLayout textInputMobile, @NonNull TextInputLayout textInputTelegram,
      @NonNull TextInputLayout textInputTwitter, @NonNull TextInputLayout textInputYoutube) {
    // Each field is final and set once here, so the references never change after bind returns.
    this.rootView = rootView;
    this.editeTextAparat = editeTextAparat;
    this.editeTextBio = editeTextBio;
    this.editeTextEmail = editeTextEmail;
    this.editeTextFName = editeTextFName;
    this.editeTextInstagram = editeTextInstagram;
    this.editeTextLName = editeTextLName;
    this.editeTextMobile = editeTextMobile;
    this.editeTextTelegram = editeTextTelegram;
    this.editeTextTwitter = editeTextTwitter;
    this.editeTextYoutube = editeTextYoutube;
    this.fabDiscard = fabDiscard;
    this.fabEditeProfilePic = fabEditeProfilePic;
    this.fabSave = fabSave;
    this.frameProfilePic = frameProfilePic;
    this.imageButtonCover = imageButtonCover;
    this.imageViewCover = imageViewCover;
    this.imageViewProfilePic = imageViewProfilePic;
    this.layout = layout;
    this.layoutBottomSheetSelectImage = layoutBottomSheetSelectImage;
    this.layoutSaveAndDiscard = layoutSaveAndDiscard;
    this.progressbar = progressbar;
    this.selectBtnCamera = selectBtnCamera;
    this.selectBtnGallery = selectBtnGallery;
    this.spinnerSate = spinnerSate;
    this.text = text;
    this.text1 = text1;
    this.textInputAparat = textInputAparat;
    this.textInputBio = textInputBio;
    this.textInputEmail = textInputEmail;
    this.textInputFName = textInputFName;
    this.textInputInstagram = textInputInstagram;
    this.textInputLName = textInputLName;
    this.textInputMobile = textInputMobile;
    this.textInputTelegram = textInputTelegram;
    this.textInputTwitter = textInputTwitter;
    this.textInputYoutube = textInputYoutube;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root, which callers usually pass to setContentView or add to a container
    // themselves.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is detached and the caller
   * decides where it goes.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment. LayoutInflater returns the parent instead of the
    // inflated root when attaching, and bind needs the inflated root so it can cast it to
    // CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a missing view throws even though the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of activity_edit_profile, a CoordinatorLayout. If every child lookup
   * before the cast succeeds but the root has another type, the cast throws ClassCastException
   * instead of the missing-ID error.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. Success
    // returns from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed,
      // which the error message then names.
      id = R.id.editeTextAparat;
      // findChildViewById searches the views under rootView and returns null when the ID is
      // absent. The result is typed from the variable, so a view of a different class under this
      // ID fails with ClassCastException, not with the missing-ID error.
      TextInputEditText editeTextAparat = ViewBindings.findChildViewById(rootView, id);
      if (editeTextAparat == null) {
        break missingId;
      }

      // Lookups run in this fixed order, and only the first missing ID is reported. If both
      // editeTextBio and fabSave are absent, the message names editeTextBio, and fabSave's absence
      // shows only after that is fixed.
      id = R.id.editeTextBio;
      TextInputEditText editeTextBio = ViewBindings.findChildViewById(rootView, id);
      if (editeTextBio == null) {
        break missingId;
      }

      id = R.id.editeTextEmail;
      TextInputEditText editeTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editeTextEmail == null) {
        break missingId;
      }

      id = R.id.editeTextFName;
      TextInputEditText editeTextFName = ViewBindings.findChildViewById(rootView, id);
      if (editeTextFName == null) {
        break missingId;
      }

      id = R.id.editeTextInstagram;
      TextInputEditText editeTextInstagram = ViewBindings.findChildViewById(rootView, id);
      if (editeTextInstagram == null) {
        break missingId;
      }

      id = R.id.editeTextLName;
      TextInputEditText editeTextLName = ViewBindings.findChildViewById(rootView, id);
      if (editeTextLName == null) {
        break missingId;
      }

      id = R.id.editeTextMobile;
      TextInputEditText editeTextMobile = ViewBindings.findChildViewById(rootView, id);
      if (editeTextMobile == null) {
        break missingId;
      }

      id = R.id.editeTextTelegram;
      TextInputEditText editeTextTelegram = ViewBindings.findChildViewById(rootView, id);
      if (editeTextTelegram == null) {
        break missingId;
      }

      id = R.id.editeTextTwitter;
      TextInputEditText editeTextTwitter = ViewBindings.findChildViewById(rootView, id);
      if (editeTextTwitter == null) {
        break missingId;
      }

      id = R.id.editeTextYoutube;
      TextInputEditText editeTextYoutube = ViewBindings.findChildViewById(rootView, id);
      if (editeTextYoutube == null) {
        break missingId;
      }

      id = R.id.fabDiscard;
      ExtendedFloatingActionButton fabDiscard = ViewBindings.findChildViewById(rootView, id);
      if (fabDiscard == null) {
        break missingId;
      }

      id = R.id.fabEditeProfilePic;
      FloatingActionButton fabEditeProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (fabEditeProfilePic == null) {
        break missingId;
      }

      id = R.id.fabSave;
      ExtendedFloatingActionButton fabSave = ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

      id = R.id.frameProfilePic;
      FrameLayout frameProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (frameProfilePic == null) {
        break missingId;
      }

      id = R.id.imageButtonCover;
      ImageButton imageButtonCover = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCover == null) {
        break missingId;
      }

      id = R.id.imageViewCover;
      ImageView imageViewCover = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.imageViewProfilePic;
      ImageView imageViewProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfilePic == null) {
        break missingId;
      }

      // The root is not searched for as a child; it is cast directly. So this field needs no null
      // check and cannot cause the missing-ID error.
      CoordinatorLayout layout = (CoordinatorLayout) rootView;

      id = R.id.layoutBottomSheetSelectImage;
      LinearLayout layoutBottomSheetSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomSheetSelectImage == null) {
        break missingId;
      }

      id = R.id.layoutSaveAndDiscard;
      LinearLayout layoutSaveAndDiscard = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaveAndDiscard == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.selectBtnCamera;
      MaterialButton selectBtnCamera = ViewBindings.findChildViewById(rootView, id);
      if (selectBtnCamera == null) {
        break missingId;
      }

      id = R.id.selectBtnGallery;
      MaterialButton selectBtnGallery = ViewBindings.findChildViewById(rootView, id);
      if (selectBtnGallery == null) {
        break missingId;
      }

      id = R.id.spinnerSate;
      Spinner spinnerSate = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSate == null) {
        break missingId;
      }

      // text and text1 are required like every other field, so removing either ID from the layout
      // makes bind throw.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textInputAparat;
      TextInputLayout textInputAparat = ViewBindings.findChildViewById(rootView, id);
      if (textInputAparat == null) {
        break missingId;
      }

      id = R.id.textInputBio;
      TextInputLayout textInputBio = ViewBindings.findChildViewById(rootView, id);
      if (textInputBio == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      TextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.textInputFName;
      TextInputLayout textInputFName = ViewBindings.findChildViewById(rootView, id);
      if (textInputFName == null) {
        break missingId;
      }

      id = R.id.textInputInstagram;
      TextInputLayout textInputInstagram = ViewBindings.findChildViewById(rootView, id);
      if (textInputInstagram == null) {
        break missingId;
      }

      id = R.id.textInputLName;
      TextInputLayout textInputLName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLName == null) {
        break missingId;
      }

      id = R.id.textInputMobile;
      TextInputLayout textInputMobile = ViewBindings.findChildViewById(rootView, id);
      if (textInputMobile == null) {
        break missingId;
      }

      id = R.id.textInputTelegram;
      TextInputLayout textInputTelegram = ViewBindings.findChildViewById(rootView, id);
      if (textInputTelegram == null) {
        break missingId;
      }

      id = R.id.textInputTwitter;
      TextInputLayout textInputTwitter = ViewBindings.findChildViewById(rootView, id);
      if (textInputTwitter == null) {
        break missingId;
      }

      id = R.id.textInputYoutube;
      TextInputLayout textInputYoutube = ViewBindings.findChildViewById(rootView, id);
      if (textInputYoutube == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as layout, which is why both fields
      // always hold the same object.
      return new ActivityEditProfileBinding((CoordinatorLayout) rootView, editeTextAparat,
          editeTextBio, editeTextEmail, editeTextFName, editeTextInstagram, editeTextLName,
          editeTextMobile, editeTextTelegram, editeTextTwitter, editeTextYoutube, fabDiscard,
          fabEditeProfilePic, fabSave, frameProfilePic, imageButtonCover, imageViewCover,
          imageViewProfilePic, layout, layoutBottomSheetSelectImage, layoutSaveAndDiscard,
          progressbar, selectBtnCamera, selectBtnGallery, spinnerSate, text, text1,
          textInputAparat, textInputBio, textInputEmail, textInputFName, textInputInstagram,
          textInputLName, textInputMobile, textInputTelegram, textInputTwitter, textInputYoutube);
    }
    // getResourceName turns the numeric ID into the package:type/entry form, for example
    // ir.ixsanex:id/fabSave when fabSave is the first missing view, so the message names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so the @NonNull return type holds and callers need no null
    // check. A layout that lacks a required view fails here, when binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
