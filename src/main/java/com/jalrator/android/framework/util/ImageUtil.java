/*
 * Image helpers built around compressImage, which detects the format from the file's first bytes
 * and reads the EXIF rotation. It then decodes a downsampled bitmap, scales and rotates it, and
 * writes it as a JPEG into a timestamp-named file under the external photo directory. The save and
 * copy helpers all get their destination from createPhotoFile, which returns null when external
 * storage is not mounted, and they report I/O failure by returning null. notifyMediaScan stands
 * apart and only broadcasts a scan request for one file.
 */
package com.jalrator.android.framework.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片工具类
 *
 */
public class ImageUtil {

    /**
     * 发出全局广播，通知相册应用将该文件加入相册
     */
    public static void notifyMediaScan(Context context, File image) {
        if (image != null) {
            // A null file sends nothing; otherwise the broadcast carries the file URI as its data.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(image);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * 压缩图片
     *
     * @param imagePath 原始图片路径
     * @return 压缩后的图片绝对路径, 失败时返回null
     */
    public static String compressImage(String imagePath) {
        // 960 pixels is the default limit on the displayed width.
        return compressImage(imagePath, 960);
    }

    public static String compressImage(String imagePath, int maxSize) {
        if (StringUtil.isBlank(imagePath)) {
            return null;
        }

        boolean isJpg = "jpg".equals(getImageType(imagePath)); // 是否是jpeg格式的文件
        File file = new File(imagePath);
        // A JPEG of at most 300 KB (307200 bytes) is returned as it is, with no decode or copy.
        if (file.exists() && file.length() <= 300 * 1024 && isJpg) {
            return imagePath;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int rotation = ImageUtil.getExifRotation(imagePath);
        int width = options.outWidth; // 源图宽度
        int height = options.outHeight; // 源图高度
        int sampleSize = 1; // 压缩比例
        // At 90 or 270 degrees the stored height becomes the displayed width after rotation, so
        // both branches limit the displayed width to maxSize.
        if (rotation == 90 || rotation == 270) {
            // 图片需要进行旋转
            if (height <= maxSize && isJpg) {
                return imagePath;
            }

            // Same halving as the other branch, applied to the stored height.
            while (height / 2 >= maxSize) {
                sampleSize *= 2;
                height /= 2;
                width /= 2;
            }
        } else { // (rotation == 0 || rotation == 180)
            // 图片不需要旋转
            if (width <= maxSize && isJpg) {
                return imagePath;
            }

            // The loop halves while the half still reaches maxSize. Width 4000 by 3000 with 960
            // gives 2000, then 1000, and stops at sampleSize 4 because 500 is below 960; the
            // tracked size ends at 1000 by 750.
            while (width / 2 >= maxSize) {
                sampleSize *= 2;
                width /= 2;
                height /= 2;
            }
        }

        options.inJustDecodeBounds = false; // 读取图片内容
        // The decoder shrinks the image by the power of two found above, so the bitmap is roughly
        // the tracked width and height.
        options.inSampleSize = sampleSize; // 解码时整数倍缩小
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }

        if (rotation == 0 || rotation == 180) {
            // Scales to exactly maxSize wide while keeping the aspect ratio. A tracked 1000 by 750
            // with 960 gives a height of 750*960/1000 = 720.
            if (width > maxSize) {
                int scaleHeight = (int) (height * maxSize / width + 0.5f);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxSize, scaleHeight, true);
                // Each replaced bitmap is recycled right after its successor exists, which frees
                // its pixel memory.
                bitmap.recycle();
                bitmap = scaledBitmap;
            }
        } else if (rotation == 90 || rotation == 270) {
            if (height > maxSize) {
                int scaleWidth = (int) (width * maxSize / height + 0.5f);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, maxSize, true);
                bitmap.recycle();
                bitmap = scaledBitmap;
            }
        }

        // Rotation runs after scaling, so the matrix works on the smaller bitmap; 180 also takes
        // this path.
        if (rotation > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation);
            Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true);
            bitmap.recycle();
            bitmap = rotateBitmap;
        }

        File newImageFile = saveBitmap(bitmap);
        bitmap.recycle();
        // The bitmap is recycled once written, and the method returns the new file's absolute
        // path, or null when saving failed.
        return newImageFile == null ? null : newImageFile.getAbsolutePath();
    }

    /**
     * 保存图片bitmap到相册的相册图片存放目录
     *
     * @param bitmap 要保存的图片
     * @return 如果保存成功，返回保存的图片文件；否则返回null
     */
    public static File saveBitmap(Bitmap bitmap) {
        File imageFile = createPhotoFile();
        if (imageFile != null) {
            BufferedOutputStream bos = null;
            try {
                // Writes a quality-100 JPEG. An IOException turns the result into null, and the
                // stream goes to closeQuietly in the finally block.
                bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } catch (IOException e) {
                imageFile = null;
            } finally {
                CloseableUtil.closeQuietly(bos);
            }
        }

        return imageFile;
    }

    /**
     * 将bitmap写入指定路径的文件
     */
    public static File saveBitmapTo(Bitmap bitmap, File destFile) {
        // A null destination returns null without touching the bitmap.
        if (destFile == null) {
            return null;
        }

        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
        } catch (IOException e) {
            destFile = null;
        } finally {
            CloseableUtil.closeQuietly(os);
        }

        return destFile;
    }

    /**
     * 将文件copy到相册的相册目录下
     *
     * @return 如果copy成功，返回copy后的文件，否则返回null
     */
    public static File copyFileToPhotoDir(File srcFile) {
        File destFile = createPhotoFile();
        if (destFile != null) {
            int len = -1;
            byte[] tmp = new byte[4096];
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                // Copies in 4096-byte chunks until read returns -1.
                bis = new BufferedInputStream(new FileInputStream(srcFile));
                bos = new BufferedOutputStream(new FileOutputStream(destFile));
                while ((len = bis.read(tmp)) != -1) {
                    bos.write(tmp, 0, len);
                }

                bos.flush();
            } catch (IOException e) {
                // Any IOException yields null. Both streams go through closeQuietly whether or not
                // the copy succeeded.
                destFile = null;
            } finally {
                CloseableUtil.closeQuietly(bis);
                CloseableUtil.closeQuietly(bos);
            }
        }

        return destFile;
    }

    /**
     * 创建相册图片保存文件
     *
     * @return 如果成功，返回创建的图片文件对象；否则返回null
     */
    public static File createPhotoFile() {
        // Without mounted external storage there is nowhere to save, so the method returns null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }

        String photoPath = Environment.getExternalStorageDirectory() + "/SampleApp/photo";
        // 如果目录不存在则创建目录
        File photoDir = new File(photoPath);
        if (!photoDir.exists()) {
            // Any missing parent directories are created as well.
            photoDir.mkdirs();
        }

        // This only picks a free name; the file itself comes into being when a stream is opened on
        // it.
        return createUniqueFile(photoDir.getAbsolutePath());
    }

    /**
     * 在指定目录下创建唯一命名的JPG图片文件
     */
    private static File createUniqueFile(String path) {
        SimpleDateFormat timeFormat = new SimpleDateFormat();
        timeFormat.applyPattern("yyyyMMdd_HHmmsss");
        // The name is IMG_ followed by the current time formatted with the pattern above.
        String fileName = "IMG_" + timeFormat.format(new Date());

        int index = 1;
        File file = new File(path, fileName + ".jpg");
        // When the name is taken, the method tries name_1.jpg, name_2.jpg and so on until one does
        // not exist.
        if (file.exists()) {
            do {
                file = new File(path, fileName + "_" + index++ + ".jpg");
            } while (file.exists());
        }

        return file;

    }

    /**
     * 获取图片exif中的旋转角度
     */
    private static int getExifRotation(String path) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag counts as normal orientation.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                // Any other orientation value, flipped ones included, leaves 0, and so does an
                // unreadable file.
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * 根据图片文件的前3个字节判断图片格式，无法识别时返回这些字节的16进制字符串
     */
    public static String getImageType(String imagePath) {
        FileInputStream is = null;
        String value = null;
        try {
            is = new FileInputStream(imagePath);
            byte[] b = new byte[3];
            // If the file is shorter than three bytes, the bytes not read stay zero.
            is.read(b, 0, b.length);
            value = bytesToHex(b);
        } catch (Exception e) {
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        String type = value;
        // The hex of the first three bytes is compared with known signatures. For bmp only the
        // first two bytes count, hence the prefix test.
        if ("FFD8FF".equals(value)) {
            type = "jpg";
        } else if ("89504E".equals(value)) {
            type = "png";
        } else if ("474946".equals(value)) {
            type = "gif";
        } else if (value != null && value.startsWith("424D")) {
            type = "bmp";
        }

        // Unrecognised content returns the hex string itself. A file that cannot be opened returns
        // null, which compressImage treats as not a JPEG.
        return type;
    }

    /**
     * 将字节数组转换为16进制字符串，数组为空时返回null
     */
    private static String bytesToHex(byte[] src) {
        StringBuilder sb = new StringBuilder();
        if (src != null && src.length > 0) {
            for (int i = 0; i < src.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so toHexString gives at
                // most two digits. A single digit gets a leading 0, so 10 becomes 0A.
                int v = src[i] & 0xFF;
                String hv = Integer.toHexString(v).toUpperCase();
                if (hv.length() < 2) {
                    sb.append(0);
                }

                sb.append(hv);
            }

            return sb.toString();
        }

        // Null or empty input returns null.
        return null;
    }
}
