package calypso.Network.Dialogs;

import calypso.Network.NetworkException;
import calypso.Network.NetworkWorker;
import calypso.Network.Protocol.RowPacket;
import calypso.Network.Sockets.TcpExchange;
import calypso.Settings;

/**
 * Asks the host that the name entry dialog names for its rows (a RowPacket request) and
 * hands the reply, or null when none came, back to the dialog's applyResponse.
 */
class SubmitTask implements Runnable
{
    private final NameEntryDialog dialog;
    private final String sourceName;
    private final String targetName;

    SubmitTask(NameEntryDialog dialog, String sourceName, String targetName)
    {
        this.dialog = dialog;
        this.sourceName = sourceName;
        this.targetName = targetName;
    }

    public void run()
    {
        byte[] response = null;
        try
        {
            response = new TcpExchange().exchange(0, new RowPacket().toBytes(), 60000, sourceName, NetworkWorker.PORT);
        }
        catch (NetworkException e)
        {
            if (Settings.isDebug())
                System.err.println(e.getMessage());
        }
        dialog.applyResponse(response, sourceName, targetName);
    }
}
