package unnamed;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    /**
     * The folder on shared storage that holds the app's files, with a trailing separator.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator;

    private StoragePaths() {
    }
}
