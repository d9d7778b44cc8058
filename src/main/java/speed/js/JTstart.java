package speed.js;

import android.content.Context;

import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.ShellCmdUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 变速：把游戏的速度和模式交给变速引擎。The engine itself is a native hook that root loads into the
 * game's process: a device part that is not rebuilt here. This class does the app's share: it
 * writes the values for that package where the engine reads them (files/js/PACKAGE, "speed=..",
 * "mode=.." lines, readable by every app) and asks the root shell to apply them (the engine reads
 * the file again on SIGUSR1). Without root the values are written and nothing is applied.
 */
public class JTstart {

	private final Context context;

	public JTstart(Context context) {
		this.context = context;
	}

	/** speed like "2.0" or "0.5" (1.0 is the normal speed), mode "1" to "3" */
	public void updata(final String packageName, String speed, String mode) {
		File dir = new File(context.getFilesDir(), "js");
		dir.mkdirs();
		dir.setExecutable(true, false);
		File file = new File(dir, String.valueOf(packageName));
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(("speed=" + speed + "\nmode=" + mode + "\n").getBytes("UTF-8"));
			out.close();
			file.setReadable(true, false);
		} catch (Exception e) {
			LogUtils.showErrorMessage(e);
			return;
		}
		new Thread() {
			public void run() {
				ShellCmdUtils.execRootCmd("kill -USR1 $(pidof " + packageName + ")");
			}
		}.start();
	}
}
