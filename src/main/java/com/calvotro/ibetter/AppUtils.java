/*
 * Static helpers shared across the app: logging through a shared PayLogRecord, hex, DES, gzip and
 * Base64 conversions, encrypted SharedPreferences storage, icon and theme lookups, Realm saving
 * and deleting, reminder alarms, payment-result parsing with an upgrade popup, DataDisplayModel
 * rows for records, schedules and achievements, share-image composition, animator and interpolator
 * XML parsing, and wheel date pickers. State lives in public static fields (logger, executors,
 * billing objects, caches, the popup reference), which methods create lazily or clear, so the
 * whole process shares one instance of each. Some Realm helpers open and commit their own
 * transaction, while others need the caller to be inside one already. scheduleAlarm sets reminder
 * alarms and cancelScheduleReminders cancels them, so both must use the reminder's request id and
 * the same receiver class. Record and achievement list builders call one another and depend on the
 * lists they return, including null results.
 */
package com.calvotro.ibetter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Callback;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.TypedArrayUtils;
import androidx.core.graphics.PathParser;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.PathInterpolatorCompat;

import com.calvotro.clover_cloud.models.user_entities.CSUpdateUserEntity;
import com.calvotro.clover_common.CSShareHelper;
import com.calvotro.clover_common.IOHelper;
import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.IconColorModel;
import com.calvotro.ibetter.models.OnEditFinishListener;
import com.calvotro.ibetter.models.RealmAchievement;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmReminder;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.achievements.AchievementAppUnused;
import com.calvotro.ibetter.models.achievements.AchievementDaysInRow;
import com.calvotro.ibetter.models.achievements.AchievementMission;
import com.calvotro.ibetter.models.achievements.AchievementOther;
import com.calvotro.ibetter.models.achievements.AchievementTotalDays;
import com.calvotro.ibetter.models.achievements.BaseAchievement;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.activity.SignInActivity;
import com.calvotro.ibetter.ui.application.AppApplication;
import com.calvotro.ibetter.ui.receiver.AlarmReceiver;
import com.calvotro.ibetter.ui.views.MoodView;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.kndfdxg.dfdgjg.R;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.greenrobot.eventbus.EventBus;

public class AppUtils {

    public static volatile String alipayUrl;
    public static volatile String appVersion;
    /**
     * Shared log sink for the log helpers. While it is null, every log call returns at once, and
     * processPaymentResult sets it back to null after its single report.
     */
    public static PayLogRecord logger;
    public static ExecutorService ioExecutor;
    /**
     * Created on the first getPaymentHelper call and reused after that.
     */
    public static MainThreadExecutor paymentHelper;
    /**
     * Cached thread pool created on the first getExecutor call and reused after that.
     */
    public static ExecutorService cachedExecutor;
    public static CacheManager cacheManager;
    /**
     * While this is null, consumePendingPurchases skips every purchase.
     */
    public static BillingHelper billingClient;
    /**
     * The list that consumePendingPurchases walks; it must be non-null when that method runs.
     */
    public static List<PurchaseInfo> pendingPurchases;
    /**
     * Payment callbacks. showUpgradePopup creates a PaymentCallback when none is set.
     * initPayChannel and the pay button give it to PayManager only when PayManager has no listener
     * yet.
     */
    public static PaymentListener paymentChannel;
    /**
     * Built once in consumePendingPurchases; it forwards each consume result to paymentChannel.
     */
    public static BillingHelper.ConsumeListener purchaseListener;
    /**
     * Token-keyed lookup that getAchievementByToken checks first; it is created empty on first
     * use.
     */
    public static Map<String, BaseAchievement> achievementCache;
    /**
     * Held weakly so a shown upgrade popup, and the activity behind it, is not kept alive by this
     * static. showUpgradePopup sets it and dismissCurrentPopup clears it.
     */
    public static WeakReference<DimPopupWindow> currentPopup;
    public static ExecutorService backgroundExecutor;

    /**
     * Reads logger once into a local, so the null check and the call see the same object even if
     * processPaymentResult clears the field in between.
     */
    public static void logError(String deviceId, String functionName, Throwable exception) {
        PayLogRecord reporter = logger;
        if (reporter == null) return;
        reporter.addError(deviceId, functionName, exception);
    }

    /**
     * Like logError, but records the reporter's describe text for the throwable together with a
     * tag chosen by the caller.
     */
    public static void logErrorWithTag(String deviceId, String functionName, Throwable exception, String tag) {
        PayLogRecord reporter = logger;
        if (reporter == null) return;
        reporter.add(deviceId, functionName, reporter.describe(exception), tag);
    }

    /**
     * Uses the throwable's simple class name as the function name, so an IOException is logged
     * under "IOException". A null throwable logs nothing.
     */
    public static void logThrowable(String deviceId, Throwable exception) {
        if (logger == null) return;
        if (exception != null && exception.getClass() != null) {
            logger.addError(deviceId, exception.getClass().getSimpleName(), exception);
        }
    }

    /**
     * Plain-text entry whose tag is always "-".
     */
    public static void logInfo(String deviceId, String functionName, String info) {
        PayLogRecord reporter = logger;
        if (reporter == null) return;
        reporter.add(deviceId, functionName, info, "-");
    }

    /**
     * Discards the throwable; calling this has no effect.
     */
    public static void ignoreThrowable(Throwable ex) {

    }

    /**
     * Dismisses the popup that showUpgradePopup stored last, then forgets it. If no popup was
     * shown or it has already been collected, nothing happens and the reference stays as it is.
     */
    public static void dismissCurrentPopup() {
        WeakReference<DimPopupWindow> popup = currentPopup;
        if (popup != null && popup.get() != null) {
            currentPopup.get().dismiss();
            currentPopup = null;
        }
    }

    /**
     * 是否是空字符串 (null, SPACE)
     *
     * @param str
     * @return
     */
    public static boolean isBlankString(String str) {
        // null, "" and strings made only of whitespace all reach the final true. "  \t" is blank;
        // " a" is not, because the 'a' returns false at once.
        if (str != null) {
            int strLen = str.length();
            if (strLen != 0) {
                for (int i = 0; i < strLen; i++) {
                    if (!Character.isWhitespace(str.charAt(i))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 不是空白字符串
     */
    public static boolean isNotBlankString(String str) {
        return !isBlankString(str);
    }

    /**
     * Null-safe equality: two nulls are equal, and null never equals a string.
     */
    public static boolean isStringEqual(String str, String anotherString) {
        if (str == null) {
            return anotherString == null;
        }

        return str.equals(anotherString);
    }

    /**
     * Identity is tested first, so two nulls or the same object are equal without calling equals;
     * otherwise the result is o1.equals(o2).
     */
    public static boolean isEqualOrEquals(final Object o1, final Object o2) {
        return (o1 == o2) || (o1 != null && o1.equals(o2));
    }

    /**
     * True for any primitive, String, the eight boxed primitive types and Void. Arrays, enums and
     * every other class give false.
     */
    public static boolean isSimpleType(Class<?> objectType) {
        if (objectType.isPrimitive()) return true;
        if (objectType.equals(String.class)) return true;
        if (objectType.equals(Integer.class)) return true;
        if (objectType.equals(Long.class)) return true;
        if (objectType.equals(Double.class)) return true;
        if (objectType.equals(Float.class)) return true;
        if (objectType.equals(Boolean.class)) return true;
        if (objectType.equals(Short.class)) return true;
        if (objectType.equals(Character.class)) return true;
        if (objectType.equals(Byte.class)) return true;
        if (objectType.equals(Void.class)) return true;
        return false;
    }

    /**
     * Upper-case hex with two characters per byte; null gives "". Masking the shifted value keeps
     * sign extension out: byte -1 (0xFF) gives (-1 >> 4) & 0x0f = 15, then 15, so "FF".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return "";
        final String hexArray = "0123456789ABCDEF";
        StringBuffer ret = new StringBuffer(bytes.length * 2);

        for (int j = 0; j < bytes.length; j++) {
            ret.append(hexArray.charAt((bytes[j] >> 4) & 0x0f));
            ret.append(hexArray.charAt(bytes[j] & 0x0f));
        }

        return ret.toString();
    }

    /**
     * Reads two characters per byte and ignores an odd last character, so "abc" gives the single
     * byte 0xAB. Non-hex text throws NumberFormatException. "ff" parses to 255, and byteValue
     * wraps it to -1.
     */
    public static byte[] hexToBytes(String bcdCodeString) {
        byte[] bcdCode = new byte[bcdCodeString.length() / 2];
        for (int i = 0; i < bcdCode.length; i++) {
            bcdCode[i] = Integer.valueOf(bcdCodeString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        return bcdCode;
    }

    /**
     * Always returns exactly eight characters: the package name, or "unknow" when it can't be read
     * or is empty, padded with '0' and then cut. "ab" gives "ab000000" and "unknow" gives
     * "unknow00". The preference helpers use this as the desCipher token, and eight ASCII
     * characters give the eight bytes a DES key needs.
     */
    public static String getPackagePrefix() {
        String prefix = "";

        try {
            // Any failure here, including a null appContext, falls back to the default below.
            prefix = AbstractCloudSync.appContext.getApplicationContext().getPackageName();
        } catch (Throwable e) {
            //nothing we can do here
        }

        if (TextUtils.isEmpty(prefix)) {
            prefix = "unknow";
        }

        prefix = (prefix + "00000000").substring(0, 8);
        return prefix;
    }

    /**
     * Clears the JVM system property with this key, then deletes the file .SystemConfig/<key>
     * under external storage. Returns "" when that file existed and was deleted. Returns null when
     * storage is not ready, the file is absent, or the lookup throws.
     */
    public static String clearSystemConfig(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable e) {
        }
        String result = "";
        if (isBlankString("")) {
            String relativePath = ".SystemConfig" + File.separator + key;
            try {
                if (isExternalStorageReady()) {
                    String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(absolutePath, relativePath);
                    if (file.exists()) {
                        file.delete();
                        return result;
                    }
                }
            } catch (Exception e) {
            }
            result = null;
        }
        return result;
    }

    /**
     * Builds an IV one cipher block long from the characters of _iv; a blank _iv is replaced by
     * the text of a random double. combineBytes holds two blocks of those characters, repeated in
     * a cycle and each masked to seven bits. Each byte of the second block is ANDed with the byte
     * one block before it, and that second block is what result holds at the end. With block size
     * 8 and _iv "abc", result[0] = 'c' & 'a' = 0x63 & 0x61 = 0x61. A block size of 0 gives an
     * empty array.
     */
    public static byte[] generateIv(Cipher cipher, String _iv) {
        final SecureRandom random = new SecureRandom();
        int blockSize = cipher.getBlockSize();
        if (TextUtils.isEmpty(_iv)) {
            _iv = String.valueOf(random.nextDouble());
        }

        byte[] combineBytes = new byte[blockSize * 2];
        byte[] result = new byte[blockSize];
        random.nextBytes(result);
        int combineBytesLength = combineBytes.length;
        for (int i = 0; i < combineBytesLength; i++) {
            combineBytes[i] = (byte) (_iv.codePointAt(i % _iv.length()) & 0x7F);
            if (i >= blockSize) {
                combineBytes[i] = (byte) (combineBytes[i - blockSize] & combineBytes[i]);
            }
        }

        System.arraycopy(combineBytes, blockSize, result, 0, blockSize);
        return result;
    }

    /**
     * Base64 text in, plain text out, or null on any failure.
     */
    public static String decryptDes(String src, String token) {
        return desCipher(Cipher.DECRYPT_MODE, src, token);
    }

    /**
     * Encrypts UTF-8 text to NO_WRAP Base64, or decrypts DEFAULT-flag Base64 back to a string in
     * the platform charset. The key is the token's bytes, and Cipher.getInstance("DES") uses the
     * provider's default mode and padding. Any exception returns null instead of being thrown: a
     * wrong key length, corrupt Base64, bad padding, or null text or token.
     */
    public static String desCipher(int opMode, String text, String token) {
        try {
            SecretKeySpec key = new SecretKeySpec(token.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(opMode, key);
            byte[] output = cipher.doFinal(opMode == Cipher.DECRYPT_MODE ? Base64.decode(text, Base64.DEFAULT) : text.getBytes("UTF-8"));
            return opMode == Cipher.DECRYPT_MODE ? new String(output) : Base64.encodeToString(output, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Feeds the seed into the digest state and takes the first 16 output bytes as an AES key.
     */
    public static SecretKeySpec deriveAesKey(String seed) {
        byte[] data = seed.getBytes();
        Sha1Prng digest = new Sha1Prng();
        if (data == null) {
            throw new NullPointerException("seed == null");
        }
        if (digest.l == 2) {
            System.arraycopy(digest.h, 0, digest.f, 82, 5);
        }
        digest.l = 1;
        // An empty seed skips buffering and goes straight to the output step.
        if (data.length != 0) {
            final int[] mBuffer = digest.f;
            int lastIndex = data.length - 1;
            // Slot 81 of the int buffer holds how many bytes of the current 64-byte block are
            // already buffered. bufferIntIndex is the word that count falls in, and
            // bufferInnerOffset is the byte inside that word. For example, 6 buffered bytes give
            // word 1, offset 2.
            final int bufferUsed = mBuffer[81];
            int bufferIntIndex = bufferUsed >> 2;
            int bufferInnerOffset = bufferUsed & 0x3;
            // The new count, modulo 64, is stored up front: 60 buffered plus 10 new bytes gives 6.
            mBuffer[81] = (bufferUsed + lastIndex + 1) & 0x3F;

            copy:
            {
                int dataOffset;
                // A partly filled word is finished first, with each byte placed big-endian: offset
                // 2 shifts by (3 - 2) * 8 = 8 bits.
                if (bufferInnerOffset != 0) {
                    dataOffset = 0;
                    for (; dataOffset <= lastIndex && bufferInnerOffset < 4; bufferInnerOffset++, dataOffset++) {
                        mBuffer[bufferIntIndex] |= (data[dataOffset] & 0xFF) << ((3 - bufferInnerOffset) << 3);
                    }
                    if (bufferInnerOffset == 4) {
                        bufferIntIndex++;
                        // After the 16th word (64 bytes), the full block goes to Sha1Prng.a and
                        // filling starts again at word 0.
                        if (bufferIntIndex == 16) {
                            Sha1Prng.a(mBuffer);
                            bufferIntIndex = 0;
                        }
                    }
                    // The whole seed fitted into the partial word.
                    if (dataOffset > lastIndex) {
                        break copy;
                    }
                } else {
                    dataOffset = 0;
                }
                // Number of whole four-byte words left: 10 remaining bytes give 2 words and 2
                // leftover bytes.
                int wordCount = (lastIndex - dataOffset + 1) >> 2;
                for (int i = 0; i < wordCount; i++) {
                    mBuffer[bufferIntIndex] = (data[dataOffset] & 0xFF) << 24 |
                            (data[dataOffset + 1] & 0xFF) << 16 |
                            (data[dataOffset + 2] & 0xFF) << 8 |
                            (data[dataOffset + 3] & 0xFF);
                    dataOffset += 4;
                    if (++bufferIntIndex >= 16) {
                        Sha1Prng.a(mBuffer);
                        bufferIntIndex = 0;
                    }
                }
                // One to three leftover bytes go into the high end of the next word; its low bytes
                // stay zero.
                int remaining = lastIndex - dataOffset + 1;
                if (remaining != 0) {
                    int word = (data[dataOffset] & 0xFF) << 24;
                    if (remaining != 1) {
                        word |= (data[dataOffset + 1] & 0xFF) << 16;
                        if (remaining != 2) {
                            word |= (data[dataOffset + 2] & 0xFF) << 8;
                        }
                    }
                    mBuffer[bufferIntIndex] = word;
                }
            }

            // Running total of seed bytes, kept as a long.
            digest.g += (long) data.length;
        }
        // The 16 bytes make a 128-bit AES key.
        byte[] aesKey = new byte[16];
        digest.a(aesKey);
        return new SecretKeySpec(aesKey, "AES");
    }

    /**
     * Returns null for blank input or when hashing throws.
     */
    public static String sha1Hex(String src) {

        try {
            if (isBlankString(src)) return null;
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(src.getBytes("UTF-8"));
            byte[] b = md.digest();
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < b.length; i++) {
                result.append(String.format("", Byte.valueOf(b[i])));
            }
            return result.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same steps as sha1Hex; blank input or a failure gives null.
     */
    public static String sha1HexDigest(String src) {

        try {
            if (isBlankString(src)) return null;
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(src.getBytes("UTF-8"));
            byte[] b = md.digest();
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < b.length; i++) {
                result.append(String.format("", Byte.valueOf(b[i])));
            }
            return result.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * finish() must run before toByteArray, so the last deflate block and the gzip trailer are in
     * the buffer; flush alone does not write the trailer. Each close in finally has its own catch,
     * so one failure, or a stream still null after an early exception, does not skip the others.
     * Null data throws NullPointerException from the input stream constructor.
     */
    public static byte[] gzipCompress(byte[] data) throws IOException {
        byte[] result = null;
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        try {
            bais = new ByteArrayInputStream(data);
            baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);

            byte[] buffer = new byte[1024 * 4];
            int bytes;
            while ((bytes = bais.read(buffer)) != -1) {
                gzip.write(buffer, 0, bytes);
            }
            gzip.flush();
            gzip.finish();

            result = baos.toByteArray();
        } finally {
            try {
                bais.close();
            } catch (Exception ex) {
            }
            try {
                baos.close();
            } catch (Exception ex) {
            }
            try {
                gzip.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Inflates in 4 KB reads until end of stream. Input that is not gzip makes the GZIPInputStream
     * constructor throw an IOException (ZipException for a bad header), which propagates after
     * finally. At that point baos is still null, and its failed close is caught by its own catch.
     */
    public static byte[] gzipDecompress(byte[] zipData) throws IOException {
        byte[] result = null;
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPInputStream gzip = null;
        try {
            bais = new ByteArrayInputStream(zipData);
            gzip = new GZIPInputStream(bais);
            int size = 4096;
            byte[] buf = new byte[size];
            baos = new ByteArrayOutputStream();
            int num = -1;
            while ((num = gzip.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, num);
            }
            baos.flush();
            result = baos.toByteArray();
        } finally {
            try {
                baos.close();
            } catch (Exception ex) {
            }
            try {
                gzip.close();
            } catch (Exception ex) {
            }
            try {
                bais.close();
            } catch (Exception ex) {
            }
        }

        return result;
    }

    /**
     * Prefixes the gzip data with the little-endian length of the input and encodes it as URL-safe Base64.
     */
    public static String gzipBase64Encode(String dataToSend) {
        String encodedString = "";

        try {
            // The header holds the string's char count, not its UTF-8 byte count; the two match
            // only for ASCII. "hello" gives the bytes 05 00 00 00.
            byte[] header = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(dataToSend.length()).array();
            ByteArrayOutputStream baos = new ByteArrayOutputStream(dataToSend.length());
            GZIPOutputStream gzos = new GZIPOutputStream(baos);
            gzos.write(dataToSend.getBytes("UTF-8"));
            // Closing the gzip stream writes its trailer; reading baos before this would give
            // cut-off data.
            gzos.close();
            baos.close();
            byte[] data = new byte[baos.toByteArray().length + 4];
            System.arraycopy(header, 0, data, 0, 4);
            System.arraycopy(baos.toByteArray(), 0, data, 4, baos.toByteArray().length);
            // URL_SAFE without NO_WRAP keeps Android's default line wrapping, so the text contains
            // newline characters.
            encodedString = Base64.encodeToString(data, Base64.URL_SAFE);

        } catch (Exception exc) {
            // Any failure, including null input, yields "" rather than null.
            encodedString = "";
        }

        return encodedString;
    }

    /**
     * Ready means mounted, either read-write or read-only, with a storage directory present.
     */
    public static boolean isExternalStorageReady() {
        String sdCardStatusResult = Environment.getExternalStorageState();
        return (sdCardStatusResult != null && sdCardStatusResult.length() > 0
                && (sdCardStatusResult.equals(Environment.MEDIA_MOUNTED) || sdCardStatusResult.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
                && Environment.getExternalStorageDirectory() != null
        );
    }

    /**
     * Reads a string from the named private preferences file. Values that are empty or not marked
     * encrypted come back as stored. Encrypted values are decrypted with the package-prefix key.
     * If that gives nothing, the code tries an empty token, and when that produces text it saves
     * the text again under the package-prefix key, so later reads take the first path. Returns
     * null when appContext is null, the key is missing, or every decryption fails.
     */
    public static String loadLocalPreference(String filePreference, String key, boolean encrypted) {
        Context context = AbstractCloudSync.appContext;
        if (context == null) return null;
        SharedPreferences pref = context.getSharedPreferences(filePreference, Context.MODE_PRIVATE);
        String value = pref.getString(key, null);
        String result;

        if (!TextUtils.isEmpty(value) && encrypted) {
            String token = getPackagePrefix();
            result = decryptDes(value, token);
            if (TextUtils.isEmpty(result)) {
                result = decryptDes(value, "");

                if (!TextUtils.isEmpty(result)) {
                    saveLocalPreference(filePreference, key, result, true);
                }
            }

            if (TextUtils.isEmpty(result)) {
                String msg = String.format("LocalPreference::getLocalPreferences failed %s，%s", value, token);
            }
        } else {
            result = value;
        }
        String logMsg = "TidStorage.save LocalPreference::getLocalPreferences value " + value;
        return result;
    }

    /**
     * Stores the value, DES-encrypted with the package-prefix key when asked. If encryption fails,
     * the stored value is null, and putString with null removes the key. apply() writes in the
     * background, unlike the commit in savePrefMap.
     */
    public static void saveLocalPreference(String filePreference, String key, String value, boolean encrypted) {
        Context context = AbstractCloudSync.appContext;
        if (context == null) return;
        SharedPreferences prefer = context.getSharedPreferences(filePreference, Context.MODE_PRIVATE);
        String storedValue = value;
        if (encrypted) {
            String token = getPackagePrefix();
            storedValue = desCipher(Cipher.ENCRYPT_MODE, value, token);
            if (TextUtils.isEmpty(storedValue)) {
                String msg = String.format("LocalPreference::putLocalPreferences failed %s，%s", value, token);
            }
        }

        prefer.edit().putString(key, storedValue).apply();
    }

    /**
     * Runs under the class lock. A blank file name, a blank key or a null context returns without
     * writing. The value is encrypted with the package-prefix key and written at once through
     * savePrefMap; a null encryption result removes the key, and any throwable is dropped.
     */
    public static void savePrefEncrypted(Context context, String fileName, String key, String value) {
        synchronized (AppUtils.class) {
            if (isBlankString(fileName) || isBlankString(key) || context == null) return;
            String padding = null;

            try {
                padding = desCipher(Cipher.ENCRYPT_MODE, value, getPackagePrefix());
                Map<String, String> map = new HashMap<String, String>();
                map.put(key, padding);
                savePrefMap(context, fileName, map);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Puts every entry into one editor and commits on the calling thread, so all keys are written
     * in a single commit. A null map throws.
     */
    public static void savePrefMap(Context context, String spname, Map<String, String> kvmap) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences(spname, Context.MODE_PRIVATE).edit();
        if (sharedata != null) {
            Iterator<String> iterator = kvmap.keySet().iterator();
            String key = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                sharedata.putString(key, kvmap.get(key));
            }
            sharedata.commit();
        }

    }

    /**
     * Process-wide cache, set by the first getStore call that has a context.
     */
    public static SharedPreferences store;

    /**
     * The first non-null context fixes the file: later calls return that same SharedPreferences
     * whatever name they pass. A null context returns null even when the cache is set.
     */
    public static SharedPreferences getStore(Context context, String name) {
        if (context == null) {
            return null;
        }
        if (store == null) {
            store = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return store;
    }

    /**
     * Dark when the stored counter equals 1; any other value counts as light.
     */
    public static boolean isDarkTheme(Context context) {
        return (AppPreferences.getCounter(context) == 1);
    }

    /**
     * In the dark theme, every non-null icon gets the white background. Otherwise the icon's
     * background name from the asset model, "1" to "12", picks bg_ib_1 to bg_ib_12, so "3" gives
     * bg_ib_3. Any other name gives 0, meaning no resource, and so does a null icon.
     */
    public static int getIconBgResource(Context context, String icon) {
        if (icon == null) return 0;
        if (AppUtils.isDarkTheme(context)) return R.drawable.bg_ib_white;
        int iconBg;
        String iconBgName = (String) getIconColorModel(context).getIco_bg().get(icon);

        switch (iconBgName) {
            case "1":
                iconBg = R.drawable.bg_ib_1;
                break;
            case "2":
                iconBg = R.drawable.bg_ib_2;
                break;
            case "3":
                iconBg = R.drawable.bg_ib_3;
                break;
            case "4":
                iconBg = R.drawable.bg_ib_4;
                break;
            case "5":
                iconBg = R.drawable.bg_ib_5;
                break;
            case "6":
                iconBg = R.drawable.bg_ib_6;
                break;
            case "7":
                iconBg = R.drawable.bg_ib_7;
                break;
            case "8":
                iconBg = R.drawable.bg_ib_8;
                break;
            case "9":
                iconBg = R.drawable.bg_ib_9;
                break;
            case "10":
                iconBg = R.drawable.bg_ib_10;
                break;
            case "11":
                iconBg = R.drawable.bg_ib_11;
                break;
            case "12":
                iconBg = R.drawable.bg_ib_12;
                break;
            default:
                iconBg = 0;
        }

        return iconBg;
    }

    /**
     * Resolves icon, then background name, then colour string through the two maps of the icon
     * colour model. Color.parseColor throws IllegalArgumentException for text it can't parse.
     */
    public static int getIconBgColor(Context context, String icon) {
        if (icon == null) return 0;
        int iconBgColor;
        IconColorModel iconColorModel = getIconColorModel(context);
        String iconBgName = (String) iconColorModel.getIco_bg().get(icon);
        String iconBgColorString = (String) iconColorModel.getBg_color().get(iconBgName);
        iconBgColor = Color.parseColor(iconBgColorString);

        return iconBgColor;
    }

    /**
     * Same lookup as getIconBgColor, except that icons in the white-background set return 0.
     * loadIconImage reads that 0 as "no tinted background".
     */
    public static int getIconBgColorValue(Context context, String icon) {
        if (icon == null) return 0;
        int iconBgColor;
        IconColorModel iconColorModel = getIconColorModel(context);

        if (iconColorModel.getIco_white_bg().contains(icon)) return 0;

        String iconBgName = (String) iconColorModel.getIco_bg().get(icon);
        String iconBgColorString = (String) iconColorModel.getBg_color().get(iconBgName);
        iconBgColor = Color.parseColor(iconBgColorString);

        return iconBgColor;
    }

    /**
     * Parses the asset plan_icon_background.json once into AppApplication.iconColors and returns
     * that shared object afterwards. A null context works only after the model is loaded; before
     * that it returns null.
     */
    public static IconColorModel getIconColorModel(Context context) {
        if (AppApplication.iconColors == null) {
            if (context == null) return null;
            String json = IOHelper.loadStringFromAssets(context, "plan_icon_background.json");
            AppApplication.iconColors = new Gson().fromJson(json, IconColorModel.class);
        }

        return AppApplication.iconColors;
    }

    /**
     * Same lazy load without the context check; returns the model's icon set list.
     */
    public static List<String> getIconSetNames(Context context) {
        if (AppApplication.iconColors == null) {
            String json = IOHelper.loadStringFromAssets(context, "plan_icon_background.json");
            AppApplication.iconColors = new Gson().fromJson(json, IconColorModel.class);
        }

        return AppApplication.iconColors.getIco_Set();
    }

    /**
     * Uses the system display density, not a window's: 10dp at density 2.75 is 27.5, truncated to
     * 27.
     */
    public static int dpToPxInt(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Same formula as dpToPxInt.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * True when either the country or the language of the current locale is empty. The record and
     * achievement builders use this to choose between two date formats.
     */
    public static boolean isLocaleIncomplete(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        String language = context.getApplicationContext().getResources().getConfiguration().locale.getLanguage();

        return country.equals("") || language.equals("");

    }

    /**
     * True only when the package manager knows the package; NameNotFoundException means false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean result = false;

        try {
            if (pm.getApplicationInfo(packageName, 0) != null) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return result;
    }

    public static String getIconPathForDisplay(String iconName) {
        return "icons/ico_ib_c_" + iconName + "@3x.png";
    }

    /**
     * Returns null if the asset can't be opened. The stream is closed only when decoding returns
     * normally.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        AssetManager manager = context.getAssets();
        Bitmap result = null;
        try {
            InputStream inputStream = manager.open(assetPath);
            result = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Decodes the Base64 image as if it were drawn for 480 dpi and lets BitmapFactory scale it to
     * the device density. A 96-pixel-wide image on a 320 dpi screen becomes 96 * 320 / 480 = 64
     * pixels. Any throwable returns null.
     */
    public static Drawable decodeBase64Drawable(String encodedImage, Context context) {
        ByteArrayInputStream stream = null;
        BitmapDrawable bitmapDrawable = null;
        try {
            stream = new ByteArrayInputStream(Base64.decode(encodedImage, Base64.DEFAULT));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = 480;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable t) {
                }
            }
        }
        return bitmapDrawable;
    }

    /**
     * Wraps the round background so it can be tinted, then tints it with the icon's colour value.
     */
    public static void setIconBackground(Context context, View imageView, String customIcon) {
        Drawable background = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.bg_icon_round));
        DrawableCompat.setTint(background, getIconBgColorValue(context, customIcon));
        imageView.setBackground(background);
    }

    /**
     * Sets the icon from its asset URI. The background is cleared when the theme counter is 0 or
     * the icon has no tint colour; in every other case the tinted round background is drawn.
     */
    public static void loadIconImage(Context context, ImageView imageView, String customIcon) {
        if (context == null || imageView == null) return;
        imageView.setImageURI(Uri.parse(getIconAssetUri(customIcon)));
        boolean whiteTheme = AppPreferences.getCounter(context) == 0 ||
                getIconBgColorValue(context, customIcon) == 0;
        if (whiteTheme) {
            imageView.setBackground(null);
        } else {
            setIconBackground(context, imageView, customIcon);
        }
    }

    /**
     * Picks the tick icon and the card background from theme and state. Light theme: checked gives
     * the white tick on the checked card; not checked and not unfinished gives no icon on the
     * unchecked card; unfinished keeps the black cross on the unchecked card. The dark theme uses
     * the white card variants and the green tick, and shows unfinished on the white checked card.
     */
    public static void setCheckStateViews(Context context, ImageView imageView, View bgView, String text, boolean checked, boolean unfinished) {
        int vectorRes = R.drawable.ic_no_black;
        int bgRes = R.drawable.bg_card_home_uncheck;
        boolean darkTheme = AppUtils.isDarkTheme(context);
        if (darkTheme) {
            if (checked) {
                vectorRes = R.drawable.ic_yes_green;
                bgRes = R.drawable.bg_card_home_check_white;
            } else if (!unfinished) {
                vectorRes = 0;
                bgRes = R.drawable.bg_card_home_uncheck_white;
            } else {
                bgRes = R.drawable.bg_card_home_check_white;
            }
        } else if (checked) {
            vectorRes = R.drawable.ic_yes_white;
            bgRes = R.drawable.bg_card_home_check;
        } else if (!unfinished) {
            vectorRes = 0;
        }

        // A resource of 0 means no icon, so the drawable is cleared.
        if (vectorRes == 0) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(vectorRes);
        }

        bgView.setBackgroundResource(bgRes);

    }

    /**
     * Opens and commits its own write transaction, so the caller must not already be in one. On
     * any failure the transaction is cancelled and the method returns without syncing; sync runs
     * only after a successful commit.
     */
    public static <T extends RealmModel> void saveModelList(Context context, Realm realm, List<T> models, boolean sync) {
        if (realm == null || models == null) return;
        realm.beginTransaction();
        try {
            realm.copyToRealmOrUpdate(models, new ImportFlag[0]);
            realm.commitTransaction();
        } catch (Throwable throwable) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
                return;
            }
        }

        if (sync) CloudSyncHelper.syncSavedList(context, realm, models);
    }

    /**
     * Opens no transaction: copyToRealmOrUpdate needs the caller's open write transaction, and
     * Realm throws IllegalStateException without one. Sync is requested before the caller commits.
     */
    public static void saveModel(Context context, Realm realm, RealmModel model, boolean sync) {
        if (realm == null || model == null) return;
        realm.copyToRealmOrUpdate(model, new ImportFlag[0]);
        if (sync) CloudSyncHelper.InstanceHolder.INSTANCE.syncSaved(context, realm, model);
    }

    /**
     * Null or empty gives false; otherwise the platform's email pattern must match the whole
     * string.
     */
    public static boolean isEmailAddress(String email) {
        boolean tag = false;
        if (email == null || email.length() == 0) return tag;
        try {
            tag = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        } catch (Exception e) {
        }
        return tag;
    }

    /**
     * True only for null or zero length; a whitespace-only sequence counts as non-empty, unlike
     * with isBlankString.
     */
    public static boolean isEmptySequence(CharSequence inputStr) {
        return inputStr == null ||
                inputStr.length() == 0;
    }

    /**
     * Compares the main looper with this thread's looper, which is null on threads that have none.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Shows the item's text; a null view is ignored.
     */
    public static void setPickerItemText(TextView view, int index, WheelAdapter.WheelItem item) {
        if (view != null) view.setText(item.text);
    }

    /**
     * Returns Realm's live results for every object of the class. checkIfValid throws if the realm
     * is closed or is used from a thread other than its own.
     */
    public static <E extends RealmModel> List<E> queryAllModels(Realm realm, Class<E> clazz) {
        realm.checkIfValid();
        RealmQuery<E> realmQuery = new RealmQuery<>(realm, clazz);
        return realmQuery.findAll();
    }

    /**
     * Deletes every object whose uniqueID field matches; needs the caller's open write
     * transaction.
     */
    public static <E extends RealmModel> void deleteByUniqueId(Realm realm, String uniqueId, Class<E> clazz) {
        realm.checkIfValid();
        RealmQuery<E> realmQuery = new RealmQuery<>(realm, clazz);
        realmQuery.equalTo("uniqueID", uniqueId);
        RealmResults<E> models = realmQuery.findAll();
        if (models.size() > 0) {
            models.deleteAllFromRealm();
        }
    }

    /**
     * Runs its own transaction, so callers must not be in one. Sync is called before
     * deleteAllFromRealm, so it still sees valid objects. Any failure cancels the transaction,
     * which undoes the deletion as well.
     */
    public static <E extends RealmModel> void deleteByUniqueIdWithCleanup(Context context, Realm realm, String uniqueId,
                                                                  boolean sync, Class<E> clazz) {
        realm.checkIfValid();
        RealmQuery<E> realmQuery = new RealmQuery<>(realm, clazz);
        realmQuery.equalTo("uniqueID", uniqueId);
        RealmResults<E> models = realmQuery.findAll();
        if (models.size() > 0) {
            realm.beginTransaction();
            try {
                if (sync) CloudSyncHelper.syncDeleted(context, realm, models);
                models.deleteAllFromRealm();
                realm.commitTransaction();
            } catch (Throwable rollBackE) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
    }

    /**
     * Same as queryAllModels.
     */
    public static <T extends RealmModel> List<T> queryAll(Realm realm, Class<T> clazz) {
        realm.checkIfValid();
        RealmQuery<T> realmQuery = new RealmQuery<>(realm, clazz);
        return realmQuery.findAll();
    }

    /**
     * Raw-typed delete for use inside a transaction the caller supplies, such as the async cleanup
     * in buildRecordDisplayModel.
     */
    public static void deleteModelByUniqueId(Class clazz, String uniqueID, boolean cloudSync, Context context, Realm realm) {
        realm.checkIfValid();
        RealmQuery query = new RealmQuery<>(realm, clazz);
        query.equalTo("uniqueID", uniqueID);
        RealmResults models = query.findAll();
        if (models.size() > 0) {
            if (cloudSync) {
                CloudSyncHelper.syncDeleted(context, realm, models);
            }
            models.deleteAllFromRealm();
        }
    }

    /**
     * Does nothing for a disabled schedule or one with reminders off. Otherwise it sets one alarm
     * per stored reminder, with the schedule name as title and the reminder's request id as alarm
     * id.
     */
    public static void scheduleReminders(Context activity, Realm realm, RealmSchedule schedule) {
        if (schedule.isDisabled() || !schedule.isReminderOn()) return;
        List<RealmReminder> models = RealmReminder.getModelsByScheduleId(realm, schedule.getUniqueID());
        if (models.size() <= 0) return;
        for (RealmReminder reminder : models) {
            String title = schedule.getName();
            int time = reminder.getTime();
            int repeatType = reminder.getRepeatType();
            AppUtils.scheduleAlarm(activity, reminder.getRequestId(), repeatType, title, time);
        }

    }

    /**
     * time is minutes after midnight, so 450 is 07:30. repeat 0 fires at the next 07:30, today or
     * tomorrow. repeat 2 to 8 pins the day of the week to repeat - 1 (2 is Sunday, 8 is Saturday)
     * and moves a week on if that moment has passed. repeat 1 means weekdays only. Any other value
     * keeps today's time, even if it has passed.
     */
    public static void scheduleAlarm(Context activity, int remindId, int repeat, String title, int time) {
        int defaultRepeat = 0;
        Calendar schedule = Calendar.getInstance();
        // Hour and minute come from the minute count: 1439 gives 23:59.
        schedule.set(Calendar.HOUR_OF_DAY, time / 60);
        schedule.set(Calendar.MINUTE, time % 60);
        schedule.set(Calendar.SECOND, 0);
        schedule.set(Calendar.MILLISECOND, 0);

        Calendar curr = Calendar.getInstance();
        schedule.set(Calendar.YEAR, curr.get(Calendar.YEAR));
        int currDay = curr.get(Calendar.DAY_OF_YEAR);
        int scheDay = curr.get(Calendar.DAY_OF_YEAR) - schedule.get(Calendar.DAY_OF_YEAR);
        if (scheDay > 0) {
            schedule.add(Calendar.DAY_OF_YEAR, scheDay);
        }
        if (repeat == defaultRepeat) {
            // A one-off time that has already passed today moves to tomorrow.
            if (schedule.getTimeInMillis() < curr.getTimeInMillis()) {
                schedule.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else if (repeat > 1 && repeat < 9) {
            // Setting DAY_OF_WEEK moves within the current week, so the result can be earlier than
            // now and may need the seven-day push below.
            schedule.set(Calendar.DAY_OF_WEEK, repeat - 1);
            if (schedule.getTimeInMillis() < curr.getTimeInMillis()) {
                schedule.add(Calendar.DAY_OF_YEAR, 7);
            }
        } else if (repeat == 1) {
            // A weekend day first moves to Monday: Saturday plus 2 days, Sunday plus 1.
            int dayOfWeek = curr.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SATURDAY) {
                schedule.add(Calendar.DAY_OF_YEAR, 2);
            } else if (dayOfWeek == Calendar.SUNDAY) {
                schedule.add(Calendar.DAY_OF_YEAR, 1);
            }
            if (schedule.getTimeInMillis() < curr.getTimeInMillis()) {
                // Moves to tomorrow by day of year. At the end of a year, currDay + 1 is past the
                // year's last day, and lenient Calendar rolls it into the next year.
                schedule.set(Calendar.DAY_OF_YEAR, currDay + 1);
                // A Friday whose time has passed goes on to Monday.
                if (schedule.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) schedule.add(Calendar.DAY_OF_YEAR, 2);
            }
        }

        Intent alarmIntent = new Intent(activity, AlarmReceiver.class);
        // The extras carry what AlarmReceiver receives: reminder id, repeat type, title and time.
        alarmIntent.putExtra("ARG_REMIND_ID", remindId);
        alarmIntent.putExtra("ARG_REPEAT_TYPE", repeat);
        alarmIntent.putExtra("ARG_TITLE", title);
        alarmIntent.putExtra("ARG_TIME", time);
        // remindId is the request code, so each reminder has its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one. cancelScheduleReminders
        // finds it again by the same code and receiver class.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(activity, remindId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmPendingIntent); //确保不发生重复提醒
        int apiLevel = Build.VERSION.SDK_INT;
        long triggerTime = schedule.getTimeInMillis();
        // From API 23 the alarm can also fire while the device idles in Doze; older versions use
        // setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, alarmPendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmPendingIntent);
        }

    }

    /**
     * Starts from a map with cancelled status (resultStatus, memo and an empty result) and
     * replaces it with the parsed map. If parsing throws, the error is logged and the cancelled
     * defaults are returned. A successful parse returns only the keys found in the text.
     */
    public static Map<String, String> parsePayResult(String result) {
        ResultStatus resultStatus = ResultStatus.fromCode(ResultStatus.CANCELED.code);
        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("resultStatus", Integer.toString(resultStatus.code));
        resultMap.put("memo", resultStatus.memo);
        resultMap.put("result", "");
        try {
            resultMap = parseResultMap(result);
        } catch (Throwable ex) {
            logError("", "FormatResultEx", ex);
        }

        return resultMap;
    }

    /**
     * Splits on ';' and reads each part as name={value}: "a={1};b={xy}" gives a to "1" and b to
     * "xy". The value runs to the last '}' of its part, so inner braces are kept. A part without
     * "={" or without "}", including the only part of an empty string, throws
     * StringIndexOutOfBoundsException, which parsePayResult catches.
     */
    public static Map<String, String> parseResultMap(String result) {
        String[] fldnameSets = result.split(";");
        String fldName = null;
        String fldValue = null;
        Map<String, String> resultMap = new HashMap<String, String>();
        for (String fldnameSet : fldnameSets) {
            fldName = fldnameSet.substring(0, fldnameSet.indexOf("={"));
            fldValue = fldnameSet.substring(fldnameSet.indexOf(fldName + "={") + (fldName + "={").length(), fldnameSet.lastIndexOf("}"));
            resultMap.put(fldName, fldValue);
        }

        return resultMap;

    }

    /** The payment SDK's gateway; alipaySandbox, off unless set, switches to its sandbox's. */
    public static final String ALIPAY_GATEWAY = "https://mobilegw.alipay.com/mgw.htm";
    public static boolean alipaySandbox;

    /**
     * The sandbox flag overrides everything else; otherwise the constant gateway is returned.
     * context is used only for its null check, and both remaining branches return the same
     * constant.
     */
    public static String getGatewayUrl(Context context) {
        if (alipaySandbox) {
            return "https://mobilegw.alipaydev.com/mgw.htm";
        }
        if (context == null) {
            return ALIPAY_GATEWAY;
        }
        String url = ALIPAY_GATEWAY;
        return TextUtils.isEmpty(url) ? ALIPAY_GATEWAY : url;
    }

    /**
     * The path is chosen by the enum constant's position, so reordering ApiEndpoint changes the
     * URLs. Position 1 with base "b" gives "b/version", position 5 gives the base alone, and any
     * position past 6 gives null.
     */
    public static String buildApiUrl(ApiEndpoint endpoint, String base) {
        String suffix;
        switch (endpoint.ordinal()) {
            case 0:
                suffix = "/honored";
                break;
            case 1:
                suffix = "/version";
                break;
            case 2:
                suffix = "/device_token";
                break;
            case 3:
                suffix = "/feedback";
                break;
            case 4:
                suffix = "/privacy";
                break;
            case 5:
                suffix = "";
                break;
            case 6:
                suffix = "/intro/v2";
                break;
            default:
                return null;
        }
        return "" + base + suffix;
    }

    /**
     * Falls back to defaultValue for a null map, a missing key, or a key mapped to null.
     */
    public static String getMapValue(Map<String, String> map, String key, String defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        String value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static ExecutorService getExecutor() {
        if (cachedExecutor == null) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        return cachedExecutor;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static MainThreadExecutor getPaymentHelper() {
        if (paymentHelper == null) {
            paymentHelper = new MainThreadExecutor();
        }
        return paymentHelper;
    }

    public static ToStringHelper wrapObject(Object value) {
        return new ToStringHelper(value);
    }

    /**
     * Unwraps ParameterizedType layers down to the raw class, so List<Map<String,Integer>> gives
     * List.class. Any other Type, such as a wildcard, a type variable or a generic array, throws
     * IllegalArgumentException.
     */
    public static Class<?> getRawType(Type type) {
        for (; !(type instanceof Class); type = ((ParameterizedType) type).getRawType()) {
            if (!(type instanceof ParameterizedType)) {
                throw new IllegalArgumentException("TODO");
            }
        }
        return (Class) type;
    }

    /**
     * Gives the shared paymentChannel to this activity's PayManager only if it has no listener
     * yet, then starts its purchase check with the given sync instance.
     */
    public static void initPayChannel(Activity context, AbstractCloudSync instance) {
        if (PayManager.getInstance(context).paymentListener == null) {
            PayManager.getInstance(context).paymentListener = paymentChannel;
        }

        PayManager.getInstance(context).checkPurchase(context, instance);
    }

    /**
     * Starts one consume per pending purchase, each on its own thread through ConsumeTask.
     * Purchases are skipped while billingClient is null, and null entries are skipped too. The
     * listener that forwards results to paymentChannel is built once, by the first call that finds
     * a channel. A BillingException from the setup checks or from startAsync drops that purchase,
     * and the loop goes on.
     */
    public static void consumePendingPurchases(Context context) {
        for (PurchaseInfo purchase : pendingPurchases) {
            String msg = "consumePurchaseFromGoogle start: " + purchase;
            try {
                if (billingClient != null && purchase != null) {
                    if (purchaseListener == null && paymentChannel != null) {
                        purchaseListener = (purchaseInfo, result) -> paymentChannel.onGooglePayConsumed(result, purchaseInfo);
                    }
                    BillingHelper helper = billingClient;
                    BillingHelper.ConsumeListener listener = purchaseListener;
                    helper.ensureNotDisposed();
                    helper.ensureSetupDone("consume");
                    List<PurchaseInfo> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    // new Handler() binds to the calling thread's looper, so this must run on a
                    // thread that has one; the handler is passed to ConsumeTask.
                    Handler handler = new Handler();
                    helper.startAsync("consume");
                    new Thread(new ConsumeTask(helper, purchases, listener, handler)).start();
                }
            } catch (BillingHelper.BillingException e) {
            }
        }
    }

    /**
     * Inflates the upgrade window with three price tiles and a pay button, shows it centred over
     * parent, and stores it in currentPopup. The first tile starts out selected.
     */
    public static PopupWindow showUpgradePopup(Activity activity, View parent) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.include_window_upgrade, null);
        DimPopupWindow popupWindow;
        TextView alipayView = (TextView) contentView.findViewById(R.id.text_pay_ali);
        final View price1View = contentView.findViewById(R.id.view_price_1);
        final View price2View = contentView.findViewById(R.id.view_price_2);
        final View price3View = contentView.findViewById(R.id.view_price_3);
        ((TextView) price1View.findViewById(R.id.text_title)).setText(R.string.upgrade_price_title_1);
        ((TextView) price2View.findViewById(R.id.text_title)).setText(R.string.upgrade_price_title_2);
        ((TextView) price3View.findViewById(R.id.text_title)).setText(R.string.upgrade_price_title_3);

        ((TextView) price1View.findViewById(R.id.text_price)).setText("18");
        ((TextView) price2View.findViewById(R.id.text_price)).setText("30");
        ((TextView) price3View.findViewById(R.id.text_price)).setText("98");

        ((ImageView) price1View.findViewById(R.id.image_icon)).setImageResource(R.drawable.ic_price_student);
        ((ImageView) price2View.findViewById(R.id.image_icon)).setImageResource(R.drawable.ic_price_coffee);
        ((ImageView) price3View.findViewById(R.id.image_icon)).setImageResource(R.drawable.ic_price_money);

        // Keeps one tile selected: all three are cleared, then the tapped tile and its title are
        // set.
        final View.OnClickListener clickListener = view -> {
            price1View.setSelected(false);
            price2View.setSelected(false);
            price3View.setSelected(false);
            view.setSelected(true);
            view.findViewById(R.id.text_title).setSelected(true);
        };
        price1View.setOnClickListener(clickListener);
        price2View.setOnClickListener(clickListener);
        price3View.setOnClickListener(clickListener);

        Context context = activity.getApplicationContext();
        // paymentChannel is built once with the application context, so it outlives this activity.
        if (paymentChannel == null) {
            paymentChannel = new PaymentCallback(context);
        }
        // When the billing service exists, the pay button is labelled as a purchase check instead.
        if (AppUtils.isBillingReady(activity)) {
            alipayView.setText(R.string.cs_check_ali_pay_check);
        }

        ViewHelper.setOnClickListenerWithoutDuplicate(alipayView, view -> {
            // Paying needs a signed-in user; without one, the sign-in screen opens and nothing
            // else happens.
            if (!CloudSyncHelper.isLoggedIn(activity)) {
                if (!CloudSyncHelper.isLoggedIn(activity)) {
                    SignInActivity.start(activity);
                }
                return;
            }

            // Billing path: the button is disabled and relabelled before the purchase check
            // starts.
            if (AppUtils.isBillingReady(activity)) {
                view.setClickable(false);
                alipayView.setText(R.string.cs_check_ali_pay_checking);
                initPayChannel(activity, CloudNetController.getInstance(activity));
                return;
            }

            AppApplication.DEBUG.booleanValue();
            String productName = null;
            if (price1View.isSelected())
                productName = "";
            else if (price2View.isSelected())
                productName = "";
            else if (price3View.isSelected())
                productName = "";

            // Otherwise the selected product and this app's package are bound through the network
            // controller, and the shared channel is installed as PayManager's listener if it has
            // none.
            CloudNetController controller = CloudNetController.getInstance(activity);
            if (PayManager.getInstance(activity).paymentListener == null) {
                PayManager.getInstance(activity).paymentListener = paymentChannel;
            }
            PayManager payManager = PayManager.getInstance(activity);
            payManager.netController = controller;
            payManager.productId = productName;
            payManager.packageName = "com.calvotro.ibetter";
            payManager.netController.bindAppBundle(activity, payManager.productId, payManager.packageName);
        }, 0);

        price1View.setSelected(true);
        popupWindow = new DimPopupWindow(activity);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Stored weakly so that dismissCurrentPopup can close it later.
        currentPopup = new WeakReference<>(popupWindow);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

        return popupWindow;
    }

    /**
     * Initialises ReviewHelper on first use, then reports whether it ended up with a billing
     * service.
     */
    public static boolean isBillingReady(Context context) {
        if (!ReviewHelper.initialized) ReviewHelper.init(context);
        return ReviewHelper.billingService != null;
    }

    /**
     * Under the class lock, turns the pending log into a report for this raw result, writes it to
     * a file on a new thread, and sets logger to null. After that, later calls here do nothing,
     * and the log helpers stay no-ops until a new logger is assigned.
     */
    public static void processPaymentResult(Context context, String rawResult) {
        synchronized (AppUtils.class) {
            if (logger != null) {
                String momoStore = logger.report(rawResult);
                new Thread(() -> FileLogger.log(momoStore)).start();
                logger = null;
                return;
            }
        }
    }

    /**
     * Stores the trade token from a raw payment result under pref_trade_token in the default
     * preferences. Nothing is written when no token is found, and any exception is logged.
     */
    public static void savePayTradeToken(Context reqContext, String paymentResult) {
        try {
            String appToken = parseTradeToken(paymentResult);
            String logInfo = "PayResultUtil::saveTradeToken > tradeToken:" + appToken;
            if (!TextUtils.isEmpty(appToken)) {
                PreferenceManager.getDefaultSharedPreferences(reqContext).edit().putString("pref_trade_token", appToken).apply();
            }
        } catch (Throwable ex) {
            logError("", "SaveTradeTokenError", ex);
        }
    }

    /**
     * Looks in each "result={...}" field for a trade_token entry among '&'-separated pairs.
     * result={a=1&trade_token="T1"} gives T1, and result={trade_token=T1} gives T1 as well. A
     * later result field overrides an earlier one; no match or empty input gives null.
     */
    public static String parseTradeToken(String result) {
        if (TextUtils.isEmpty(result)) return null;

        String[] fields = result.split(";");
        String tradeToken = null;
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].startsWith("result={") && fields[i].endsWith("}")) {
                // 8 is the length of "result={"; the closing '}' is dropped.
                String[] params = fields[i].substring(8, fields[i].length() - 1).split("&");
                for (int j = 0; j < params.length; j++) {
                    // The quoted form is tested first, because the unquoted test below also
                    // matches it and would keep the quotes.
                    if (params[j].startsWith("trade_token=\"") && params[j].endsWith("\"")) {
                        // 13 is the length of trade_token= plus the opening quote; the closing
                        // quote is dropped.
                        tradeToken = params[j].substring(13, params[j].length() - 1);
                        break;
                    }
                    if (params[j].startsWith("trade_token=")) {
                        tradeToken = params[j].substring(12);
                        break;
                    }
                }
            }
        }
        return tradeToken;
    }

    /**
     * Returns the text between the first and second '=' with every double quote removed: a="b"
     * gives b, and a=b=c gives b. Text with no '=' or nothing after it, such as a=, gives null,
     * because split drops trailing empty parts.
     */
    public static String getValueAfterEquals(String text) {
        String[] parts = text.split("=");
        String value;
        if (parts.length > 1) {
            value = parts[1];
            if (value.contains("\"")) {
                value = value.replaceAll("\"", "");
            }
        } else {
            value = null;
        }
        return value;
    }

    /**
     * Builds one record row for a list. The row type is 33 for plain rows and 38 when a front
     * header or schedule-list origin is requested. A record whose schedule no longer exists is
     * deleted, with cloud sync, in an async transaction, and the method returns null, so callers
     * must skip null rows.
     */
    public static DataDisplayModel buildRecordDisplayModel(Context context, Realm realm,
                                                           RealmRecord record, String[] moods,
                                                           boolean checkPattern,
                                                           boolean placeHolder,
                                                           boolean withFrontHeader, boolean fromScheduleList) {
        DataDisplayModel model = null;
        if (!withFrontHeader && !fromScheduleList) {
            model = new DataDisplayModel(33);
        } else {
            model = new DataDisplayModel(38);
        }
        RealmSchedule schedule = RealmSchedule.getModelById(realm, record.getScheduleId());
        if (schedule == null) {
            // data inconsistency, remove this record
            final Class recordClass = RealmRecord.class;
            final String uniqueID = record.getUniqueID();
            realm.executeTransactionAsync((r) -> {
                AppUtils.deleteModelByUniqueId(recordClass, uniqueID, true, context, r);
            }, null, null);

            return null;
        }
        model.setScheduleId(record.getScheduleId());
        model.setRecordId(record.getUniqueID());
        int moodType = record.getMoodType();
        model.setOpenRemind(checkPattern);
        // Without checkPattern the title is the schedule name. With it, the title is the mood name
        // (mood 1 is moods[0]), or done/undone when no mood was set.
        if (!checkPattern) {
            model.setTitle(schedule.getName());
        } else {
            String moodTitle;
            if (moodType != 0) {
                moodTitle = moods[moodType - 1];
            } else {
                moodTitle = context.getString(record.isUnfinished() ? R.string.undone : R.string.done);
            }
            model.setTitle(moodTitle);
            if (withFrontHeader) {
                model.setFunctionType(50);
            }
        }
        // Applied last, so it overrides the 50 set above when both flags are on.
        if (fromScheduleList) {
            model.setFunctionType(51);
        }

        Calendar recordDate = Calendar.getInstance();
        recordDate.setTimeInMillis(record.getRecordTime());
        // Shifts the stored time back by the zone's raw offset, without any daylight-saving part:
        // in a zone at UTC+8 that is eight hours earlier.
        recordDate.add(Calendar.MILLISECOND, -recordDate.get(Calendar.ZONE_OFFSET));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(record.getCreateAt());
        String createTimeStr;
        if (AppUtils.isLocaleIncomplete(context)) {
            createTimeStr = DateUtils.formatCalendar(calendar, 14);
        } else {
            createTimeStr = DateUtils.formatCalendar(calendar, 19);
        }
        model.setSummary(createTimeStr); //书写时间
        // Placeholder rows, for the same day as the row before, leave out the day number, the date
        // and the weekend mark.
        if (!placeHolder) {
            int day = record.getDay();
            model.setSubTitle(String.valueOf(day));

            SimpleDateFormat dateFormat = new SimpleDateFormat("");
            model.setHint(dateFormat.format(recordDate.getTime())); //记录日期
            int weekDay = recordDate.get(Calendar.DAY_OF_WEEK);
            if (weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY) {
                model.setWeekend(true);
            }
        }
        // A record is shown as either unfinished or checked, never both.
        if (record.isUnfinished()) {
            model.setUnFinished(true);
        } else {
            model.setChecked(true);
        }

        model.setMoodType(moodType);
        if (moodType != 0) {
            model.setIconUrl("asset:///emotion/emotion_" + String.valueOf(record.getMoodType()) + "@3x.webp");
        }
        model.setTip(record.getMoodWord());

        return model;
    }

    /**
     * Same as buildRecordDisplayModel with fromScheduleList false.
     */
    public static DataDisplayModel buildRecordDisplayModelShort(Context context, Realm realm,
                                                                RealmRecord record, String[] moods,
                                                                boolean checkPattern,
                                                                boolean placeHolder,
                                                                boolean withFrontHeader) {
        return buildRecordDisplayModel(context, realm, record, moods, checkPattern, placeHolder, withFrontHeader, false);
    }

    /**
     * Schedule card with total, monthly and streak counts and a goal line. With goal 30 and 45
     * recorded days, a repeatable schedule shows 30 - 45 % 30 = 15 days to the next round. A
     * schedule that does not repeat gets 30 - 45 = -15, switches to the goal-reached title and
     * stores -1. A goal of 0 keeps the plain goal title and goalNum 0.
     */
    public static DataDisplayModel buildScheduleModel(Context context, Realm realm, RealmSchedule schedule) {
        DataDisplayModel model = new DataDisplayModel();
        model.setViewType(4);
        model.setTitle(schedule.getName());
        model.setSubTitle(schedule.getQuote());
        model.setIconName(schedule.getIcon());
        model.setScheduleId(schedule.getUniqueID());
        model.setDisabled(schedule.isDisabled());
        model.setOpenRemind(schedule.isReminderOn());
        int totalNum = RealmRecord.getTotalDaysByScheduleId(realm, schedule.getUniqueID());
        model.setTotalDayNum(totalNum);
        model.setThisMonthDayNum(RealmRecord.getThisMonthDaysByScheduleId(realm, schedule.getUniqueID()));
        model.setContinuousDayNum(RealmRecord.getContinuousDaysByScheduleId(realm, schedule.getUniqueID()));
        int goalNum = schedule.getGoal();
        String goalTitle = context.getString(R.string.goal);
        if (goalNum != 0) {
            goalTitle = MessageFormat.format(context.getString(R.string.schedule_days_to_goal), schedule.getGoal());
            if (schedule.isRepeatable()) {
                goalNum = goalNum - totalNum % goalNum;
            } else {
                goalNum = goalNum - totalNum;
                if (goalNum <= 0) {
                    goalTitle = MessageFormat.format(context.getString(R.string.schedule_day_for_goal), schedule.getGoal());
                    goalNum = -1;
                }
            }

        }
        model.setGoalNum(goalNum);
        model.setGoalTitle(goalTitle);
        model.setCreateAt(schedule.getCreateAt());

        return model;
    }

    /**
     * Detail model for one earned achievement, or null for an unknown token. An achievement tied
     * to a schedule takes its name and icon from that schedule when it still exists, and is marked
     * checked; other achievements are marked unchecked. Texts and icon come from the achievement
     * for the record's value. The subtitle is the reached label plus a date in one of two formats,
     * chosen by isLocaleIncomplete.
     */
    public static DataDisplayModel buildAchievementModel(Context context, RealmAchievement record) {
        BaseAchievement achievement = getAchievementByToken(context, record.getToken());
        RealmSchedule schedule = null;
        if (achievement == null) return null;
        DataDisplayModel model = new DataDisplayModel();
        if (achievement.isNeedSchedule()) {
            Realm realm = Realm.getDefaultInstance();
            if (record.getScheduleId() != null) {
                schedule = RealmSchedule.getModelById(realm, record.getScheduleId());
            }
            realm.close();
            if (schedule != null) {
                model.setChecked(true);
                model.setTitle(schedule.getName());
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(schedule.getCreateAt());
                model.setIconName(schedule.getIcon());
            }
        } else {
            model.setChecked(false);
        }
        model.setIconUrl(achievement.getIconHdWithValue(record.getValue()));
        model.setHint(achievement.getTitleWithValue(record.getValue()));
        model.setSummary(achievement.getDescriptionWithValue(record.getValue()));
        model.setTip(achievement.getStoryWithValue(record.getValue()));
        model.setToken(record.getToken());  //used for sharing
        model.setAchievementValue(record.getValue());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(record.getCreateAt());
        String modelInfo = "";
        if (AppUtils.isLocaleIncomplete(context)) {
            modelInfo = context.getString(R.string.reached_date) + DateUtils.formatCalendar(calendar, 10);
        } else {
            modelInfo = context.getString(R.string.reached_date) + DateUtils.formatCalendar(calendar, 12);
        }
        model.setSubTitle(modelInfo);
        return model;
    }

    public static DataDisplayModel buildAchievementModelDefault(Context context, RealmAchievement record) {
        return buildAchievementModelForSchedule(context, record, null);
    }

    /**
     * Grid item for one earned achievement, or null when the token is unknown or its value is not
     * a level the achievement defines. The earned count is for one schedule when scheduleId is
     * given, and across all schedules otherwise. The summary says "earned today" when daysBetween
     * gives 0; otherwise it is the plural days-before text with that count.
     */
    public static DataDisplayModel buildAchievementModelForSchedule(Context context, RealmAchievement record, String scheduleId) {
        DataDisplayModel model = new DataDisplayModel(12);
        BaseAchievement achievement = getAchievementByToken(context, record.getToken());
        if (achievement == null) return null;
        int value = record.getValue();
        if (!achievement.getValues().contains(value)) return null;
        Realm realm = Realm.getDefaultInstance();
        int countNum = 0;
        if (scheduleId != null) {
            countNum = RealmAchievement.getModelNumByTokenValueId(realm, scheduleId, record.getToken(), value);
        } else {
            countNum = RealmAchievement.getModelNumByTokenValue(realm, record.getToken(), value);
        }
        // Only counts are read before closing, so no managed object is used after the realm
        // closes.
        realm.close();
        model.setIconUrl(achievement.getIconSmallWithValue(value));
        String title = achievement.getTitleWithValue(value);
        model.setTitle(title);
        String description = achievement.getDescriptionWithValue(value);
        model.setSubTitle(description);
        String earnText = MessageFormat.format(context.getResources().getQuantityString(R.plurals.achievement_earned_times, countNum), countNum);
        model.setHint(earnText);

        model.setAchievementToken(record.getToken());
        model.setAchievementValue(value);
        model.setAchievementNum(countNum);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(record.getCreateAt());
        long earnDateText = DateUtils.daysBetween(Calendar.getInstance(), calendar);
        if (earnDateText == 0) {
            model.setSummary(context.getString(R.string.achievement_earned_today));
        } else {
            String earnDaysText = MessageFormat.format(context.getResources().getQuantityString(R.plurals.achievement_earned_days_before_format, (int) earnDateText), earnDateText);
            model.setSummary(earnDaysText);
        }

        return model;
    }

    /**
     * Returns the cached achievement for the token if there is one. Otherwise it builds one for
     * total_days, days_in_row, mission, app_unused or other. Any other token gives null, and a
     * null token throws NullPointerException in the switch.
     */
    public static BaseAchievement getAchievementByToken(Context context, String token) {
        if (achievementCache == null) {
            achievementCache = new HashMap<>();
        }

        BaseAchievement achievement = achievementCache.get(token);
        if (achievement == null) {
            switch (token) {
                case "total_days":
                    achievement = new AchievementTotalDays(context);
                    break;
                case "days_in_row":
                    achievement = new AchievementDaysInRow(context);
                    break;
                case "mission":
                    achievement = new AchievementMission(context);
                    break;
                case "app_unused":
                    achievement = new AchievementAppUnused(context);
                    break;
                case "other":
                    achievement = new AchievementOther(context);
                    break;
                default:
                    break;
            }
        }

        return achievement;
    }

    /**
     * Maps achievement types to card backgrounds. Type 30 takes bg_achievement_4, and type 3 or
     * any other unlisted type falls back to bg_achievement_1.
     */
    public static int getAchievementBackground(int type) {
        switch (type) {
            case 0:
                return R.drawable.bg_achievement_1;
            case 1:
                return R.drawable.bg_achievement_2;
            case 2:
                return R.drawable.bg_achievement_3;
            case 4:
                return R.drawable.bg_achievement_5;
            case 5:
                return R.drawable.bg_achievement_6;
            case 6:
                return R.drawable.bg_achievement_7;
            case 7:
                return R.drawable.bg_achievement_8;
            case 30:
                return R.drawable.bg_achievement_4;
            default:
                return R.drawable.bg_achievement_1;
        }
    }

    /**
     * Unfiltered list of the type, across all schedules.
     */
    public static List<DataDisplayModel> listAchievementsOfType(Context context, Realm realm, int type) {
        return listAchievementsOfTypeFiltered(context, realm, type, false);
    }

    /**
     * Delegates with no schedule id.
     */
    public static List<DataDisplayModel> listAchievementsOfTypeFiltered(Context context, Realm realm,
                                                                        int type, boolean filter) {
        return listAchievementModels(context, realm, null, type, filter);
    }

    /**
     * Returns page recordPage (counting from 1) of record rows, 300 records per page, so page 2
     * covers indices 300 to 599. Page 0 or less, or no records, gives null. Without a schedule id,
     * every record is listed with its schedule name as title; with one, titles show the mood or
     * the done state.
     */
    public static List<DataDisplayModel> listRecordModelsBySchedule(Context context, Realm realm, String scheduleId, int recordPage) {
        List<DataDisplayModel> recordModels = null;

        if (recordPage <= 0) return null;
        List<RealmRecord> realmRecords = null;
        boolean checkPattern = false;
        if (scheduleId == null) {
            realmRecords = RealmRecord.getAllModels(realm);
        } else {
            realmRecords = RealmRecord.getAllModelsByScheduleId(realm, scheduleId);
            checkPattern = true;
        }
        if (realmRecords == null || realmRecords.size() == 0) return recordModels;
        recordModels = new ArrayList<>();
        String[] moods = context.getResources().getStringArray(R.array.moods);
        int year = 0;
        int month = 0;
        int day = 0;
        // Records on day 3, day 3 again, then day 1 of an earlier month come out as: header (31),
        // full row, placeholder row, footer (32), header, full row, footer. year starts at 0, so
        // the first record always opens a header.
        for (int i = (recordPage - 1) * 300; i < realmRecords.size() && i < 300 * recordPage; i++) {
            RealmRecord realmRecord = realmRecords.get(i);
            // True when this record falls on the same day as the one before it, which makes it a
            // placeholder row without date columns.
            boolean hasHeader = realmRecord.getYear() == year && realmRecord.getMonth() == month
                    && realmRecord.getDay() == day;
            if (realmRecord.getYear() != year || realmRecord.getMonth() != month) {
                if (year != 0) {
                    recordModels.add(new DataDisplayModel(32));
                }
                year = realmRecord.getYear();
                month = realmRecord.getMonth();
                DataDisplayModel headerModel = new DataDisplayModel(31);
                Calendar calendar = new GregorianCalendar(realmRecord.getYear(), realmRecord.getMonth(), 1);
                headerModel.setTitle(DateUtils.formatCalendar(calendar, 17));
                recordModels.add(headerModel);
            }
            day = realmRecord.getDay();
            DataDisplayModel recordModel = AppUtils.buildRecordDisplayModelShort(context, realm, realmRecord, moods, checkPattern, hasHeader, false);
            if (recordModel != null) recordModels.add(recordModel);
        }
        // Closes the last month group; skipped when no record opened one.
        if (year != 0)
            recordModels.add(new DataDisplayModel(32));

        return recordModels;
    }

    /**
     * Wraps a section between a header row (21) and a footer row (22). Types 1 to 3 and 9 list
     * earned achievement records; types 4 to 8 list every level of one token. Types 1, 2, 3 and 9
     * return null when nothing was earned. Any other type returns just the header and footer, with
     * null texts.
     */
    public static List<DataDisplayModel> listAchievementModels(Context context, Realm realm,
                                                               String scheduleId, int achievementType, boolean filter) {
        List<RealmAchievement> allAchievements = null;
        List<DataDisplayModel> achievements = new ArrayList<>();
        DataDisplayModel header = new DataDisplayModel(21);
        DataDisplayModel footer = new DataDisplayModel(22);
        achievements.add(header);
        String headerText = null, numberText = null;
        List<DataDisplayModel> achievementList;
        switch (achievementType) {
            case 1:
                RealmAchievement realmAchievement = RealmAchievement.getRecentModel(context, realm);
                // Type 1 also returns null when its single record can't be turned into a row.
                if (realmAchievement == null) return null;
                headerText = context.getString(R.string.achievement_type_recent);
                DataDisplayModel recentAchievement = AppUtils.buildAchievementModelDefault(context, realmAchievement);
                if (recentAchievement == null) return null;
                recentAchievement.setFunctionType(achievementType);
                achievements.add(recentAchievement);
                break;
            case 2:
                allAchievements = RealmAchievement.getAllRecentModels(realm);
                if (allAchievements.size() == 0) return null;
                for (RealmAchievement achievement : allAchievements) {
                    DataDisplayModel allAchievementModel = AppUtils.buildAchievementModelDefault(context, achievement);
                    if (allAchievementModel == null) continue;
                    allAchievementModel.setFunctionType(achievementType);
                    achievements.add(allAchievementModel);
                }
                headerText = context.getString(R.string.achievement_type_recent);
                numberText = String.valueOf(allAchievements.size());

                break;
            case 3:
                allAchievements = RealmAchievement.getTopModels(realm);
                if (allAchievements.size() == 0) return null;
                headerText = context.getString(R.string.achievement_type_top);
                for (RealmAchievement achievement : allAchievements) {
                    DataDisplayModel allAchievementModel = AppUtils.buildAchievementModelDefault(context, achievement);
                    if (allAchievementModel == null) continue;
                    allAchievementModel.setFunctionType(achievementType);
                    achievements.add(allAchievementModel);
                }

                break;
            case 4:
                achievementList = listAchievementModelsByToken(context, realm, "total_days", filter);
                achievements.addAll(achievementList);
                headerText = context.getString(R.string.total_days_name);
                BaseAchievement totalDayAchievement = getAchievementByToken(context, "total_days");
                // For total days, the count is the number of levels the achievement defines, not
                // the number of rows added. The footer reads "check more" or "close list"
                // depending on filter.
                numberText = String.valueOf(totalDayAchievement != null ? totalDayAchievement.getValues().size() : 0);
                footer.setTitle(context.getString(filter ? R.string.check_more : R.string.close_list));
                break;
            case 5:
                achievementList = listAchievementModelsByToken(context, realm, "days_in_row", filter);
                achievements.addAll(achievementList);
                headerText = context.getString(R.string.days_in_row_name);
                // Here the count is the number of rows actually built, which filter can limit.
                numberText = String.valueOf(achievementList != null ? achievementList.size() : 0);
                break;
            case 6:
                achievementList = listAchievementModelsByToken(context, realm, "mission", filter);
                achievements.addAll(achievementList);
                headerText = context.getString(R.string.mission_name);
                numberText = String.valueOf(achievementList != null ? achievementList.size() : 0);
                break;
            case 7:
                achievementList = listAchievementModelsByToken(context, realm, "app_unused", filter);
                achievements.addAll(achievementList);
                headerText = context.getString(R.string.app_unused_name);
                numberText = String.valueOf(achievementList != null ? achievementList.size() : 0);
                break;
            case 8:
                achievementList = listAchievementModelsByToken(context, realm, "other", filter);
                achievements.addAll(achievementList);
                headerText = context.getString(R.string.other_name);
                numberText = String.valueOf(achievementList != null ? achievementList.size() : 0);
                break;
            case 9:
                // Rows for one schedule carry its id and count only that schedule's earnings.
                allAchievements = RealmAchievement.getModelByScheduleId(realm, scheduleId);
                if (allAchievements.size() == 0) return null;
                for (RealmAchievement achievement : allAchievements) {
                    DataDisplayModel allAchievementModel = AppUtils.buildAchievementModelForSchedule(context, achievement, scheduleId);
                    if (allAchievementModel == null) continue;
                    allAchievementModel.setScheduleId(scheduleId);
                    allAchievementModel.setFunctionType(achievementType);
                    achievements.add(allAchievementModel);
                }
                headerText = context.getString(R.string.achievement_type_recent);
                numberText = String.valueOf(allAchievements.size());
                break;
            default:
                break;
        }
        header.setTitle(headerText);
        header.setSubTitle(numberText);
        achievements.add(footer);

        return achievements;
    }

    /**
     * One row per level value of the token. Earned levels show title, description, icon, and how
     * long ago the latest one was earned. Unearned levels use the icon for value -1 and the texts
     * requested with the false flag. With filter, the loop stops after the row for i = 18, so at
     * most 19 rows. An unknown token gives null.
     */
    public static List<DataDisplayModel> listAchievementModelsByToken(Context context, Realm realm, String token, boolean filter) {
        List<DataDisplayModel> achievements = new ArrayList<>();
        BaseAchievement achievement = AppUtils.getAchievementByToken(context, token);
        if (achievement == null) return null;
        int i = 0;
        for (Integer value : achievement.getValues()) {
            int countNum = RealmAchievement.getModelNumByTokenValue(realm, token, value);
            DataDisplayModel item = new DataDisplayModel(12);
            item.setTip(achievement.getStoryWithValue(value));
            item.setAchievementToken(token);
            item.setAchievementValue(value);
            item.setAchievementNum(countNum);
            String earnText = MessageFormat.format(context.getResources().getQuantityString(R.plurals.achievement_earned_times, countNum), countNum);
            item.setHint(earnText);
            if (countNum != 0) {
                item.setTitle(achievement.getTitleWithValue(value.intValue()));
                item.setSubTitle(achievement.getDescriptionWithValue(value.intValue()));
                item.setIconUrl(achievement.getIconSmallWithValue(value));
                long modelCreateTimeLatest = RealmAchievement.getModelLatestCreateTimeByTokenValue(realm, token, value);
                // 0 means no creation time was found, so the summary stays unset.
                if (modelCreateTimeLatest != 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(modelCreateTimeLatest);
                    long earnDateText = DateUtils.daysBetween(Calendar.getInstance(), calendar);
                    if (earnDateText == 0) {
                        item.setSummary(context.getString(R.string.achievement_earned_today));
                    } else {
                        String earnDaysText = MessageFormat.format(context.getResources().getQuantityString(R.plurals.achievement_earned_days_before_format, (int) earnDateText), earnDateText);
                        item.setSummary(earnDaysText);
                    }
                }
                item.setChecked(true);
            } else {
                item.setIconUrl(achievement.getIconSmallWithValue(-1));
                item.setTitle(achievement.getTitleWithValue(value.intValue(), false));
                item.setSubTitle(achievement.getDescriptionWithValue(value.intValue(), false));
                item.setChecked(false);
            }

            achievements.add(item);
            if (filter && i > 17) break;
            i++;
        }

        return achievements;
    }

    /**
     * Builds rows (view type 3) for the date's schedules that pass isScheduleVisibleOnDate, adding
     * check state, mood, and a mood word in place of the quote when the date has a record. Returns
     * null when the query finds no schedule, but an empty list when every schedule is filtered
     * out. A large, non-empty list ends with a type 40 row when user info exists and ads should
     * show, then always with a type 39 row.
     */
    public static List<DataDisplayModel> listScheduleModelsByDate(Context context, Realm realm, Calendar calendar, boolean large) {
        List<RealmSchedule> schedules = RealmSchedule.getAllModelsByDate(realm, calendar);
        if (schedules.size() == 0) return null;
        List<DataDisplayModel> models = new ArrayList<>();
        for (RealmSchedule schedule : schedules) {
            if (!AppUtils.isScheduleVisibleOnDate(context, realm, schedule, calendar)) continue;
            DataDisplayModel model = new DataDisplayModel();
            model.setViewType(3);
            model.setTitle(schedule.getName());
            model.setIconName(schedule.getIcon());
            model.setScheduleId(schedule.getUniqueID());
            RealmRecord record = RealmRecord.getRawModelByScheduleIdAndDate(realm, schedule.getUniqueID(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            String quote = schedule.getQuote();
            if (record != null) {
                if (record.isUnfinished()) {
                    model.setChecked(false);
                    model.setUnFinished(true);
                } else {
                    model.setChecked(true);
                    model.setUnFinished(false);
                }
                model.setDisabled(schedule.isDisabled());
                if (record.getMoodType() != 0) {
                    model.setMoodType(record.getMoodType());
                }
                if (record.getMoodWord() != null && !record.getMoodWord().equals("")) {
                    quote = record.getMoodWord();
                }
            }
            model.setSubTitle(quote);
            models.add(model);
        }
        if (models.size() > 0 && large) {
            if (AppApplication.userInfo != null && ReviewHelper.shouldShowAds(context)) {
                DataDisplayModel adModel = new DataDisplayModel();
                adModel.setViewType(40);
                models.add(adModel);
            }

            DataDisplayModel adModel = new DataDisplayModel();
            adModel.setViewType(39);
            models.add(adModel);
        }

        return models;
    }

    /**
     * A schedule with a finished record on the date skips the first two checks. Without one, a
     * disabled schedule, or a schedule that does not repeat and has met its goal, is hidden. The
     * pattern rules then apply to every schedule that is left.
     */
    public static boolean isScheduleVisibleOnDate(Context context, Realm realm, RealmSchedule schedule, Calendar calendar) { // if visible, return true
        int finishNum = RealmRecord.getFinishedModelNumByScheduleIdAndDate(realm, schedule.getUniqueID(),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        if (finishNum == 0) {
            if (schedule.isDisabled()) {
                return false;
            }
            int goal = schedule.getGoal();
            if (goal != 0) {
                finishNum = RealmRecord.getFinishedModelNumByScheduleId(realm, schedule.getUniqueID());
                if (goal <= finishNum && !schedule.isRepeatable()) {
                    return false;
                }
            }
        }
        int patternType = schedule.getPatternType();
        int patternValue = schedule.getPatternValue();
        switch (patternType) {
            case 1:
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                // A pattern value of 1 means weekdays only.
                if (patternValue == 1) {
                    if (day == Calendar.SUNDAY || day == Calendar.SATURDAY) {
                        return false;
                    }
                } else {
                    // Any other value is a bit mask indexed by Calendar.DAY_OF_WEEK: bit 1 is
                    // Sunday through bit 7 is Saturday, and bit 0 is never read. Monday and Friday
                    // give 4 + 64 = 68, binary 1000100; Monday (2) reads index 7 - 2 - 1 = 4,
                    // which is '1'. A day at or past the binary length, Saturday here, is hidden.
                    String patternString = Integer.toBinaryString(patternValue);
                    int patternLength = patternString.length();
                    int index = patternLength - day - 1;
                    char dayPattern = 0;
                    if (index < patternLength && index >= 0) dayPattern = patternString.charAt(index);
                    if (!(day < patternLength && dayPattern == '1')) {
                        return false;
                    }
                }
                break;
            case 2:
                // Weekly quota: once the week holds patternValue records, the schedule stays
                // visible only on a date that already has its record.
                int filledNumWeek = RealmRecord.getModelsNumThisWeekByScheduleId(context, realm, schedule.getUniqueID(), calendar);
                if (filledNumWeek >= patternValue) {
                    RealmRecord recordForToDay = RealmRecord.getModelByScheduleIdAndDate(realm, schedule.getUniqueID(), calendar);
                    if (recordForToDay == null) {
                        return false;
                    }
                }
                break;
            case 3:
                // Same rule, counted per month.
                int filledNumMonth = RealmRecord.getModelsNumThisMonthByScheduleId(realm, schedule.getUniqueID(), calendar);
                if (filledNumMonth >= patternValue) {
                    RealmRecord recordForToDay = RealmRecord.getModelByScheduleIdAndDate(realm, schedule.getUniqueID(), calendar);
                    if (recordForToDay == null) {
                        return false;
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Does nothing when any argument is null. The model's hint fills the share text.
     */
    public static void shareAchievement(Activity activity, View captureView, DataDisplayModel model) {
        if (activity == null || captureView == null || model == null) return;
        String shareString = activity.getString(R.string.share_header_subtitle);
        Bitmap shareBitmap = AppUtils.captureShareImage(captureView, shareString);
        String content = MessageFormat.format(activity.getString(R.string.share_achievement_content), model.getHint());
        AppUtils.shareImageWithText(activity, captureView, activity.getString(R.string.share_subject_achievement), content, activity.getString(R.string.share_title), shareBitmap);
    }

    /**
     * Appends the app's share text, shares through the FileProvider authority below, then runs the
     * achievement check with entry 4.
     */
    public static void shareImageWithText(Activity activity, View shareView, String subject, String text, String title, Bitmap image) {
        String providerString = "com.calvotro.ibetter.fileProvider";
        text += activity.getString(R.string.text_share_content);
        CSShareHelper.shareTextImage(activity, subject, text, title, image, providerString);
        BaseAchievement.checkAchievementsWithEntry(activity, shareView, null, 0L, 4);

    }

    /**
     * Hides the keyboard for the window holding view; a null context or view does nothing.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Composes a share image: app logo, an optional slogan line, the captured view, a divider,
     * then the clover logo at the bottom left and the code image at the bottom right. Returns null
     * for a null or unmeasured view or a failed capture. The width is at least 820 px plus two
     * 12dp paddings, and grows to fit the capture plus two 16dp paddings: at density 3, a 1000 px
     * capture gives 1000 + 96 = 1096 px.
     */
    public static Bitmap captureShareImage(View captureView, String slogan) {
        if (captureView == null) return null;
        if (captureView.getWidth() == 0 || captureView.getHeight() == 0) return null;
        int finalPadding = ViewHelper.dp2px(12.0F);
        int finalShareHorizontalPadding = ViewHelper.dp2px(16.0F);
        int shareWidth = finalPadding * 2 + 820;
        Context context = captureView.getContext();
        Bitmap captureBitmap = IOHelper.viewToBitmap(captureView);
        if (captureBitmap == null) return null;
        int captureWidth = finalShareHorizontalPadding * 2 + captureBitmap.getWidth();
        if (captureWidth >= shareWidth) {
            shareWidth = captureWidth;
        }
        Paint linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.line_grey));
        linePaint.setStrokeWidth(ViewHelper.dp2px(0.5f));
        boolean header = true;
        Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(context.getResources().getColor(R.color.text_grey));
        titlePaint.setTextSize(ViewHelper.sp2px(14.0F));
        titlePaint.setAntiAlias(true);
        Paint.FontMetricsInt fontMetricsInt = titlePaint.getFontMetricsInt();
        Rect sloganRect;
        // The slogan argument only switches the header on; the text drawn is always the
        // share_header_subtitle string.
        if (slogan != null && slogan.length() > 0) {
            slogan = context.getString(R.string.share_header_subtitle);
            sloganRect = new Rect();
            titlePaint.getTextBounds(slogan, 0, slogan.length(), sloganRect);
        } else {
            sloganRect = null;
            header = false;
        }
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_ibetter);
        Bitmap cloverLogoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_logo);
        Bitmap codeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_code);

        int contentHeight = captureBitmap.getHeight() + logoBitmap.getHeight();
        // Height is six 12dp paddings plus the clover logo, the capture and the top logo; the
        // slogan's height is added when the header is on.
        int totalHeight = finalPadding * 6 + (cloverLogoBitmap.getHeight() + contentHeight);
        int height = header ? sloganRect.height() + totalHeight : totalHeight;
        Bitmap shareBitmap = Bitmap.createBitmap(shareWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBitmap);
        canvas.drawColor(context.getResources().getColor(R.color.bg_grey));

        canvas.drawBitmap(logoBitmap, (shareWidth - logoBitmap.getWidth()) / 2, finalPadding, null);

        int startHeight = logoBitmap.getHeight() + finalPadding + finalPadding;
        if (header) {
            // fontMetricsInt.top is negative, so subtracting it puts the tops of the tallest
            // glyphs at startHeight.
            canvas.drawText(slogan, (shareWidth - sloganRect.width()) / 2, startHeight - fontMetricsInt.top, titlePaint);
            startHeight += sloganRect.height() + finalPadding;
        }
        // logo, slogan, captured view, divider line, then the clover logo and code at the bottom
        canvas.drawBitmap(captureBitmap, (shareWidth - captureBitmap.getWidth()) / 2, startHeight, null);
        int lineHeight = captureBitmap.getHeight() + finalPadding + startHeight;
        float left = finalShareHorizontalPadding;
        float lineY = lineHeight;
        int right = shareWidth - finalShareHorizontalPadding;
        canvas.drawLine(left, lineY, right, lineY, linePaint);
        float bottomTop = lineHeight + finalPadding;
        canvas.drawBitmap(cloverLogoBitmap, left, bottomTop, null);
        canvas.drawBitmap(codeBitmap, right - codeBitmap.getWidth(), bottomTop, null);

        return shareBitmap;
    }

    /**
     * Before Android N the context is cast directly and must be an Activity. From N on, a
     * DecorContext is unwrapped by reading its mPhoneWindow field and calling getContext on it
     * through reflection; a reflection failure is printed and gives null. Any other context is
     * cast and must be an Activity.
     */
    public static Activity getActivityFromContext(Context context) {
        boolean newerApi = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (!newerApi) return (Activity) context;

        Activity activity = null;
        String contextClassName = context.getClass().getName();
        if (contextClassName.contains("com.android.internal.policy.DecorContext")) {
            try {
                Field mActivityField = context.getClass().getDeclaredField("mPhoneWindow");
                mActivityField.setAccessible(true);
                Object windowObject = mActivityField.get(context);
                activity = (Activity) windowObject.getClass().getMethod("getContext").invoke(windowObject);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        } else {
            activity = (Activity) context;
        }

        return activity;
    }

    /**
     * Full-width popup anchored to the bottom of parent's window; it closes on an outside touch.
     */
    public static DimPopupWindow showBottomPopup(Context context, View popupView, View parent) {
        DimPopupWindow popupWindow;
        popupWindow = new DimPopupWindow(context);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        return popupWindow;
    }

    /**
     * Record editor popup for one schedule and date. The width is 83% of the screen, kept between
     * 288dp and 380dp but never wider than the screen: 1080 px at density 3 gives 896 px and
     * stays; 480 px at density 2 gives 398, raised to 576 and then cut to 480. The date label
     * opens a date change only when canChangeDate is set.
     */
    public static void showEditRecordWindow(Context context, View parent, Realm realm, RealmSchedule schedule,
                                            int year, int month, int day, boolean canChangeDate,
                                            OnEditFinishListener editListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.include_window_edit_record, null);
        TextView nameText = (TextView) contentView.findViewById(R.id.text_name);
        TextView dateText = (TextView) contentView.findViewById(R.id.text_date);
        ImageView closeImage = (ImageView) contentView.findViewById(R.id.image_close);
        nameText.setText(schedule.getName());
        DimPopupWindow popupWindow;

        popupWindow = new DimPopupWindow(context);
        popupWindow.setContentView(contentView);
        double screenWidth = ViewHelper.getScreenWidth(context);
        int popupWidth = (int) (screenWidth * 0.83);
        if (popupWidth > ViewHelper.dp2px(380.0F)) {
            popupWidth = ViewHelper.dp2px(380.0F);
        } else if (popupWidth < ViewHelper.dp2px(288.0F)) {
            popupWidth = ViewHelper.dp2px(288.0F);
            if (popupWidth > ViewHelper.getScreenWidth(context)) {
                popupWidth = ViewHelper.getScreenWidth(context);
            }
        }
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        closeImage.setOnClickListener(new DismissClickListener2(popupWindow));

        AppUtils.bindRecordEditViews(context, realm, parent, popupWindow, contentView, schedule.getUniqueID(), year, month, day, editListener);

        if (canChangeDate) {
            dateText.setVisibility(View.VISIBLE);
            dateText.setOnClickListener(new ChangeRecordDateClickListener(year, month, day, dateText, context, parent, realm,
                    popupWindow, contentView, schedule, editListener));
        } else {
            dateText.setVisibility(View.GONE);
        }
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    /**
     * Fills the editor with the record for that date, if there is one. The top tab means finished
     * and the bottom tab unfinished. An existing record preselects its tab, mood and mood word and
     * shows the delete button. record can be null and is passed on as is to the delete and save
     * listeners.
     */
    public static void bindRecordEditViews(Context context, Realm realm, View parent, final PopupWindow popupWindow,
                                           View contentView, String scheduleId,
                                           int year, int month, int day,
                                           OnEditFinishListener listener) {
        TextView dateText = (TextView) contentView.findViewById(R.id.text_date);
        TextView topText = (TextView) contentView.findViewById(R.id.text_top);
        TextView bottomText = (TextView) contentView.findViewById(R.id.text_bottom);
        TextView confirmText = (TextView) contentView.findViewById(R.id.text_confirm);
        ImageView deleteImage = (ImageView) contentView.findViewById(R.id.image_delete);
        MoodView moodView = (MoodView) contentView.findViewById(R.id.view_mood);

        final RealmRecord record = RealmRecord.getModelByScheduleIdAndDate(realm, scheduleId, year, month, day);

        dateText.setText(DateUtils.formatCalendar(new GregorianCalendar(year, month, day), 9));

        topText.setText(R.string.btn_finish_schedule);
        bottomText.setText(R.string.btn_unfinish_schedule);
        if (record != null) {
            if (record.isUnfinished()) {
                bottomText.setSelected(true);
            } else {
                topText.setSelected(true);
            }
            moodView.setMoodType(record.getMoodType());
            moodView.setMoodWord(record.getMoodWord());
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            topText.setSelected(false);
            bottomText.setSelected(false);
            deleteImage.setVisibility(View.GONE);
        }

        TabSelectionListener tabListener = new TabSelectionListener(topText, bottomText);
        topText.setOnClickListener(tabListener);
        bottomText.setOnClickListener(tabListener);
        deleteImage.setOnClickListener(new DeleteRecordClickListener(record, context, realm, popupWindow));
        confirmText.setOnClickListener(new MoodSaveClickListener(moodView, bottomText, topText, record,
                year, month, day, scheduleId, context, parent, listener, popupWindow));
    }

    /**
     * Delegates without the statistics update.
     */
    public static void updateRecordFromModel(Context context, View shareView, DataDisplayModel model, Calendar calendar, boolean finished, boolean reset) {
        updateRecordFromModelFull(context, shareView, model, calendar, finished, reset, false);
    }

    /**
     * Reads the schedule and the date's record on this thread and copies the record out of Realm,
     * so the copy can go to the background transaction. On success, the achievement check runs
     * only for an enabled entry that is not a reset, on a schedule without moods, using the date
     * at midnight. Then a refresh event is posted and analytics are updated.
     */
    public static void updateRecordFromModelFull(Context context, View shareView, DataDisplayModel model, Calendar calendar, boolean enabled, boolean reset, boolean statsUpdate) {
        Realm realm = Realm.getDefaultInstance();
        RealmSchedule schedule = RealmSchedule.getModelById(realm, model.getScheduleId());
        RealmRecord found = RealmRecord.getModelByScheduleIdAndDate(realm, model.getScheduleId(), calendar);
        RealmRecord record = found != null ? realm.copyFromRealm(found) : null;
        boolean allowMood = false;
        if (schedule != null) allowMood = schedule.isAllowMood();
        final boolean finalAllowMood = allowMood;
        realm.executeTransactionAsync(new RecordTransaction(record, enabled, reset, context, model, calendar, allowMood, statsUpdate, shareView, schedule), () -> {
            if (enabled && !reset && !finalAllowMood) {
                Calendar calendarNoMoon = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                BaseAchievement.checkAchievementsWithEntry((Activity) context, shareView, model.getScheduleId(), calendarNoMoon.getTimeInMillis(), 1);
            }

            EventBus.getDefault().post(new MessageRefresh());
            AnalyticsTracker.update(context);
        });
        realm.close();
    }

    /**
     * Posts a refresh event, then closes the realm.
     */
    public static void refreshAndClose(Realm realm) {
        EventBus.getDefault().post(new MessageRefresh());
        realm.close();
    }

    /**
     * Fills a new ValueAnimator, or the one passed in, from animator XML attributes. Duration
     * defaults to 300 ms, start offset and repeat count to 0, and repeat mode to restart. Values
     * are set only when both valueFrom and valueTo are present; there, valueType 4 becomes 3 for
     * colour values and 0 otherwise.
     */
    public static ValueAnimator parseValueAnimator(Context context, Resources res, Resources.Theme theme,
                                                   AttributeSet attrs, ValueAnimator anim, float pathErrorScale,
                                                   XmlPullParser parser) throws Resources.NotFoundException {

        TypedArray arrayAnimator = TypedArrayUtils.obtainAttributes(res, theme, attrs, AnimatorStyleables.ANIMATOR);
        TypedArray arrayObjectAnimator = TypedArrayUtils.obtainAttributes(res, theme, attrs, AnimatorStyleables.PROPERTY_ANIMATOR);

        ValueAnimator valueAnimator;
        if (anim == null) {
            valueAnimator = new ValueAnimator();
        } else {
            valueAnimator = anim;
        }

        long duration = TypedArrayUtils.getNamedInt(arrayAnimator, parser, "duration", 1, 300);
        long startDelay = TypedArrayUtils.getNamedInt(arrayAnimator, parser, "startOffset", 2, 0);
        int valueType = TypedArrayUtils.getNamedInt(arrayAnimator, parser, "valueType", 7, 4);
        if (TypedArrayUtils.hasAttribute(parser, "valueFrom") && TypedArrayUtils.hasAttribute(parser, "valueTo")) {
            if (valueType == 4) {
                TypedValue fromValue = arrayAnimator.peekValue(5);
                boolean hasFrom = fromValue != null;
                int fromType = hasFrom ? fromValue.type : 0;
                TypedValue toValue = arrayAnimator.peekValue(6);
                boolean hasTo = toValue != null;
                int toType = hasTo ? toValue.type : 0;
                if (hasFrom && isColorType(fromType) || hasTo && isColorType(toType)) {
                    valueType = 3;
                } else {
                    valueType = 0;
                }
            }
            PropertyValuesHolder pvh = createPropertyValuesHolder(arrayAnimator, valueType, 5, 6, "");
            if (pvh != null) {
                valueAnimator.setValues(pvh);
            }
        }

        valueAnimator.setDuration(duration);
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setRepeatCount(TypedArrayUtils.getNamedInt(arrayAnimator, parser, "repeatCount", 3, 0));
        valueAnimator.setRepeatMode(TypedArrayUtils.getNamedInt(arrayAnimator, parser, "repeatMode", 4, ValueAnimator.RESTART));

        // The object-animator attributes choose between a motion path (pathData with propertyXName
        // and/or propertyYName) and a single propertyName; for this the animator is cast to
        // ObjectAnimator.
        if (arrayObjectAnimator != null) {
            ObjectAnimator objectAnimator = (ObjectAnimator) valueAnimator;

            String pathData = TypedArrayUtils.getNamedString(arrayObjectAnimator, parser, "pathData", 1);
            if (pathData != null) {
                String propertyXName = TypedArrayUtils.getNamedString(arrayObjectAnimator, parser, "propertyXName", 2);
                String propertyYName = TypedArrayUtils.getNamedString(arrayObjectAnimator, parser, "propertyYName", 3);

                if (propertyXName == null && propertyYName == null) {
                    throw new InflateException(
                            arrayObjectAnimator.getPositionDescription()
                                    + " propertyXName or propertyYName is needed for PathData");
                } else {
                    Path path = PathParser.createPathFromPathData(pathData);
                    // Points are spaced half the error scale apart, with at most 100 points. A 20
                    // px path at scale 1 gives 20 / 0.5 + 1 = 41 points, 0.5 px apart. A 100 px
                    // path would need 201 points, so it is capped at 100, spaced 100/99 px apart.
                    float errorScale = 0.5F * pathErrorScale;
                    PathMeasure pathMeasure = new PathMeasure(path, false);
                    // contourLengths holds the running length at the start of each contour,
                    // beginning with 0, so a distance along the whole path can be turned into a
                    // distance inside the current contour.
                    ArrayList<Float> contourLengths = new ArrayList<>();
                    contourLengths.add(0.0F);

                    float pathLength = 0.0F;
                    do {
                        pathLength += pathMeasure.getLength();
                        contourLengths.add(pathLength);
                    } while (pathMeasure.nextContour());

                    // A fresh PathMeasure starts again at the first contour, because the measuring
                    // loop advanced the old one.
                    pathMeasure = new PathMeasure(path, false);
                    int numPoints = Math.min(100, (int) (pathLength / errorScale) + 1);
                    float[] mX = new float[numPoints];
                    float[] mY = new float[numPoints];
                    float[] position = new float[2];
                    float step = pathLength / (float) (numPoints - 1);
                    float currentDistance = 0.0F;
                    int contourIndex = 0;

                    for (int i = 0; i < numPoints; ++i) {
                        pathMeasure.getPosTan(currentDistance - (Float) contourLengths.get(contourIndex), position, (float[]) null);
                        mX[i] = position[0];
                        mY[i] = position[1];
                        currentDistance += step;
                        int nextIndex = contourIndex + 1;
                        // Moves to the next contour once the distance walked passes the end of the
                        // current one.
                        if (nextIndex < contourLengths.size() && currentDistance > (Float) contourLengths.get(nextIndex)) {
                            pathMeasure.nextContour();
                            contourIndex = nextIndex;
                        }
                    }

                    PropertyValuesHolder hElement = null;
                    PropertyValuesHolder vElement = null;
                    if (propertyXName != null) {
                        hElement = PropertyValuesHolder.ofFloat(propertyXName, mX);
                    }

                    if (propertyYName != null) {
                        vElement = PropertyValuesHolder.ofFloat(propertyYName, mY);
                    }

                    // Only the axes that have a property name are animated.
                    if (hElement == null) {
                        objectAnimator.setValues(vElement);
                    } else if (vElement == null) {
                        objectAnimator.setValues(hElement);
                    } else {
                        objectAnimator.setValues(hElement, vElement);
                    }
                }
            } else {
                objectAnimator.setPropertyName(TypedArrayUtils.getNamedString(arrayObjectAnimator, parser, "propertyName", 0));
            }
        }

        int resID = 0;
        // An interpolator is loaded only when the attribute exists and resolves to a positive id.
        if (TypedArrayUtils.hasAttribute(parser, "interpolator")) {
            resID = arrayAnimator.getResourceId(0, 0);
        }
        if (resID > 0) {
            valueAnimator.setInterpolator(loadInterpolatorCompat(context, resID));
        }

        arrayAnimator.recycle();
        if (arrayObjectAnimator != null) {
            arrayObjectAnimator.recycle();
        }

        return valueAnimator;
    }

    /**
     * New keyframe of the same value type at another fraction, without a value; used to pad
     * keyframe lists out to 0 and 1.
     */
    public static Keyframe cloneKeyframe(Keyframe keyframe, float fraction) {
        Keyframe newKeyframe;
        Class type = keyframe.getType();
        if (type == float.class) {
            newKeyframe = Keyframe.ofFloat(fraction);
        } else if (type == int.class) {
            newKeyframe = Keyframe.ofInt(fraction);
        } else {
            newKeyframe = Keyframe.ofObject(fraction);
        }

        return newKeyframe;
    }

    /**
     * Reads from/to attributes into a PropertyValuesHolder. Type 4 is first turned into 3 for
     * colours or 0 otherwise. Type 2 morphs path data and throws InflateException when the two
     * paths can't morph. Type 0 reads floats, converting dimensions with getDimension. Other types
     * read ints, dimensions, or colours via getColor, and type 3 gets the colour evaluator. With
     * only one end given, the holder has a single value.
     */
    public static PropertyValuesHolder createPropertyValuesHolder(TypedArray a, int valueType, int valueFromId,
                                                                  int valueToId, String propertyName) {
        boolean hasFrom = false;
        int fromType = TypedValue.TYPE_NULL;
        TypedValue tvFrom = a.peekValue(valueFromId);
        if (tvFrom != null) {
            hasFrom = true;
            fromType = tvFrom.type;
        }

        boolean hasTo = false;
        int toType = TypedValue.TYPE_NULL;
        TypedValue tvTo = a.peekValue(valueToId);
        if (tvTo != null) {
            hasTo = true;
            toType = tvTo.type;
        }

        if (valueType == 4) {
            if (hasFrom && isColorType(fromType) || hasTo && isColorType(toType)) {
                valueType = 3;
            } else {
                valueType = 0;
            }
        }
        boolean getFloats = (valueType == 0);

        PropertyValuesHolder returnValue = null;
        if (valueType == 2) {
            String fromString = a.getString(valueFromId);
            String toString = a.getString(valueToId);
            PathParser.PathDataNode[] nodesFrom = PathParser.createNodesFromPathData(fromString);
            PathParser.PathDataNode[] nodesTo = PathParser.createNodesFromPathData(toString);

            // Either end may be missing; a single path gives a holder with one value.
            if (nodesFrom != null || nodesTo != null) {
                if (nodesFrom != null) {
                    PathDataEvaluator evaluator = new PathDataEvaluator();
                    if (nodesTo != null) {
                        if (!PathParser.canMorph(nodesFrom, nodesTo)) {
                            throw new InflateException(" Can't morph from " + fromString + "" + toString);
                        }
                        returnValue = PropertyValuesHolder.ofObject(propertyName, evaluator, nodesFrom, nodesTo);
                    } else {
                        returnValue = PropertyValuesHolder.ofObject(propertyName, evaluator, new Object[]{nodesFrom});
                    }
                } else if (nodesTo != null) {
                    returnValue = PropertyValuesHolder.ofObject(propertyName, new PathDataEvaluator(), new Object[]{nodesTo});
                }
            }
        } else {
            ColorEvaluator evaluator = null;
            if (valueType == 3) {
                evaluator = ColorEvaluator.INSTANCE;
            }
            if (getFloats) {
                if (hasFrom) {
                    float valueFrom;
                    if (fromType == TypedValue.TYPE_DIMENSION) {
                        valueFrom = a.getDimension(valueFromId, 0f);
                    } else {
                        valueFrom = a.getFloat(valueFromId, 0f);
                    }
                    if (hasTo) {
                        float valueTo;
                        if (toType == TypedValue.TYPE_DIMENSION) {
                            valueTo = a.getDimension(valueToId, 0f);
                        } else {
                            valueTo = a.getFloat(valueToId, 0f);
                        }
                        returnValue = PropertyValuesHolder.ofFloat(propertyName, valueFrom, valueTo);
                    } else {
                        returnValue = PropertyValuesHolder.ofFloat(propertyName, valueFrom);
                    }
                } else {
                    float valueTo;
                    if (toType == TypedValue.TYPE_DIMENSION) {
                        valueTo = a.getDimension(valueToId, 0f);
                    } else {
                        valueTo = a.getFloat(valueToId, 0f);
                    }
                    returnValue = PropertyValuesHolder.ofFloat(propertyName, valueTo);
                }
            } else if (hasFrom) {
                int valueFrom;
                if (fromType == TypedValue.TYPE_DIMENSION) {
                    valueFrom = (int) a.getDimension(valueFromId, 0f);
                } else if (AppUtils.isColorType(fromType)) {
                    valueFrom = a.getColor(valueFromId, 0);
                } else {
                    valueFrom = a.getInt(valueFromId, 0);
                }
                if (hasTo) {
                    int valueTo;
                    if (toType == TypedValue.TYPE_DIMENSION) {
                        valueTo = (int) a.getDimension(valueToId, 0f);
                    } else if (AppUtils.isColorType(toType)) {
                        valueTo = a.getColor(valueToId, 0);
                    } else {
                        valueTo = a.getInt(valueToId, 0);
                    }
                    returnValue = PropertyValuesHolder.ofInt(propertyName, valueFrom, valueTo);
                } else {
                    returnValue = PropertyValuesHolder.ofInt(propertyName, valueFrom);
                }
            } else if (hasTo) {
                int valueTo;
                if (toType == TypedValue.TYPE_DIMENSION) {
                    valueTo = (int) a.getDimension(valueToId, 0f);
                } else if (AppUtils.isColorType(toType)) {
                    valueTo = a.getColor(valueToId, 0);
                } else {
                    valueTo = a.getInt(valueToId, 0);
                }
                returnValue = PropertyValuesHolder.ofInt(propertyName, valueTo);
            }
            if (returnValue != null && evaluator != null) {
                returnValue.setEvaluator(evaluator);
            }
        }

        return returnValue;
    }

    /**
     * Reads sibling elements until the end tag of the element the parser started on, or the end of
     * the document. objectAnimator, animator and nested set elements become animators; any other
     * unknown element throws. propertyValuesHolder elements set values on the animator parsed just
     * before them and are not added as children. Returns the last animator parsed.
     */
    public static Animator parseAnimatorSet(Context context, Resources resources,
                                            Resources.Theme theme, XmlPullParser parser, AttributeSet attrs,
                                            AnimatorSet animatorSetIn, int together, float sequenceOffset)
            throws XmlPullParserException, IOException {

        int depth = parser.getDepth();

        Animator anim = null;
        ArrayList<Animator> childAnims = null;

        while (true) {
            int looperInt = parser.next();
            // At the closing tag, the collected children go to animatorSetIn: together for
            // ordering 0, in sequence otherwise.
            if (looperInt == XmlPullParser.END_TAG && parser.getDepth() <= depth || looperInt == XmlPullParser.END_DOCUMENT) {
                if (animatorSetIn != null && childAnims != null) {
                    Animator[] animsArray = new Animator[childAnims.size()];
                    int index = 0;
                    for (Animator child : childAnims) {
                        animsArray[index++] = child;
                    }
                    if (together == 0) {
                        animatorSetIn.playTogether(animsArray);
                    } else {
                        animatorSetIn.playSequentially(animsArray);
                    }
                }
                return anim;
            }

            if (looperInt != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            boolean parsed = false;
            if (name.equals("objectAnimator")) {
                ValueAnimator temp = new ObjectAnimator();
                parseValueAnimator(context, resources, theme, attrs, temp, sequenceOffset, parser);
                anim = temp;
            } else if (name.equals("animator")) {
                anim = parseValueAnimator(context, resources, theme, attrs, null, sequenceOffset, parser);
            } else if (name.equals("set")) {
                AnimatorSet childSet = new AnimatorSet();
                TypedArray a = TypedArrayUtils.obtainAttributes(resources, theme, attrs, AnimatorStyleables.ANIMATOR_SET);
                // The nested set is parsed recursively, and its ordering defaults to 0, meaning
                // together.
                parseAnimatorSet(context, resources, theme, parser, attrs, childSet, TypedArrayUtils.getNamedInt(a, parser, "ordering", 0, 0), sequenceOffset);
                a.recycle();
                anim = childSet;
            } else if (name.equals("propertyValuesHolder")) {
                // Keyframes are collected for each holder; a holder without keyframes falls back
                // to its valueFrom/valueTo attributes.
                AttributeSet holderAttrs = Xml.asAttributeSet(parser);
                ArrayList<PropertyValuesHolder> values = null;
                while (true) {
                    int eventType = parser.getEventType();
                    if (eventType == XmlPullParser.END_TAG || eventType == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    if (eventType != XmlPullParser.START_TAG) {
                        parser.next();
                        continue;
                    }
                    if (parser.getName().equals("propertyValuesHolder")) {
                        TypedArray a = TypedArrayUtils.obtainAttributes(resources, theme, holderAttrs, AnimatorStyleables.PROPERTY_VALUES_HOLDER);
                        String propertyName = TypedArrayUtils.getNamedString(a, parser, "propertyName", 3);
                        int valueType = TypedArrayUtils.getNamedInt(a, parser, "valueType", 2, 4);
                        ArrayList<Keyframe> keyframes = null;
                        int keyframeType = valueType;
                        while (true) {
                            int next = parser.next();
                            if (next == XmlPullParser.END_TAG || next == XmlPullParser.END_DOCUMENT) {
                                break;
                            }
                            if (parser.getName().equals("keyframe")) {
                                // The first keyframe decides whether a type-4 holder animates
                                // colours (3) or floats (0), and that choice applies to all its
                                // keyframes.
                                if (keyframeType == 4) {
                                    TypedArray typeArray = TypedArrayUtils.obtainAttributes(resources, theme, Xml.asAttributeSet(parser), AnimatorStyleables.KEYFRAME);
                                    TypedValue typeValue = TypedArrayUtils.peekNamedValue(typeArray, parser, "value", 0);
                                    if (typeValue != null && isColorType(typeValue.type)) {
                                        keyframeType = 3;
                                    } else {
                                        keyframeType = 0;
                                    }
                                    typeArray.recycle();
                                }
                                TypedArray keyArray = TypedArrayUtils.obtainAttributes(resources, theme, Xml.asAttributeSet(parser), AnimatorStyleables.KEYFRAME);
                                // A missing fraction reads as -1, which marks it for the spreading
                                // step below.
                                float fraction = TypedArrayUtils.getNamedFloat(keyArray, parser, "fraction", 3, -1.0F);
                                TypedValue keyValue = TypedArrayUtils.peekNamedValue(keyArray, parser, "value", 0);
                                boolean hasValue = keyValue != null;
                                int frameType;
                                if (keyframeType == 4) {
                                    frameType = hasValue && isColorType(keyValue.type) ? 3 : 0;
                                } else {
                                    frameType = keyframeType;
                                }
                                Keyframe keyframe;
                                if (hasValue) {
                                    if (frameType == 0) {
                                        keyframe = Keyframe.ofFloat(fraction, TypedArrayUtils.getNamedFloat(keyArray, parser, "value", 0, 0.0F));
                                    } else if (frameType == 1 || frameType == 3) {
                                        keyframe = Keyframe.ofInt(fraction, TypedArrayUtils.getNamedInt(keyArray, parser, "value", 0, 0));
                                    } else {
                                        keyframe = null;
                                    }
                                } else {
                                    keyframe = frameType == 0 ? Keyframe.ofFloat(fraction) : Keyframe.ofInt(fraction);
                                }
                                int interpolatorId = TypedArrayUtils.getNamedResourceId(keyArray, parser, "interpolator", 1, 0);
                                if (interpolatorId > 0) {
                                    keyframe.setInterpolator(loadInterpolatorCompat(context, interpolatorId));
                                }
                                keyArray.recycle();
                                if (keyframe != null) {
                                    if (keyframes == null) {
                                        keyframes = new ArrayList<>();
                                    }
                                    keyframes.add(keyframe);
                                }
                                parser.next();
                            }
                        }
                        int count;
                        PropertyValuesHolder pvh;
                        if (keyframes != null && (count = keyframes.size()) > 0) {
                            Keyframe firstKeyframe = keyframes.get(0);
                            Keyframe lastKeyframe = keyframes.get(count - 1);
                            float endFraction = lastKeyframe.getFraction();
                            // Makes the frames run from 0 to 1. An unset last fraction becomes 1,
                            // and a set one below 1 gets a copy appended at 1. The first frame
                            // likewise becomes 0 or gets a copy prepended at 0. count follows each
                            // insertion so the array below has the right size.
                            if (endFraction < 1.0F) {
                                if (endFraction < 0.0F) {
                                    lastKeyframe.setFraction(1.0F);
                                } else {
                                    keyframes.add(keyframes.size(), cloneKeyframe(lastKeyframe, 1.0F));
                                    count++;
                                }
                            }
                            float startFraction = firstKeyframe.getFraction();
                            if (startFraction != 0.0F) {
                                if (startFraction < 0.0F) {
                                    firstKeyframe.setFraction(0.0F);
                                } else {
                                    keyframes.add(0, cloneKeyframe(firstKeyframe, 0.0F));
                                    count++;
                                }
                            }
                            Keyframe[] keyframeArray = new Keyframe[count];
                            keyframes.toArray(keyframeArray);
                            // Spread keyframes without a fraction evenly between their known neighbours
                            for (int i = 0; i < count; i++) {
                                Keyframe current = keyframeArray[i];
                                float newFraction = 0.0F;
                                if (current.getFraction() < 0.0F) {
                                    if (i != 0) {
                                        int lastIndex = count - 1;
                                        if (i != lastIndex) {
                                            int endIndex = i;
                                            for (int j = i + 1; j < lastIndex && !(keyframeArray[j].getFraction() >= 0.0F); j++) {
                                                endIndex = j;
                                            }
                                            // Fractions 0, unset, unset, 0.9, 1: i = 1 finds
                                            // endIndex 2, so gap = (0.9 - 0) / (2 - 1 + 2) = 0.3,
                                            // giving 0.3 and 0.6.
                                            float gap = (keyframeArray[endIndex + 1].getFraction()
                                                    - keyframeArray[i - 1].getFraction()) / (endIndex - i + 2);
                                            for (int j = i; j <= endIndex; j++) {
                                                keyframeArray[j].setFraction(keyframeArray[j - 1].getFraction() + gap);
                                            }
                                            continue;
                                        }
                                        // An unset last frame becomes 1, and an unset first frame
                                        // keeps 0.
                                        newFraction = 1.0F;
                                    }
                                    current.setFraction(newFraction);
                                }
                            }
                            pvh = PropertyValuesHolder.ofKeyframe(propertyName, keyframeArray);
                            // Colour holders get the ColorEvaluator.
                            if (keyframeType == 3) {
                                pvh.setEvaluator(ColorEvaluator.getInstance());
                            }
                        } else {
                            pvh = null;
                        }
                        if (pvh == null) {
                            pvh = createPropertyValuesHolder(a, valueType, 0, 1, propertyName);
                        }
                        if (pvh != null) {
                            if (values == null) {
                                values = new ArrayList<>();
                            }
                            values.add(pvh);
                        }
                        a.recycle();
                    }
                    parser.next();
                }
                PropertyValuesHolder[] valuesArray;
                if (values != null) {
                    int size = values.size();
                    valuesArray = new PropertyValuesHolder[size];
                    for (int i = 0; i < size; i++) {
                        valuesArray[i] = values.get(i);
                    }
                } else {
                    valuesArray = null;
                }
                // The holders go to the animator parsed before this element, if that animator is a
                // ValueAnimator.
                if (valuesArray != null && anim instanceof ValueAnimator) {
                    ((ValueAnimator) anim).setValues(valuesArray);
                }
                parsed = true;
            } else {
                throw new RuntimeException("Unknown animator name: " + parser.getName());
            }

            if (animatorSetIn != null && !parsed) {
                if (childAnims == null) {
                    childAnims = new ArrayList<Animator>();
                }

                childAnims.add(anim);
            }
        }
    }

    /**
     * From API 21 the platform loads the interpolator. Earlier versions map the three material
     * interpolator ids to AndroidX classes and parse any other resource here. XML and IO errors
     * become Resources.NotFoundException naming the id in hex, and the parser is closed in every
     * case.
     */
    public static Interpolator loadInterpolatorCompat(Context context, int resID)
            throws Resources.NotFoundException {
        if (Build.VERSION.SDK_INT >= 21) {
            return AnimationUtils.loadInterpolator(context, resID);
        }

        XmlResourceParser parser = null;
        try {
            if (resID == android.R.interpolator.fast_out_linear_in) {
                return new FastOutLinearInInterpolator();
            }
            if (resID == android.R.interpolator.fast_out_slow_in) {
                return new FastOutSlowInInterpolator();
            }
            if (resID == android.R.interpolator.linear_out_slow_in) {
                return new LinearOutSlowInInterpolator();
            }
            parser = context.getResources().getAnimation(resID);
            context.getResources();
            context.getTheme();
            return parseInterpolator(context, parser);
        } catch (XmlPullParserException ex) {
            Resources.NotFoundException rnf =
                    new Resources.NotFoundException("Can't load animation resource ID #0x" +
                            Integer.toHexString(resID));
            rnf.initCause(ex);
            throw rnf;
        } catch (IOException ex) {
            Resources.NotFoundException rnf =
                    new Resources.NotFoundException("Can't load animation resource ID #0x" +
                            Integer.toHexString(resID));
            rnf.initCause(ex);
            throw rnf;
        } finally {
            if (parser != null) parser.close();
        }
    }

    /**
     * Walks the elements below the current depth and returns an interpolator for the last one it
     * recognises, or null if there is none. Any unknown element name throws.
     */
    public static Interpolator parseInterpolator(Context context, XmlPullParser parser)
            throws XmlPullParserException, IOException {
        Interpolator interpolator = null;

        int il = 0;

        int depth = parser.getDepth();

        while (true) {
            il = parser.next();
            if ((il == XmlPullParser.END_TAG && parser.getDepth() <= depth) ||
                    il == XmlPullParser.END_DOCUMENT) {
                break;
            }

            if (il != XmlPullParser.START_TAG) {
                continue;
            }

            AttributeSet attrs = Xml.asAttributeSet(parser);
            String name = parser.getName();

            if (name.equals("linearInterpolator")) {
                interpolator = new LinearInterpolator();
            } else if (name.equals("accelerateInterpolator")) {
                interpolator = new AccelerateInterpolator(context, attrs);
            } else if (name.equals("decelerateInterpolator")) {
                interpolator = new DecelerateInterpolator(context, attrs);
            } else if (name.equals("accelerateDecelerateInterpolator")) {
                interpolator = new AccelerateDecelerateInterpolator();
            } else if (name.equals("cycleInterpolator")) {
                interpolator = new CycleInterpolator(context, attrs);
            } else if (name.equals("anticipateInterpolator")) {
                interpolator = new AnticipateInterpolator(context, attrs);
            } else if (name.equals("overshootInterpolator")) {
                interpolator = new OvershootInterpolator(context, attrs);
            } else if (name.equals("anticipateOvershootInterpolator")) {
                interpolator = new AnticipateOvershootInterpolator(context, attrs);
            } else if (name.equals("bounceInterpolator")) {
                interpolator = new BounceInterpolator();
            } else if (name.equals("pathInterpolator")) {
                interpolator = new PathInterpolatorCompat(context, attrs, parser);
            } else {
                throw new RuntimeException("Unknown interpolator name: " + parser.getName());
            }
        }

        return interpolator;
    }

    /**
     * 2001 wheel items for the years 1000 to 3000, so a year's index is year - 1000.
     */
    public static List buildYearItems() {
        List list = new ArrayList<>();
        for (int i = 1000; i <= 3000; i++) {
            list.add(new WheelAdapter.WheelItem(i, 1));
        }

        return list;
    }

    /**
     * Twelve items whose values count from 0, as Calendar months do, with labels from 1 to 12.
     */
    public static List<WheelAdapter.WheelItem> buildMonthItems(Context context) {
        List<WheelAdapter.WheelItem> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            String monthText = MessageFormat.format(context.getString(R.string.date_picker_month), String.valueOf(i + 1));
            list.add(new WheelAdapter.WheelItem(monthText, i));
        }

        return list;
    }

    /**
     * One item per day of the given month, where month counts from 0: 31 items for January, 29 for
     * February in a leap year.
     */
    public static List<WheelAdapter.WheelItem> buildDayItems(Context context, int year, int month) {
        int maxDays = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        List<WheelAdapter.WheelItem> list = new ArrayList<>();
        for (int day = 1; day <= maxDays; day++) {
            String dayText = MessageFormat.format(context.getString(R.string.date_picker_day), String.valueOf(day));
            list.add(new WheelAdapter.WheelItem(dayText, day));
        }

        return list;
    }

    /**
     * Sets up one wheel: 40dp rows, a vertical layout, a scroll listener that reports the choice,
     * the selected row scrolled into view, and a snap helper so scrolling settles on one row. A
     * null list does nothing.
     */
    public static void setupRecyclerList(Context context, List<WheelAdapter.WheelItem> list, int selectedIndex, OnPickerSelectListener listener, RecyclerView recyclerView) {
        if (list == null) return;
        WheelAdapter adapter = new WheelAdapter(context, ViewHelper.dp2px(40.0F));
        adapter.items = list;
        adapter.recyclerViewRef = new WeakReference<>(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(new PickerScrollListener(listener, list, context));
        recyclerView.scrollToPosition(selectedIndex);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }

    /**
     * Single-wheel picker view, built through the generic window with scene 0.
     */
    public static View createPickerView(Context context, String title, List<WheelAdapter.WheelItem> list, int selectedIndex, OnPickerSelectListener callback) {
        List<List<WheelAdapter.WheelItem>> listList = new ArrayList<>();
        listList.add(list);
        List<Integer> indexList = new ArrayList<>();
        indexList.add(selectedIndex);
        return createPickerWindowView(context, title, listList, indexList, 0, callback, null);
    }

    /**
     * Scene 0 builds one wheel from the first list. Scene 1 builds year, month and day wheels from
     * the first three lists, in that child order, plus a shared date listener. Any other scene
     * shows only the title. A null context, list or index list gives null.
     */
    public static View createPickerWindowView(Context context, String title, List<List<WheelAdapter.WheelItem>> list, List<Integer> selectedIndex, int scene, OnPickerSelectListener listener, OnDateSelectListener callback) {
        if (context == null || list == null || selectedIndex == null)
            return null;
        View contentView = LayoutInflater.from(context).inflate(R.layout.include_window_picker, null);
        ViewGroup containerView = (ViewGroup) contentView.findViewById(R.id.container);
        if (scene == 0) {
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.include_picker_recycler, containerView, false);
            AppUtils.setupRecyclerList(context, list.get(0), selectedIndex.get(0), listener, recyclerView);
            containerView.addView(recyclerView);
        } else if (scene == 1) {
            ViewGroup dateContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_picker_date, null);
            RecyclerView yearView = (RecyclerView) dateContainer.findViewById(R.id.recycler_year);
            RecyclerView monthView = (RecyclerView) dateContainer.findViewById(R.id.recycler_month);
            RecyclerView dayView = (RecyclerView) dateContainer.findViewById(R.id.recycler_date);
            for (int i = 0; i < 3; i++) {
                AppUtils.setupRecyclerList(context, list.get(i), selectedIndex.get(i), listener, (RecyclerView) dateContainer.getChildAt(i));
            }
            // Made after the wheels have adapters: it refreshes the day wheel's items.
            final DatePickerScrollListener mOnScrollListener = new DatePickerScrollListener(yearView, monthView, dayView, null, context, (WheelAdapter) dayView.getAdapter(), null, callback);
            for (int i = 0; i < 3; i++) {
                ((RecyclerView) dateContainer.getChildAt(i)).addOnScrollListener(mOnScrollListener);
            }
            containerView.addView(dateContainer);
        }
        TextView titleText = (TextView) contentView.findViewById(R.id.text_title);
        titleText.setText(title);

        return contentView;
    }

    /**
     * Shows the item's text; a null view is ignored.
     */
    public static void setItemText(TextView text, int itemIndex, WheelAdapter.WheelItem item) {
        if (text != null) {
            text.setText(item.text);
        }
    }

    /**
     * Saves a schedule inside the caller's write transaction and refreshes its alarms. The stored
     * version's alarms are cancelled first, because the pending alarms were made from its
     * reminders and enabled state. A schedule with reminders replaces all of its stored reminder
     * rows and is saved together with them, with cloud sync; otherwise only the schedule is saved.
     * Alarms are then rebuilt, achievements checked with entry 2 and analytics updated, with a
     * first-schedule event when exactly one active schedule exists.
     */
    public static void saveSchedule(RealmSchedule schedule, Activity context, View shareView, Realm realm) {
        RealmSchedule oldSchedule = RealmSchedule.getModelById(realm, schedule.getUniqueID());
        if (oldSchedule != null) {
            cancelScheduleReminders(context, realm, oldSchedule);
        }
        // A creation time of 0 marks a new schedule.
        if (schedule.getCreateAt() == 0L) {
            schedule.setCreateAt(System.currentTimeMillis());
        }
        List reminders = schedule.getReminders();
        if (reminders != null && reminders.size() > 0) {
            List all = new ArrayList<>();
            all.add(schedule);
            all.addAll(reminders);
            RealmReminder.getModelsByScheduleId(realm, schedule.getUniqueID()).deleteAllFromRealm();
            realm.copyToRealmOrUpdate(all, new ImportFlag[0]);
            CloudSyncHelper.syncSavedList(context, realm, all);
        } else {
            AppUtils.saveModel(context, realm, schedule, true);
        }
        scheduleReminders(context, realm, schedule);
        BaseAchievement.checkAchievementsWithEntry(context, shareView, null, 0L, 2);
        AnalyticsTracker.update(context);
        if (RealmSchedule.getAllActiveModelNum(realm) == 1) {
            AnalyticsTracker.onFirstSchedule(context);
        }
    }

    /**
     * Cancels the alarm of each stored reminder. Schedules with reminders off or disabled return
     * at once, since scheduleReminders sets no alarms for them. FLAG_NO_CREATE returns null when
     * no matching PendingIntent exists. Intent matching ignores extras, so this bare intent finds
     * the one scheduleAlarm made with the same request code.
     */
    public static void cancelScheduleReminders(Context context, Realm realm, RealmSchedule schedule) {
        if (schedule == null || !schedule.isReminderOn() || schedule.isDisabled()) return;
        List<RealmReminder> realmReminders = RealmReminder.getModelsByScheduleId(realm, schedule.getUniqueID());
        for (RealmReminder realmReminder : realmReminders) {
            Intent intent = new Intent(context, AlarmReceiver.class);
            int requestId = (int) realmReminder.getRequestId();
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (alarmPendingIntent != null) {
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                mgr.cancel(alarmPendingIntent);
                // The PendingIntent itself is cancelled as well, so a later FLAG_NO_CREATE lookup
                // returns null.
                alarmPendingIntent.cancel();
            }
        }
    }

    /**
     * Needs the caller's write transaction. When enabling, the schedule is saved first and the
     * alarms are set afterwards.
     */
    public static void setScheduleDisabled(String scheduleId, boolean disabled, Context context, Realm realm) {
        realm.checkIfValid();
        RealmQuery<RealmSchedule> query = new RealmQuery<>(realm, RealmSchedule.class);
        query.equalTo("uniqueID", scheduleId);
        RealmSchedule schedule = (RealmSchedule) query.findFirst();
        if (schedule != null) {
            // Cancelled before the flag is set: cancelScheduleReminders skips disabled schedules.
            if (disabled) cancelScheduleReminders(context, realm, schedule);
            schedule.setDisabled(disabled);
            AppUtils.saveModel(context, realm, schedule, true);
            if (!disabled) {
                scheduleReminders(context, realm, schedule);
            }
        }
    }

    /**
     * Walks every schedule; scheduleReminders skips those that are disabled or have reminders off.
     */
    public static void rescheduleAllReminders(Context context, Realm realm) {
        realm.checkIfValid();
        RealmResults<RealmSchedule> schedules = new RealmQuery<>(realm, RealmSchedule.class).findAll();
        if (schedules.size() > 0) {
            for (RealmSchedule schedule : schedules) {
                scheduleReminders(context, realm, schedule);
            }
        }
    }

    /**
     * Wraps the listener in a debounced one; null removes the listener.
     */
    public static void setClickListenerSafe(View view, final View.OnClickListener listener) {
        if (listener == null) {
            view.setOnClickListener(null);
        } else {
            view.setOnClickListener(new DebouncedClickListener2(listener, 0));
        }
    }

    /**
     * Shows a bottom popup with year, month and day wheels. The start position comes from the
     * schedule, then from calendar if one is given, and calendar wins. Day 15 of March gives month
     * index 2, day index 14, and year index year - 1000. The popup shown is the scene-1 view from
     * createPickerWindowView, with ScheduleDateSelectListener delivering the chosen date.
     */
    public static void showDatePicker(Context context, View parent, TextView dispalyText, String title,
                                      RealmSchedule schedule, Calendar calendar, OnDateSelectListener callback) {
        int startYearIndex = 0;
        int startMonthIndex = 0;
        int startDayIndex = 0;
        View contentView = LayoutInflater.from(context).inflate(R.layout.include_window_date, null);
        ((TextView) contentView.findViewById(R.id.text_title)).setText(title);
        RecyclerView yearView = (RecyclerView) contentView.findViewById(R.id.recycler_year);
        RecyclerView monthView = (RecyclerView) contentView.findViewById(R.id.recycler_month);
        RecyclerView dayView = (RecyclerView) contentView.findViewById(R.id.recycler_date);
        WheelAdapter yearAdapter = new WheelAdapter(context, ViewHelper.dp2px(40.0F));
        WheelAdapter monthAdapter = new WheelAdapter(context, ViewHelper.dp2px(40.0F));
        WheelAdapter dayAdapter = new WheelAdapter(context, ViewHelper.dp2px(40.0F));
        yearAdapter.items = AppUtils.buildYearItems();
        monthAdapter.items = AppUtils.buildMonthItems(context);
        dayAdapter.items = AppUtils.buildDayItems(context, 0, 0);
        yearAdapter.textSize = 21;
        dayAdapter.textSize = 19;

        yearView.setAdapter(yearAdapter);
        yearView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        monthView.setAdapter(monthAdapter);
        monthView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        dayView.setAdapter(dayAdapter);
        dayView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        if (schedule != null) {
            startYearIndex = schedule.getYear() - 1000;
            startMonthIndex = schedule.getMonth();
            startDayIndex = schedule.getDay() - 1;
        }
        if (calendar != null) {
            startYearIndex = calendar.get(Calendar.YEAR) - 1000;
            startMonthIndex = calendar.get(Calendar.MONTH);
            startDayIndex = calendar.get(Calendar.DATE) - 1;
        }

        yearView.scrollToPosition(startYearIndex);
        monthView.scrollToPosition(startMonthIndex);
        dayView.scrollToPosition(startDayIndex);
        DatePickerScrollListener mOnScrollListener = new DatePickerScrollListener(yearView,
                monthView, dayView, schedule, context, dayAdapter, dispalyText, callback);
        yearView.addOnScrollListener(mOnScrollListener);
        monthView.addOnScrollListener(mOnScrollListener);
        dayView.addOnScrollListener(mOnScrollListener);
        new LinearSnapHelper().attachToRecyclerView(yearView);
        new LinearSnapHelper().attachToRecyclerView(monthView);
        new LinearSnapHelper().attachToRecyclerView(dayView);
        List<List<WheelAdapter.WheelItem>> items = new ArrayList<>();
        items.add(AppUtils.buildYearItems());
        items.add(AppUtils.buildMonthItems(context));
        items.add(AppUtils.buildDayItems(context, 0, 0));
        List<Integer> indexList = new ArrayList<>();
        indexList.add(startYearIndex);
        indexList.add(startMonthIndex);
        indexList.add(startDayIndex);
        View pickerView = AppUtils.createPickerWindowView(context, title, items, indexList, 1, null,
                new ScheduleDateSelectListener(schedule, dispalyText, callback));
        AppUtils.showBottomPopup(context, pickerView, parent);
    }

    /**
     * Fetches and decodes the URL through Fresco's image pipeline and hands the bitmap to the
     * view's subscriber on the UI thread. A null URL does nothing.
     */
    public static void loadRemoteImage(ImageView view, String imageUrl) {
        if (imageUrl == null) return;
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .build();

        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null)
                .subscribe(new ImageViewBitmapSubscriber(view), UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Sends the bitmap as PNG in a multipart map under fieldName and enqueues the call, so the
     * callback runs asynchronously. PNG is lossless, so the quality 0 is ignored. A null field
     * name or bitmap does nothing.
     */
    public static void uploadAvatar(AuthService authService, Callback<CSUpdateUserEntity> callback, String fieldName, Bitmap avatar) {
        if (fieldName == null || avatar == null) return;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        avatar.compress(Bitmap.CompressFormat.PNG, 0, stream);
        byte[] byteImage = stream.toByteArray();
        RequestBody bodyFileAreas = RequestBody.create(MediaType.parse("multipart/form-data"), byteImage);
        Map<String, RequestBody> map = new HashMap<>();
        map.put(fieldName, bodyFileAreas);
        authService.updateAvatar(map).enqueue(callback);
    }

    /**
     * Longest run of consecutive record days over all schedules. Days 1, 2, 3, 5, 6 give a run of
     * 3, a break, then a run of 2, so the schedule scores 3. Two records on the same day break the
     * run. Each schedule starts at 1, so a schedule with an empty record list makes the result at
     * least 1; no schedules give 0.
     */
    public static int getMaxStreakDays(Realm realm) {
        List<RealmSchedule> schedules = RealmSchedule.getAllModels(realm);
        Calendar currentCalendar = new GregorianCalendar();
        int maxCount = 0;
        for (RealmSchedule schedule : schedules) {
            List<RealmRecord> records = RealmRecord.getAllModelsByScheduleId(realm, schedule.getUniqueID());
            if (records == null) continue;
            Calendar lastCalendar = null;
            int streakCount = 1;
            int bestCount = 1;
            for (RealmRecord record : records) {
                currentCalendar.set(record.getYear(), record.getMonth(), record.getDay());
                if (lastCalendar != null) {
                    if (DateUtils.daysBetween(lastCalendar, currentCalendar) == 1L) {
                        streakCount++;
                    } else {
                        if (streakCount > bestCount) bestCount = streakCount;
                        streakCount = 1;
                    }
                } else {
                    lastCalendar = new GregorianCalendar();
                }
                lastCalendar.set(record.getYear(), record.getMonth(), record.getDay());
            }
            // Keeps the larger of the final run and the best earlier run.
            if (streakCount <= bestCount) streakCount = bestCount;
            if (streakCount > maxCount) maxCount = streakCount;
        }

        return maxCount;
    }

    /**
     * Opens its own default Realm and transaction, so the caller must not hold a transaction on
     * this thread. On failure the transaction is cancelled and nothing is synced; sync follows
     * only a successful commit.
     */
    public static void saveModelAndSync(Context context, RealmModel model) {
        Realm realm = Realm.getDefaultInstance();
        if (realm != null && model != null) {
            realm.beginTransaction();
            try {
                realm.copyToRealmOrUpdate(model, new ImportFlag[0]);
                realm.commitTransaction();
            } catch (Throwable t) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                    realm.close();
                    return;
                }
            }
            CloudSyncHelper.InstanceHolder.INSTANCE.syncSaved(context, realm, model);
        }
        realm.close();
    }

    /**
     * Makes sure the cache directory exists and returns <cache>/<name>.png; the file itself is not
     * created.
     */
    public static File getCacheImageFile(String name, Context context) {
        File cacheDir = context.getCacheDir();
        cacheDir.mkdirs();
        return new File(cacheDir.getPath(), name + ".png");
    }

    /**
     * English unit for a count: 1 gives "Day", and 0 or any other count gives "Days".
     */
    public static String getDayUnit(int count) {
        if (count == 1) {
            return "Day";
        }
        return "Days";
    }

    /**
     * Reads a UTF-8 file and joins its lines without separators, so "a\nb" gives "ab". A missing
     * file gives null; an I/O error returns the text read up to that point.
     */
    public static String readFileText(String directory, String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(directory, fileName);
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable t) {
                }
            }
        }
        return builder.toString();
    }

    /**
     * Opens the store page for packageName; if starting it throws, for example because no app
     * handles market links, fallbackUrl is opened instead. A null or one-character package name
     * goes straight to fallbackUrl, when one is given.
     */
    public static void openMarket(Context context, String packageName, String fallbackUrl, String marketName) {
        if (packageName != null && packageName.length() > 1) {
            String marketUrl = "market://details?id=" + packageName;
            try {
                if (marketName != null && marketName.equals("")) {
                    Uri uri = Uri.parse(marketUrl);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setPackage("");
                    intent.putExtra("source_apkname", packageName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(marketUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                if (fallbackUrl != null && fallbackUrl.length() > 0) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(fallbackUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            return;
        }
        if (fallbackUrl != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(fallbackUrl));
            context.startActivity(intent);
        }
    }

    /**
     * TypedValue colour types run from TYPE_FIRST_COLOR_INT (28) to TYPE_LAST_COLOR_INT (31).
     */
    public static boolean isColorType(int type) {
        return type >= 28 && type <= 31;
    }

    public static String getIconAssetUri(String customIcon) {
        return "asset:///icons/ico_ib_c_" + customIcon + "@3x.png";
    }

    /**
     * Same URI as getIconAssetUri.
     */
    public static String getIconAssetUriAlt(String customIcon) {
        return "asset:///icons/ico_ib_c_" + customIcon + "@3x.png";
    }

    /**
     * Four fixed rows in this order: view types 8, 6, 10 and 2.
     */
    public static List<DataDisplayModel> buildDefaultDisplayModels() {
        List<DataDisplayModel> displayModels = new ArrayList<>();
        DataDisplayModel miniStatModel = new DataDisplayModel();
        DataDisplayModel moodOverModel = new DataDisplayModel();
        DataDisplayModel addEntryModel = new DataDisplayModel();
        miniStatModel.setViewType(8);
        moodOverModel.setViewType(6);
        addEntryModel.setViewType(2);
        displayModels.add(miniStatModel);
        displayModels.add(moodOverModel);
        displayModels.add(new DataDisplayModel(10));
        displayModels.add(addEntryModel);

        return displayModels;
    }

    /**
     * Scales both sides by ratio with filtering, so 200×100 at 0.5 gives 100×50. Null or zero-size
     * input gives null.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin != null && origin.getWidth() > 0 && origin.getHeight() > 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        } else {
            return null;
        }
    }

}
