package calypso.Network.Dialogs;

/** The text catalogue under the name the upgrade tasks use. */
public class Messages extends calypso.Messages {
}
