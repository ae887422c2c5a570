package calypso;

/** Any key pressed on the status banner's label dismisses the banner, as StatusDialogKeyListener does. */
class StatusLabelKeyListener extends StatusDialogKeyListener {
    StatusLabelKeyListener(FloatingStatusDialog dialog) {
        super(dialog);
    }
}
