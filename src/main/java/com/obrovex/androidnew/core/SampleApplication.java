package com.obrovex.androidnew.core;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * Application used to load tinker; the application's code lives in SampleApplicationLike.
 */
public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        // Tinker loads these classes by name, so the strings must match the real class names
        // exactly.
        super(7, "com.obrovex.androidnew.core.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
