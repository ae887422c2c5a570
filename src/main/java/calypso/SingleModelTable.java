package calypso;

/**
 * The table of ResultsDialog: a SelectableTable over an EventListTableModel, whose
 * setRowOrder fills it with the rows of the dialog's selected list items. The dialog's
 * one mode (0) selects nothing: it has this one model.
 */
public class SingleModelTable extends SelectableTable
{
    public SingleModelTable(Connectable connection, int mode)
    {
        super(new EventListTableModel(connection));
    }
}
