/*
 * Pairs an app label with its package name; toString returns the label, which list adapters
 * display.
 */
package com.pelvetra.asum.database;

public class ApkInfo {
    public String appName = "";
    public String packageName = "";

    @Override
    public String toString() {
        return appName;
    }
}
