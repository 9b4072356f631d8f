/*
 * Adapter data observer that turns each RecyclerView change notification into a single reaction on
 * its target, ignoring the positions and counts it is given. Kind 0 invokes a DispatchLambda, kind
 * 1 calls b(true) on a d_2, and any other kind calls refresh on a RefreshCallback, so inserts,
 * removals, moves and changes all look the same to the target.
 */
package app.presentation.callbacks;

import Q0.d_2;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DispatchLambda;

import refresh.RefreshCallback;

public final class DataObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Chooses both the cast applied to target and the call made on it; the constructor does not
     * check that they match, so a wrong pairing throws ClassCastException at the first
     * notification rather than at construction.
     */
    public final int kind;
    public final Object target;

    public DataObserver(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                ((DispatchLambda) this.target).invoke();
                break;
            case 1:
                ((d_2) this.target).b(true);
                break;
            default:
                ((RefreshCallback) this.target).refresh();
                break;
        }
    }

    @Override
    public final void onItemRangeChanged(int i, int i2) {
        switch (this.kind) {
            case 0:
                ((DispatchLambda) this.target).invoke();
                break;
            case 1:
                // Kind 1 goes through onChanged so every range event ends in the same b(true)
                // call.
                onChanged();
                break;
            default:
                ((RefreshCallback) this.target).refresh();
                break;
        }
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        switch (this.kind) {
            case 0:
                ((DispatchLambda) this.target).invoke();
                break;
            case 1:
                onChanged();
                break;
            default:
                ((RefreshCallback) this.target).refresh();
                break;
        }
    }

    @Override
    public final void onItemRangeMoved(int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                ((DispatchLambda) this.target).invoke();
                break;
            case 1:
                onChanged();
                break;
            default:
                ((RefreshCallback) this.target).refresh();
                break;
        }
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        switch (this.kind) {
            case 0:
                ((DispatchLambda) this.target).invoke();
                break;
            case 1:
                onChanged();
                break;
            default:
                ((RefreshCallback) this.target).refresh();
                break;
        }
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        switch (this.kind) {
            case 0:
                super.onItemRangeChanged(i, i2, obj);
                ((DispatchLambda) this.target).invoke();
                break;
            case 1:
                onChanged();
                break;
            default:
                ((RefreshCallback) this.target).refresh();
                break;
        }
    }
}
