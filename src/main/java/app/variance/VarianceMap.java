/*
 * The int table is sized to the Variance constant count, and slots 0, 1 and 2 get 1, 2 and 3; each
 * store has its own try, so a NoSuchFieldError skips only that entry.
 */
package app.variance;

import runtime.Variance;

// Switch table from variance constants to their case labels.
public abstract class VarianceMap {
    public static final int[] $SwitchMap$runtime$Variance;

    static {
        int[] map = new int[Variance.values().length];
        try {
            Variance variance = Variance.INVARIANT;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Variance variance = Variance.INVARIANT;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Variance variance = Variance.INVARIANT;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$runtime$Variance = map;
    }
}
