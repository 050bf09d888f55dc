package app.buffer;

import gl.DataBuffer;
import gl.GLHelper;

import javax.microedition.khronos.opengles.GL11;

/**
 * Base class for all buffers. Used to manage GPU buffers by filling {@link #getBuffer()} and
 * then invoking {@link #upload(GL11)} to copy the data to GPU memory.
 */
public abstract class GlBuffer {
  // Scratch
  private static final int[] scratchName = new int[1];

  /** The buffer object in GPU using for storage. */
  private int bufferId = -1; // VBO id (GLuint)

  /** Hint for the GPU as to how the data is going to be used. */
  private final int usage;

  /** A referenceable buffer. */
  protected final int[] data;

  /** A more convenient byte buffer for transferring data to OpenGL. */
  private final DataBuffer buffer;

  /** Whether the data must be sent on the next upload. */
  private boolean needsUpload = true;

  /** Whether the GPU buffer object exists. */
  private boolean created;

  public GlBuffer(int size, int usage) {
    this.usage = usage;

    data = new int[size];
    buffer = new DataBuffer(size);
  }

  /** If necessary, copies data to GPU buffer and binds the buffer. */
  public final void upload(GL11 gl) {
    // A buffer without a GPU name is neither bound nor uploaded, and needsUpload stays set for a
    // later call.
    if (bufferId == -1) {
      return;
    }

    final DataBuffer buffer = this.buffer;
    boolean needsUpload = this.needsUpload;

    // Bind the buffer and, if needed, send its data.
    GLHelper.bindVertexArrayName(gl, bufferId);

    // The flag is cleared before sending, so a markNeedsUpload that arrives during the send still
    // causes another upload.
    if (needsUpload) {
      // Mark this buffer class' copy up-to-date again:
      this.needsUpload = false;

      // Holds this object's monitor during the send; code writing the data must lock the same
      // object to be excluded.
      synchronized (this) {
        GLHelper.sendBufferData(gl, buffer.nativeBuffer, usage);
      }
    }
  }

  /**
   * Only clears the flag: bufferId is kept and no GL call is made, so the next flush creates a new
   * name.
   */
  final void markDeleted(boolean needsGlOperation) {
    created = false;
  }

  public final void create(GL11 gl) {
    // scratchName is shared by all instances, so create must not run on two threads at once.
    gl.glGenBuffers(1, scratchName, 0);

    bufferId = scratchName[0];
    created = true;
  }

  public final void destroy(GL11 gl) {
    GLHelper.deleteBuffer(gl, bufferId);

    bufferId = -1;
    created = false;
  }

  /** Flush data to server upon next {@link #upload(GL11)}. */
  public final void markNeedsUpload() {
    this.needsUpload = true;
  }

  public final boolean isCreated() {
    return created;
  }

  /** Used to set buffer values or copy them to OpenGL etc. */
  public final DataBuffer getBuffer() {
    return buffer;
  }
}
