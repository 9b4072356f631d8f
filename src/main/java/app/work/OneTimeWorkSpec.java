/*
 * WorkSpec for one-time work, built by WorkSpecFactory when its index is 0.
 */
package app.work;

import core.WorkDetails;

import java.util.Set;
import java.util.UUID;

public final class OneTimeWorkSpec extends WorkSpec {
    public OneTimeWorkSpec(UUID uuid, WorkDetails details, Set set) {
        super(uuid, details, set);
    }
}
