/*
 * Tests separate behaviors of MultiRoleHandler, selected by its constructor integer: preference
 * summaries, locating a native library inside APK zip files, and creating executors. The native
 * library test writes a small zip into the cache directory and points the application info's
 * source directory at it. Split directories are then set and cleared to change the list of APKs
 * searched.
 */
package app.processing;

import static app.processing.MultiRoleHandler.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Context;
import androidx.preference.*;
import gms.LogWriter;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MultiRoleHandlerTest {
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void summaryOfEmptyTextIsNotSetFromResources() {
        var preference = new EditTextPreference(app);
        preference.setText("");
        // Empty text gives the "Not set" summary string from resources, while non-empty text is
        // shown as is; mode 0 with a valueless ListPreference also gives "Not set".
        assertEquals("Not set", new MultiRoleHandler(21).getSummary(preference).toString());
        preference.setText("abc");
        assertEquals("abc", new MultiRoleHandler(21).getSummary(preference).toString());
        assertEquals("Not set", new MultiRoleHandler(0).getSummary(new ListPreference(app)).toString());
    }

    @Test
    public void nativeLibraryFoundInApks() throws Exception {
        var info = app.getApplicationInfo();
        info.sourceDir = new File(app.getCacheDir(), "base.apk").getPath();
        try (var out = new ZipOutputStream(new FileOutputStream(info.sourceDir))) {
            // The entries cover two ABIs plus a deeper path that does not fit lib/<abi>/<name> and
            // must not match.
            for (String entry : new String[] {"lib/arm64-v8a/libfoo.so", "lib/x86/libfoo.so", "lib/x86/a/libfoo.so"}) {
                out.putNextEntry(new ZipEntry(entry));
            }
        }
        // The split path does not exist, yet getApkPaths still lists it after the base path, so
        // the search has to cope with a missing file.
        info.splitSourceDirs = new String[] {"/none.apk"};
        assertEquals(asList(info.sourceDir, "/none.apk"), asList(getApkPaths(app)));
        // ABIs are tried in the order given: mips has no entry, so x86 wins over arm64-v8a; the
        // result pairs the open ZipFile with the found entry.
        var found = findNativeLibraryEntry(app, new String[] {"mips", "x86", "arm64-v8a"}, "libfoo.so", new LogWriter());
        assertEquals("lib/x86/libfoo.so", ((ZipEntry) found.second).getName());
        var zip = (ZipFile) found.first;
        // After closeQuietly the zip is closed, so size throws IllegalStateException; an
        // IOException from a failing closeable is swallowed.
        closeQuietly(zip);
        assertThrows(IllegalStateException.class, zip::size);
        closeQuietly(() -> { throw new IOException(); });
        assertNull(findNativeLibraryEntry(app, new String[] {"mips"}, "libfoo.so", new LogWriter()));
        // Every ABI holding the library is listed; the nested entry adds none.
        assertEquals(Set.of("arm64-v8a", "x86"), Set.of(findNativeLibraryAbis(app, "libfoo.so")));
        // No open descriptor of this process may still point at the base APK, so every zip the
        // searches opened must be closed.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(new File(info.sourceDir).getCanonicalPath(), fd.getCanonicalPath());
        }
        // With no split directories only the base path is returned.
        info.splitSourceDirs = null;
        assertEquals(asList(info.sourceDir), asList(getApkPaths(app)));
    }

    @Test
    public void getGivesNewSingleThreadExecutorEachCall() throws Exception {
        // Each get builds a new executor; the latch confirms a submitted task runs within five
        // seconds.
        var executor = (Executor) new MultiRoleHandler(0).get();
        assertNotSame(executor, new MultiRoleHandler(0).get());
        var ran = new CountDownLatch(1);
        executor.execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
