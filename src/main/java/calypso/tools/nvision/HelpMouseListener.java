package calypso.tools.nvision;

/**
 * Marks the network view busy while its help button (helpLinkButton) is held down, as
 * DeleteHoverListener does for the category query button.
 */
class HelpMouseListener extends DeleteHoverListener
{
    HelpMouseListener(NetVisionDialog owner)
    {
        super(owner);
    }
}
