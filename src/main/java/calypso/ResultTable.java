package calypso;

/**
 * A table of SearchResultsDialog: a SelectableTable over the event model of one of the
 * dialog's three views, each filtered by a user name and dates: VIEW_ONE the audit
 * events (AuditEventModel), VIEW_TWO the errors (ErrorEventModel), VIEW_THREE the
 * warnings (WarningEventModel).
 */
public class ResultTable extends SelectableTable
{
    public ResultTable(Connectable connection, int view)
    {
        super(view == SearchResultsDialog.VIEW_ONE ? (FilterableTableModel)new AuditEventModel(connection)
              : view == SearchResultsDialog.VIEW_TWO ? (FilterableTableModel)new ErrorEventModel(connection)
              : new WarningEventModel(connection));
    }

    /** Fits the columns to the width of the dialog's scroll pane. */
    public void setTableWidth(int width)
    {
        resizeColumns(width);
    }
}
