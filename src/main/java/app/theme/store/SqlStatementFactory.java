/*
 * Maps an integer statementKind to fixed SQL for a Room SharedSQLiteStatement, which calls
 * createQuery when it compiles the statement it reuses. Kinds 0, 1, 2, 4 and 5 clear isLock for
 * one id in the pinlock_background, rows, sounds, wallpapers and zippers tables, and kind 3
 * empties themes. Kinds 6 and above act on work scheduling tables such as workspec, SystemIdInfo,
 * WorkProgress and worktag.
 */
package app.theme.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Supplies the SQL text for one statementKind. The database is passed to SharedSQLiteStatement.
 */
public final class SqlStatementFactory extends SharedSQLiteStatement {
   /**
    * Set once at construction, so an instance always yields the same SQL and each distinct
    * statement needs its own instance.
    */
   public final int statementKind;

   public SqlStatementFactory(RoomDatabase database, int kind) {
      super(database);
      this.statementKind = kind;
   }

   // statementKind selects the SQL text
   @Override
   public final String createQuery() {
      String sql;
      switch (this.statementKind) {
         case 0:
            // Callers bind each ? after acquire; 0 in isLock means unlocked, matching
            // DatabaseTask, which reads any non-zero isLock as locked.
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
         case 5:
            sql = "UPDATE zippers SET isLock = 0 WHERE id = ?";
            break;
         case 6:
            sql = "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            break;
         case 7:
            sql = "DELETE FROM SystemIdInfo where work_spec_id=?";
            break;
         case 8:
            sql = "DELETE from WorkProgress where work_spec_id=?";
            break;
         case 9:
            sql = "DELETE FROM WorkProgress";
            break;
         case 10:
            sql = "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            break;
         case 11:
            sql = "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
            break;
         case 12:
            // 9223372036854775807 is the largest long value, written into the SQL text.
            sql = "UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)";
            break;
         case 13:
            sql = "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            break;
         case 14:
            // The state set 2, 3 and 5 appears in kinds 14 and 15 and must stay in step between
            // them.
            sql = "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            break;
         case 15:
            // Deletes rows in states 2, 3 or 5 only when no dependency names them as prerequisite
            // of a row outside those states, so such prerequisites are kept.
            sql = "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
            break;
         case 16:
            sql = "UPDATE workspec SET generation=generation+1 WHERE id=?";
            break;
         case 17:
            sql = "UPDATE workspec SET stop_reason=? WHERE id=?";
            break;
         case 18:
            sql = "DELETE FROM workspec WHERE id=?";
            break;
         case 19:
            sql = "UPDATE workspec SET state=? WHERE id=?";
            break;
         case 20:
            // Sets state to 5 and, in the same update, stop_reason to 1 if the old state was 1 and
            // to -256 otherwise, since SQLite evaluates the CASE against the row before the
            // update.
            sql = "UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?";
            break;
         case 21:
            sql = "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
            break;
         case 22:
            sql = "UPDATE workspec SET output=? WHERE id=?";
            break;
         case 23:
            sql = "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
            break;
         case 24:
            sql = "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
            break;
         default:
            // Any kind outside 0 to 24, negatives included, yields this worktag delete.
            sql = "DELETE FROM worktag WHERE work_spec_id=?";
      }

      return sql;
   }
}
