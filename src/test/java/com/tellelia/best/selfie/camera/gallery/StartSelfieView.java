/*
 * Starts SingleSelfieView the way the gallery does, for the tests and for trying the screen by
 * hand. The start method builds the launch intent, runs the activity through its lifecycle and
 * polls until the image loader has placed a bitmap. The shown method reads that drawable, and
 * SingleSelfieViewTest reuses both. The run method takes ImgUrl and press from system properties,
 * reports what the image view holds, optionally clicks mail or delete and prints the resulting
 * chooser or dialog outcome, then the last toast.
 */
package com.tellelia.best.selfie.camera.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.ImageView;

import com.dev.smart.selfie.camera.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: starts SingleSelfieView on a picture as the gallery would, and prints what follows.
 * mvn -q test -Dtest=StartSelfieView -DImgUrl=/path/to/picture.jpg [-Dpress=mailButton|delButton]
 */
@RunWith(RobolectricTestRunner.class)
public class StartSelfieView {

	/** Starts the screen with the gallery's extras and waits until the image loader has shown the picture. */
	static SingleSelfieView start(String imgUrl) throws InterruptedException {
		// The "type" extra is always 0, while ImgUrl is added only when given, so a null path
		// matches a launch with no picture.
		Intent intent = new Intent().putExtra("type", 0);
		if (imgUrl != null) {
			intent.putExtra("ImgUrl", imgUrl);
		}
		// setup() carries the activity through create, start, resume and becoming visible, so its
		// views exist on return.
		SingleSelfieView activity = Robolectric.buildActivity(SingleSelfieView.class, intent).setup().get();
		// This polls up to 200 times, 50 ms apart (about 10 s), idling the main looper so the
		// loader's posted result reaches the view. It is skipped for a null path, and on timeout
		// the activity is returned anyway.
		for (int i = 0; imgUrl != null && i < 200 && !(shown(activity) instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	static Drawable shown(SingleSelfieView activity) {
		return activity.<ImageView>findViewById(R.id.mainImageView).getDrawable();
	}

	@Test
	public void run() throws Exception {
		String imgUrl = System.getProperty("ImgUrl");
		// The empty default presses no button.
		String press = System.getProperty("press", "");
		SingleSelfieView activity = start(imgUrl);
		Drawable shown = shown(activity);
		if (shown instanceof BitmapDrawable) {
			System.out.println("mainImageView shows the picture, " + shown.getIntrinsicWidth() + "x"
					+ shown.getIntrinsicHeight());
		} else {
			// Anything but a BitmapDrawable, null included, is reported as the placeholder.
			System.out.println("mainImageView shows the no_media placeholder");
		}
		if (press.equals("mailButton")) {
			activity.findViewById(R.id.mailButton).performClick();
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			// This is null when the click started nothing, as when mail fails and toasts instead.
			if (chooser != null) {
				Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
				System.out.println("chooser over " + send.getAction() + ", type " + send.getType() + ", subject "
						+ send.getStringExtra(Intent.EXTRA_SUBJECT) + ", stream "
						+ send.<Parcelable>getParcelableExtra(Intent.EXTRA_STREAM));
			}
		} else if (press.equals("delButton")) {
			activity.findViewById(R.id.delButton).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			// Only Yes is pressed, and the looper is drained so the deletion outcome is settled
			// before printing.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Yes tapped: file still there " + new File(imgUrl).exists() + ", screen finished "
					+ activity.isFinishing() + ", deleted " + SingleSelfieView.deleted);
		}
		// This is null when no toast was shown during the run.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
