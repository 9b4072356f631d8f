/*
 * Supplies a LoaderFactory that ignores the registry it is given and builds each Loader as a
 * ContextLoader over the stored Context, with 0 as its second argument.
 */
package app.context.factory;

import android.content.Context;

import androidx.annotation.NonNull;

import loaders.ContextLoader;
import loaders.Loader;
import loaders.LoaderFactory;
import loaders.LoaderRegistry;

public final class ContextFactory implements LoaderFactory {
    public final Context context;
    public ContextFactory(Context context) {
        this.context = context;
    }
    @NonNull
    @Override
    public Loader createProvider(@NonNull LoaderRegistry config) {
        return new ContextLoader(context, 0);
    }
}
