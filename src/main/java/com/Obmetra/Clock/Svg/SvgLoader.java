package com.Obmetra.Clock.Svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * Loads an SVG image (a flag) from a URL into an ImageView: the loading placeholder shows until it
 * is drawn, the error placeholder when the fetch or the parse fails.
 */
public class SvgLoader {
    private Context context;
    private int loading;
    private int error;

    /**
     * Each call builds a separate loader; nothing is shared between loads.
     */
    public static SvgLoader pluck() {
        return new SvgLoader();
    }

    public SvgLoader with(Context context) {
        this.context = context;
        return this;
    }

    public SvgLoader setPlaceHolder(int loading, int error) {
        this.loading = loading;
        this.error = error;
        return this;
    }

    public void load(String url, final ImageView imageView) {
        // Set before the fetch starts, so the loading placeholder shows as soon as load returns.
        imageView.setImageResource(loading);
        // Ion delivers the callback on the main looper, where views may be touched.
        Ion.with(context).load(url).asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                if (e == null) {
                    try {
                        // A picture is drawn only in software.
                        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        imageView.setImageDrawable(new PictureDrawable(SVG.getFromString(result).renderToPicture()));
                        return;
                    } catch (SVGParseException parseFailed) {
                        // falls through to the error placeholder
                    }
                }
                // Reached when the fetch fails or the body does not parse as SVG.
                imageView.setImageResource(error);
            }
        });
    }
}
