/*
 * Runs one task's HTTP download on its own thread, writing into the save file and updating the
 * task's sizes, percent, speed and state as it goes. run connects, resumes from the file's current
 * length when the server allows it, and copies the body in 8 KB blocks until end of stream or
 * pause(). It then posts one STATE message; the handler reaches the task through getInfo and the
 * display target through getUserTag. pause is the only flag set from another thread, and it is
 * volatile so the loop sees the change.
 */
package com.flashget.downThread;

import android.os.Handler;

import com.flashget.DownState;
import com.flashget.DownloadTaskInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one task's downUrl into its fileSavePath. A file already partly there is continued
 * with an HTTP Range request. Each new percent (what PROGRESS) and the end state (what STATE) go to the
 * handler with this thread as obj; the user tag is whatever shows the task (a row's holder).
 */
public class DownLoadThread<T extends DownloadTaskInfo> extends Thread {
	public static final int PROGRESS = 1;
	public static final int STATE = 2;

	private final T info;
	private final Handler handler;
	private volatile boolean pause;
	/**
	 * Opaque to this class; it is only stored so the handler can find where to show updates.
	 */
	private Object userTag;

	public DownLoadThread(T info, Handler handler) {
		this.info = info;
		this.handler = handler;
	}

	public T getInfo() {
		return info;
	}

	public Object getUserTag() {
		return userTag;
	}

	public void setUserTag(Object userTag) {
		this.userTag = userTag;
	}

	/** Stops the download after the block being written; the state becomes PAUSE. */
	public void pause() {
		pause = true;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			File file = new File(info.getFileSavePath());
			file.getParentFile().mkdirs();
			long haveDownSize = file.length();
			connection = (HttpURLConnection) new URL(info.getDownUrl()).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Asks only for the missing tail, so a 3 MB partial file sends "bytes=3145728-".
			if (haveDownSize > 0) {
				connection.setRequestProperty("Range", "bytes=" + haveDownSize + "-");
			}
			int code = connection.getResponseCode();
			// 200 means the server ignored the range and is sending the whole file, so writing
			// restarts at 0. 206 continues the file, and any other code throws and ends as PAUSE.
			if (code == HttpURLConnection.HTTP_OK) {
				haveDownSize = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code);
			}
			// A 206 Content-Length counts only the remaining bytes, so the bytes already on disk
			// are added back.
			info.setDownTotalSize(haveDownSize + connection.getContentLength());
			out = new RandomAccessFile(file, "rw");
			// Truncating to the resume point drops any bytes past it, such as the old contents
			// after a 200.
			out.setLength(haveDownSize);
			out.seek(haveDownSize);
			in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			long lastTime = System.currentTimeMillis();
			long lastSize = haveDownSize;
			int n;
			// pause is checked before each read, so a pause takes effect after the block in hand
			// is written.
			while (!pause && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				haveDownSize += n;
				// The percent is read before the update, so a PROGRESS message goes out only when
				// the whole percent changes.
				int progress = info.getProgress();
				setHaveDownSize(haveDownSize);
				long now = System.currentTimeMillis();
				// Speed is resampled at most every 500 ms from the bytes since the last sample.
				// For example, 307200 bytes in 500 ms gives 307200*1000/500/1024 = 600KB/s.
				if (now - lastTime >= 500) {
					info.setSpeed((haveDownSize - lastSize) * 1000 / (now - lastTime) / 1024 + "KB/s");
					lastTime = now;
					lastSize = haveDownSize;
				}
				if (info.getProgress() != progress) {
					handler.obtainMessage(PROGRESS, this).sendToTarget();
				}
			}
			info.setDownLoadState(pause ? DownState.PAUSE.value() : DownState.FINISH.value());
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a bad response code, leaves the task paused so a later start
			// resumes from the bytes written.
			info.setDownLoadState(DownState.PAUSE.value());
		} finally {
			close(in);
			close(out);
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached after finishing, pausing or failing alike, so each run posts one STATE message
		// with the speed reset.
		info.setSpeed("0KB/s");
		handler.obtainMessage(STATE, this).sendToTarget();
	}

	private void setHaveDownSize(long haveDownSize) {
		info.setHaveDownSize(haveDownSize);
		if (info.getDownTotalSize() > 0) {
			info.setProgress((int) (haveDownSize * 100 / info.getDownTotalSize()));
		}
	}

	/**
	 * Close failures are only logged, so one failing stream does not stop the other from being
	 * closed.
	 */
	private static void close(java.io.Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
