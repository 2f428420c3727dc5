/*
 * Wraps one Context to build database open helpers and to answer package manager questions about
 * applications and about whether the binder caller is an instant app. create validates the
 * configuration and rebuilds it around this helper's context before handing its fields to
 * OpenHelperImpl. The instant-app check uses the cached self check in PluginUtils when the caller
 * is this process, and otherwise asks the package manager about the caller's package.
 */
package plugin.support;

import config.DatabaseConfig;

import database.OpenHelperCallback;

import db.OpenHelper;
import db.OpenHelperFactory;

import platform.PlatformVersion;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.text.TextUtils;

import sqlite.OpenHelperImpl;

/**
 * Creates open helpers and answers package manager queries for a context.
 */
 public final class AppPackageHelper implements OpenHelperFactory {

  /**
   * Every method goes through this context; only create checks it for null first, so the package
   * manager methods throw NullPointerException on a null one.
   */
  public final Context context;

  public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }

   public AppPackageHelper(Context context) {
    this.context = context;
  }

  /**
   * Creates an open helper from the given configuration, placed in the no backup directory.
   *
   * @param configuration The configuration to use while creating the open helper.
   * @return An open helper which can be used to open a database.
   */
   @Override
  public OpenHelper create(DatabaseConfig configuration) {
    OpenHelperCallback callback = configuration.callback;
    if (callback == null) {
      throw new IllegalArgumentException("Must set a callback to create the configuration.");
    }

    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    if (TextUtils.isEmpty(configuration.name)) {
      throw new IllegalArgumentException("Must set a non-null database name to a configuration that"
          + " uses the no backup directory.");
    }

    // The copy takes this helper's context instead of the configuration's, and sets
    // useNoBackupDirectory to true whatever the caller chose.
    DatabaseConfig configurationNoBackup = new DatabaseConfig(
        context,
        configuration.name,
        callback,
        true
    );
    return new OpenHelperImpl(
        configurationNoBackup.context,
        configurationNoBackup.name,
        configurationNoBackup.callback,
        configurationNoBackup.useNoBackupDirectory
    );

  }

  public CharSequence getApplicationLabel(String name) throws PackageManager.NameNotFoundException {
    // Looks up the application info with flags 0 and hands it back to the same package manager for
    // its label; an unknown name throws NameNotFoundException from that lookup.
    return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(name, 0));
  }

  public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }

  public boolean isCallerInstantApp() {
    // Outside a binder transaction the calling uid is this process's own, so local calls also take
    // this branch.
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return PluginUtils.isInstantApp(context);
    }

    // Before Android O, or when the uid maps to no package name, the caller is reported as not an
    // instant app.
    if (PlatformVersion.isAtLeastO()) {
      String callerPackage = context.getPackageManager().getNameForUid(Binder.getCallingUid());
      if (callerPackage != null) {
        return context.getPackageManager().isInstantApp(callerPackage);
      }
    }
    return false;
  }
}
