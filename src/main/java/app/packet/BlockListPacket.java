/*
 * Packet id 18 carrying a list of block entries. On the wire this is an int count followed by that
 * many entries, each made of slot, info and box ints and an enabled byte. read rebuilds the list
 * from that layout and write emits the same layout, so the two must stay in step.
 */
package app.packet;

import java.util.ArrayList;

import app.buffer.DataBuffer;
import app.model.block;
import app.protocol.Packet;

public final class BlockListPacket extends Packet {
    private final int tag = 256;
    
    private ArrayList entries = new ArrayList(3);

    public BlockListPacket() {
        super((byte) 18);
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
        int next = 0;
        int box = 0;
        boolean enabled = false;
        // Clearing first means a reused packet holds only the entries from its latest read.
        this.entries.clear();
        size = buf.readInt();
        // Each entry holds three ints and one byte
        if (size > buf.readableBytes() / 13) {
            throw new IndexOutOfBoundsException("Entry count " + size + " exceeds readable bytes " + buf.readableBytes());
        }
        
        for (int i = 0; i < size; i++) {
            slot = buf.readInt();
            next = buf.readInt();
            box = buf.readInt();
            // Only a byte of exactly 1 counts as enabled; write emits only 1 or 0.
            enabled = buf.readByte() == 1;
            block info = new block(slot, next, box);
            info.setEnabled(enabled);
            this.entries.add(info);
        }
        
    }

    /**
     * Returns the field itself, so changes made by the caller alter what write sends.
     */
    public final ArrayList getEntries() {
        return this.entries;
    }

    @Override
    public final void write(DataBuffer buf) {
        super.write(buf);
        buf.writeInt((this.entries.size()));
        block info;
        for (int i = 0; i < this.entries.size(); i++) {
            info = (block) this.entries.get(i);
            buf.writeInt(info.getSlot());
            buf.writeInt(info.getInfo());
            buf.writeInt(info.getBox());
            writeByte(buf, ((byte) (info.isEnabled() ? 1 : 0)));
        }
    }

}
