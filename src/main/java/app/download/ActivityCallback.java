/*
 * Runs one of two actions chosen by the kind given at construction. Kind 0 treats the activity as
 * a MainActivity and performs its injection step; any other kind calls c on the AppCompat
 * delegate, then a on the saved-state registry with the key androidx:appcompat, then f on the
 * delegate.
 */
package app.download;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.app.presentation.MainActivity;

public final class ActivityCallback implements f.b_2 {
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityCallback(AppCompatActivity appCompatActivity, int i) {
        this.kind = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void a(e.l context) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                // The injected flag limits the injection step to one run per activity; later calls
                // return at once.
                if (mainActivity.injected) {
                    return;
                }
                mainActivity.injected = true;
                ((MainActivityInjector) mainActivity.a()).getClass();
                return;
            default:
                AppCompatActivity appCompatActivity = this.activity;
                final AppCompatDelegate delegate = appCompatActivity.getDelegate();
                delegate.c();
                appCompatActivity.getSavedStateRegistry().a("androidx:appcompat");
                delegate.f();
                return;
        }
    }
}
