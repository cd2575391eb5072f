package com.norbevan.pddrussiaexam.view.carousel;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {
	
	/**
	 * Copies the asset to the file unless the file exists and {@code overwrite} is false.
	 * @return {@code false} if the copy failed; the failure is printed.
	 */
	public static boolean AssetFileCopy(Context context, String path, String assetName, boolean overwrite) {
		File file = new File(path);
		// An existing file is kept and counts as success when overwrite is false.
		if (file.exists() && !overwrite)
			return true;
		try {
			InputStream in = context.getAssets().open(assetName);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 only at the end of the asset, and only the bytes read are written.
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
