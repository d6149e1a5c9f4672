/*
 * Turns a bitmap into a Base64 string of a 256 by 256 JPEG at quality 100, or returns null when
 * the bitmap is null or compression throws.
 */
package com.norvinor.sdk;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapEncoder {
    public static String encode(Bitmap bitmap){
        ByteArrayOutputStream out= null;
        String base= null;
        if(bitmap!=null){
            try{
                out= new ByteArrayOutputStream();
                // Scaling comes before compression, so any input size ends up as exactly 256 by
                // 256 pixels, stretched if the aspect ratio differs.
                bitmap= Bitmap.createScaledBitmap(bitmap,256,256,true);
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
                out.flush();
                out.close();
                base=Base64.encodeToString(out.toByteArray(),Base64.DEFAULT);
            }catch (IOException e){
                e.printStackTrace();
            }finally {
                // The stream may be closed a second time here; closing a ByteArrayOutputStream
                // again has no effect.
                if(out!=null){
                    try {
                        out.flush();
                        out.close();
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return base;
    }
}
