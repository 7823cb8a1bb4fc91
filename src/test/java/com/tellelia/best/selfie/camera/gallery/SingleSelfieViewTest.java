/*
 * Robolectric tests that drive the picture screen through StartSelfieView.start, which launches
 * SingleSelfieView on a path and waits until the image view holds the loaded bitmap. Before each
 * test, a fresh 64x48 JPEG is written to a temporary folder, and the static
 * SingleSelfieView.deleted flag is reset. The helpers tapDelete and tap press the delete button,
 * pick up the newest dialog, press one of its buttons and then drain the main looper, so the
 * effects of the click are in place before the asserts run.
 */
package com.tellelia.best.selfie.camera.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dev.smart.selfie.camera.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SingleSelfieViewTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File picture;

	@Before
	public void writePicture() throws Exception {
		// The flag is static, so it outlives each activity; without this reset, a successful
		// delete in one test would break the assertFalse checks in another.
		SingleSelfieView.deleted = false;
		picture = folder.newFile("selfie.jpg");
		// The image is all black, and only its 64x48 size matters, because the first test reads
		// that size back from the displayed bitmap.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
	}

	private AlertDialog tapDelete(SingleSelfieView activity) {
		activity.findViewById(R.id.delButton).performClick();
		// Robolectric returns the most recently shown AlertDialog, which here is the confirmation
		// the click just opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void tap(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs the work queued on the main looper, so file removal, toasts and finish() are
		// visible to the next asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsThePictureAtItsOwnSizeUnderTheMenu() throws Exception {
		SingleSelfieView activity = StartSelfieView.start(picture.getPath());

		Bitmap shown = ((BitmapDrawable) StartSelfieView.shown(activity)).getBitmap();
		// Matching the file's 64x48 exactly shows the bitmap was decoded without scaling.
		assertEquals(64, shown.getWidth());
		assertEquals(48, shown.getHeight());
		View menu = activity.findViewById(R.id.menuBottom);
		ViewGroup screen = (ViewGroup) menu.getParent();
		// The last child of a ViewGroup is drawn on top, so this checks that the menu is laid over
		// the picture.
		assertEquals(menu, screen.getChildAt(screen.getChildCount() - 1));
	}

	@Test
	public void mailOpensAChooserOverTheSendIntentWithThePicture() throws Exception {
		SingleSelfieView activity = StartSelfieView.start(picture.getPath());
		activity.findViewById(R.id.mailButton).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The type is compared as a plain string, so the exact casing "image/JPEG" matters.
		assertEquals("image/JPEG", send.getType());
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Sample mail", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertArrayEquals(new String[] { "someone@mail.example", "" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("Selfie Camera"));
	}

	@Test
	public void mailWithoutAPictureToastsTheError() throws Exception {
		SingleSelfieView activity = StartSelfieView.start(null);
		activity.findViewById(R.id.mailButton).performClick();

		assertNull(shadowOf(activity).getNextStartedActivity());
		// With no ImgUrl extra the send fails, and the screen toasts the exception text, which is
		// the bare class name, as Throwable.toString gives when there is no message.
		assertEquals("java.lang.NullPointerException", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteAsksThenYesRemovesTheFileAndClosesTheScreen() throws Exception {
		SingleSelfieView activity = StartSelfieView.start(picture.getPath());
		AlertDialog dialog = tapDelete(activity);
		assertEquals("Remove Option!", shadowOf(dialog).getTitle());

		tap(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(picture.exists());
		assertTrue(SingleSelfieView.deleted);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deleteThatFailsOrIsCancelledKeepsTheScreen() throws Exception {
		SingleSelfieView activity = StartSelfieView.start(picture.getPath());
		// Pressing No must leave both the file and the screen as they were.
		tap(tapDelete(activity), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(picture.exists());
		assertFalse(activity.isFinishing());

		// Removing the file first makes the screen's own delete fail, which should toast "error",
		// leave the flag false and keep the screen open.
		picture.delete();
		tap(tapDelete(activity), AlertDialog.BUTTON_POSITIVE);
		assertEquals("error", ShadowToast.getTextOfLatestToast());
		assertFalse(SingleSelfieView.deleted);
		assertFalse(activity.isFinishing());
	}
}
