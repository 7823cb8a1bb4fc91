/*
 * Holds one gallery entry: a file path and its selection flag.
 */
package com.tellelia.best.selfie.camera.gallery;

public class CustomGallery {
	public String sdcardPath;
	public boolean isSeleted = false;
}
