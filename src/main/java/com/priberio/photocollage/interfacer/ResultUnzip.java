package com.priberio.photocollage.interfacer;

/**
 * Called on the main thread once a downloaded zip is unzipped; result is the folder it went into.
 */
public interface ResultUnzip {
    void dataUnzip(String result);
}
