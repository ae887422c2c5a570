package calypso;

/** Drags the status banner by its panel, as StatusLabelMouseListener does by the label. */
class StatusPanelMouseListener extends StatusLabelMouseListener {
    StatusPanelMouseListener(FloatingStatusDialog dialog) {
        super(dialog);
    }
}
