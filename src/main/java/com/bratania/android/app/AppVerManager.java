/*
 * Runs per-version setup or migration steps when the installed app's version code differs from the
 * one last recorded. upgrade compares the value stored in the appver preferences with the
 * package's versionCode, then createApp or upgradeApp loads classes named
 * <verPackageName>.v<N>.AppVer by reflection and calls their BaseAppVer hooks before recording the
 * new version. setVerPackageName must be called before upgrade, since the class names are built
 * from it.
 */
package com.bratania.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bratania.android.utils.LogUtil;

public class AppVerManager {

    private static final String STORAGE_FILE_NAME = "appver";

    private static final String KEY_VER = "ver";

    private Context context;

    private String verPackageName;

    public AppVerManager(Context ctx) {
        this.context = ctx;
    }

    public void upgrade() throws AppException {
        int oldVer = getOldVer();
        int newVer = getNewVer();

        // A version code of -1 means the package lookup failed, so nothing is run or stored.
        if (newVer == -1) {
            throw new AppException("Can't upgrade, the newVer is -1");
        }

        // No stored version means a first run: only the current version's create step runs, not
        // any earlier ones.
        if (oldVer == -1) {
            LogUtil.info("Old app ver is -1, create App for new ver " + newVer);
            createApp(newVer);

        } else {
            LogUtil.info("Upgrade app from ver " + oldVer + " to " + newVer);
            upgradeApp(oldVer, newVer);
        }
    }

    private void createApp(int ver) throws AppException {
        // E.g. prefix a.b and ver 5 give a.b.v5.AppVer; a missing or unusable class is logged and
        // skipped, and the version is still stored.
        String className = this.verPackageName + ".v" + ver + ".AppVer";

        try {
            Class<?> clz = Class.forName(className);
            BaseAppVer baseAppVer = (BaseAppVer) clz.newInstance();
            baseAppVer.create(this.context);
        } catch (ClassNotFoundException e) {
            LogUtil.debug("Can't find app ver class for " + className + " skip");
        } catch (IllegalAccessException e) {
            LogUtil.debug("Can't access app ver class for " + className + " skip");
        } catch (InstantiationException e) {
            LogUtil.debug("Can't instance app ver class for " + className + " skip");
        }

        updateVer(ver);
    }

    private void upgradeApp(int oldVer, int newVer) throws AppException {

        // Steps run in ascending order from oldVer+1 to newVer, each given the overall old and new
        // versions; e.g. stored 3 and installed 5 run v4 then v5, both with (3, 5). When oldVer is
        // already newVer or higher the loop is empty and only the stored value is rewritten.
        for (int ver = oldVer + 1; ver <= newVer; ver++) {
            String className = this.verPackageName + ".v" + ver + ".AppVer";

            try {
                Class<?> clz = Class.forName(className);
                BaseAppVer baseAppVer = (BaseAppVer) clz.newInstance();
                baseAppVer.upgrade(this.context, oldVer, newVer);
            } catch (ClassNotFoundException e) {
                LogUtil.debug("Can't find app ver class for " + className + " skip");
            } catch (IllegalAccessException e) {
                LogUtil.debug("Can't access app ver class for " + className + " skip");
            } catch (InstantiationException e) {
                LogUtil.debug("Can't instance app ver class for " + className + " skip");
            }
        }

        // Stored only after every step returns, so an AppException from a step leaves the old
        // version recorded.
        updateVer(newVer);
    }

    public int getOldVer() {
        SharedPreferences preferences = context.getSharedPreferences(STORAGE_FILE_NAME, Context.MODE_PRIVATE);

        // -1 marks that no version has been recorded yet.
        return preferences.getInt(KEY_VER, -1);
    }

    public int getNewVer() {
        PackageManager manager = this.context.getPackageManager();
        int versionCode = -1;

        try {
            PackageInfo info = manager.getPackageInfo(this.context.getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("Get new ver fault", e);
        }

        return versionCode;
    }

    public void updateVer(int newVer) {
        SharedPreferences preferences = context.getSharedPreferences(STORAGE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(KEY_VER, newVer);
        // commit writes synchronously; its success flag is only logged, not acted on.
        boolean result = editor.commit();
        LogUtil.info("Update app version to " + newVer + " " + result);
    }

    public String getVerPackageName() {
        return verPackageName;
    }

    public void setVerPackageName(String verPackageName) {
        this.verPackageName = verPackageName;
    }
}
