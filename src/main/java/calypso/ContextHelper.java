package calypso;

/** The text catalogue under the name SettingsDialog2 uses. */
public class ContextHelper extends Messages {
}
