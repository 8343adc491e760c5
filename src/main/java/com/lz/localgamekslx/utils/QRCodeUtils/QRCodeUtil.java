/*
 * Renders text as a QR code bitmap with ZXing. The encoder yields a BitMatrix of the requested
 * size; dark modules become colorBlack, light ones colorWhite or the matching pixel of a scaled
 * background, and an optional logo is drawn centered on top. Empty content, a non-positive size or
 * an encoder error gives null.
 */
package com.lz.localgamekslx.utils.QRCodeUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片
 */
public class QRCodeUtil {

    /**
     * @param logo        中间的图标, 可为 null
     * @param logoPercent 图标宽度占二维码宽度的比例 (0-1)
     * @param bgBitmap    代替白色块的背景图, 可为 null
     * @return 内容为空或生成失败时返回 null
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, ErrorCorrectionLevel level,
                                            int colorBlack, int colorWhite, Bitmap logo, float logoPercent, Bitmap bgBitmap) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) return null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // A quiet-zone margin of one module keeps the code large within the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The background is stretched to exactly width by height without filtering, so getPixel(x,
        // y) below stays within its bounds.
        Bitmap bg = bgBitmap == null ? null : Bitmap.createScaledBitmap(bgBitmap, width, height, false);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row at y * width + x; for x 3 and y 2 in a 100-wide
                    // image that is index 203.
                    pixels[y * width + x] = colorBlack;
                } else {
                    pixels[y * width + x] = bg == null ? colorWhite : bg.getPixel(x, y);
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // Drawn only for a ratio strictly between 0 and 1; for 400x400 at 0.2 the logo is scaled
        // into 80x80 from (160,160) to (240,240). It covers modules, which the chosen error
        // correction level must make up for.
        if (logo != null && logoPercent > 0 && logoPercent < 1) {
            int logoWidth = (int) (width * logoPercent);
            int logoHeight = (int) (height * logoPercent);
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return bitmap;
    }
}
