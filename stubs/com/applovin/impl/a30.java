/*
 * Stand-in for a file comparator of the AppLovin SDK (not served), written from EventWriter's use:
 * it orders report files newest first by their modification time. See README.md.
 */
package com.applovin.impl;

import java.io.File;
import java.util.Comparator;

public final class a30 implements Comparator<File> {
    private final int mode;

    public a30(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
