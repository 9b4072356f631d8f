package app.theme.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Supplies the SQL text for one statementKind. The database is passed to SharedSQLiteStatement.
 */
public final class SqlStatementFactory extends SharedSQLiteStatement {
   public final int statementKind;

   public SqlStatementFactory(RoomDatabase database, int kind) {
      super(database);
      this.statementKind = kind;
   }

   // statementKind selects the SQL text
   @Override
   public final String createQuery() {
      String sql;
      // Kind 3 takes no bind arguments; the rest take the id.
      switch (this.statementKind) {
         case 0:
            sql = "UPDATE pinlock_background SET isLock = 0 WHERE id = ?";
            break;
         case 1:
            sql = "UPDATE rows SET isLock = 0 WHERE id = ?";
            break;
         case 2:
            sql = "UPDATE sounds SET isLock = 0 WHERE id = ?";
            break;
         case 3:
            sql = "DELETE FROM themes";
            break;
         case 4:
            sql = "UPDATE wallpapers SET isLock = 0 WHERE id = ?";
            break;
         default:
            sql = "UPDATE zippers SET isLock = 0 WHERE id = ?";
      }

      return sql;
   }
}
