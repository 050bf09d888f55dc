/*
 * Packet id 17 holding a list of block entries used as slots, with the same wire layout as
 * BlockListPacket: an int count, then slot, info and box ints and an enabled byte per entry. read
 * clears and refills the list, and write emits it in that order.
 */
package app.packet;

import java.util.ArrayList;

import app.buffer.DataBuffer;
import app.model.block;
import app.protocol.Packet;

public final class SlotListPacket extends Packet {
    private final int tag = 256;

    private ArrayList entries = new ArrayList(3);

    public SlotListPacket() {
        super((byte) 17);
    }

    @Override
    public final int getTag() {
        return tag;
    }

    public final void addEntry(block entry) {
        this.entries.add(entry);
    }

    @Override
    public final void read(DataBuffer buf) {
        super.read(buf);
        
        int slot = 0;
        int size = 0;
        int info = 0;
        int box = 0;
        boolean enabled = false;
        
        this.entries.clear();
        size = buf.readInt();
        // Each entry holds three ints and one byte
        if (size > buf.readableBytes() / 13) {
            throw new IndexOutOfBoundsException("Entry count " + size + " exceeds readable bytes " + buf.readableBytes());
        }
        for (int i = 0; i < size; i++) {
            slot = buf.readInt();
            info = buf.readInt();
            box = buf.readInt();
            // Any byte value other than 1 reads as disabled.
            enabled = buf.readByte() == 1;
            block syn = new block(slot, info, box);
            syn.setEnabled(enabled);
            this.entries.add(syn);
        }
        
    }

    /**
     * Returns the live list, so entries added here or through addEntry are included by write.
     */
    public final ArrayList getEntries() {
        return this.entries;
    }

    @Override
    public final void write(DataBuffer buf) {
        super.write(buf);
        buf.writeInt((this.entries.size()));
        block syn;
        for (int i = 0; i < this.entries.size(); i++) {
            syn = (block) this.entries.get(i);
            buf.writeInt(syn.getSlot());
            buf.writeInt(syn.getInfo());
            buf.writeInt(syn.getBox());
            writeByte(buf, ((byte) (syn.isEnabled() ? 1 : 0)));
        }
    }

}
