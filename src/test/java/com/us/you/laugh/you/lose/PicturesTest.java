/*
 * Robolectric tests, with native graphics, of how pictures become files and textures.
 * createDynamicTextureFromSource reads a JPEG with its EXIF orientation and writes a PNG under
 * imagesToShare. A pictures object loads its bitmap to the hardware as a texture region. A
 * deep-copied AndEngine BitmapTextureSource keeps each pixel's position.
 */
package com.us.you.laugh.you.lose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;

import com.us.you.laugh.you.lose.manager.resourceManager;
import com.us.you.laugh.you.lose.sprites.pictures;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Pictures made into textures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {

	/**
	 * Writes a blank width-by-height JPEG at quality 90 to a temp file, then stores the given EXIF
	 * orientation in it, so the pixel shape and the recorded angle can differ; returns the file's
	 * absolute path.
	 */
	private static String photo(int width, int height, int orientation) throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(file.getAbsolutePath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file.getAbsolutePath();
	}

	/**
	 * Fails unless the file starts with the four-byte PNG signature, then decodes it and returns
	 * {width, height}.
	 */
	private static int[] savedSize(String path) throws Exception {
		byte[] png = Files.readAllBytes(new File(path).toPath());
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
		Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
		return new int[] {saved.getWidth(), saved.getHeight()};
	}

	@Test
	public void aPhotoIsScaledByItsShapeTurnedByItsExifAngleAndSavedAsPng() throws Exception {
		Game.start();
		resourceManager res = resourceManager.getInstance();
		String imagesToShare = Environment.getExternalStorageDirectory() + File.separator + "imagesToShare/";

		String turned = res.createDynamicTextureFromSource(photo(300, 200, ExifInterface.ORIENTATION_ROTATE_90));
		String landscape = res.createDynamicTextureFromSource(photo(300, 200, ExifInterface.ORIENTATION_NORMAL));
		String portrait = res.createDynamicTextureFromSource(photo(200, 300, ExifInterface.ORIENTATION_NORMAL));

		// The path is the failure message, so a wrong location shows up in the report.
		assertTrue(turned, turned.startsWith(imagesToShare) && turned.endsWith(".png"));
		// A 300x200 photo marked ROTATE_90 comes out 400x520, the same as a 200x300 portrait,
		// while the same photo marked NORMAL comes out 520x350: the angle decides the shape before
		// scaling.
		assertArrayEquals(new int[] {400, 520}, savedSize(turned));
		assertArrayEquals(new int[] {520, 350}, savedSize(landscape));
		assertArrayEquals(new int[] {400, 520}, savedSize(portrait));
	}

	@Test
	public void aPicturesBitmapBecomesATextureRegionOfItsSize() throws Exception {
		Game.start();
		Bitmap bitmap;
		try (InputStream in = Files.newInputStream(new File("stubs/parse-server/demo/video1.png").toPath())) {
			bitmap = BitmapFactory.decodeStream(in);
		}
		pictures picture = new pictures("id", bitmap, 1, 2, "author", "video.mp4", "CC BY", "name", 1);

		picture.transformBitmapToTexture();

		// The texture must be on the hardware, with a region of 160 by 90.
		assertTrue(picture.getTexture().getTexture().isLoadedToHardware());
		assertEquals(160, picture.getTexture().getWidth(), 0);
		assertEquals(90, picture.getTexture().getHeight(), 0);
	}

	@Test
	public void aBitmapSourceKeepsEachPixelInItsPlace() {
		// The two pixels sit at mirrored coordinates (2,1) and (1,2), so a copy that swapped x and
		// y fails the checks.
		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bitmap.setPixel(2, 1, Color.RED);
		bitmap.setPixel(1, 2, Color.BLUE);

		// The source is deep-copied before loading, so the checks cover the copy; it is loaded
		// with RGB_565, yet the untouched pixel (1,1) is expected to read 0 and the width to stay
		// 4.
		Bitmap loaded = new BitmapTextureSource(bitmap).deepCopy().onLoadBitmap(Bitmap.Config.RGB_565);

		assertEquals(Color.RED, loaded.getPixel(2, 1));
		assertEquals(Color.BLUE, loaded.getPixel(1, 2));
		assertEquals(0, loaded.getPixel(1, 1));
		assertEquals(4, loaded.getWidth());
	}
}
