package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener2 extends KeyAdapter
{
    private final EditorPanel owner;

    EnterKeyListener2(EditorPanel owner)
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
