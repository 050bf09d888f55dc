/*
 * Packet id 16 carrying a record of six strings, a count and a flag byte. read and write walk the
 * fields in the same fixed order. The five-argument constructor leaves title and summary null and
 * flag at 0.
 */
package app.packet;

import app.buffer.DataBuffer;
import app.protocol.Packet;

public final class RecordPacket extends Packet {
    private final int tag = 256;

    private String key = null;
    private String value = null;
    private String owner = null;
    private int count = 0;
    private String region = null;
    private String title = null;
    private String summary = null;
    private byte flag = 0;
    
    public RecordPacket() {
        super((byte) 16);
    }

    public RecordPacket(String key, String value, String owner, int count, String region) {
        super((byte) 16);

        this.key = key;
        this.value = value;
        this.owner = owner;
        this.count = count;
        this.region = region;
    }

    @Override
    public final int getTag() {
        return tag;
    }

    @Override
    public final void read(DataBuffer buf) {
        super.read(buf);
        this.key = readString(buf);
        this.value = readString(buf);
        this.owner = readString(buf);
        this.count = buf.readInt();
        this.region = readString(buf);
        this.title = readString(buf);
        this.summary = readString(buf);
        this.flag = buf.readByte();
    }

    @Override
    public final void write(DataBuffer buf) {
        super.write(buf);
        writeString(buf, this.key);
        writeString(buf, this.value);
        writeString(buf, this.owner);
        buf.writeInt(this.count);
        writeString(buf, this.region);
        writeString(buf, this.title);
        writeString(buf, this.summary);
        writeByte(buf, this.flag);
    }

    /**
     * Enabled means the flag equals 0, which is the opposite sense from the list packets, where an
     * enabled byte of 1 means enabled.
     */
    public final boolean isEnabled() {
        return (this.flag == 0);
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSummary() {
        return this.summary;
    }

}
