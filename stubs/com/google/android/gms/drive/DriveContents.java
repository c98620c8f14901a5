/* Stand-in for Google Play Services' DriveContents (com.google.android.gms.drive), written for this app. */
package com.google.android.gms.drive;

import java.io.InputStream;
import java.io.OutputStream;

/** The bytes of a Drive file: readable when opened, writable when new. */
public interface DriveContents {
    /** A FileInputStream over the file. Throws IllegalStateException on new contents. */
    InputStream getInputStream();

    /** Throws IllegalStateException on contents opened for reading. */
    OutputStream getOutputStream();
}
