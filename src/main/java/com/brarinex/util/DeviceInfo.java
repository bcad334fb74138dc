/*
 * Collects device identifiers: a name from manufacturer and model, telephony IDs, the Wi-Fi MAC, a
 * local IP, and a random UUID kept in a file on shared external storage. getDeviceInfo bundles the
 * UUID, MAC, IMEI and name into one map. The class also reads manifest meta-data, AES-encrypts
 * strings to Base64, keeps an open timestamp in the OP_DATE preferences (saveOpenDate writes it,
 * getOpenDate reads it) and asks NtpClient for network time. Most methods catch failures and
 * return null or a default instead of throwing.
 */
package com.brarinex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DeviceInfo {
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Manufacturer and model are joined with one space.
        return com.jalvatia.v4.util.StringUtils.trimToEmpty(manufacturer)+" "+com.jalvatia.v4.util.StringUtils.trimToEmpty(model);
    }

    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
         // Needs the phone-state permission; the value may be null on devices without a telephony
         // ID.
         return telephonyManager.getDeviceId() ;
    }

    public static String getMetaDataString(Context ctx, String key) {
        ApplicationInfo ai;
        String value = "";
        try {
            ai = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle b = ai.metaData;
            // An absent key yields null here; the empty default survives only when the package
            // lookup fails.
            value = b.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
    public static String encryptAes(String data, String sKey, String iv)  {
        String result =null;
        try{
            // CBC without padding needs whole blocks and a 16-byte IV. The key must be 16, 24 or
            // 32 bytes, or the caught exception leaves the result null.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = data.getBytes();
            int plaintextLength = dataBytes.length;
            // Zero-fills up to the next block: with 16-byte blocks, 20 bytes give 20 % 16 = 4, so
            // the length becomes 20 + 12 = 32.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize- (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            SecretKeySpec keyspec = new SecretKeySpec(sKey.getBytes(),  "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(plaintext);
            // Base64.DEFAULT wraps long output into lines and ends it with a newline.
            result=Base64.encodeToString(encrypted,Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }

        return  result;
    }

    public static void saveOpenDate(Context ctx,long time){
        SharedPreferences sp = ctx.getSharedPreferences("OP_DATE",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("opendate",time);
        // commit writes synchronously before returning.
        editor.commit();
    };
    public static String getImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the same permission as getImei and may be null, for example without a SIM.
        return tm.getSubscriberId();
    }
    public static Date getNetworkTime(){
        NtpClient client = new NtpClient();
        Date date = null;
        // Blocks for up to one second waiting for the server; on failure the result stays null.
        if (client.requestTime("ntp1.aliyun.com", 1000)){
            long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getReferenceElapsed(); // 'client.ntpTime' was the NTP time at the elapsed-realtime point 'client.referenceElapsed'
            // Worked case: ntpTime 1,620 at reference ticks 5,000, read at ticks 5,200, gives
            // 1,820. Elapsed realtime is unaffected by wall-clock changes.
            date = new Date(now);
        }
        return date;
    }
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info.getMacAddress() != null) {
            return info.getMacAddress();
        }
        // Returns the text "null", not a null reference, when no address is reported.
        return "null";
    }


    /**
     * The token file sits in a hidden folder at the root of shared external storage, not in
     * app-private storage, so it is not removed with the app. The first call writes a fresh random
     * UUID, and later calls read its first line. Any I/O or permission error returns null.
     */
    public static String getOrCreateUuid(Context context) {
        String uuid = null;
        try {
            File root = Environment.getExternalStorageDirectory();
            File dir = new File(root.getAbsolutePath() + File.separator+".acmeapps");
            if(!dir.exists()){
                dir.mkdirs();
            }
            File uuidfile = new File(root.getAbsolutePath() + File.separator
                    + ".acmeapps" + File.separator + "acmeapps.token");
            InputStream is = null;
            if (!uuidfile.exists()) {
                uuidfile.createNewFile();
                uuid = UUID.randomUUID().toString();
                FileOutputStream fo = new FileOutputStream(uuidfile);
                fo.write(uuid.getBytes());
                fo.close();
            }else {
                is = new FileInputStream(uuidfile);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                uuid = br.readLine();
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  uuid;
    }

    /**
     *获取设备信息
     */
    public static Map<String,String> getDeviceInfo(Context context) {
        Map<String, String> infos = new HashMap<String, String>();
        infos.put("uuid", getOrCreateUuid(context));
        infos.put("mac", getMacAddress(context));
        infos.put("imei", getImei(context));
        infos.put("dname",getDeviceName());
        return infos;
    }
    public static long getOpenDate(Context ctx){
        SharedPreferences sp = ctx.getSharedPreferences("OP_DATE",
                Context.MODE_PRIVATE);
        // 0 means no open date was ever saved.
        return sp.getLong("opendate", 0);
    }

    public static String getLocalIpAddress(Context ctx){
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // Returns the first non-loopback address of the first interface that has
                        // one, which may be IPv4 or IPv6. It is null when there is none or
                        // enumeration fails.
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", ex.toString());
        }
        return null;
    }
}
