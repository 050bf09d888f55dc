/*
 * Packet id 19 with tag 128 carrying three strings, read and written in the order label, note,
 * extra.
 */
package app.packet;

import app.buffer.DataBuffer;
import app.protocol.Packet;

public final class StringsPacket extends Packet {
    private final int tag = 128;

    private String label = null;
    private String note = null;
    private String extra = null;
    
    public StringsPacket() {
        super((byte) 19);
    }

    @Override
    public final int getTag() {
        return tag;
    }

    @Override
    public final void read(DataBuffer buf) {
        super.read(buf);
        label = readString(buf);
        note = readString(buf);
        extra = readString(buf);
    }

    @Override
    public final void write(DataBuffer buf) {
        super.write(buf);
        writeString(buf, label);
        writeString(buf, note);
        writeString(buf, extra);
    }

}
