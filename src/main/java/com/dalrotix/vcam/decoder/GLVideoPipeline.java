package com.dalrotix.vcam.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.dalrotix.vcam.model.StreamingConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Draws decoded video frames onto an output Surface on its own GL thread. The decoder renders
 * into the input Surface (an external OES texture); each new frame is drawn with the config's
 * mirror, flip and rotation, then the clock and running-text overlays painted with Canvas on top.
 */
public class GLVideoPipeline implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "FOX_GL_PIPELINE";

    /** Receives the input Surface once the GL thread has made it. */
    public interface InputSurfaceCallback {
        void onInputSurfaceReady(Surface inputSurface);
    }

    // Same colours as MainActivity's preview, indexed by the STYLE_ constants:
    // box fill, box stroke, calendar header (month), calendar body, day text, time text.
    private static final int[][] CLOCK_COLORS = {
            {0xBE0A101C, 0xAA3B82F6, 0xFF2563EB, Color.WHITE, 0xFF111111, Color.WHITE},
            {0xCD0A0A18, 0xD200F2FE, 0xFFFF007F, 0xFF121224, 0xFF00F2FE, 0xFF00F2FE},
            {0xD714120E, 0xD2FFD700, 0xFFD4AF37, 0xFFFFF8E7, 0xFF3E2723, 0xFFFFE082},
            {0xE1F5F6F8, 0x78464B50, 0xFF212121, Color.WHITE, 0xFF212121, 0xFF1A1A1A},
            {0xD21C0608, 0xC8FF1744, 0xFFD50000, 0xFFFFF0F2, 0xFFB71C1C, Color.WHITE},
    };
    // Banner fill, banner stroke, tag fill, tag text, running text.
    private static final int[][] BANNER_COLORS = {
            {0xAF10161C, 0x96FFB300, 0xFF7B1FA2, Color.WHITE, Color.WHITE},
            {0xCD0A0A18, 0xD200E5FF, 0xFFFF1493, Color.WHITE, 0xFF00F2FE},
            {0xD714120E, 0xD2FFD700, 0xFFFFC107, 0xFF212121, 0xFFFFE082},
            {0xE1F5F6F8, 0x78464B50, 0xFF212121, Color.WHITE, 0xFF1A1A1A},
            {0xD21C0608, 0xC8FF1744, 0xFFD50000, Color.WHITE, 0xFFFFEBEE},
    };

    private static final String VERTEX_SHADER =
            "uniform mat4 uMvp;\n" +
            "uniform mat4 uTex;\n" +
            "attribute vec4 aPos;\n" +
            "attribute vec4 aCoord;\n" +
            "varying vec2 vCoord;\n" +
            "void main() {\n" +
            "  gl_Position = uMvp * aPos;\n" +
            "  vCoord = (uTex * aCoord).xy;\n" +
            "}\n";
    private static final String VIDEO_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vCoord;\n" +
            "uniform samplerExternalOES uSampler;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(uSampler, vCoord);\n" +
            "}\n";
    private static final String OVERLAY_FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vCoord;\n" +
            "uniform sampler2D uSampler;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(uSampler, vCoord);\n" +
            "}\n";

    // Full-frame quad as a triangle strip: bottom-left, bottom-right, top-left, top-right.
    private static final float[] QUAD_POS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] VIDEO_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    // A Bitmap's first row is uploaded at t = 0, so the overlay quad samples it upside down.
    private static final float[] OVERLAY_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final StreamingConfig config;

    private HandlerThread glThread;
    private Handler glHandler;

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLConfig eglConfig;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    private int videoProgram;
    private int overlayProgram;
    private int videoTexture;
    private int overlayTexture;
    private SurfaceTexture surfaceTexture;
    private Surface inputSurface;

    private final FloatBuffer quadPos = floatBuffer(QUAD_POS);
    private final FloatBuffer videoCoords = floatBuffer(VIDEO_COORDS);
    private final FloatBuffer overlayCoords = floatBuffer(OVERLAY_COORDS);
    private final float[] texMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];
    private final float[] identity = new float[16];

    private Bitmap overlayBitmap;
    private Canvas overlayCanvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private final SimpleDateFormat monthSdf = new SimpleDateFormat("MMM", Locale.ENGLISH);
    private final SimpleDateFormat daySdf = new SimpleDateFormat("dd", Locale.getDefault());
    private final long startTime = SystemClock.uptimeMillis();

    public GLVideoPipeline(StreamingConfig config) {
        this.config = config;
        Matrix.setIdentityM(identity, 0);
    }

    /**
     * Starts the GL thread on the output Surface and hands the input Surface to the callback on
     * that thread. Called again while running, it moves to the given output and hands back the
     * same input Surface.
     */
    public synchronized void start(Surface output, InputSurfaceCallback callback) {
        if (glHandler == null) {
            glThread = new HandlerThread("GLVideoPipeline");
            glThread.start();
            glHandler = new Handler(glThread.getLooper());
            glHandler.post(() -> setup(output));
        } else {
            glHandler.post(() -> setOutput(output));
        }
        glHandler.post(() -> callback.onInputSurfaceReady(inputSurface));
    }

    public synchronized void updateOutputSurface(Surface output) {
        if (glHandler != null) {
            glHandler.post(() -> setOutput(output));
        }
    }

    public synchronized void stop() {
        if (glHandler == null) return;
        glHandler.post(this::release);
        glThread.quitSafely();
        glHandler = null;
        glThread = null;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        drawFrame();
    }

    // --- GL thread ---

    private void setup(Surface output) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            Log.e(TAG, "eglInitialize failed");
            return;
        }
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            Log.e(TAG, "eglChooseConfig failed");
            return;
        }
        eglConfig = configs[0];
        int[] ctxAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, ctxAttribs, 0);
        setOutput(output);

        videoProgram = buildProgram(VIDEO_FRAGMENT_SHADER);
        overlayProgram = buildProgram(OVERLAY_FRAGMENT_SHADER);
        videoTexture = newTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        overlayTexture = newTexture(GLES20.GL_TEXTURE_2D);

        surfaceTexture = new SurfaceTexture(videoTexture);
        surfaceTexture.setOnFrameAvailableListener(this, new Handler(Looper.myLooper()));
        inputSurface = new Surface(surfaceTexture);
    }

    private void setOutput(Surface output) {
        if (eglContext == EGL14.EGL_NO_CONTEXT) return;
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
        }
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, output, surfaceAttribs, 0);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    private void drawFrame() {
        if (surfaceTexture == null || eglSurface == EGL14.EGL_NO_SURFACE) return;
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);

        int[] size = new int[2];
        EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_WIDTH, size, 0);
        EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_HEIGHT, size, 1);
        int w = size[0], h = size[1];
        if (w <= 0 || h <= 0) return;

        GLES20.glViewport(0, 0, w, h);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Mirror and flip scale the frame; rotation turns it about the centre.
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.scaleM(mvpMatrix, 0, config.isMirror() ? -1f : 1f, config.isFlip() ? -1f : 1f, 1f);
        Matrix.rotateM(mvpMatrix, 0, -config.getRotation(), 0f, 0f, 1f);
        GLES20.glDisable(GLES20.GL_BLEND);
        drawQuad(videoProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture, mvpMatrix, texMatrix, videoCoords);

        boolean clock = config.isClockEnabled();
        boolean banner = config.isRunningTextEnabled();
        if (clock || banner) {
            if (overlayBitmap == null || overlayBitmap.getWidth() != w || overlayBitmap.getHeight() != h) {
                if (overlayBitmap != null) overlayBitmap.recycle();
                overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                overlayCanvas = new Canvas(overlayBitmap);
            }
            overlayBitmap.eraseColor(Color.TRANSPARENT);
            // One preview dp is taken as 1/360 of the frame's short side.
            float dp = Math.min(w, h) / 360f;
            if (clock) drawClock(overlayCanvas, w, h, dp);
            if (banner) drawBanner(overlayCanvas, w, h, dp);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, overlayBitmap, 0);
            GLES20.glEnable(GLES20.GL_BLEND);
            // Canvas writes premultiplied alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            drawQuad(overlayProgram, GLES20.GL_TEXTURE_2D, overlayTexture, identity, identity, overlayCoords);
        }

        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    private void drawClock(Canvas canvas, int w, int h, float dp) {
        int[] c = CLOCK_COLORS[styleIndex(config.getClockStyle())];
        Date now = new Date();
        String time = timeSdf.format(now);
        String month = monthSdf.format(now).toUpperCase(Locale.ENGLISH);
        String day = daySdf.format(now);

        // Text size follows the preview: 10sp plus up to 8sp with the clock scale.
        float text = (10f + (config.getClockScale() / 100f) * 8f) * dp;
        float pad = 0.5f * text;
        float calW = 1.7f * text, calH = 1.9f * text;
        paint.setFakeBoldText(true);
        paint.setTextSize(text);
        float timeW = paint.measureText(time);
        float boxW = pad + calW + pad + timeW + pad;
        float boxH = calH + 2 * pad;
        float x = Math.max(0, Math.min(w - boxW, config.getClockX() * w));
        float y = Math.max(0, Math.min(h - boxH, config.getClockY() * h));

        rect.set(x, y, x + boxW, y + boxH);
        fillAndStroke(canvas, 14 * dp, c[0], c[1], 1.5f * dp);

        rect.set(x + pad, y + pad, x + pad + calW, y + pad + calH);
        fillAndStroke(canvas, 4 * dp, c[3], c[2], dp);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(c[2]);
        paint.setTextSize(0.55f * text);
        canvas.drawText(month, rect.centerX(), rect.top + 0.7f * text, paint);
        paint.setColor(c[4]);
        paint.setTextSize(0.85f * text);
        canvas.drawText(day, rect.centerX(), rect.bottom - 0.3f * text, paint);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(c[5]);
        paint.setTextSize(text);
        canvas.drawText(time, rect.right + pad, y + boxH / 2f + 0.35f * text, paint);
    }

    private void drawBanner(Canvas canvas, int w, int h, float dp) {
        int[] c = BANNER_COLORS[styleIndex(config.getBannerStyle())];
        String tag = config.getRunningTextTag();
        String content = config.getRunningTextContent();

        // Width as in the preview: 45% to 85% of the frame with the banner width setting.
        float ratio = 0.45f + (config.getBannerWidth() / 100f) * 0.40f;
        float bannerW = Math.max(160 * dp, Math.min(w - 16 * dp, w * ratio));
        float bannerH = 38 * dp;
        float x = Math.max(0, Math.min(w - bannerW, config.getBannerX() * w));
        float y = Math.max(0, Math.min(h - bannerH, config.getBannerY() * h));

        rect.set(x, y, x + bannerW, y + bannerH);
        fillAndStroke(canvas, 12 * dp, c[0], c[1], 1.5f * dp);

        float text = 13 * dp;
        float baseline = y + bannerH / 2f + 0.35f * text;
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(text);
        paint.setFakeBoldText(true);
        float tagW = paint.measureText(tag) + 16 * dp;
        rect.set(x + 6 * dp, y + 6 * dp, x + 6 * dp + tagW, y + bannerH - 6 * dp);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(c[2]);
        canvas.drawRoundRect(rect, 8 * dp, 8 * dp, paint);
        paint.setColor(c[3]);
        canvas.drawText(tag, rect.left + 8 * dp, baseline, paint);

        // The text enters at the right edge and moves left at getBannerSpeed pixels a second.
        float left = rect.right + 6 * dp;
        float right = x + bannerW - 8 * dp;
        paint.setFakeBoldText(false);
        float textW = paint.measureText(content);
        float travel = (right - left) + textW;
        float seconds = (SystemClock.uptimeMillis() - startTime) / 1000f;
        float offset = travel > 0 ? (seconds * config.getBannerSpeed()) % travel : 0;
        canvas.save();
        canvas.clipRect(left, y, right, y + bannerH);
        paint.setColor(c[4]);
        canvas.drawText(content, right - offset, baseline, paint);
        canvas.restore();
    }

    private void fillAndStroke(Canvas canvas, float radius, int fill, int stroke, float strokeW) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeW);
        paint.setColor(stroke);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    private static int styleIndex(int style) {
        return style >= 0 && style < CLOCK_COLORS.length ? style : 0;
    }

    private void drawQuad(int program, int target, int texture, float[] mvp, float[] tex, FloatBuffer coords) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uSampler"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvp, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, tex, 0);
        int aPos = GLES20.glGetAttribLocation(program, "aPos");
        int aCoord = GLES20.glGetAttribLocation(program, "aCoord");
        GLES20.glEnableVertexAttribArray(aPos);
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 0, quadPos);
        GLES20.glEnableVertexAttribArray(aCoord);
        GLES20.glVertexAttribPointer(aCoord, 2, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(aPos);
        GLES20.glDisableVertexAttribArray(aCoord);
    }

    private static int buildProgram(String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            Log.e(TAG, "Program link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "Shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    private static int newTexture(int target) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(target, tex[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return tex[0];
    }

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private void release() {
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (eglContext != EGL14.EGL_NO_CONTEXT) {
            GLES20.glDeleteTextures(2, new int[]{videoTexture, overlayTexture}, 0);
            GLES20.glDeleteProgram(videoProgram);
            GLES20.glDeleteProgram(overlayProgram);
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
                eglSurface = EGL14.EGL_NO_SURFACE;
            }
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            eglContext = EGL14.EGL_NO_CONTEXT;
            // The display is shared by the process, so it is not terminated here.
            EGL14.eglReleaseThread();
        }
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
    }
}
