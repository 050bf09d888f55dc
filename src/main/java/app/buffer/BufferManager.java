package app.buffer;

import java.util.ArrayList;
import java.util.HashSet;

import javax.microedition.khronos.opengles.GL11;

/** This class manages the buffers as well as their deletion and creation. */
public final class BufferManager {
  /** The singleton instance. */
  private static BufferManager instance = null;

  /** Container for all registered buffers. */
  private final HashSet buffers = new HashSet();

  /** Container for all active buffers (those that are currently created). */
  private final ArrayList activeBuffers = new ArrayList();

  /** Container for buffers to be created. */
  private final ArrayList pendingAdds = new ArrayList();

  /** Container for buffers that are to be removed. */
  private final ArrayList pendingRemovals = new ArrayList();

  /**
   * Returns null until setInstance has been called; nothing in this class creates the instance.
   */
  public static BufferManager getInstance() {
    return instance;
  }

  public static void setInstance(BufferManager instance) {
    BufferManager.instance = instance;
  }

  /** Add a buffer to be managed and made active. */
  public final void addBuffer(GlBuffer b) {
    if (b == null) {
      return;
    }

    // A registered buffer is never queued twice; re-adding one that awaits removal only cancels
    // that removal, so it stays active.
    if (buffers.contains(b)) {
      pendingRemovals.remove(b); // Scheduled for removal, but no longer needed.
    } else {
      buffers.add(b);
      pendingAdds.add(b);
    }
  }

  /** Create/remove buffers. GL operations are issued. */
  public final void flush(GL11 gl) {
    // Copy references to all containers
    final HashSet buffers = this.buffers;
    final ArrayList activeBuffers = this.activeBuffers;
    final ArrayList pendingAdds = this.pendingAdds;
    final ArrayList pendingRemovals = this.pendingRemovals;

    // Additions run before removals, so a buffer re-queued by releaseAll and also awaiting removal
    // is created and then destroyed in the same flush.
    int count = pendingAdds.size();
    if (count > 0) {
      GlBuffer b;

      for (int i = count - 1; i >= 0; --i) {
        b = (GlBuffer) pendingAdds.get(i);
        // Buffers that are already created keep their GPU name; only new ones get a name and are
        // flagged so the next upload sends their data.
        if (!b.isCreated()) {
          b.create(gl);
          b.markNeedsUpload();
        }

        activeBuffers.add(b);
      }

      pendingAdds.clear();
    }

    count = pendingRemovals.size();
    if (count > 0) {
      GlBuffer b;

      for (int i = count - 1; i >= 0; --i) {
        // Taking items from the end empties the list without shifting the remaining elements.
        b = (GlBuffer) pendingRemovals.remove(i);
        if (b.isCreated()) {
          b.destroy(gl);
        }

        // Dropping it from buffers as well means a later addBuffer registers it as new.
        activeBuffers.remove(b);
        buffers.remove(b);
      }
    }
  }

  /**
   * Release (do not delete) all active buffers: they are marked as not created and scheduled
   * for creation again.
   */
  public final void releaseAll() {
    // Copy references to all containers
    final ArrayList activeBuffers = this.activeBuffers;

    // Only the created flag is cleared and no GL call is made; the next flush generates new names
    // and schedules uploads.
    for (int i = activeBuffers.size() - 1; i >= 0; --i) {
      ((GlBuffer) activeBuffers.get(i)).markDeleted(false);
    }

    pendingAdds.addAll(activeBuffers);
    activeBuffers.clear();
  }

  /** Remove a buffer (it will be deleted). */
  public final void removeBuffer(GlBuffer b) {
    if (b == null || !buffers.contains(b)) {
      return;
    }

    // Only active buffers need a GL delete in flush; a buffer still waiting to be created is
    // simply dropped.
    if (activeBuffers.contains(b)) {
      pendingRemovals.add(b);
    } else if (pendingAdds.remove(b)) {
      // This buffer was scheduled for addition but no longer needed
      buffers.remove(b);
    }
  }

  /**
   * Counts created (active) buffers only, not those still pending addition.
   */
  public final int size() {
    return activeBuffers.size();
  }
}
