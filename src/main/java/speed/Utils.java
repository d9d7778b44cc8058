/*
 * Static helpers for the overlay service. They read images and streams from the app's assets,
 * compute screen sizes, check for a companion package by name and version code, copy a bundled APK
 * out of assets and launch the installer for it, and open pages of that package. They also add a
 * watermark to a screenshot, save it as PNG, and find the foreground package. Most methods catch
 * their own exceptions and return null, -1 or false on failure; getLollipopRecentTask instead
 * rethrows as RuntimeException.
 */
package speed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

public class Utils {

    /**
     * Returns an open stream that the caller must close, or null if the asset cannot be opened.
     */
    public static InputStream getIsByName(Context context, String path) {
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    public static int getScreenDiagonal(Context mContext) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Diagonal in pixels, truncated; a 720x1280 screen gives sqrt(518400+1638400), which is
        // 1468.
        return (int) Math.sqrt(dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 10 dp at density 2.75
        // gives 27.5+0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Point getScreenSize(Context context) {
        Point point = new Point();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        point.x = dm.widthPixels;
        point.y = dm.heightPixels;
        return point;
    }

    /**
     * Treats null, the empty string and any object whose toString returns "null" as empty; a
     * string of spaces counts as not empty.
     */
    public static boolean isEmpty(Object object) {

        boolean isEmpty = false;
        try {

            if (object == null) {
                isEmpty = true;
            } else {

                String kong = String.valueOf(object);
                if (kong.equals("null") || kong.equals("")) {
                    isEmpty = true;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return isEmpty;
    }

    /**
     * 获取指定包名的程序的版本号
     */
    public static int queryVersionCode(PackageManager pm, String packageName) {

        PackageInfo mPackageInfo = queryPackageInfo(pm, packageName);

        // Returns -1 when the package is not installed or the name is empty, so callers that
        // compare with > 532 treat that case as too old.
        return mPackageInfo == null ? -1 : mPackageInfo.versionCode;// 获取包名为packageName的程序相信信息,若没有则返回为null
    }

    /**
     * 获取指定包名的程序的相信信息
     */
    public static PackageInfo queryPackageInfo(PackageManager pm,
                                               String packageName) {

        PackageInfo mPackageInfo = null;

        // The name is trimmed before the lookup; a package that is not found is logged and yields
        // null.
        if (pm != null && !isEmpty(packageName)) {

            try {
                mPackageInfo = pm.getPackageInfo(packageName.trim(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return mPackageInfo;
    }

    /**
     * 复制apk.
     */
    public static boolean copyApkFromAssets(Context context, String assetName, String outPath) {

        // An existing file at outPath is deleted and created again, then the asset is copied in 1
        // KB chunks until read reports end of stream. Returns true only when the copy finishes
        // without an IOException.
        boolean copyIsFinish = false;
        try {
            InputStream is = context.getResources().getAssets().open(assetName);
            File file = new File(outPath);
            if (file.exists())
                file.delete();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }

            if (i <= 0) {
                is.close();
                fos.close();
                copyIsFinish = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return copyIsFinish;
    }

    public static Drawable getDrawableByName(Context context, String path) {
        Drawable dr = null;
        try {
            // The second argument is only the source name given to the drawable; returns null when
            // the asset cannot be opened.
            dr = Drawable.createFromStream(context.getAssets().open(path), "tackpic");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dr;
    }

    public static boolean isScreenPortrait(Context context) {

        int orientation = context.getResources().getConfiguration().orientation;

        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    //判断是否安装骑士助手
    public static boolean isInstallVQS(Context context) {
        boolean mBoolean = false;
        try {
            // Counts the package as installed when its package info exists; any lookup error
            // counts as not installed.
            mBoolean = Utils.queryPackageInfo(context.getPackageManager(), "com.sydera.iphoneassess") == null ? false : true;
        } catch (Exception e) {
        }
        return mBoolean;
    }

    public static void installApk(Context context) {
        // The asset is copied into the app's private files directory and made readable by all, so
        // the package installer, running as another app, can read it through a file URI. If the
        // copy fails, nothing is launched.
        File apkFile = new File(context.getFilesDir(), "VqsPhone.apk");
        Boolean issave = copyApkFromAssets(context, "VqsPhone.apk", apkFile.getAbsolutePath());
        if (issave) {
            apkFile.setReadable(true, false);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * 按 i 打开骑士助手的对应页面，版本过低时打开主页
     */
    public static void openVQS(Context context, int i, String imagePath, int ShareNO) {
        // Maps i to an activity in the companion package. Cases 1 to 3 and 5 open their own page
        // on versions above 532 and the main page on older ones; case 4 needs exactly version 533.
        // For example, i=3 with version 540 opens WelfareActivity, and an i outside 0 to 5 leaves
        // activity null.
        String activity = null;
        int vCode = Utils.queryVersionCode(context.getPackageManager(), "com.sydera.iphoneassess");
        switch (i) {
            case 0:
                activity = "com.sydera.iphoneassess.activity.WelcomeActivity";
                break;
            case 1:
                if (vCode > 532)
                    activity = "com.sydera.youxiquan.PublishActivity";
                else
                    activity = "com.sydera.iphoneassess.activity.MainActivity";
                break;
            case 2:
                if (vCode > 532)
                    activity = "com.sydera.iphoneassess.activity.TestActivity";
                else
                    activity = "com.sydera.iphoneassess.activity.MainActivity";
                break;
            case 3:
                if (vCode > 532)
                    activity = "com.sydera.iphoneassess.activity.WelfareActivity";
                else
                    activity = "com.sydera.iphoneassess.activity.MainActivity";
                break;
            case 4:
                if (vCode == 533)
                    activity = "com.sydera.youxiquan.YouxiQuanActivity";
                else
                    activity = "com.sydera.iphoneassess.activity.MainActivity";
                break;
            case 5:
                if (vCode > 532)
                    activity = "com.sydera.iphoneassess.activity.BigGameActivity";
                else
                    activity = "com.sydera.iphoneassess.activity.MainActivity";
                break;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // The image path and this app's package name are sent only when a path is given; the
            // QD and FM extras are always sent.
            if (null != imagePath) {
                intent.putExtra("imgPath", imagePath);
                intent.putExtra("packgeName", context.getPackageName());
            }
            intent.putExtra("QD", ShareNO);
            intent.putExtra("FM", "PG");
            // NEW_TASK is needed to start an activity from a context that is not an activity, such
            // as the service.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            ComponentName cn = new ComponentName("com.sydera.iphoneassess", activity);
            intent.setComponent(cn);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加水印和截图处理
     */
    public static Bitmap createSYBitmap(Bitmap src, Context context) {
        // The watermark is loaded from assets before src is checked for null, and is cast to a
        // bitmap drawable.
        Drawable drawable = getDrawableByName(context, "shuiyin.png");
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap watermark = bd.getBitmap();

        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // The watermark's bottom-right corner sits 5 px in from the source's bottom-right corner;
        // e.g. a 1080x1920 source with a 200x60 mark draws it at (875, 1855).
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();
        //create the new blank bitmap
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        //draw src into
        cv.drawBitmap(src, 0, 0, null);//在 0，0坐标开始画入src
        //draw watermark into
        cv.drawBitmap(watermark, w - ww - 5, h - wh - 5, null);//在src的右下角画入水印
        //save all clip
        cv.save(Canvas.ALL_SAVE_FLAG);//保存
        cv.restore();//恢复
        return newb;
    }

    /**
     * 图片保存
     */
    public static String saveImage(Bitmap bmp) {
        // Images go to a JIETU folder at the root of external storage, created on first use; mkdir
        // creates only that one level.
        File appDir = new File(Environment.getExternalStorageDirectory(), "JIETU");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Name is the current time in milliseconds, so two saves in the same millisecond share one
        // file. Null if writing failed.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The returned path is built from the same directory and file name as the file that was
        // written.
        return (Environment.getExternalStorageDirectory() + "/JIETU/" + fileName);
    }

    public static String getLollipopRecentTask(Context context) {
        try {
            // Reads the processState field by reflection; any failure, including a missing field,
            // is rethrown as a RuntimeException.
            Field processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
            ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : tasks) {
                // Among foreground processes whose importanceReasonCode is 0, returns the first
                // package of the first process with state 2, or null if no process matches.
                if (processInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && processInfo.importanceReasonCode == 0) {
                    int state = processStateField.getInt(processInfo);

                    if (state == 2) {
                        return processInfo.pkgList[0];
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }


    /**
     * 获取当前栈内activity对应的包名
     */
    public static String getActivePackagesCompat(Context mContext) {
        String packageName = null;
        try {
            final ActivityManager activityManager = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for only the most recent task and takes its top activity; any exception, such
            // as an empty list, leaves the result null.
            final List<ActivityManager.RunningTaskInfo> taskInfos = activityManager
                    .getRunningTasks(1);
            final ComponentName componentName = taskInfos.get(0).topActivity;
            packageName = componentName.getPackageName();

        } catch (Exception e) {

        }
        return packageName;
    }
}
