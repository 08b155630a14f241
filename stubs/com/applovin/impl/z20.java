/*
 * Stand-in for a file comparator of the AppLovin SDK (not served), written from EventWriter's use:
 * it orders event files by name, which is their counter order, oldest first. See README.md.
 */
package com.applovin.impl;

import java.io.File;
import java.util.Comparator;

public final class z20 implements Comparator<File> {
    private final int mode;

    public z20(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
