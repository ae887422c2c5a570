package calypso.Network.Protocol;

import java.util.Vector;

/**
 * Asks a host to act on items of an upgrade: install one, download the listed patches, or
 * (with no list) report the patches' problems. Body: the upgrade id (8 bytes), the mode
 * byte the callers give (0 or 1), and the item ids (a string list).
 */
public class IdListPacket extends BaseMessage {
    public static final int TYPE = 0x43;

    private long upgradeId;
    private Vector ids = new Vector(0);
    private int mode = 0;

    public IdListPacket(long upgradeId, Vector ids, int mode) {
        this.upgradeId = upgradeId;
        this.ids = ids;
        this.mode = mode;
    }

    /** Asks with no item. */
    public IdListPacket(long upgradeId) {
        this.upgradeId = upgradeId;
    }

    public byte[] toBytes() {
        return frame(TYPE, out -> {
            out.writeLong(upgradeId);
            out.writeByte(mode);
            writeVector(out, ids);
        });
    }
}
