/*
 * Passes each action event unchanged to the given panel's onItemChanged method, adding no handling
 * of its own.
 */
package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
   private final SelectorPanel target;

   ActionForwarder(SelectorPanel target) {
      this.target= target;
   }

   public void actionPerformed(ActionEvent event) {
      target.onItemChanged(event);
   }
}
