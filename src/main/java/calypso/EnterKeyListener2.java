package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener2 extends KeyAdapter
{
    private final EditorPanel frame;

    EnterKeyListener2(EditorPanel f)
    {
        this.frame = f;
    }
    public void keyPressed(KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.VK_ENTER)
        {
            EditorPanel.invokeEnterAction(this.frame);
        }
    }
}
