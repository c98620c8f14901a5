/* Stand-in for Google Play Services' DriveId (com.google.android.gms.drive), written for this app. */
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Names a file or folder of the local Drive by its path under the Drive's root ("" is the root). toString gives
 * the text form, "DriveId:" and the path in URL-safe Base64, which decodeFromString reads back.
 */
public final class DriveId implements Parcelable {
    private static final String PREFIX = "DriveId:";
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    final String path;

    DriveId(String path) {
        this.path = path;
    }

    /** Reads the form toString gives. Throws IllegalArgumentException on any other text. */
    public static DriveId decodeFromString(String s) {
        if (s == null || !s.startsWith(PREFIX)) {
            throw new IllegalArgumentException("not a DriveId: " + s);
        }
        String path;
        try {
            path = new String(Base64.decode(s.substring(PREFIX.length()), BASE64_FLAGS), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // A path that climbs out of the Drive's root, or has empty parts, is no id this Drive gave.
        if (path.length() > 0) {
            for (String part : path.split("/", -1)) {
                if (part.length() == 0 || part.equals(".") || part.equals("..")) {
                    throw new IllegalArgumentException("not a DriveId: " + s);
                }
            }
        }
        return new DriveId(path);
    }

    @Override
    public String toString() {
        try {
            // The real DriveId puts an encoded resource id after the prefix; here it is the path,
            // so the text names a local file only.
            return PREFIX + Base64.encodeToString(path.getBytes("UTF-8"), BASE64_FLAGS);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Parcelable.Creator<DriveId> CREATOR = new Parcelable.Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel source) {
            return new DriveId(source.readString());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };
}
