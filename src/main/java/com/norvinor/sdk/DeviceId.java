/*
 * Provides one process-wide device UUID that persists across runs. The first lookup reads an
 * encrypted id from a hidden file in external storage. If that fails, it derives a name-based UUID
 * from ANDROID_ID, or makes a random UUID when ANDROID_ID is null or equals one excluded value. It
 * then encrypts that id and writes it back to the file. getInstance builds the single object under
 * the class lock, and getDeviceId returns the cached value.
 */
package com.norvinor.sdk;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/*
 * Device unique id.
 * Not trying to access READ_PHONE_STATE permission;
 * TelephonyManager.getDeviceId() is not adopted.
 */
public class DeviceId {

    private UUID deviceUuid;
    /**
     * volatile lets the unlocked first null check in getInstance see a fully constructed object.
     */
    private static volatile DeviceId instance;

    private DeviceId(Context context) {
        if (deviceUuid == null){
            synchronized (DeviceId.class) {
                if (deviceUuid == null){
                    final String svdId= readSavedId();
                    if(svdId != null){
                        deviceUuid =  UUID.fromString(svdId);
                    }else {
                        final String aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (aid != null && !"9774d56d682e549c".equals(aid)) {
                            try {
                                // nameUUIDFromBytes yields a name-based UUID, so the same
                                // ANDROID_ID always maps to the same id; an unsupported charset is
                                // rethrown unchecked.
                                deviceUuid = UUID.nameUUIDFromBytes(aid.getBytes("utf8"));
                                // save it
                                try {
                                    // A failed save is only logged; the derived id is still used
                                    // for this process and is derived again on the next run.
                                    saveId(CryptoUtil.encrypt(deviceUuid.toString(), "aiwu_666"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            // can't get android_id
                            deviceUuid = UUID.randomUUID();
                            try {
                                saveId(CryptoUtil.encrypt(deviceUuid.toString(), "aiwu_666"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    public static DeviceId getInstance(Context context) {
        if(instance==null){
            synchronized (DeviceId.class){
                if(instance==null){
                   instance= new DeviceId(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static String readSavedId(){
        File dir;
        File file;
        String savedid= null;
        try{
            String sdPath= Environment.getExternalStorageDirectory().getAbsolutePath();
            dir= new File(sdPath);
            file= new File(dir,".aiwu_dev_id.txt");
            if(dir.exists() && file.exists()){
                StringBuilder builder= new StringBuilder();
                FileReader reader= new FileReader(file);
                char bf[]= new char[100];
                int read;
                // Reads the whole file in chunks of up to 100 chars until read stops returning a
                // positive count.
                while((read=reader.read(bf))>0){
                    builder.append(bf,0,read);
                }
                reader.close();
                savedid= CryptoUtil.decrypt(builder.toString(),"aiwu_666");
                // Parsing with UUID.fromString rejects decrypted text that is not a UUID; that
                // exception, like a missing file or failed read, is only logged, and null is
                // returned so the constructor creates an id.
                savedid= UUID.fromString(savedid).toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return savedid;
    }

    private static void saveId(String id) {
        File file;
        try {
            String sdPath= Environment.getExternalStorageDirectory().getAbsolutePath();
            file= new File(sdPath,".aiwu_dev_id.txt");
            // Any old file is deleted first, then the already encrypted id is written as UTF-8;
            // every failure is only logged.
            if(file.exists()) file.delete();
            OutputStreamWriter ospw= new OutputStreamWriter(new FileOutputStream(file),"utf-8");
            try{
                ospw.write(id);
                ospw.flush();
                ospw.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Get the device id.
     * @return the device id.
     */
    public String getDeviceId() {
        return deviceUuid.toString();
    }
}
