package com.Obmetra.Clock.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static typefaces (such as "SERIF") with a font from the assets, so
 * every view that asks for that typeface shows the asset font.
 */
public class TypefaceUtil {

    /**
     * Views that already hold the old typeface keep it; only later lookups of the field get the
     * asset font.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        // Created outside the try, so anything createFromAsset throws reaches the caller.
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            // The target is null because the field is static.
            field.set(null, font);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("TypefaceUtil", "Cannot replace " + staticTypefaceFieldName, e);
        }
    }
}
