package calypso.Network;

import calypso.Messages;

/**
 * The texts of the network errors, from the text catalogue: [0] the UDP port can't be
 * bound, [1] no reply, [2] the host can't be reached, [3] the reply can't be read,
 * [4] a UDP message can't be sent.
 */
public class NetworkConstants2 {
    public static final String[] ERROR_MESSAGES = {
        Messages.get(700), Messages.get(701), Messages.get(702), Messages.get(703), Messages.get(704)
    };
}
