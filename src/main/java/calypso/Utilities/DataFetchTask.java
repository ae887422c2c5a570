/*
 * Runnable that sends one typed byte message to a host through TcpExchange on NetworkWorker.PORT
 * and keeps the reply in a private field. The constructor only stores the inputs, and run performs
 * the exchange. A NetworkException is printed to standard output rather than thrown.
 */
package calypso.Utilities;

import calypso.Network.NetworkException;
import calypso.Network.NetworkWorker;
import calypso.Network.Sockets.TcpExchange;

/**
 * ソケット経由でメッセージを送信し、レスポンスを受け取るタスク。
 */
class DataFetchTask
    implements Runnable
{
    /** 送信するメッセージ本体。 */
    private byte[] payload = null;
    /** 送信するメッセージのtype。 */
    private int messageType = 0;
    /** 接続のタイムアウトms。 */
    private int timeoutMillis = 6000;
    /** 接続先のホスト名。 */
    private String host = "";

    /** レスポンス。 */
    private byte[] response = null;

    /**
     * 送信内容を保持する。
     * @param messageType int 送るメッセージのtype
     * @param payload byte[] 送信電文本体
     * @param timeout int 未使用（タイムアウトは常に既定値）
     * @param host String 接続先のホスト名。
     */
    public DataFetchTask(final int messageType,
                         final byte[] payload, final int timeout,
                         final String host)
    {
        this.payload = payload;
        this.messageType = messageType;
        this.host = host;
    }

    /**
     * スレッドによる実行。
     */
    public void run()
    {
        try
        {
            final TcpExchange tcpExchange = new TcpExchange();

            // Blocks until the exchange returns. response is assigned only on success, so after a
            // failure it keeps its earlier value, which is null for a new task.
            this.response = tcpExchange.exchange( this.messageType,
                                                  this.payload,
                                                  this.timeoutMillis,
                                                  this.host,
                                                  NetworkWorker.PORT );

        }
        catch (NetworkException ex)
        {
            System.out.println(decodeText("") +
                               this.host + decodeText("") +
                               ex.getMessage());
        }
    } // run()

    /**
     * XORs each character with a five-value key that repeats by position, so index 5 reuses the
     * first value; applying it twice gives back the input.
     */
    private static String decodeText(String encryptedText) {

        final char[] buffer = encryptedText.toCharArray();
        final int maxLength = buffer.length;
        int index = 0;
        for (; index < maxLength; ++index)
            buffer[index] ^= new int[] { 35, 87, 46, 105, 46 }[index % 5];

        return new String(buffer);
    }
}
