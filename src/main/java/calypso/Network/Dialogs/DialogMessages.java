package calypso.Network.Dialogs;

/** The text catalogue under the name the progress dialog uses. */
public class DialogMessages extends calypso.Messages {
}
