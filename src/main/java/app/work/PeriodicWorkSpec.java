/*
 * WorkSpec for periodic work, built by WorkSpecFactory for a nonzero index when the details are
 * not expedited.
 */
package app.work;

import core.WorkDetails;

import java.util.Set;
import java.util.UUID;

public final class PeriodicWorkSpec extends WorkSpec {
    public PeriodicWorkSpec(UUID uuid, WorkDetails details, Set set) {
        super(uuid, details, set);
    }
}
