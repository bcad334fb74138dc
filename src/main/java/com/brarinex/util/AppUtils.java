/*
 * Small helpers: a hidden folder path on external storage, a confirm-only dialog that closes the
 * current activity, long toasts, and a check whether a package is installed.
 */
package com.brarinex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.brarinex.dajiazhuan.R;
import com.brarinex.view.DialogBuilder;

import java.io.File;

public class AppUtils {
    public static File getAppDir(String appFolderName){
        File root = Environment.getExternalStorageDirectory();
        File fhome = new File(root.getAbsolutePath()+"");
        if(!fhome.exists()){
            fhome.mkdir();
        }
        // No separator is added, so the name is joined to ".qc" directly: "abc" gives
        // <root>/.qcabc. This folder is not created here.
        return new File(root.getAbsolutePath()+"/.qc"+appFolderName);
    };
    public static  void showDialog(Context context,int message){
        DialogBuilder builder = new DialogBuilder(context);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.confirm, new ExitClickListener(context));
        // Not cancelable, so the confirm button is the only way out, and it finishes the activity;
        // the context must therefore be an Activity.
        builder.setCancelable(false);
        builder.show();
    }

    public static  void showToast(int message,Context context){
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static  void showToast(String message,Context context){
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
