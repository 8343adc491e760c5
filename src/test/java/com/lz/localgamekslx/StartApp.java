package com.lz.localgamekslx;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.lz.localgamekslx.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start command (mvn test -Dtest=StartApp): the backend stand-in, the launcher activity as a
 * phone starts it, the privacy dialog agreed to, and pictures of the windows in <build folder>/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.server();
        final IndexActivity activity = AppTestSupport.launch().get();
        AppTestSupport.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shot(dialog.getWindow().getDecorView(), "privacy.png");
            AppTestSupport.tap(dialog.findViewById(R.id.tv_agree));
        }
        AppTestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) activity.findViewById(R.id.ll_item_container)).getChildCount() > 0;
            }
        });
        // the splash layer fades out on the clock; let it run until the screen settles
        AppTestSupport.advance(1500);
        AppTestSupport.settle(300);
        shot(activity.getWindow().getDecorView(), "home.png");
    }

    /** Lays the window out at 720x1280 px (360x640 dp at xhdpi) and writes it as a PNG. */
    private static void shot(View root, String name) throws Exception {
        int w = 720;
        int h = 1280;
        boolean dialog = root.getLayoutParams() != null && root.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff808080);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("build.dir", "target"), "start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartApp: wrote " + new File(dir, name).getAbsolutePath());
    }
}
