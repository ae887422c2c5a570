/*
 * Builds a one-column table in which each row is one line of text, gathered from the session's
 * event sources. setRowOrder takes a list of source codes and queries each source through the
 * SessionStore held in context2. It turns each returned RowSource into a space-separated string,
 * with chosen cells in upper-case hex. It then drops duplicate strings, sorts the rest and records
 * the widest line and where it lands after sorting. The inherited SortableTableModel shows these
 * strings through rowOrder, which resetOrder rebuilds after each pass.
 */
package calypso;

import java.util.Collections;
import java.util.Vector;

import calypso.LogEvents.EventQuery;
import calypso.LogEvents.StatusEvents;
import calypso.LogEvents.StreamEvents;
import calypso.LogEvents.Events.RowSource;
import calypso.Utilities.UtilityHelper;

public class EventListTableModel extends RowOrderedTableModel {

    /**
     * maxWidth is the character length of the longest unique row from the last setRowOrder;
     * widestIndex is that row's position in rows, or -1 when there are no rows.
     */
    private int maxWidth = 0, widestIndex = -1;

    public EventListTableModel(Connectable c) { super(c); }

    /**
     * Runs from SortableTableModel's constructor before context2 is assigned, so it can only set
     * the single header and must not touch the session.
     */
    protected void initColumns() {
	columnNames = new String[1];
	columnNames[0] = Messages.getString(229);
    }

    protected Object getRowData(int i) {
	if ( i < rows.size()) {
	    return rows.get(i);
	} else return null;
    }

    /**
     * col is ignored because a row is one whole string; returning "" past the end lets
     * getColumnClass, which asks for row 0, still work on an empty table.
     */
    protected Object getCellValue(int row, int col) {
	if ( row < rows.size()) {
	    return rows.get(row);
	} else return "";
    }

    public int findRow(Object item) {
	return 0;
    }


    public void load() {
    }

    /**
     * The argument is a list of source codes, not a view order, and it hides the inherited
     * rowOrder field inside this method.
     */
    public void setRowOrder(int[] rowOrder) {
	boolean debug = Settings.debugMode;
	try {
	    maxWidth = 0;
	    widestIndex = -1;
	    // Width data and rows are cleared first so each call rebuilds from scratch instead of
	    // adding to the previous result.
	    rows = new Vector(0);
	    Vector uniqueRows = new Vector(0);
	    // in debug mode the first pass of each loop skips the bounds check
	    for (int i = 0; (debug && i == 0) || i < rowOrder.length; i = i + 1) {
		int j = rowOrder[i];
		Vector evRows = new Vector(0);
		// in debug mode each case falls through to the next one
		switch (j) {
		// Each case builds a fresh query on context2, so the Connectable given to the constructor
		// must be a SessionStore; otherwise the cast throws and the catch at the end prints the
		// error. A code with no case, such as 20, leaves evRows empty and adds nothing.
		case 1:
		    EventQuery inRecordStatus = new EventQuery((SessionStore) context2);
		    evRows = inRecordStatus.recordStatus(true);
		    if (!debug) break;
		case 3:
		    StreamEvents cors = new StreamEvents((SessionStore) context2, true);
		    evRows = cors.cors();
		    if (!debug) break;
		case 5:
		    StreamEvents gap = new StreamEvents((SessionStore) context2, true);
		    evRows = gap.gaps();
		    if (!debug) break;
		case 4:
		    EventQuery stData = new EventQuery((SessionStore) context2);
		    evRows = stData.stData(true);
		    if (!debug) break;
		case 2:
		    EventQuery allEvents = new EventQuery((SessionStore) context2);
		    evRows = allEvents.events(true);
		    if (!debug) break;
		case 6:
		    StatusEvents channelStatuses = new StatusEvents((SessionStore) context2);
		    evRows = channelStatuses.channelStatuses();
		    if (!debug) break;
		case 7:
		    StatusEvents digitizerStatuses = new StatusEvents((SessionStore) context2);
		    evRows = digitizerStatuses.digitizerStatuses();
		    if (!debug) break;
		case 8:
		    StreamEvents addRmChannel = new StreamEvents((SessionStore) context2, true);
		    evRows = addRmChannel.channelChanges();
		    if (!debug) break;
		case 9:
		    EventQuery digitizers = new EventQuery((SessionStore) context2);
		    evRows = digitizers.events(true);
		    if (!debug) break;
		case 10:
		    StreamEvents streamEnds = new StreamEvents((SessionStore) context2, decodeString7(""));
		    evRows = streamEnds.streamEnds();
		    if (!debug) break;
		case 11:
		    StreamEvents digitizerTime = new StreamEvents((SessionStore) context2, true);
		    evRows = digitizerTime.digitizerTime();
		    if (!debug) break;
		case 12:
		    StatusEvents qualityControls = new StatusEvents((SessionStore) context2);
		    evRows = qualityControls.qualityControls();
		    if (!debug) break;
		case 13:
		    StatusEvents ptData = new StatusEvents((SessionStore) context2);
		    evRows = ptData.ptData();
		    if (!debug) break;
		case 14:
		    StatusEvents ctData = new StatusEvents((SessionStore) context2);
		    evRows = ctData.ctData();
		    if (!debug) break;
		case 15:
		    StatusEvents seohLq = new StatusEvents((SessionStore) context2);
		    evRows = seohLq.seohLq();
		    if (!debug) break;
		case 16:
		    StatusEvents seohNc = new StatusEvents((SessionStore) context2);
		    evRows = seohNc.seohNc();
		    if (!debug) break;
		case 19:
		    StatusEvents maskEvent = new StatusEvents((SessionStore) context2);
		    evRows = maskEvent.maskEvents();
		    if (!debug) break;
		case 17:
		    StatusEvents sohReq = new StatusEvents((SessionStore) context2);
		    evRows = sohReq.sohRequests();
		    if (!debug) break;
		case 18:
		    StatusEvents reqData = new StatusEvents((SessionStore) context2);
		    evRows = reqData.requestData();
		    break;

		default:
		    break;
		}
		for (int k = 0; (debug && k == 0) || k < evRows.size(); k = k + 1) {

		    // Every cell, the first included, is prefixed by a space, so cells "a" and "b" give "
		    // a b"; the leading space counts toward maxWidth.
		    String row = "";
		    RowSource evRow = (RowSource)evRows.get(k);
		    Vector cells = evRow.rowValues();
		    for (int m = 0; (debug && m == 0) || m < cells.size(); m = m + 1) {
			// Picks, per source code j, which cell positions m are shown in upper-case hex; for
			// example with j = 2 cells 2 and 4 are converted and every other cell is appended as
			// it is. Every cell must be a String or the cast throws.
			if ( ((j == 0 || j == 3) && m == 6)
			     || ((j == 15 || j == 16) && (m == 2 || m == 5))
			     || ((j == 12 || j == 14 || j == 13) && m == 4)
			     || ((j == 6 || j == 7) && m == 2)
			     || (j == 19 && m == 5)
			     || ((j == 11 || j == 5) && m == 3)
			     || ((j == 2 || j == 9) && (m == 2 || m == 4))) {

			    row = row + " " + UtilityHelper.toHexUpper(
								   (String) cells.get(m));
			    if (debug) row = row + " " + ((String) cells.get(m));
			}
			else {
			    row = row + " " + ((String) cells.get(m));
			}
		    }

		    // Vector.contains compares whole strings with equals, so two source rows that render
		    // to the same text appear once; each check scans all unique rows kept so far.
		    if (!uniqueRows.contains(row)) {
			uniqueRows.addElement(row);

			// The strict comparison keeps the first of equally long rows: lengths 5, 8, 8 give
			// widestIndex 1.
			if (maxWidth < row.length()) {
			    maxWidth = row.length();
			    widestIndex = uniqueRows.size() - 1;
			}

		    }
		}

	    }

	    if (uniqueRows.size() != 0) {

		// The widest row is held before sorting and found again afterwards, because
		// Collections.sort reorders uniqueRows in natural String order; rows are unique, so
		// indexOf finds exactly that line.
		Object widestRow = uniqueRows.elementAt(widestIndex);
		Collections.sort(uniqueRows);
		widestIndex = uniqueRows.indexOf(widestRow);

		rows = uniqueRows;

	    }

	    // Rebuilds rowOrder as the identity order and notifies the table; any earlier column sort
	    // is not reapplied.
	    resetOrder();

	} catch (Exception e) {
	    System.err.println(decodeString7("") + e.toString());
	}
    }
    
    public void setRowOrderFiltered(int[] rowOrder, String userFilter, String hostFilter) {
	try {

	    resetOrder();

	} catch (Exception e) {
	    System.err.println(decodeString7(""));
	}
    }
    
    /**
     * widestIndex is a model index into rows; sortByColumn only changes rowOrder, so callers
     * working in view positions must map it through viewIndexOf or rowOrder.
     */
    public int getMaxWidth() { return maxWidth; }
    public int getWidestIndex() { return widestIndex; }

    // xors every char with a five-value key
    private static String decodeString7(String s)
	{
	    char[] c = s.toCharArray();
	    int x = c.length;
	    int i = 0;
	    while (i < x) {
		int y;
		// The key value depends on the position modulo 5, so characters 0, 5, 10 share one value;
		// applying the same xor twice gives back the input.
		switch (i % 5) {
			case 0: y = 111; break;
			case 1: y = 49; break;
			case 2: y = 47; break;
			case 3: y = 113; break;
			default: y = 100; break;
		    }
		c[i] = (char) (c[i] ^ y);
		i = i + 1;
	    }
	    return new String(c);
	}

}
