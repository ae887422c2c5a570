package calypso;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EntryFieldEnterKeyAdapter extends KeyAdapter
{
    private final EntryManagerDialog target;

    EntryFieldEnterKeyAdapter(EntryManagerDialog target)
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
