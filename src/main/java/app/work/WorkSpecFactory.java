/*
 * Builds a WorkSpec from the inherited id, spec and tags, cast at build time: index 0 gives a
 * OneTimeWorkSpec and any other index a PeriodicWorkSpec.
 */
package app.work;

import core.WorkDetails;

import java.util.Set;
import java.util.UUID;

public final class WorkSpecFactory extends app.dispatch.CachedProvider {
    public final int index;

    public WorkSpecFactory(int index, Class cls) {
        super(cls);
        this.index = index;
    }

    @Override
    public final WorkSpec build() {
        switch (this.index) {
            case 0:
                return new OneTimeWorkSpec((UUID) this.id, (WorkDetails) this.spec, (Set) this.tags);
            default:
                WorkDetails details = (WorkDetails) this.spec;
                // Expedited details are rejected here, so a periodic spec is never created for
                // expedited work.
                if (details.expedited) {
                    throw new IllegalArgumentException("PeriodicWorkRequests cannot be expedited");
                }
                return new PeriodicWorkSpec((UUID) this.id, details, (Set) this.tags);
        }
    }
}
