package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyAdapter2 extends KeyAdapter
{
    private final EntryManagerDialog target;

    EnterKeyAdapter2(EntryManagerDialog target)
    {
        this.target = target;
    }

    public void keyPressed(KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.VK_ENTER)
        {
            target.onEntryChanged();
        }
    }
}
