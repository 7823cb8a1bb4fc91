/*
 * Shows one image file, passed as the "ImgUrl" extra, with a bottom menu for mailing or deleting
 * it. onCreate first configures the shared Universal Image Loader instance, then reads the extras,
 * and loads the file into the main view only when "type" is 0. The delete button asks for
 * confirmation, deletes the file, sets the static deleted flag and closes the activity.
 * MyRecoveryTask runs saveImage on a background thread and then deletes the source file in the
 * same way.
 */
package com.tellelia.best.selfie.camera.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dev.smart.selfie.camera.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SingleSelfieView extends Activity implements View.OnClickListener {
	private ImageView delButton;
	private ImageView mailButton, mainImageView;
	private int type;
	/**
	 * Evaluated when the activity object is constructed; saveImage appends newFolder to this
	 * public Pictures path.
	 */
	private String extStorageDirectory = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_PICTURES).toString();
	private ImageLoader imageLoader;

	/**
	 * Static, so it outlives this activity instance; it is set to true only after a successful
	 * file delete.
	 */
	public static boolean deleted = false;

	private String imgUrl = null;
	Bitmap res;
	/**
	 * Subfolder name: onCreate switches it for type 1, and saveImage overwrites it before building
	 * the save path.
	 */
	private String newFolder = "/Snoopers/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail);
		// Must run before displayImage below, because it is what assigns imageLoader.
		initImageLoader();

		rlMenu = findViewById(R.id.menuBottom);
		// Raises the menu above the image view so the buttons stay visible and clickable.
		rlMenu.bringToFront();

		mainImageView = findViewById(R.id.mainImageView);

		delButton = findViewById(R.id.delButton);
		mailButton = findViewById(R.id.mailButton);

		// With no extras, imgUrl stays null and type stays 0, so no image is loaded.
		final Bundle exBundle = getIntent().getExtras();

		if (exBundle != null) {
			imgUrl = exBundle.getString("ImgUrl");
			type = exBundle.getInt("type");
			if (type == 1) {
				newFolder = "/AppslockEncryption/";
			}
		}

		// Only type 0 with a path loads the image; any other type leaves the view as the layout
		// defines it.
		if (imgUrl != null && type == 0) {

			try {
				this.imageLoader.displayImage("file://" + imgUrl, mainImageView,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								// Shows the no_media placeholder while decoding runs; the loader
								// replaces it once the bitmap is ready.
								mainImageView
										.setImageResource(R.drawable.no_media);
								super.onLoadingStarted(imageUri, view);
							}
						});
			} catch (Exception e) {
			}
		}

		delButton.setOnClickListener(this);
		mailButton.setOnClickListener(this);
	}

	/**
	 * True only for MEDIA_MOUNTED, the read-write state; storage that is mounted read-only gives
	 * false.
	 */
	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mailButton:
			sendemail();
			break;
		case R.id.delButton:
			deleted();
			break;
		default:
			break;
		}
	}

	/**
	 * Counts a network that is still connecting as online.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	RelativeLayout rlMenu;

	private void sendemail() {
		try {
			final File photo = new File(imgUrl);
			Uri imageuri = Uri.fromFile(photo);

			final String url = "";
			String message = "Selfie Camera with Effects Available now..Play Link"
					+ url;

			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(message);
			// start and end bracket the appended url, so the URLSpan covers exactly that text.
			final int start = builder.length();
			builder.append(url);
			final int end = builder.length();
			builder.setSpan(new URLSpan(url), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			final Intent emailIntent = new Intent(Intent.ACTION_SEND);

			final String[] recipients = new String[] { "someone@mail.example", "", };
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					recipients);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Sample mail");
			emailIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
			emailIntent.putExtra(Intent.EXTRA_TEXT, builder);
			emailIntent.setType("text/html");
			// The later setType replaces the earlier one, so the intent is sent as image/JPEG.
			emailIntent.setType("image/JPEG");

			startActivity(Intent.createChooser(emailIntent,
					"Send mail client :"));

		} catch (Exception e) {
			// Any failure while building or starting the intent is shown to the user as the
			// exception text.
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
		}
	}

	private void deleted() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Remove Option!");
		builder.setMessage("Are You sure to want to deleted ?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						final File fileDel = new File(imgUrl);

						// delete returns false when the file is missing or cannot be removed; the
						// activity then stays open and shows "error".
						if (fileDel.delete()) {
							deleted = true;
							finish();
						} else {
							Toast.makeText(getApplicationContext(), "error",
									Toast.LENGTH_LONG).show();
						}
					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog dialog = builder.create();

		dialog.show();
	}

	/**
	 * Same confirmation flow as deleted, but the Yes button runs MyRecoveryTask instead of
	 * deleting directly.
	 */
	private void removed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Remove Option!");
		builder.setMessage("Are You sure to want to remove from vault ?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						new MyRecoveryTask().execute();

					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	private void btnShareOnClick() {

		final String url = "";
		final Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.putExtra(Intent.EXTRA_SUBJECT,
				"Photo Window Effects App");
		share.putExtra(Intent.EXTRA_TEXT,
				"Photo Window Effects Available here..Play Link " + url);
		startActivity(Intent.createChooser(share, "Share this app via"));
	}

	/**
	 * Unlike isOnline, this returns true for any active network, even one that is not connected.
	 */
	private boolean isNetworkConnected() {
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}

	/**
	 * Inner class, so it uses the outer activity's imgUrl, res and finish.
	 */
	public class MyRecoveryTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {

			// ProgressDialog.show already displays the dialog; the true argument makes it
			// indeterminate.
			dialog = ProgressDialog.show(SingleSelfieView.this, "",
					"Recovering...", true);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				saveImage();

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after saveImage returns, and dismisses the progress dialog
			// before deciding whether to finish.
			final File fileDel = new File(imgUrl);
			dialog.dismiss();

			if (fileDel.delete()) {
				deleted = true;
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "error",
						Toast.LENGTH_LONG).show();
			}

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Chooses the public Pictures folder when external storage is mounted and the app's internal
	 * files directory otherwise, then writes res there as a JPEG.
	 */
	private void saveImage() throws IOException {
		this.newFolder = "/AppsLockRecovered/";

		String location;
		if (isSdPresent()) {
			File folder = new File(this.extStorageDirectory + this.newFolder);
			// mkdirs also creates missing parent folders; its result is not checked.
			if (!folder.exists())
				folder.mkdirs();
			location = this.extStorageDirectory + this.newFolder;
		} else {
			try {
				final File myNewFolder = new File(getFilesDir()
						+ this.newFolder);
				if (!myNewFolder.exists())
					myNewFolder.mkdir();
			} catch (final Exception e) {
				Toast.makeText(this, "Desire folder in sd card not found",
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			location = getFilesDir() + this.newFolder;
		}

		final Calendar currentDate = Calendar.getInstance();
		// Year, short month name in the default locale, day, unpadded hour, minutes and seconds;
		// two saves within the same second get the same name, and the second overwrites the first.
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMMddHmmss");
		final String dateNow = formatter.format(currentDate.getTime());

		final File file = new File(location + "/" + dateNow + ".9.JPEG");
		try {

			final FileOutputStream fos = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting the compressor accepts.
			this.res.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (final FileNotFoundException e) {

		}
	}

	private void initImageLoader() {
		try {
			// A hidden folder at the root of external storage, created before it is handed to
			// StorageUtils.
			final String CACHE_DIR = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.temp_tmp";
			new File(CACHE_DIR).mkdirs();
			final File cacheDir = StorageUtils.getOwnCacheDirectory(this,
					CACHE_DIR);

			// RGB_565 stores 2 bytes per pixel instead of the 4 that ARGB_8888 uses, halving
			// bitmap memory.
			final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			// The disc cache has no size limit, and the weak memory cache lets the garbage
			// collector reclaim bitmaps.
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
					this).defaultDisplayImageOptions(defaultOptions)
					.discCache(new UnlimitedDiscCache(cacheDir))
					.memoryCache(new WeakMemoryCache());

			final ImageLoaderConfiguration config = builder.build();
			// getInstance returns the process-wide loader, so this configuration applies to every
			// user of that instance.
			this.imageLoader = ImageLoader.getInstance();
			this.imageLoader.init(config);
		} catch (Exception e) {
		}
	}

}
