/*
 * Encodes the text as a size-by-size QR code, copies its bit matrix into a black-and-white ARGB
 * bitmap, and writes that bitmap as a full-quality JPEG to a fixed file under external storage,
 * replacing the previous one on each call.
 */
package com.zenrevo.smart.communities.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the unlock QR code and saves it as cloudtalk/share.jpg, where QRcodeShowActivity reads it.
 */
public class QrcodeUtils {

    public static Bitmap createQRcode(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // Pixels are stored row by row, so the module at (x, y) goes to index y * size + x;
            // set modules become black.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            File folder = new File(Environment.getExternalStorageDirectory(), "cloudtalk");
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(folder, "share.jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return bitmap;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
