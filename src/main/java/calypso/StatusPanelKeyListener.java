package calypso;

/** Any key pressed on the status banner's panel dismisses the banner, as StatusDialogKeyListener does. */
class StatusPanelKeyListener extends StatusDialogKeyListener {
    StatusPanelKeyListener(FloatingStatusDialog dialog) {
        super(dialog);
    }
}
