/*
 * Runs a floating overlay: a draggable round icon in a window added through the WindowManager,
 * which on tap widens step by step to show five action buttons beside it and then narrows back.
 * start builds the views, adds the window, fills in the buttons, and reads a preference to decide
 * whether the window starts shown or hidden. changeHandler drives the width animation by stepping
 * iconNO between 0 and 5 and resizing the window every 10 ms. isopen records which way the last
 * tap pointed. The static context field holds the running instance for getInstance and is cleared
 * on destroy.
 */
package speed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.SharedPreferencesUtils;
import com.sydera.iphoneassess.view.gif.GifView;

import java.util.ArrayList;
import java.util.List;

import speed.screencut.CaptureFinal;

public class LxService extends Service {

    /**
     * Set by start and cleared in onDestroy, so getInstance returns null before the first start
     * and after the service is destroyed.
     */
    public static LxService context;

    //创建浮动窗口设置布局参数的对象
    public WindowManager.LayoutParams wmParams;
    public WindowManager mWindowManager;
    public LinearLayout floatWindow;

    /**
     * Side of the square icon in pixels, one eighteenth of the screen diagonal; e.g. a 1080x1920
     * screen has a diagonal of 2202, giving 122.
     */
    public int iconWidth;
    public ImageView icon;

    public Boolean isopen = false;
    /**
     * Number of action buttons the current window width uncovers, from 0 (icon only) to 5 (all
     * buttons).
     */
    public int iconNO = 0;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the icon, used to tell a tap from a drag.
     */
    public float X, Y;
    public long lastClickTime = 0;

    public ImageView jietu, fuli, youxiquan, pojie, jiasu;

    public FloatDialog fd;

    public LinearLayout.LayoutParams wpLP;

    /**
     * imageList and drawables are parallel lists: the button at index i shows drawables.get(i),
     * and the same index picks its click action in initImage.
     */
    public List<ImageView> imageList = new ArrayList<ImageView>();
    public List<Drawable> drawables = new ArrayList<Drawable>();

    public void start() {
        // A start while running builds the window anew: the old one leaves the screen first.
        if (floatWindow != null) {
            mWindowManager.removeView(floatWindow);
        }
        context = this;
        // context must be set before this, since getScreenDiagonal reads its display metrics. The
        // order of the next three calls matters: initView builds floatWindow, createFloatView adds
        // it to the WindowManager, and initImage appends the buttons to that same layout.
        iconWidth = Utils.getScreenDiagonal(context) / 18;
        initView();
        createFloatView();
        initImage();
        // When the preference is off, the window is collapsed and hidden but stays added, so
        // WindowShow can bring it back.
        if (SharedPreferencesUtils.getBooleanDate("system_set_item_multi_float_type"))
            WindowShow();
        else
            WindowCanle();
    }

    public static LxService getInstance() {
        return context;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * 创建浮动小窗口
     */
    private void createFloatView() {
        // Layout params are reused across restarts, and only their fields are reset below.
        if (Utils.isEmpty(wmParams))
            wmParams = new WindowManager.LayoutParams();
        //获取WindowManager
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(context.getApplicationContext().WINDOW_SERVICE);
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.width = iconWidth;
        wmParams.height = iconWidth;
        //设置window type
        if (Build.VERSION.SDK_INT > 18) {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable, so key input keeps going to the app underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        //设置悬浮窗口初始位置
        wmParams.x = 0;
        wmParams.y = 0;

        // The window starts as a single icon-sized square at the top-left corner; setWidowWidth
        // widens it later.
        mWindowManager.addView(floatWindow, wmParams);//创建View

        icon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    X = event.getRawX();
                    Y = event.getRawY();
                }
                // A move counts as a drag once the finger is more than half the icon width from
                // where it went down. Squared distances are compared, so no square root is needed;
                // e.g. with iconWidth 122 the limit is 61 px, compared as 3721.
                boolean dragged = (event.getRawX() - X) * (event.getRawX() - X) + (event.getRawY() - Y) * (event.getRawY() - Y)
                        > ((iconWidth / 2) * (iconWidth / 2));
                if (dragged) {
                    // Puts the icon's horizontal centre under the finger and its top one icon
                    // width above it.
                    wmParams.x = (int) event.getRawX() - iconWidth / 2;
                    wmParams.y = (int) event.getRawY() - iconWidth;
                    mWindowManager.updateViewLayout(floatWindow, wmParams);
                }
                // Only the lift that ends a drag is consumed: a tap still reaches the click listener.
                return dragged && event.getAction() == MotionEvent.ACTION_UP;
            }
        });
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips the state: changeWidow receives the current isopen, so an open
                // window collapses and a closed one expands.
                if (isTimeLater())
                    changeWidow(isopen);
            }
        });

    }

    public void setWidowWidth(int iconNO) {
        // Each uncovered button adds iconWidth-5 to the icon's width. With iconWidth 122 and
        // iconNO 5 this gives 6*117+5 = 707 px, and with iconNO 0 it gives exactly iconWidth.
        wmParams.width = (iconNO + 1) * (iconWidth - 5) + 5;
        mWindowManager.updateViewLayout(floatWindow, wmParams);
    }

    /**
     * The argument is the current state, not the target: true starts collapsing and false starts
     * expanding. Dropping the pending step message of the other direction stops an animation
     * already running that way before the new one begins.
     */
    public void changeWidow(boolean open) {
        if (open) {
            isopen = false;
            changeHandler.removeMessages(2);
            changeHandler.sendEmptyMessage(1);
        } else {
            isopen = true;
            changeHandler.removeMessages(3);
            changeHandler.sendEmptyMessage(0);
        }
    }

    private void initView() {
        // Shared with floatWindow, so the root layout starts as one icon square.
        wpLP = new LinearLayout.LayoutParams(iconWidth, iconWidth);

        icon = new ImageView(context);
        setImageView(icon, "icon_vqs.png");

        initFW();
    }

    private void initFW() {
        floatWindow = new LinearLayout(context);
        floatWindow.setLayoutParams(wpLP);

        // The icon is drawn at 70% size, centred over a full-size gif background, inside a
        // RelativeLayout. That layout is floatWindow's first child, and the buttons follow it in
        // the row.
        RelativeLayout.LayoutParams flashLP = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams((int) (iconWidth * 0.7), (int) (iconWidth * 0.7));
        RelativeLayout rl = new RelativeLayout(context);
        iconLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        GifView gifView = new GifView(context);
        gifView.setGifImage(Utils.getIsByName(context, "iconback.gif"));
        gifView.setShowDimension(iconWidth, iconWidth);
        rl.addView(gifView, flashLP);
        rl.addView(icon, iconLP);

        floatWindow.addView(rl);
    }

    private void setImageView(ImageView iv, String name) {
        //加载自定义图标
        iv.setImageDrawable(Utils.getDrawableByName(context, name));

        iv.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, iconWidth));
    }

    private void initImage() {
        // The lists are cleared first because start can run again on the same service, and the
        // buttons would otherwise be doubled.
        drawables.clear();
        imageList.clear();
        jietu = new ImageView(context);
        fuli = new ImageView(context);
        youxiquan = new ImageView(context);
        pojie = new ImageView(context);
        jiasu = new ImageView(context);

        drawables.add(Utils.getDrawableByName(context, "jietu.png"));
        drawables.add(Utils.getDrawableByName(context, "fuli.png"));
        drawables.add(Utils.getDrawableByName(context, "yxiquan.png"));
        drawables.add(Utils.getDrawableByName(context, "pojieban.png"));
        drawables.add(Utils.getDrawableByName(context, "jiasu.png"));

        imageList.add(jietu);
        imageList.add(fuli);
        imageList.add(youxiquan);
        imageList.add(pojie);
        imageList.add(jiasu);

        setImageListDrawable();

        for (int i = 0; i < imageList.size(); i++) {
            // Final copy of the index for the listener; the index order matches the drawables
            // order.
            final int j = i;

            // Removing before adding keeps the same view from being added to the layout twice.
            floatWindow.removeView(imageList.get(i));
            floatWindow.addView(imageList.get(i));
            imageList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Button 0 requires the companion package above version code 532: it hides the
                    // window and asks jietuHandler to capture 100 ms later, so the capture runs
                    // after the hide. Buttons 1 to 3 open pages 3, 4 and 5 through openVQS.
                    // Buttons 0 to 3 install the bundled package instead when it is absent.
                    switch (j) {
                        case 0:
                            if (Utils.isInstallVQS(context)) {
                                if (Utils.queryVersionCode(context.getPackageManager(), "com.sydera.iphoneassess") > 532) {
                                    WindowCanle();
                                    jietuHandler.sendEmptyMessageDelayed(1, 100);
                                } else {
                                    Toast.makeText(context, "你的骑士助手版本过低，请更新后再使用截图分享功能", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Utils.installApk(context);
                            }
                            break;
                        case 1:
                            if (Utils.isInstallVQS(context)) {
                                Utils.openVQS(context, 3, null, 0);
                            } else {
                                Utils.installApk(context);
                            }
                            break;
                        case 2:
                            if (Utils.isInstallVQS(context)) {
                                Utils.openVQS(context, 4, null, 0);
                            } else {
                                Utils.installApk(context);
                            }
                            break;
                        case 3:
                            if (Utils.isInstallVQS(context)) {
                                Utils.openVQS(context, 5, null, 0);
                            } else {
                                Utils.installApk(context);
                            }
                            break;
                        case 4:
                            // The dialog is created once and reused, both here and by jietuHandler
                            // message 0.
                            if (OtherUtils.isEmpty(fd)) {
                                fd = new FloatDialog(context);
                            }
                            fd.ShowJSdialog();
                            break;
                    }
                }
            });
        }
    }

    public void setImageListDrawable() {

        // Buttons are 5 px smaller than the icon, matching the iconWidth-5 step in setWidowWidth;
        // all of them share this one params object.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(iconWidth - 5, iconWidth - 5);
        l.gravity = Gravity.CENTER;
        for (int i = 0; i < imageList.size(); i++) {
            imageList.get(i).setLayoutParams(l);
            imageList.get(i).setImageDrawable(drawables.get(i));
            imageList.get(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Accepts a click only when the clock has advanced since the last accepted one, then records
     * the new time.
     */
    public boolean isTimeLater() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 0) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    /**
     * Also starts the collapse animation, so the window is closed when it is shown again.
     */
    public void WindowCanle() {
        changeWidow(true);
        floatWindow.setVisibility(View.GONE);
    }


    public void WindowShow() {
        floatWindow.setVisibility(View.VISIBLE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent stops the service instead of building the window.
        if (OtherUtils.isEmpty(intent)) {
            this.stopSelf();
        } else {
            start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (floatWindow != null) {
            // Removes the overlay window and clears the static instance, so getInstance then
            // returns null.
            mWindowManager.removeView(floatWindow);
        }
        context = null;
        super.onDestroy();
    }

    /**
     * Message 0 expands and message 1 collapses, each by one button. Every step posts 2 or 3 after
     * 10 ms, which resizes the window and loops back to 0 or 1 until iconNO reaches 5 or 0;
     * expanding from 0 therefore takes five resizes, about 50 ms. Messages 2 and 3 each drop the
     * other's pending message, so only one direction runs.
     */
    Handler changeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (iconNO < 5) {
                        iconNO++;
                        sendEmptyMessageDelayed(2, 10);
                    }
                    break;
                case 1:
                    if (iconNO > 0) {
                        iconNO--;
                        sendEmptyMessageDelayed(3, 10);
                    }
                    break;
                case 2:
                    changeHandler.removeMessages(3);
                    setWidowWidth(iconNO);
                    sendEmptyMessage(0);
                    break;
                case 3:
                    changeHandler.removeMessages(2);
                    setWidowWidth(iconNO);
                    sendEmptyMessage(1);
                    break;
            }
        }
    };
    /**
     * Message 1 starts the capture and passes this handler along; message 0 shows the screenshot
     * dialog, and message 2 shows the window again.
     */
    Handler jietuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (OtherUtils.isEmpty(fd)) {
                    fd = new FloatDialog(context);
                }
                fd.ShowJTdialog();
            } else if (msg.what == 1) {
                CaptureFinal.cut(context, this);
            } else if (msg.what == 2) {
                WindowShow();
            }
        }
    };

    /**
     * Message 0 hides and collapses the window; message 1 shows it.
     */
    Handler Vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                WindowCanle();
            } else if (msg.what == 1) {
                WindowShow();
            }
        }
    };
}
