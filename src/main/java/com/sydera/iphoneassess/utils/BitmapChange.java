/*
 * drawableToString and byteToDrawable are inverses: a drawable is drawn onto an ARGB bitmap, saved
 * as PNG and Base64-encoded without line breaks, and decoding must use the same NO_WRAP flag.
 */
package com.sydera.iphoneassess.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图标与字符串互转（PNG 字节的 Base64），以便存进数据库。
 */
public class BitmapChange {

	public static String drawableToString(Drawable drawable) {
		// A drawable with no intrinsic size, such as a color, reports -1, and createBitmap rejects
		// sizes below 1, so it becomes a 1x1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
				Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A drawable paints into its bounds, which are empty until set, so without this nothing
		// would be drawn.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality 100 is ignored and the alpha channel is kept.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** 字符串还原成图标，失败时为 null */
	public static Drawable byteToDrawable(String icon) {
		try {
			byte[] bytes = Base64.decode(icon, Base64.NO_WRAP);
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			// decodeByteArray gives null for bytes that are not an image; bad Base64 throws
			// IllegalArgumentException, which the catch turns into null.
			return bitmap == null ? null : new BitmapDrawable(bitmap);
		} catch (Exception e) {
			return null;
		}
	}

	public static Drawable getDrawableById(Context context, int res) {
		return context.getResources().getDrawable(res);
	}
}
