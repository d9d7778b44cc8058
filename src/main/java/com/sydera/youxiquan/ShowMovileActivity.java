/*
 * Plays the video at the "url" extra in a VideoView with a media controller, starting as soon as
 * the screen is created.
 */
package com.sydera.youxiquan;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sydera.iphoneassess.R;

/**
 * 播放游戏视频("url")
 */
public class ShowMovileActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showmovie);
		VideoView videoView = findViewById(R.id.showmovie_video);
		videoView.setMediaController(new MediaController(this));
		// Uri.parse throws on null, so the "url" extra must be present.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		videoView.start();
	}
}
