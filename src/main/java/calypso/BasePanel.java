package calypso;

import javax.swing.JPanel;

/**
 * Abstract panel that binds a {@link Lifecycle2} object when it is created.
 */
public abstract class BasePanel extends JPanel {
    /**
     * Creates a new panel and binds the given {@link Lifecycle2} object to it.
     * 
     * @param lifecycle object to bind to this panel.
     */
    public BasePanel(Lifecycle2 lifecycle) {
        bindModel(lifecycle);
    }

    /**
     * Binds the given object to this panel.
     * 
     * @param lifecycle object to bind to this panel.
     */
    public abstract void bindModel(Lifecycle2 lifecycle);
    
    public abstract void setCaption(String caption);
    
    public abstract void setValue(Object value);
}
