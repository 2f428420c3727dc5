/*
 * Bundles several unrelated roles into one class, with an integer mode fixed at construction
 * choosing the branch taken by the multi-branch methods. It locates native library entries inside
 * the app's base and split APKs, and picks between local and remote module versions. It turns a
 * captured frame and its request into an image packet, reading EXIF for JPEG data and folding any
 * remaining rotation into size, crop and transform. It also summarises preferences and sends an
 * app-set request over a binder parcel. Most remaining interface methods return fixed empty, null,
 * false or UNKNOWN values.
 */
package app.processing;

import camera.CaptureException;
import camera.ImageFrame;
import camera.RangeSpec;

import cameraimpl.CaptureResultSource;
import cameraimpl.CaptureSettings;
import cameraimpl.ConfigOption;
import cameraimpl.ExposureState;
import cameraimpl.FocusState;
import cameraimpl.ProfilesProvider;
import cameraimpl.ProfilesProxy;
import cameraimpl.TagSet;
import cameraimpl.WhiteBalanceState;

import providers.Dependencies;
import providers.Dependency;
import providers.DependentInstance;
import providers.Guards;
import providers.ObjectFactory;
import providers.PlainInstance;

import video.CapabilitySource;
import video.QualityLevel;

import util.Helpers;
import util.WrappedExecutor;
import consent.FormLoadError;
import consent.FormLoadListener;
import app.pigeon.PigeonSetup;
import app.main.R;

import clients.ServiceClient;
import dynamite.Selection;
import dynamite.VersionSource;
import dynamite.Versions;
import events.MessageListener;
import exif.ExifStreamReader;
import fragments.PageManager;
import gms.AppSetCallback;
import gms.AppSetClient;
import gms.AppSetOptions;
import gms.AppSetServiceProxy;
import gms.LogWriter;
import gms.ParcelConstants;
import holders.PairHolder;
import imageinfo.CaptureImageInfo;
import imaging.ExifBuilder;
import imaging.ExifFactory;
import imaging.ExifReader;
import imaging.Resource;
import imaging.Transforms;
import inject.InstanceSource;
import lifecycle.Stoppable;
import ops.Step;
import packets.ImagePacket;
import quirks.DeviceQuirkList;
import tasks.TaskSource;
import videoprofiles.ValidatedProfiles;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CaptureResult;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class MultiRoleHandler implements CaptureResultSource, ProfilesProvider, Resource, Step, VersionSource, InstanceSource, ObjectFactory, FormLoadListener, MessageListener, CapabilitySource, Stoppable {
    public static MultiRoleHandler fallbackInstance;
    public static MultiRoleHandler sharedInstance;
    /**
     * Read by computeStatus (14), apply (0), create (23) and getSummary (21); any other value
     * takes each method's default branch, and the AppSetOptions and PageManager constructors fix
     * it at 20 and 18.
     */
    public final int mode;

    public MultiRoleHandler(int mode) {
        this.mode = mode;
    }

    /**
     * Base APK comes first, then split APKs in their listed order; with two splits the result has
     * three entries, and null or empty splits give a one-element array.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitDirs = applicationInfo.splitSourceDirs;
        if (splitDirs == null || splitDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        String[] paths = new String[splitDirs.length + 1];
        paths[0] = applicationInfo.sourceDir;
        System.arraycopy(splitDirs, 0, paths, 1, splitDirs.length);
        return paths;
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Walks the APKs in getApkPaths order and returns the first lib/<abi>/<libraryName> entry
     * found, trying ABIs in the order given; the returned holder keeps the ZipFile open, so the
     * caller owns closing it, and null means no APK had a match.
     */
    public static PairHolder findNativeLibraryEntry(Context context, String[] abis, String libraryName, LogWriter logger) {
        ZipFile zipFile;
        String[] apkPaths = getApkPaths(context);
        int length = apkPaths.length;
        for (int i = 0; i < length; i++) {
            String apkPath = apkPaths[i];
            // Opening the APK is attempted up to five times.
            int openAttempt = 0;
            while (true) {
                zipFile = null;
                // The next count is taken before the limit check, so after the fifth failed open
                // the loop exits with zipFile still null.
                int nextOpenAttempt = openAttempt + 1;
                if (openAttempt >= 5) {
                    break;
                }
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException unused) {
                    openAttempt = nextOpenAttempt;
                }
            }
            // A null zipFile means every open failed, and that APK is skipped.
            if (zipFile != null) {
                int searchPass = 0;
                while (true) {
                    int nextSearchPass = searchPass + 1;
                    if (searchPass >= 5) {
                        break;
                    }
                    // Earlier ABIs in the array win, because the first matching entry returns at
                    // once.
                    for (String abi : abis) {
                        String entryName = "lib" + File.separatorChar + abi + File.separatorChar + libraryName;
                        Object[] logArgs = {entryName, apkPath};
                        // getClass throws NullPointerException for a null logger, even though the
                        // log call itself is static.
                        logger.getClass();
                        LogWriter.log("Looking for %s in APK %s...", logArgs);
                        ZipEntry entry = zipFile.getEntry(entryName);
                        if (entry != null) {
                            PairHolder holder = new PairHolder(21, false);
                            holder.first = zipFile;
                            holder.second = entry;
                            return holder;
                        }
                    }
                    searchPass = nextSearchPass;
                }
                // Reached only when no ABI matched in this APK; a matched APK stays open inside
                // the returned holder.
                try {
                    zipFile.close();
                } catch (IOException unused) {
                }
            }
        }
        return null;
    }

    /**
     * Lists every ABI directory in any APK that holds the named library; for an entry
     * lib/arm64-v8a/libx.so and name libx.so, group 1 is arm64-v8a. The HashSet merges duplicates
     * across splits, so the result order is unspecified.
     */
    public static String[] findNativeLibraryAbis(Context context, String libraryName) {
        Pattern pattern = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libraryName);
        HashSet abis = new HashSet();
        for (String apkPath : getApkPaths(context)) {
            // An APK that fails to open is skipped, and try-with-resources closes each one after
            // scanning.
            try (ZipFile zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = pattern.matcher(entries.nextElement().getName());
                    if (matcher.matches()) {
                        abis.add(matcher.group(1));
                    }
                }
            } catch (IOException unused) {
            }
        }
        return (String[]) abis.toArray(new String[abis.size()]);
    }

    /**
     * Mode 14 prefers the remote version: nonzero remote gives choice 1, otherwise nonzero local
     * gives -1. Any other mode reads both, gives 0 when both are zero, and otherwise picks the
     * higher, with ties going to local: local 3, remote 5 gives 1; local 5, remote 5 gives -1.
     */
    public Selection computeStatus(Context context, String moduleId, VersionSource versions) {
        switch (this.mode) {
            case 14:
                Selection selection = new Selection();
                int remote = versions.getRemoteVersion(context, moduleId, true);
                selection.remoteVersion = remote;
                if (remote != 0) {
                    selection.choice = 1;
                } else {
                    int local = versions.getLocalVersion(context, moduleId);
                    selection.localVersion = local;
                    if (local != 0) {
                        selection.choice = -1;
                    }
                }
                return selection;
            default:
                Selection result = new Selection();
                int localVersion = versions.getLocalVersion(context, moduleId);
                result.localVersion = localVersion;
                int remoteVersion = versions.getRemoteVersion(context, moduleId, true);
                result.remoteVersion = remoteVersion;
                // Both zero means neither source has the module, so choice 0 is kept apart from a
                // preference.
                if (localVersion == 0 && remoteVersion == 0) {
                    result.choice = 0;
                } else {
                    result.choice = localVersion >= remoteVersion ? -1 : 1;
                }
                return result;
        }
    }

    @Override
    public TagSet getTagBundle() {
        return TagSet.EMPTY;
    }

    public MultiRoleHandler(AppSetOptions options) {
        this.mode = 20;
    }

    public MultiRoleHandler(PageManager fragmentManager) {
        this.mode = 18;
        // The listener list is created but not kept.
        new CopyOnWriteArrayList<>();
    }

    /**
     * Builds the request parcel from the interface token, an int, a header section and the
     * callback binder, then sends transaction code 1 with flags 0, so the call waits for the
     * reply. readException turns a failure reported in the reply into an exception here.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        try {
            ServiceClient client = (AppSetClient) obj;
            TaskSource taskSource = (TaskSource) obj2;
            AppSetServiceProxy service = (AppSetServiceProxy) client.getService();
            AppSetCallback callback = new AppSetCallback(taskSource);
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int marker = ParcelConstants.marker;
            data.writeInt(1);
            Helpers.finishHeader(data, Helpers.beginHeader(data, 20293));
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                service.remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            // rethrow never returns, so this throw is never reached; it only lets the catch block
            // end without falling through.
            throw rethrow(th);
        }
    }

    /**
     * Mode 0 turns a ProcessingInput into an ImagePacket; every other mode returns its argument
     * unchanged.
     */
    @Override
    public Object apply(Object obj) throws CaptureException {
        switch (this.mode) {
            case 0:
                ProcessingInput input = (ProcessingInput) obj;
                ImageFrame image = input.image;
                ProcessingRequest request = input.request;
                ExifReader exifReader = null;
                // For JPEG, the whole first-plane buffer is copied from position 0 up to its
                // capacity and parsed for EXIF.
                if (Helpers.isJpegFormat(image.getFormat())) {
                    try {
                        ExifFactory exifFactory = ExifReader.factory;
                        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                        ((Buffer) buffer).rewind();
                        byte[] bytes = new byte[buffer.capacity()];
                        buffer.get(bytes);
                        exifReader = new ExifReader(new ExifStreamReader(new ByteArrayInputStream(bytes)));
                        ((Buffer) image.getPlanes()[0].getBuffer()).rewind();
                    } catch (IOException e) {
                        // An EXIF read failure becomes a CaptureException, so no packet is built.
                        throw new CaptureException("Failed to extract EXIF data.", e);
                    }
                }
                // With the quirk present, or with a non-JPEG image, control reaches the
                // untransformed packet below.
                if (((ImageCaptureRotationOptionQuirk) DeviceQuirkList.quirks.find(ImageCaptureRotationOptionQuirk.class)) != null) {
                    // On this path the rotation option is only read; the packet is built without EXIF rotation.
                    ConfigOption rotationOption = CaptureSettings.rotationOption;
                } else if (Helpers.isJpegFormat(image.getFormat())) {
                    Helpers.checkNotNull(exifReader, "JPEG image must have exif.");
                    Size size = new Size(image.getWidth(), image.getHeight());
                    // This is the rotation still needed after EXIF: request 90 and EXIF 90 leave 0
                    // with the size unchanged, while request 90 and EXIF 0 leave 90, which is
                    // sideways, so 4000x3000 becomes 3000x4000.
                    int rotation = request.rotationDegrees - exifReader.getRotation();
                    Size rotatedSize = Transforms.isSideways(Transforms.normalizeDegrees(rotation)) ? new Size(size.getHeight(), size.getWidth()) : size;
                    RectF sourceRect = new RectF(0.0f, 0.0f, size.getWidth(), size.getHeight());
                    Matrix transform = Transforms.rectToRect(sourceRect, new RectF(0.0f, 0.0f, rotatedSize.getWidth(), rotatedSize.getHeight()), rotation, false);
                    RectF mappedCrop = new RectF(request.cropRect);
                    // The crop is mapped into rotated coordinates; sort reorders edges that
                    // rotation swapped, and round snaps them to whole pixels.
                    transform.mapRect(mappedCrop);
                    mappedCrop.sort();
                    Rect rect = new Rect();
                    mappedCrop.round(rect);
                    // The packet records the EXIF rotation, while the remaining rotation is
                    // already applied to size, crop and transform.
                    int exifRotation = exifReader.getRotation();
                    // Copying keeps the request's matrix unchanged; postConcat applies the
                    // rotation after the sensor-to-buffer mapping.
                    Matrix matrix = new Matrix(request.sensorToBufferTransform);
                    matrix.postConcat(transform);
                    // Uses the real capture result when the frame carries one, otherwise a mode-2
                    // handler whose getters give UNKNOWN states, a null result and timestamp -1.
                    CaptureResultSource resultSource = image.getImageInfo() instanceof CaptureImageInfo ? ((CaptureImageInfo) image.getImageInfo()).captureResult : new MultiRoleHandler(2);
                    image.getFormat();
                    return new ImagePacket(image, exifReader, image.getFormat(), rotatedSize, rect, exifRotation, matrix, resultSource);
                }
                // Crop, rotation and transform pass through from the request unchanged, and the
                // size is the raw image size.
                Rect cropRect = request.cropRect;
                CaptureResultSource source = image.getImageInfo() instanceof CaptureImageInfo ? ((CaptureImageInfo) image.getImageInfo()).captureResult : new MultiRoleHandler(2);
                Size imageSize = new Size(image.getWidth(), image.getHeight());
                if (Helpers.isJpegFormat(image.getFormat())) {
                    // Only JPEG must have EXIF; other formats carry a null reader.
                    Helpers.checkNotNull(exifReader, "JPEG image must have Exif.");
                }
                return new ImagePacket(image, exifReader, image.getFormat(), imageSize, cropRect, request.rotationDegrees, request.sensorToBufferTransform, source);
            default:
                return obj;
        }
    }

    /**
     * Mode 23 builds a PlainInstance; any other mode wraps Dependencies.defaultDependency, which
     * is passed to Guards.checkNotNull first.
     */
    @Override
    public Object create() {
        switch (this.mode) {
            case 23:
                return new PlainInstance();
            default:
                Dependency dependency = Dependencies.defaultDependency;
                Guards.checkNotNull(dependency);
                return new DependentInstance(dependency);
        }
    }

    /**
     * Mode 21 expects an EditTextPreference and shows its text; any other mode expects a
     * ListPreference and shows its entry. TextUtils.isEmpty treats null as empty, so unset values
     * show the not_set string, and a preference of the wrong type fails the cast.
     */
    public CharSequence getSummary(Preference preference) {
        switch (this.mode) {
            case 21:
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                editTextPreference.getClass();
                return TextUtils.isEmpty(editTextPreference.getText()) ? editTextPreference.mContext.getString(R.string.not_set) : editTextPreference.getText();
            default:
                ListPreference listPreference = (ListPreference) preference;
                listPreference.getClass();
                return TextUtils.isEmpty(listPreference.getEntry()) ? listPreference.mContext.getString(R.string.not_set) : listPreference.getEntry();
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void close() {
    }

    @Override
    public Set getDependencies(QualityLevel quality, RangeSpec range) {
        return Collections.emptySet();
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void populateExifData(ExifBuilder builder) {
        // Passes this handler as the source, so flash data comes from its own getters.
        PigeonSetup.writeFlashExif(this, builder);
    }

    @Override
    public long getTimestamp() {
        return -1;
    }

    @Override
    public Object get() {
        // Each call makes a new single-thread executor, so repeated calls yield separate threads.
        return new WrappedExecutor(Executors.newSingleThreadExecutor(), 1);
    }

    @Override
    public void onMessage(int what, Serializable data) {
    }

    @Override
    public void onKey(String key) {
    }

    @Override
    public ArrayList getItems(RangeSpec range) {
        return new ArrayList();
    }

    @Override
    public ValidatedProfiles selectOutput(Size size, RangeSpec range) {
        return null;
    }

    @Override
    public FocusState getAfState() {
        return FocusState.UNKNOWN;
    }

    @Override
    public WhiteBalanceState getAwbState() {
        return WhiteBalanceState.UNKNOWN;
    }

    @Override
    public void onFormLoadFailed(FormLoadError error) {
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + error.message);
    }

    @Override
    public int getLocalVersion(Context context, String moduleId) {
        // computeStatus can be given this handler as its VersionSource, making both lookups go to
        // Versions.
        return Versions.readLocal(context, moduleId);
    }

    @Override
    public ProfilesProxy getProfiles(int quality) {
        return null;
    }

    @Override
    public void onClose() {
    }

    @Override
    public boolean isSupported(int quality) {
        return false;
    }

    @Override
    public ValidatedProfiles createRequest(QualityLevel quality, RangeSpec range) {
        return null;
    }

    @Override
    public CaptureResult getCaptureResult() {
        return null;
    }

    @Override
    public ExposureState getAeState() {
        return ExposureState.UNKNOWN;
    }

    @Override
    public int getRemoteVersion(Context context, String moduleId, boolean forceStaging) {
        return Versions.readRemote(context, moduleId, forceStaging);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at run time, so any Throwable is thrown as it
        // is, checked or not, with its own type and stack trace.
        throw (T) thrown;
    }
}
