/*
 * Pairs an int image value with a text label; both are set once in the constructor and afterwards
 * only read.
 */
package com.tellelia.best.selfie.camera.horizontal.list;

public class CustomData {

    private int mImageView;
    private String mText;

    public CustomData(int image, String text){
        mImageView = image;
        mText = text;
    }

    public int getImageView(){
        return mImageView;
    }

    public String getText(){
        return mText;
    }
}
