package calypso;

/** The text catalogue under the name the proxies use. */
public class MessageBundle extends Messages {
}
