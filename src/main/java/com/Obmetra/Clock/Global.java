/*
 * When the process starts, gives TypefaceUtil the app context, the "SERIF" font slot and an asset
 * font file.
 */
package com.Obmetra.Clock;

import android.app.Application;

import com.Obmetra.Clock.Utils.TypefaceUtil;

public class Global extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //override Default Font
        TypefaceUtil.setDefaultFont(getApplicationContext(),"SERIF","SourceSansPro-Semibold.otf");
    }
}
