package speed.screencut;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.sydera.iphoneassess.utils.HandlerUtils;
import com.sydera.iphoneassess.utils.ShellCmdUtils;

import java.io.File;

import speed.Utils;

/**
 * 截图：root 的 screencap 截下屏幕，加水印存到 JIETU 目录（picPath），然后给 handler 发 0（显示分享框）
 * 和 2（重新显示悬浮图标）；没有 root 或截图失败只发 2。
 */
public class CaptureFinal {

	public static String picPath;

	public static void cut(final Context context, final Handler handler) {
		new Thread() {
			public void run() {
				File shot = new File(context.getCacheDir(), "screencap.png");
				shot.delete();
				Bitmap bitmap = null;
				if (ShellCmdUtils.execRootCmd("screencap -p " + shot.getAbsolutePath()) != null) {
					bitmap = BitmapFactory.decodeFile(shot.getAbsolutePath());
				}
				if (bitmap != null) {
					picPath = Utils.saveImage(Utils.createSYBitmap(bitmap, context));
					shot.delete();
					if (picPath != null) {
						HandlerUtils.sendEmpty(handler, 0);
					}
				}
				HandlerUtils.sendEmpty(handler, 2);
			}
		}.start();
	}
}
