package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TreeEnterKeyListener extends KeyAdapter
{
    private final EditorPanel owner;

    TreeEnterKeyListener(EditorPanel owner)
    {
        this.owner = owner;
    }
    public void keyPressed(KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.VK_ENTER)
        {
            EditorPanel.invokeEnterAction(this.owner);
        }
    }
}
