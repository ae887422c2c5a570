package calypso;

import java.util.Vector;

/** An object that provides a title, a note, a level and a list of items.
*/

public interface ItemInfo {
	public String getTitle();
   public String getNote();
	public int getLevel();
	public Vector  getItems();
}
