package calypso.Network;

import calypso.Network.Protocol.AckPacket;
import calypso.Network.Protocol.FilePacket;
import calypso.Network.Protocol.IdListPacket;
import calypso.Network.Sockets.TcpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

/**
 * The common base of the upgrade downloaders and their tasks: the window it reports to
 * (a NetworkContext), its request list, the file it works on and its mode number, each kept
 * under the names the subclasses read it by; its message log; the checks before it starts;
 * and the two exchanges with a host on port 9734: sending a file (FilePacket chunks) and
 * asking the host to install an upgrade (IdListPacket), each answered by an AckPacket.
 */
public class NetworkTask {
    /** How long a host may take to acknowledge one chunk of a file. */
    static final int TRANSFER_TIMEOUT = 60 * 1000;
    /** How long a host may take to acknowledge an install request. */
    static final int INSTALL_TIMEOUT = 2 * 60 * 1000;

    /** The window the task reports to. */
    protected NetworkContext controller, networkContext, context, showDialogListener;
    /** The request list: the hosts (or items) the task works on. */
    protected Vector targets, requests, versions;
    /** The file the task works on: the upgrade file the hosts receive. */
    protected File product, targetFile, target, destination;
    /** The files the first and the second pass of an upgrade send; the task's file for both until a subclass names others. */
    protected File version, auxiliaryFile, primaryFile;
    protected File source, secondaryFile;
    /** The task's mode number: above one, an upgrade takes two passes. */
    protected int manifest, timeoutSetting, taskName;
    /** The task's message log (one Vector under all three names). */
    protected Vector messages, statusLog, messageLog;
    /** The last request a task built and the status text of the last reply it read. */
    protected byte[] requestData = null;
    protected String statusText = "";

    private volatile boolean cancelled = false;

    public NetworkTask(NetworkContext context, Vector requests, File file, int mode) {
        this.controller = this.networkContext = this.context = this.showDialogListener = context;
        this.targets = this.requests = this.versions = requests;
        this.product = this.targetFile = this.target = this.destination = file;
        this.version = this.auxiliaryFile = this.primaryFile = this.source = this.secondaryFile = file;
        this.manifest = this.timeoutSetting = this.taskName = mode;
        this.messages = this.statusLog = this.messageLog = new Vector();
    }

    /** Stops this task at its next check. */
    public void cancel() {
        cancelled = true;
    }

    /** True once this task or its window has been stopped. */
    public boolean isCancelled() {
        return cancelled || (context != null && context.isCancelled());
    }

    /** The status a task reports to the task that started it; the downloaders that start tasks take it. */
    public void updateStatus(long id, int status, String message) {
    }

    /** True when the task can start: it has a window, a request list that is not empty, and is not stopped. */
    public boolean isReady() {
        return context != null && targets != null && !targets.isEmpty() && !isCancelled();
    }

    public boolean checkPackage() {
        return isReady();
    }

    public boolean checkPreconditions() {
        return isReady();
    }

    /** True when the file is there. */
    public boolean checkFile(File file) {
        return file != null && file.exists();
    }

    public boolean checkProduct(File file) {
        return checkFile(file);
    }

    public boolean connect(File file) {
        return checkFile(file);
    }

    /** Makes the folder when it is missing; true when it is there. */
    public boolean prepare(File folder) {
        return folder != null && (folder.isDirectory() || folder.mkdirs());
    }

    public boolean preparePath(File folder) {
        return prepare(folder);
    }

    public boolean prepareDestination(File folder) {
        return prepare(folder);
    }

    /** The task lets go of a file: the fields that hold it are cleared (null is ignored). */
    public void releaseFile(File file) {
        if (file == null)
            return;
        if (file.equals(product))
            product = targetFile = target = destination = null;
        if (file.equals(version))
            version = auxiliaryFile = primaryFile = null;
        if (file.equals(source))
            source = secondaryFile = null;
    }

    public void process(File file) {
        releaseFile(file);
    }

    public void disconnect(File file) {
        releaseFile(file);
    }

    /** The number of passes an upgrade of one host takes for a mode number: two above one, else one. */
    public int process(int mode) {
        return mode > 1 ? 2 : 1;
    }

    public int getTimeout(int mode) {
        return process(mode);
    }

    /**
     * Sends a file to a host for an upgrade, in FilePacket chunks, each of which the host
     * acknowledges.
     *
     * @return true when the host acknowledged every chunk
     */
    public boolean transferFile(long id, String host, File file) {
        if (file == null || !file.isFile())
            return false;
        byte[] content;
        try {
            content = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return false;
        }
        int offset = 0;
        do {
            int end = Math.min(content.length, offset + FilePacket.CHUNK);
            FilePacket chunk = new FilePacket(id, file.getName(), offset, Arrays.copyOfRange(content, offset, end),
                                              end == content.length);
            if (!isAcknowledged(host, chunk.toBytes(), TRANSFER_TIMEOUT))
                return false;
            offset = end;
        } while (offset < content.length);
        return true;
    }

    public boolean downloadPackage(long id, String host, File file) {
        return transferFile(id, host, file);
    }

    /**
     * Asks a host to install an item of an upgrade: an IdListPacket for the id, listing the
     * item, with the mode 1 for the last pass and 0 before it.
     *
     * @return true when the host acknowledged it
     */
    public boolean installUpgrade(long id, String host, long item, boolean last) {
        Vector items = new Vector(1);
        items.add("" + item);
        return isAcknowledged(host, new IdListPacket(id, items, last ? 1 : 0).toBytes(), INSTALL_TIMEOUT);
    }

    public boolean downloadPatch(long id, String host, long item, boolean last) {
        return installUpgrade(id, host, item, last);
    }

    /** Sends a request and reads the host's AckPacket: true when it acknowledges without error. */
    private boolean isAcknowledged(String host, byte[] request, int timeout) {
        try {
            byte[] reply = new TcpExchange().exchange(AckPacket.LENGTH, request, timeout, host, NetworkWorker.PORT);
            if (reply == null)
                return false;
            AckPacket ack = new AckPacket(reply);
            return !ack.isError() && ack.isAcknowledged();
        } catch (NetworkException e) {
            return false;
        }
    }
}
