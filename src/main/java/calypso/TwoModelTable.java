package calypso;

/**
 * A table of QueryDialog: a SelectableTable over the event model of one of the dialog's
 * two modes, both filtered by a device type and dates: MODE_PRIMARY the devices that
 * appeared (SeverityFilterTable), MODE_SECONDARY those that disappeared (StatusFilterTable).
 */
public class TwoModelTable extends SelectableTable
{
    public TwoModelTable(Connectable connection, int mode)
    {
        super(mode == QueryDialog.MODE_SECONDARY
              ? (FilterableTableModel)new StatusFilterTable(connection)
              : new SeverityFilterTable(connection));
    }
}
