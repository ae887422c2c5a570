package calypso.Network.Protocol;


/**
 * A chunk of a file sent to a host for an upgrade (NetworkTask.transferFile); the host
 * answers each with an AckPacket. Body: the upgrade id (8 bytes), the file's name, the
 * chunk's offset in the file (8 bytes), the last byte (1 for the file's last chunk), then
 * the chunk's bytes to the end of the message.
 */
public class FilePacket extends BaseMessage {
    public static final int TYPE = 0x46;
    /** The most bytes of a file one chunk carries. */
    public static final int CHUNK = 32768;

    private long upgradeId;
    private String name;
    private long offset;
    private byte[] data;
    private boolean last;

    public FilePacket(long upgradeId, String name, long offset, byte[] data, boolean last) {
        this.upgradeId = upgradeId;
        this.name = name;
        this.offset = offset;
        this.data = data;
        this.last = last;
    }

    public byte[] toBytes() {
        return frame(TYPE, out -> {
            out.writeLong(upgradeId);
            out.writeUTF(name);
            out.writeLong(offset);
            out.writeByte(last ? 1 : 0);
            out.write(data);
        });
    }
}
