package calypso;

import java.util.Vector;

/**
 * What the three delete-from-list dialogs' records share: made for the list, fetchAll gives
 * every row [name, id] by name; made for one id, delete reads its name and deletes it.
 * Each subclass names its table and its name and id columns.
 */
public abstract class ListedRecord {
    SessionStore connection;
    int recordId = 0;
    String listedName = "";
    private final String table;
    private final String nameColumn;
    private final String idColumn;

    ListedRecord(SessionStore connection, int recordId, String table, String nameColumn, String idColumn) {
        this.connection = connection;
        this.recordId = recordId;
        this.table = table;
        this.nameColumn = nameColumn;
        this.idColumn = idColumn;
    }

    /**
     * Every row of the table.
     *
     * @return rows of the name and the id, by name
     * @exception ValidationException if the query fails
     */
    public Vector fetchAll() throws ValidationException {
        Vector columns = new Vector(2);
        columns.add(nameColumn);
        columns.add(idColumn);
        try {
            connection.setAutoCommit(true);
            return connection.queryRows("SELECT " + nameColumn + ", " + idColumn + " FROM " + table + " ORDER BY "
                    + nameColumn, columns);
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
    }

    /**
     * Reads the record's name and deletes the record.
     *
     * @return false if the database refused the delete
     * @exception ValidationException if the name cannot be read
     */
    public boolean delete() throws ValidationException {
        Object[] params = new Object[] { Integer.valueOf(recordId) };
        Vector columns = new Vector(1);
        columns.add(nameColumn);
        try {
            connection.setAutoCommit(true);
            Vector rows = connection.queryRowsWithArgs("SELECT " + nameColumn + " FROM " + table + " WHERE " + idColumn
                    + " = ?", params, columns);
            if (rows.size() > 0 && ((Vector) rows.get(0)).get(0) != null)
                listedName = ((Vector) rows.get(0)).get(0).toString();
        } catch (CheckException ex) {
            throw new ValidationException(ex.getMessage());
        }
        try {
            return connection.execute("DELETE FROM " + table + " WHERE " + idColumn + " = ?", params);
        } catch (CheckException ex) {
            return false;
        }
    }
}
