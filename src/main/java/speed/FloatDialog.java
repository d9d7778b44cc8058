/*
 * Shows two full-screen overlay views through WindowManager: a speed panel, the JS view, and a
 * sharing panel, the JT view. Each view is inflated and added only once; later calls just make it
 * visible again, and closing only hides it with GONE. The speed, mode, play state and package name
 * are static, so they outlive any one instance. ShowJSdialog resets speed and mode when the
 * foreground package changes. onClick changes them and sends the package, speed and mode as
 * strings through jtstart.updata. The sharing buttons start an external app through Utils, or
 * install it, and then hide the JT view.
 */
package speed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.ViewUtils;

import speed.js.JTstart;
import speed.screencut.CaptureFinal;

public class FloatDialog implements View.OnClickListener {

	public WindowManager mWindowManager;
	/**
	 * Created lazily on first display and reused afterwards.
	 */
	public WindowManager.LayoutParams wmParams = null;
	public WindowManager mWindowManager_jt;
	public WindowManager.LayoutParams wmParams_jt = null;
	public ImageView play, jiansu, jiasu, fx_close, fx_wx, fx_qq, fx_pyq,fx_yxq;
	public TextView jiasuText, moshi1, moshi2, moshi3;
	public LinearLayout jiasu_null_click;
	public RelativeLayout jiasu_dialog_back, jietu_dialog_back;
	public View JSview, JTview;
	public Context context;
	public JTstart jtstart;

	public FloatDialog(Context c) {
		this.context = c;
		jtstart = new JTstart(context);
	}

	/**
	 * The package seen by the last ShowJSdialog call; an empty value means none yet.
	 */
	private static String packName_old = "";
	public static int moshi = 1;
	public static float speed_2 = 1f;
	public static boolean isPlay = true;
	public static String packageName = ""; // 当前的包名

	public void ShowJTdialog() {
		createJTFloatView();
	}

	/**
	 * Type is TYPE_TOAST when SDK_INT is above 18 and TYPE_SYSTEM_ALERT otherwise.
	 * FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
	 */
	public void createJTFloatView() {
		if (!OtherUtils.isEmpty(JTview)) {
			SetViewShow(JTview);
		} else {
			if (Utils.isEmpty(wmParams_jt)) {
				wmParams_jt = new WindowManager.LayoutParams();
			}
			mWindowManager_jt = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);

			wmParams_jt.format = PixelFormat.RGBA_8888;
			wmParams_jt.gravity = Gravity.CENTER;
			wmParams_jt.width = WindowManager.LayoutParams.MATCH_PARENT;
			wmParams_jt.height = WindowManager.LayoutParams.MATCH_PARENT;

			if (android.os.Build.VERSION.SDK_INT > 18) {
				wmParams_jt.type = WindowManager.LayoutParams.TYPE_TOAST;
			} else {
				wmParams_jt.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}
			wmParams_jt.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			wmParams_jt.x = 0;
			wmParams_jt.y = 0;

			JTview = initView_JT();
			mWindowManager_jt.addView(JTview, wmParams_jt);
		}
	}

	/**
	 * The package is refreshed first so the comparison uses the current one. For example, if
	 * package A was at speed 3 and package B is now in front, speed_2 goes back to 1 and moshi to
	 * 1.
	 */
	public void ShowJSdialog() {
		getPackName();
		if (OtherUtils.isEmpty(packName_old)) {
			packName_old = packageName;
			speed_2 = 1f;
			moshi = 1;
		} else if (!packageName.equals(packName_old)) {
			packName_old = packageName;
			speed_2 = 1f;
			moshi = 1;
		}
		createJSFloatView();
	}

	/**
	 * A reused view is refreshed from the static state, because ShowJSdialog may have reset
	 * speed_2 and moshi since it was last shown.
	 */
	public void createJSFloatView() {
		if (!OtherUtils.isEmpty(JSview)) {
			changeSpeedText(speed_2);
			changeTextColor(moshi);
			SetViewShow(JSview);
		} else {
			if (Utils.isEmpty(wmParams)) {
				wmParams = new WindowManager.LayoutParams();
			}
			mWindowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
			wmParams.format = PixelFormat.RGBA_8888;
			wmParams.gravity = Gravity.CENTER;
			wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;

			if (android.os.Build.VERSION.SDK_INT > 18) {
				wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			} else {
				wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			wmParams.x = 0;
			wmParams.y = 0;

			JSview = initView_JS();
			mWindowManager.addView(JSview, wmParams);
		}

	}

	private View initView_JS() {
		View dialog_js = View.inflate(context, R.layout.jiasu_dialog, null);

		play = ViewUtils.find(dialog_js, R.id.play);
		jiasu_dialog_back = ViewUtils.find(dialog_js, R.id.jiasu_dialog_back);
		jiansu = ViewUtils.find(dialog_js, R.id.minus);
		jiasu = ViewUtils.find(dialog_js, R.id.plus);

		jiasuText = ViewUtils.find(dialog_js, R.id.jiasuText);

		moshi1 = ViewUtils.find(dialog_js, R.id.moshi1);
		moshi2 = ViewUtils.find(dialog_js, R.id.moshi2);
		moshi3 = ViewUtils.find(dialog_js, R.id.moshi3);

		jiasu_null_click = ViewUtils.find(dialog_js, R.id.jiasu_null_click);

		play.setOnClickListener(this);
		jiasu_dialog_back.setOnClickListener(this);
		jiansu.setOnClickListener(this);
		jiasu.setOnClickListener(this);
		moshi1.setOnClickListener(this);
		moshi2.setOnClickListener(this);
		moshi3.setOnClickListener(this);
		jiasu_null_click.setOnClickListener(this);

		return dialog_js;
	}

	private View initView_JT() {

		View dialog_jt = View.inflate(context, R.layout.jietu_dialog, null);
		fx_close = ViewUtils.find(dialog_jt, R.id.fx_close);
		fx_wx = ViewUtils.find(dialog_jt, R.id.fx_wx);
		fx_qq = ViewUtils.find(dialog_jt, R.id.fx_qq);
		fx_pyq = ViewUtils.find(dialog_jt, R.id.fx_pyq);
		jietu_dialog_back = ViewUtils.find(dialog_jt, R.id.jietu_dialog_back);
		RelativeLayout jietu_null_click = ViewUtils.find(dialog_jt, R.id.jietu_null_click);
		fx_yxq = ViewUtils.find(dialog_jt, R.id.fx_yxq);

		fx_close.setOnClickListener(this);
		jietu_dialog_back.setOnClickListener(this);
		fx_wx.setOnClickListener(this);
		fx_qq.setOnClickListener(this);
		fx_pyq.setOnClickListener(this);
		fx_yxq.setOnClickListener(this);
		jietu_null_click.setOnClickListener(this);
		return dialog_jt;
	}
	/**
	 * The JT view is hidden whichever branch runs; op and type are passed through unchanged along
	 * with CaptureFinal.picPath.
	 */
	public void openOrInstall(int op,int type) {
		if (Utils.isInstallVQS(context)) {
			Utils.openVQS(context, op, CaptureFinal.picPath,type);
		}else{
			Utils.installApk(context);
		}
		SetViewCanle(JTview);
	}
	// 改变速度显示的文本:
	public void changeSpeedText(float sp) {
		// Speeds of 1 and above take the first prefix, and anything below 1, such as 0.5, takes
		// the second.
		if (sp >= 1) {
			jiasuText.setText("加速" + sp + "倍");
		} else {
			jiasuText.setText("减速" + sp + "倍");
		}
	}
	public void changeSpeedAll(float sp) {
		changeSpeedText(sp);
		changeSpeed(sp);
	}
	/**
	 * Above SDK 19 the Lollipop recent-task lookup is used; otherwise the compat lookup is used.
	 */
	public void getPackName() {
		if (android.os.Build.VERSION.SDK_INT > 19) {
			packageName = Utils.getLollipopRecentTask(context);
		} else {
			packageName = Utils.getActivePackagesCompat(context);
		}
	}

	/**
	 * The package name is looked up again on every call. For example, speed 2.0f and mode 1 are
	 * sent as "2.0" and "1".
	 */
	public void changeSpeed(float sp) {
		getPackName();
		jtstart.updata(packageName, sp + "", moshi + "");
	}

	/**
	 * Resends the stored speed_2 with the new mode even when isPlay is false.
	 */
	public void changeType(int NO) {
		changeTextColor(NO);
		changeSpeed(speed_2);
	}

	/**
	 * All three labels are reset first, so only one is ever highlighted; a value other than 1 to 3
	 * leaves none highlighted.
	 */
	public void changeTextColor(int NO) {
		changeTextColorNom();
		switch (NO) {
		case 1:
			moshi1.setTextColor(context.getResources().getColor(R.color.white));
			moshi1.setBackgroundColor(context.getResources().getColor(R.color.blue_dialog));
			break;
		case 2:
			moshi2.setTextColor(context.getResources().getColor(R.color.white));
			moshi2.setBackgroundColor(context.getResources().getColor(R.color.blue_dialog));
			break;
		case 3:
			moshi3.setTextColor(context.getResources().getColor(R.color.white));
			moshi3.setBackgroundColor(context.getResources().getColor(R.color.blue_dialog));
			break;
		}
	}

	public void changeTextColorNom() {
		moshi1.setTextColor(context.getResources().getColor(R.color.black_555555));
		moshi1.setBackgroundColor(context.getResources().getColor(R.color.dialog_text_background));

		moshi2.setTextColor(context.getResources().getColor(R.color.black_555555));
		moshi2.setBackgroundColor(context.getResources().getColor(R.color.dialog_text_background));

		moshi3.setTextColor(context.getResources().getColor(R.color.black_555555));
		moshi3.setBackgroundColor(context.getResources().getColor(R.color.dialog_text_background));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiasu_dialog_back:
			SetViewCanle(JSview);
			break;
		case R.id.play:
			// Pausing sends 1.0 but keeps speed_2, so resuming sends the chosen speed again.
			if (isPlay) {
				play.setImageDrawable(context.getResources().getDrawable(R.drawable.play));
				isPlay = false;
				changeSpeed(1.0f);
			} else {
				play.setImageDrawable(context.getResources().getDrawable(R.drawable.pause));
				isPlay = true;
				changeSpeed(speed_2);
			}
			break;
		case R.id.minus:
			// The lowest speed is 0.5: 3 goes to 2, then 1, then 0.5, and stays at 0.5.
			if (speed_2 <= 1.0f) {
				speed_2 = 0.5f;
			} else {
				speed_2 = speed_2 - 1.0f;
			}
			// While paused only the label changes; the new speed is sent on resume.
			if(isPlay){
				changeSpeedAll(speed_2);
			}else{
				changeSpeedText(speed_2);
			}
			
			break;
		case R.id.plus:
			// From below 1 the speed jumps to 1, then rises by whole steps: 0.5 goes to 1, then 2.
			if (speed_2 < 1.0f) {
				speed_2 = 1.0f;
			} else {
				speed_2 = speed_2 + 1.0f;
			}
			if(isPlay){
				changeSpeedAll(speed_2);
			}else{
				changeSpeedText(speed_2);
			}
			break;
		case R.id.moshi1:
			// Choosing the mode already in use sends nothing.
			if (moshi != 1) {
				moshi = 1;
				changeType(moshi);
			}
			break;
		case R.id.moshi2:
			if (moshi != 2) {
				moshi = 2;
				changeType(moshi);
			}
			break;
		case R.id.moshi3:
			if (moshi != 3) {
				moshi = 3;
				changeType(moshi);
			}
			break;
		case R.id.jietu_dialog_back:
			SetViewCanle(JTview);
			break;
		case R.id.fx_wx:
			openOrInstall(2,3);
			break;
		case R.id.fx_qq:
			openOrInstall(2,1);
			break;
		case R.id.fx_pyq:
			openOrInstall(2,2);
			break;
		case R.id.fx_yxq:
			openOrInstall(1,0);
			break;
		case R.id.fx_close:
			SetViewCanle(JTview);
			break;
		}
	}

	public void SetViewShow(View v) {
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * GONE keeps the view attached, so the create methods can show it again without adding it a
	 * second time.
	 */
	public void SetViewCanle(View v) {
		v.setVisibility(View.GONE);
	}
}
