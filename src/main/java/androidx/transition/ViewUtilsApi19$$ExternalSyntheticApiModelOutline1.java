/*
 * Static helpers that each forward one call or field write to an Android framework member. The
 * members touched exist only on newer Android releases, so callers must check the device version
 * before using them.
 */
package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import com.canhub.cropper.CropImageActivity;

public final class ViewUtilsApi19$$ExternalSyntheticApiModelOutline1 {
    public static void m(CropImageActivity cropImageActivity, String[] permissions, int requestCode) {
        // Results arrive later through the activity's permission-result callback, matched by
        // requestCode.
        cropImageActivity.requestPermissions(permissions, requestCode);
    }

    public static void m(ViewPager2 viewPager, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    /**
     * Asks the decoder for this color space.
     */
    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * outColorSpace is normally filled in by the decoder, so a later decode overwrites it.
     */
    public static void m$1(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }

    /**
     * outConfig is also decoder output.
     */
    public static void m(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }
}
