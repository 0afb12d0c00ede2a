/*
 * Draws planar YUV video frames on a GLSurfaceView by uploading the Y, U and V planes as three
 * single-channel textures and converting them to RGB in a fragment shader. A producer thread hands
 * over plane buffers with setFrame, which stores them under this object's lock and asks the view
 * for a render. On the GL thread, onDrawFrame calls uploadFrame to take the pending frame,
 * creating each texture on first use, and then drawFrame draws one full-screen quad that samples
 * all three textures. onSurfaceCreated must run first to build the vertex data and shader program
 * and look up their locations. Nothing is drawn until a first frame has been uploaded.
 */
package com.ralveria.player.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class YuvRenderer implements GLSurfaceView.Renderer {
    /**
     * Passes each vertex position through unchanged and hands its texture coordinate to the
     * fragment shader as tc, which is interpolated across the quad.
     */
    private static final String VERTEX_SHADER = "attribute vec4 vPosition;\n" + "attribute vec2 a_texCoord;\n"
        + "varying vec2 tc;\n" + "void main() {\n" + "gl_Position = vPosition;\n" + "tc = a_texCoord;\n" + "}\n";
    // Samples the three planes and converts BT.601 video-range YUV to RGB.
    private static final String FRAGMENT_SHADER = "precision mediump float;\nuniform sampler2D tex_y;\nuniform sampler2D tex_u;\nuniform sampler2D tex_v;\nvarying vec2 tc;\nvoid main() {\nvec4 c = vec4((texture2D(tex_y, tc).r - 16./255.) * 1.164);\nvec4 U = vec4(texture2D(tex_u, tc).r - 128./255.);\nvec4 V = vec4(texture2D(tex_v, tc).r - 128./255.);\nc += V * vec4(1.596, -0.813, 0, 0);\nc += U * vec4(0, -0.392, 2.017, 0);\nc.a = 1.0;\ngl_FragColor = c;\n}\n";
    /**
     * Four clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left,
     * top-right), which cover the whole viewport with two triangles.
     */
    private static float VERTEX_COORDS[] = {-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    /**
     * Pairs with the corners above but flips vertically: bottom-left gets t=1 and top-left gets
     * t=0, so the first uploaded row, which sits at t=0, shows at the top of the screen.
     */
    private static float TEX_COORDS[] = {0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    private int texYLocation;
    private int texULocation;
    private int texVLocation;
    private int frameWidth;
    private int frameHeight;
    /**
     * Latest frame not yet uploaded, guarded by this object's lock; only pendingY is cleared on
     * upload, so it alone marks whether a frame is waiting.
     */
    ByteBuffer pendingY;
    ByteBuffer pendingU;
    ByteBuffer pendingV;
    /**
     * GL texture names for each plane; -1 means no texture exists yet in the current context, and
     * uploadFrame creates one on the next frame.
     */
    private int textureY;
    private int textureU;
    private int textureV;
    private int program;
    private GLSurfaceView glView;
    private int positionLocation;
    private int texCoordLocation;
    private ByteBuffer vertexBuffer;
    private ByteBuffer texCoordBuffer;
    
    /**
     * The view is kept so setFrame can call requestRender on it.
     */
    public YuvRenderer(GLSurfaceView surface) {
        this.frameWidth = 1280;
        this.frameHeight = 720;
        this.pendingY = null;
        this.pendingU = null;
        this.pendingV = null;
        this.textureY = -1;
        this.textureU = -1;
        this.textureV = -1;
        this.glView = surface;
    }
    
    /**
     * Allocates an empty GL_LUMINANCE GL_UNSIGNED_BYTE GL_TEXTURE_2D with
     * GL_LINEAR filtering and GL_CLAMP_TO_EDGE wrapping. Must run on the GL thread with a current
     * context.
     */
    int createTexture(int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int texture = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // With GL_LUMINANCE, each byte is returned in the r, g and b channels when sampled, which
        // is why the shader reads only .r from each plane.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture;
    }
    
    /**
     * The buffers are referenced, not copied, and read later on the GL thread, so their contents
     * must stay intact until uploaded; a second call before the render replaces a frame not yet
     * consumed, and that frame is never shown. Sizes: y holds width×height bytes, u and v each
     * (width/2)×(height/2), e.g. 1280×720 gives 921600 and 230400 bytes.
     */
    public void setFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        synchronized (this) {
            this.pendingY = y;
            this.pendingU = u;
            this.pendingV = v;
            this.frameWidth = width;
            this.frameHeight = height;
        }
        this.glView.requestRender();
    }
    
    /**
     * Runs on the GL thread: the pending frame is copied out under the lock and the GL calls run
     * after it is released, so setFrame never waits on a texture upload.
     */
    void uploadFrame() {
        ByteBuffer y;
        ByteBuffer u;
        ByteBuffer v;
        int width;
        int height;
        
        synchronized (this) {
            // With no new frame the textures keep their last contents and onDrawFrame draws them
            // again.
            if (this.pendingY == null) { return; }
            y = this.pendingY;
            u = this.pendingU;
            v = this.pendingV;
            width = this.frameWidth;
            height = this.frameHeight;
            // Clearing pendingY marks the frame as consumed so the same buffers are not uploaded
            // twice.
            this.pendingY = null;
        }
        // Each texture is sized from the frame that is uploaded first after it was reset.
        if (this.textureY < 0) {
            this.textureY = this.createTexture(width, height);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureY);
        // Copies width×height bytes from y into the existing texture storage; the rewind after it
        // sets the buffer's position back to 0 so any later read starts at the first byte.
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, y);
        ((Buffer) y).rewind();
        if (this.textureU < 0) {
            // Chroma planes are half size in both directions with integer division, e.g. 1280×720
            // gives 640×360 and a height of 721 gives 360.
            this.textureU = this.createTexture(width / 2, height / 2);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureU);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width / 2, height / 2, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, u);
        ((Buffer) u).rewind();
        if (this.textureV < 0) {
            this.textureV = this.createTexture(width / 2, height / 2);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureV);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width / 2, height / 2, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, v);
        ((Buffer) v).rewind();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Eight floats of four bytes each give a 32-byte direct buffer in native byte order, the
        // layout glVertexAttribPointer reads.
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4);
        this.vertexBuffer.order(ByteOrder.nativeOrder());
        // The float view shares storage with the byte buffer, so this put fills vertexBuffer
        // itself.
        this.vertexBuffer.asFloatBuffer().put(VERTEX_COORDS);
        ((Buffer) this.vertexBuffer).position(0);
        
        // The texture-coordinate buffer is plain client memory, not a GL object, so it is built
        // once and reused across contexts.
        if (this.texCoordBuffer == null) {
            this.texCoordBuffer = ByteBuffer.allocateDirect(TEX_COORDS.length * 4);
            this.texCoordBuffer.order(ByteOrder.nativeOrder());
            this.texCoordBuffer.asFloatBuffer().put(TEX_COORDS);
            ((Buffer) this.texCoordBuffer).position(0);
        }
        
        // A new context invalidates every handle made in an earlier one.
        this.program = 0;
        // Setting -1 makes uploadFrame create fresh textures in this context on the next frame.
        this.textureY = -1;
        this.textureU = -1;
        this.textureV = -1;
        
        if (this.program <= 0) {
            // compileShader returns 0 when creation or compilation fails.
            int vert_shader = this.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
            int frag_shader = this.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
            this.program = GLES20.glCreateProgram();
            if (this.program != 0) {
                GLES20.glAttachShader(this.program, vert_shader);
                this.checkGlError("glAttachShader");
                GLES20.glAttachShader(this.program, frag_shader);
                this.checkGlError("glAttachShader");
                GLES20.glLinkProgram(this.program);
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(this.program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                // A failed link deletes the program and leaves program at 0.
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    GLES20.glDeleteProgram(this.program);
                    this.program = 0;
                }
            }
        }
        
        // Locations are looked up once per context and reused on every draw; glGetAttribLocation
        // and glGetUniformLocation return -1 for a name that is not active in the linked program,
        // and each such case throws here.
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
        this.checkGlError("glGetAttribLocation vPosition");
        if (this.positionLocation == -1) {
            throw new RuntimeException("Could not get attribute location for vPosition");
        } else {
            this.texCoordLocation = GLES20.glGetAttribLocation(this.program, "a_texCoord");
            this.checkGlError("glGetAttribLocation a_texCoord");
            if (this.texCoordLocation == -1) {
                throw new RuntimeException("Could not get attribute location for a_texCoord");
            } else {
                this.texYLocation = GLES20.glGetUniformLocation(this.program, "tex_y");
                this.checkGlError("glGetUniformLocation tex_y");
                if (this.texYLocation == -1) {
                    throw new RuntimeException("Could not get uniform location for tex_y");
                } else {
                    this.texULocation = GLES20.glGetUniformLocation(this.program, "tex_u");
                    this.checkGlError("glGetUniformLocation tex_u");
                    if (this.texULocation == -1) {
                        throw new RuntimeException("Could not get uniform location for tex_u");
                    } else {
                        this.texVLocation = GLES20.glGetUniformLocation(this.program, "tex_v");
                        this.checkGlError("glGetUniformLocation tex_v");
                        if (this.texVLocation == -1) {
                            throw new RuntimeException("Could not get uniform location for tex_v");
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Returns the shader handle, or 0 if creation or compilation failed.
     */
    private int compileShader(int type, String shader) {
        int shaderHandle = GLES20.glCreateShader(type);
        if (shaderHandle != 0) {
            GLES20.glShaderSource(shaderHandle, shader);
            GLES20.glCompileShader(shaderHandle);
            int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
            // GL_COMPILE_STATUS reads as 0 (GL_FALSE) when compilation failed.
            if (compileStatus[0] == 0) {
                GLES20.glDeleteShader(shaderHandle);
                shaderHandle = 0;
            }
        }
        return shaderHandle;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport spans the whole surface, so the full-screen quad stretches the frame to the
        // surface's aspect ratio.
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        this.uploadFrame();
        // textureY is non-negative only once a frame has been uploaded in the current context;
        // before that the surface is neither cleared nor drawn.
        if (this.textureY >= 0) {
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            this.drawFrame();
        }

    }
    
    /**
     * glGetError returns one pending error code and clears it; any nonzero code throws with the
     * operation name attached.
     */
    private void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }
    
    protected void drawFrame() {
        GLES20.glUseProgram(this.program);
        this.checkGlError("glUseProgram");
        // Two floats per vertex.
        GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 8, this.vertexBuffer);
        this.checkGlError("glVertexAttribPointer mPositionHandle");
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        // The texture coordinates use the same tightly packed layout: a stride of 8 bytes is two
        // 4-byte floats.
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, this.texCoordBuffer);
        this.checkGlError("glVertexAttribPointer maTextureHandle");
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);
        // Units 0, 1 and 2 hold Y, U and V. Each sampler uniform must be set
        // to the same unit index.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureY);
        GLES20.glUniform1i(this.texYLocation, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureU);
        GLES20.glUniform1i(this.texULocation, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureV);
        GLES20.glUniform1i(this.texVLocation, 2);
        // Four strip vertices form the two triangles of the full-screen quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // glFinish blocks until GL has completed the draw.
        GLES20.glFinish();
        // Both attribute arrays are disabled again, so none stays enabled between frames.
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.texCoordLocation);
    }
}
