/*
 * Turns an incoming DataBuffer into a typed Packet by peeking at its first byte as the packet id
 * and then calling that packet's read on the whole buffer. Messages that are not a DataBuffer pass
 * through unchanged. An empty buffer leaves the id at 0 and falls to the default branch.
 */
package app.packet;

import app.buffer.DataBuffer;
import app.codec.MessageDecoder;
import app.net.Connection;
import app.net.Game;
import app.protocol.CommandPacket;
import app.protocol.Packet;

public final class PacketFactory extends MessageDecoder {

	@Override
	protected final Object decode(Connection conn, Game cfg, Object msg) {

        if (msg instanceof DataBuffer) {
            DataBuffer buf = (DataBuffer) msg;
			byte pktId = 0;
				// Peek at the packet id without consuming it
				if (buf.readableBytes() > 0) {
					// Mark and reset put the reader index back on the id byte, so each packet's
					// read starts at the very beginning of the packet.
					buf.markReaderIndex();
					pktId = buf.readByte();
					buf.resetReaderIndex();
				}

			Packet pkt;

            // The ids 0x10 to 0x13 match the ids 16 to 19 that RecordPacket, SlotListPacket,
            // BlockListPacket and StringsPacket pass to their super constructors.
            switch (pktId) {
                case 0x03 /* COMMAND */:
                    pkt = new CommandPacket();
                    pkt.read(buf);
                    break;
                case 0x10 /* RECORD */ :
                    pkt = new RecordPacket();
                    pkt.read(buf);
                    break;
                case 0x11 /* SLOTS */ :
                    pkt = new SlotListPacket();
                    pkt.read(buf);
                    break;
                case 0x12 /* BLOCKS */ :
                    pkt = new BlockListPacket();
                    pkt.read(buf);
                    break;
                case 0x13 /* STRINGS */ :
                    pkt = new StringsPacket();
                    pkt.read(buf);
                    break;
                default:
                    // Unknown ids give an empty packet; the payload is not read
                    pkt = new Packet((byte) 0);
                    break;
            }

            return pkt;
        }

        return msg;
    }

}
