/*
 * Carries what one dialog needs: title and body text, an image given either as a URL or as a ready
 * Bitmap, and the text and click listener for the positive button. Every field starts null and is
 * filled only through its setter.
 */
package com.norvinor.sdk.model;

import android.content.DialogInterface;
import android.graphics.Bitmap;

public class DialogEntity {
    private String title;
    private String content;
    /**
     * imageUrl and dialogImage are stored independently; setting one neither clears nor loads the
     * other.
     */
    private String imageUrl;
    private Bitmap dialogImage;
    private String positivetext;
    private DialogInterface.OnClickListener positiveListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getDialogImage() {
        return dialogImage;
    }

    public void setDialogImage(Bitmap dialogImage) {
        this.dialogImage = dialogImage;
    }

    public String getPositivetext() {
        return positivetext;
    }

    public void setPositivetext(String positivetext) {
        this.positivetext = positivetext;
    }

    public DialogInterface.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }
}
