/*
 * Output options naming a destination file, which is stored in a nested Settings object whose
 * constructor is package-private.
 */
package video;

import java.io.File;

public final class FileOutputOptions {
    public final Settings settings;

    public FileOutputOptions(File file) {
        this.settings = new Settings(file);
    }

    public static final class Settings {
        public final File file;

        Settings(File file) {
            this.file = file;
        }
    }
}
