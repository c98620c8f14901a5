/*
 * Part of the stand-in for Google Play Services' Drive (com.google.android.gms.drive), written for this app: the
 * Drive itself, kept in the folder "drive" of the app's files directory (Context.getFilesDir()).
 *   drive/files/               the Drive's root folder; its folders and files are real folders and files, named
 *                              by their titles
 *   drive/metadata.properties  MIME type and star of each file, by its path under files/
 *   drive/staging/             contents from newDriveContents until createFile moves them into a folder
 * So a backup stored with createFile is found again by query and by the picker, and opens for reading.
 */
package com.google.android.gms.drive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

final class LocalDrive implements DriveApi {
    private static final String TAG = "LocalDrive";
    /** Contents left in staging for longer than this were never stored, and are deleted. */
    private static final long STAGING_MAX_AGE_MS = 24L * 60 * 60 * 1000;
    /** Guards the folders and the metadata file: uploads run on worker threads. */
    private static final Object LOCK = new Object();

    private static File home(Context context) {
        return new File(context.getFilesDir(), "drive");
    }

    private static File filesRoot(Context context) {
        return new File(home(context), "files");
    }

    static File fileOf(Context context, DriveId id) {
        return id.path.length() == 0 ? filesRoot(context) : new File(filesRoot(context), id.path);
    }

    static DriveId idOf(Context context, File file) {
        String root = filesRoot(context).getPath();
        String path = file.getPath();
        return new DriveId(path.equals(root) ? "" : path.substring(root.length() + 1));
    }

    private static Properties loadMetadata(Context context) throws IOException {
        Properties metadata = new Properties();
        File file = new File(home(context), "metadata.properties");
        if (file.exists()) {
            InputStream in = new FileInputStream(file);
            try {
                metadata.load(in);
            } finally {
                in.close();
            }
        }
        return metadata;
    }

    private static void saveMetadata(Context context, Properties metadata) throws IOException {
        OutputStream out = new FileOutputStream(new File(home(context), "metadata.properties"));
        try {
            metadata.store(out, null);
        } finally {
            out.close();
        }
    }

    /** The Drive's files whose stored MIME type is one of mimeTypes (any, if none are given), newest first. */
    static List<File> listFiles(Context context, String[] mimeTypes) {
        List<File> files = new ArrayList<File>();
        synchronized (LOCK) {
            Properties metadata;
            try {
                metadata = loadMetadata(context);
            } catch (IOException e) {
                Log.w(TAG, "cannot read the Drive's metadata", e);
                return files;
            }
            List<File> all = new ArrayList<File>();
            walk(filesRoot(context), all);
            List<String> wanted = mimeTypes == null ? Collections.<String>emptyList() : Arrays.asList(mimeTypes);
            for (File file : all) {
                if (file.isFile() && (wanted.isEmpty()
                        || wanted.contains(metadata.getProperty(idOf(context, file).path + ".mimeType")))) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        return files;
    }

    /** Adds every file and folder under dir, depth first, each folder's items by name. */
    private static void walk(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            out.add(child);
            if (child.isDirectory()) {
                walk(child, out);
            }
        }
    }

    /** A file of dir named by title that does not exist yet: "a.db", else "a (2).db", "a (3).db", ... */
    private static File freeChild(File dir, String title) {
        // Real Drive keeps a title as given, slashes included, and lets one folder hold several
        // files with the same title; here a slash becomes an underscore and a clash gets a number,
        // so "a/b.db" is stored as "a_b.db", or as "a_b (2).db" if that name is taken.
        String name = title == null || title.trim().length() == 0 ? "Untitled" : title.replace('/', '_');
        if (name.equals(".") || name.equals("..")) {
            name = "Untitled";
        }
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        File file = new File(dir, name);
        for (int n = 2; file.exists(); n++) {
            file = new File(dir, base + " (" + n + ")" + extension);
        }
        return file;
    }

    private static void move(File from, File to) throws IOException {
        if (from.renameTo(to)) {
            return;
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        from.delete();
    }

    @Override
    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        File staging = new File(home(client.getContext()), "staging");
        synchronized (LOCK) {
            File[] old = staging.listFiles();
            if (old != null) {
                for (File file : old) {
                    if (System.currentTimeMillis() - file.lastModified() > STAGING_MAX_AGE_MS) {
                        file.delete();
                    }
                }
            }
        }
        // The file is made when the contents are first written.
        File file = new File(staging, UUID.randomUUID().toString());
        return new PendingResult<DriveContentsResult>(new ContentsResult(true, new Contents(file, true)));
    }

    @Override
    public OpenFileActivityBuilder newOpenFileActivityBuilder() {
        return new OpenFileActivityBuilder();
    }

    @Override
    public DriveFile getFile(GoogleApiClient client, DriveId id) {
        return new LocalFile(client.getContext(), id);
    }

    @Override
    public DriveFolder getFolder(GoogleApiClient client, DriveId id) {
        return new LocalFolder(client.getContext(), id);
    }

    @Override
    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new LocalFolder(client.getContext(), new DriveId(""));
    }

    @Override
    public PendingResult<MetadataBufferResult> query(GoogleApiClient client, Query query) {
        Context context = client.getContext();
        List<File> all = new ArrayList<File>();
        synchronized (LOCK) {
            walk(filesRoot(context), all);
        }
        List<Metadata> found = new ArrayList<Metadata>();
        for (File file : all) {
            Metadata metadata = new Metadata(idOf(context, file), file.getName());
            if (query.matches(metadata)) {
                found.add(metadata);
            }
        }
        return new PendingResult<MetadataBufferResult>(new BufferResult(new MetadataBuffer(found)));
    }

    private static final class LocalFolder implements DriveFolder {
        private final Context context;
        private final DriveId id;

        LocalFolder(Context context, DriveId id) {
            this.context = context;
            this.id = id;
        }

        @Override
        public DriveId getDriveId() {
            return id;
        }

        /** A folder that does not exist yet exists afterwards only if it is the root. */
        private File directory() {
            File dir = fileOf(context, id);
            if (id.path.length() == 0) {
                dir.mkdirs();
            }
            return dir;
        }

        @Override
        public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet,
                DriveContents contents) {
            boolean stored = false;
            synchronized (LOCK) {
                File dir = directory();
                if (dir.isDirectory()) {
                    try {
                        File target = freeChild(dir, changeSet.title);
                        File staged = ((Contents) contents).file;
                        if (staged.exists()) {
                            move(staged, target);
                        } else if (!target.createNewFile()) {
                            throw new IOException("cannot create " + target);
                        }
                        Properties metadata = loadMetadata(context);
                        String key = idOf(context, target).path;
                        if (changeSet.mimeType != null) {
                            metadata.setProperty(key + ".mimeType", changeSet.mimeType);
                        }
                        if (changeSet.starred != null) {
                            metadata.setProperty(key + ".starred", changeSet.starred.toString());
                        }
                        saveMetadata(context, metadata);
                        stored = true;
                    } catch (IOException e) {
                        Log.w(TAG, "cannot store a file in " + dir, e);
                    }
                }
            }
            return new PendingResult<DriveFileResult>(new FileResult(stored));
        }

        @Override
        public PendingResult<DriveFolderResult> createFolder(GoogleApiClient client, MetadataChangeSet changeSet) {
            DriveFolder created = null;
            synchronized (LOCK) {
                File dir = directory();
                if (dir.isDirectory()) {
                    File folder = freeChild(dir, changeSet.title);
                    if (folder.mkdir()) {
                        created = new LocalFolder(context, idOf(context, folder));
                    }
                }
            }
            return new PendingResult<DriveFolderResult>(new FolderResult(created));
        }
    }

    private static final class LocalFile implements DriveFile {
        private final Context context;
        private final DriveId id;

        LocalFile(Context context, DriveId id) {
            this.context = context;
            this.id = id;
        }

        @Override
        public PendingResult<DriveContentsResult> open(GoogleApiClient client, int mode,
                final DownloadProgressListener listener) {
            // The real DriveFile.open also takes MODE_WRITE_ONLY and MODE_READ_WRITE; here any
            // mode other than read-only throws.
            if (mode != MODE_READ_ONLY) {
                throw new IllegalArgumentException("only MODE_READ_ONLY is supported");
            }
            File file = fileOf(context, id);
            if (!file.isFile()) {
                return new PendingResult<DriveContentsResult>(new ContentsResult(false, null));
            }
            if (listener != null) {
                final long size = file.length();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Reported once, with the whole size, because the file is already local;
                        // the real listener may be told several times as bytes arrive.
                        listener.onProgress(size, size);
                    }
                });
            }
            return new PendingResult<DriveContentsResult>(new ContentsResult(true, new Contents(file, false)));
        }
    }

    private static final class Contents implements DriveContents {
        final File file;
        private final boolean forWriting;

        Contents(File file, boolean forWriting) {
            this.file = file;
            this.forWriting = forWriting;
        }

        @Override
        public InputStream getInputStream() {
            if (forWriting) {
                throw new IllegalStateException("new contents are for writing");
            }
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException("the file is gone: " + file, e);
            }
        }

        @Override
        public OutputStream getOutputStream() {
            if (!forWriting) {
                throw new IllegalStateException("opened contents are for reading");
            }
            file.getParentFile().mkdirs();
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException("cannot write " + file, e);
            }
        }
    }

    private static final class ContentsResult implements DriveContentsResult {
        private final Status status;
        private final DriveContents contents;

        ContentsResult(boolean success, DriveContents contents) {
            this.status = new Status(success);
            this.contents = contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DriveContents getDriveContents() {
            return contents;
        }
    }

    private static final class BufferResult implements MetadataBufferResult {
        private final MetadataBuffer buffer;

        BufferResult(MetadataBuffer buffer) {
            this.buffer = buffer;
        }

        @Override
        public Status getStatus() {
            // Always success, unlike the real service: a folder that cannot be listed just gives
            // fewer items, since walk skips it without an error.
            return new Status(true);
        }

        @Override
        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }
    }

    private static final class FileResult implements DriveFolder.DriveFileResult {
        private final Status status;

        FileResult(boolean success) {
            this.status = new Status(success);
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    private static final class FolderResult implements DriveFolder.DriveFolderResult {
        private final DriveFolder folder;

        /** folder: the created folder, or null if it could not be made. */
        FolderResult(DriveFolder folder) {
            this.folder = folder;
        }

        @Override
        public Status getStatus() {
            return new Status(folder != null);
        }

        @Override
        public DriveFolder getDriveFolder() {
            return folder;
        }
    }
}
