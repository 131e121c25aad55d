/*
 * Tests the photo flow the game opens through the PhonePhoto module. The game call starts
 * PhotoView, which picks from the album or captures with the camera. It then asks for a crop sized
 * by imageWidth and imageHeight, saves the result as a PNG named imageName under imagePath, tells
 * the game the path as ImageBack and finishes. Robolectric starts no activity itself, so each test
 * feeds back the picked, captured or cropped image with receiveResult. The failure cases check
 * that the game is still answered and the view still closes.
 */
package com.dravirel.mrzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.flamingo.support.v4.content.FileProvider;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.dravirel.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PhotoViewTest extends AppTest {
	private PhotoView open(String func, File dir) throws Exception {
		MainActivity game = start(MainActivity.class);
		acceptPrivacy();
		// imagePath ends with a slash, so the path the game hears is dir followed by /head.png.
		game.GameCallInto("{\"module\":\"PhonePhoto\",\"func\":\"" + func + "\",\"imageName\":\"head.png\",\"imagePath\":\""
				+ dir + "/\",\"imageWidth\":\"64\",\"imageHeight\":\"48\"}");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(PhotoView.class.getName(), intent.getComponent().getClassName());
		// PhotoView is built by hand from the intent the game started.
		return Robolectric.buildActivity(PhotoView.class, intent).setup().get();
	}

	private static void writePng(OutputStream out) throws Exception {
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	@Test
	public void pickedPhotoIsCroppedSavedAsPngAndReported() throws Exception {
		// A fresh folder per run keeps a PNG left by an earlier run from passing the size check.
		File dir = new File(System.getProperty("java.io.tmpdir"), "photo" + System.nanoTime());
		PhotoView view = open("pickPhoto", dir);
		Intent pick = shadowOf(view).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picked = new File(view.getFilesDir(), "album.png");
		writePng(new FileOutputStream(picked));
		// The picked image is offered as a content URI under the app's file provider authority,
		// the way an album would return it.
		Uri pickedUri = FileProvider.getUriForFile(view, view.getPackageName() + ".fileprovider.sygame", picked);
		shadowOf(view).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pickedUri));

		ShadowActivity.IntentForResult crop = shadowOf(view).getNextStartedActivityForResult();
		// The crop size comes from imageWidth 64 and imageHeight 48, which the game call passed as
		// strings.
		assertEquals(64, crop.intent.getIntExtra("outputX", 0));
		assertEquals(48, crop.intent.getIntExtra("outputY", 0));
		playCropAndCheckSaved(view, crop, dir);
	}

	/** Checks that the crop reads the photo, plays the cropper, and checks the PNG saved and reported. */
	private void playCropAndCheckSaved(PhotoView view, ShadowActivity.IntentForResult crop, File dir) throws Exception {
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertTrue(view.getContentResolver().openInputStream(crop.intent.getData()).available() > 0); // the photo
		// The test writes an 80x60 PNG to the crop's output URI, in place of the cropped image.
		writePng(view.getContentResolver().openOutputStream(crop.intent.getParcelableExtra("output"))); // the cropper's image
		shadowOf(view).receiveResult(crop.intent, Activity.RESULT_OK, null);

		assertTrue(new File(dir, "head.png").length() > 0);
		assertTrue(heard().contains("\"func\":\"ImageBack\",\"data\":\"" + dir + "/head.png\""));
		assertTrue(view.isFinishing());
	}

	private PhotoView openCamera(File dir) throws Exception {
		PhotoView view = open("takePhoto", dir);
		// Peeking leaves the capture request queued, so the caller can still take it.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(view).peekNextStartedActivityForResult().intent.getAction());
		return view;
	}

	@Test
	public void cameraPhotoIsCroppedSavedAsPngAndReported() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "photo" + System.nanoTime());
		PhotoView view = openCamera(dir);
		Intent capture = shadowOf(view).getNextStartedActivityForResult().intent;
		Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// EXTRA_OUTPUT is a file URI, so the test writes the camera's image straight to its path.
		writePng(new FileOutputStream(photo.getPath())); // the camera's image
		shadowOf(view).receiveResult(capture, Activity.RESULT_OK, null);
		playCropAndCheckSaved(view, shadowOf(view).getNextStartedActivityForResult(), dir);
	}

	@Test
	public void cancelledOrUnsavedPhotoStillAnswersTheGameAndCloses() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "photo" + System.nanoTime());
		PhotoView view = openCamera(dir);
		shadowOf(view).receiveResult(shadowOf(view).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// The capture was taken off the queue above, so this is the next request after the cancel,
		// and it must not be a crop.
		Intent last = shadowOf(view).getNextStartedActivityForResult().intent; // no crop of a photo never taken
		assertFalse("com.android.camera.action.CROP".equals(last.getAction()));
		assertTrue(heard().contains("\"func\":\"ImageBack\",\"data\":\"" + dir + "/head.png\""));
		assertTrue(view.isFinishing());

		// createTempFile makes a regular file, so head.png cannot be created beneath it. The path
		// must still be reported.
		File notADir = File.createTempFile("photo", ".png"); // the PNG can't be written under it
		view = openCamera(notADir);
		Intent capture = shadowOf(view).getNextStartedActivityForResult().intent;
		writePng(new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(view).receiveResult(capture, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(view).getNextStartedActivityForResult();
		writePng(view.getContentResolver().openOutputStream(crop.intent.getParcelableExtra("output")));
		shadowOf(view).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertTrue(heard().contains("\"func\":\"ImageBack\",\"data\":\"" + notADir + "/head.png\""));
		assertTrue(view.isFinishing());
	}

	@Test
	public void backKeyStillAnswersTheGame() throws Exception {
		// A fixed folder is enough here because nothing gets written.
		File dir = new File(System.getProperty("java.io.tmpdir"), "photo");
		PhotoView view = openCamera(dir);
		view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(heard().contains("\"func\":\"ImageBack\",\"data\":\"" + dir + "/head.png\""));
	}
}
