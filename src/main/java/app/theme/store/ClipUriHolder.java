/*
 * Fills three untyped slots and reads them in a different role in each method. As a Uri source it
 * returns the first and third slots as Uris and the second as a ClipDescription. As an event
 * subscriber it forwards completion to the first slot and maps errors through the mapper held by
 * the third. Its layout helpers treat the second slot as a shared MeasureResult, the first as a
 * reusable node list and the third as a container widget. Each method casts what it reads, so a
 * slot holding another type fails with ClassCastException.
 */
package app.theme.store;

import log.Logger;

import android.content.ClipDescription;
import android.net.Uri;


import operators.CompletableHolder;
import reactive.CompletableSource;
import reactive.Completable;
import subscription.Dispatcher;
import functions.ErrorMapper;
import reactive.EventSubscriber;
import errors.ExceptionWrapper;
import subscription.SubscriptionHandle;
import content.UriDataSource;
import measure.MeasureCallback;
import metrics.MeasureResult;
import util.Consumer;
import widget.ContainerWidget;
import widget.WidgetNode;

import java.util.ArrayList;

public class ClipUriHolder implements UriDataSource, EventSubscriber {
    public Object primaryUri;
    public Object description;
    public Object secondaryUri;

    public ClipUriHolder(Object primaryUri, Object description, Object secondaryUri) {
        this.primaryUri = primaryUri;
        this.description = description;
        this.secondaryUri = secondaryUri;
    }

    @Override
    public void forwardSubscription(SubscriptionHandle subscription) {
        Dispatcher dispatcher = (Dispatcher) this.description;
        dispatcher.replace(subscription);
    }

    @Override
    public Uri getPrimaryUri() {
        return (Uri) this.primaryUri;
    }

    @Override
    public void release() {
    }

    @Override
    public Uri getSecondaryUri() {
        return (Uri) this.secondaryUri;
    }

    /**
     * No token is kept, so this always returns null.
     */
    @Override
    public Object getToken() {
        return null;
    }

    /**
     * Loads the node's behaviours and size into the shared MeasureResult and lets the callback
     * measure. It then copies width, height, baseline hint and vertical offset back onto the node.
     * changed is cleared beforehand, so true is returned only when the callback set it during this
     * call.
     */
    public boolean measureChild(int index, MeasureCallback callback, WidgetNode node) {
        int behaviorW = node.behaviors[0];
        MeasureResult result = (MeasureResult) this.description;
        result.horizontalBehavior = behaviorW;
        int behaviorV = node.behaviors[1];
        result.verticalBehavior = behaviorV;
        result.measuredWidth = node.getWidth();
        result.measuredHeight = node.getHeight();
        result.changed = false;
        result.childIndex = index;
        int horizontalBehavior = result.horizontalBehavior;
        boolean horizontalMeasurable = (horizontalBehavior == 3);
        boolean verticalMeasurable = result.verticalBehavior == 3;
        boolean horizontalMatch = horizontalMeasurable && node.horizontalWeight > 0.0f;
        boolean verticalMatch = verticalMeasurable && node.horizontalWeight > 0.0f;
        // Example: behaviours {3, 2}, a positive horizontal weight and sizes[0] of 4 give the
        // callback horizontal behaviour 1 and vertical behaviour 2. node.behaviors itself is left
        // unchanged.
        int[] sizes = node.sizes;
        // A side in behaviour 3 with a positive weight and size mode 4 is measured with behaviour 1
        if (horizontalMatch && sizes[0] == 4) result.horizontalBehavior = 1;
        if (verticalMatch && sizes[1] == 4) result.verticalBehavior = 1;
        callback.measure(node, result);
        node.setWidth(result.width);
        node.setHeight(result.height);
        node.baselineHint = result.baselineHint;
        node.setVerticalOffset(result.verticalOffset);
        result.childIndex = 0;
        return result.changed;
    }

    /**
     * Sets the size while both extras are held at zero, then restores them with negatives clamped
     * to 0: an extraWidth of -5 comes back as 0, and one of 12 stays 12. The widget in the third
     * slot then takes the direction and is asked to lay out again.
     */
    public void applyBounds(ContainerWidget container, int direction, int width, int height) {
        // Throws NullPointerException for a null container before any field changes.
        container.getClass();
        int minWidth = container.extraWidth;
        int minHeight = container.extraHeight;
        container.extraWidth = 0;
        container.extraHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.extraWidth = 0;
        } else {
            container.extraWidth = minWidth;
        }
        if (minHeight < 0) {
            container.extraHeight = 0;
        } else {
            container.extraHeight = minHeight;
        }
        ContainerWidget node = (ContainerWidget) this.secondaryUri;
        node.layoutDirection = direction;
        node.requestLayout();
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.description;
    }

    /**
     * Refills the first-slot list with each child that has behaviour 3 on either axis, in child
     * order. With no children the list ends empty, and the layout state is marked dirty either
     * way.
     */
    public void collectMatchConstraints(ContainerWidget container) {
        ArrayList<WidgetNode> list = (ArrayList<WidgetNode>) this.primaryUri;
        list.clear();
        int length = container.children.size();
        int i = 0;
        while (true) {
            if (!(i < length)) {
                break;
            }
            Object obj = container.children.get(i);
            WidgetNode node = (WidgetNode) obj;
            int behaviorW = node.behaviors[0];
            int behaviorV = node.behaviors[1];
            boolean b = behaviorW == 3 || behaviorV == 3;
            if (b) {
                list.add(node);
            }
            i++;
        }
        container.layoutState.dirty = true;
    }

    @Override
    public void onComplete() {
        EventSubscriber subscriber = (EventSubscriber) this.primaryUri;
        subscriber.onComplete();
    }

    /**
     * If the mapper throws, that failure is logged and sent downstream wrapped together with the
     * original error. A null mapper result becomes a NullPointerException whose cause is the
     * original error.
     */
    @Override
    public void onError(Throwable error) {
        Object consumer = this.primaryUri;
        EventSubscriber subscriber = (EventSubscriber) consumer;
        CompletableSource result;
        try {
            CompletableHolder holder = (CompletableHolder) this.secondaryUri;
            ErrorMapper mapper = holder.mapper;
            result = (CompletableSource) mapper.apply(error);
        } catch (Throwable e) {
            Logger.handleThrowable(e);
            subscriber.onError(new ExceptionWrapper(e, error));
            return;
        }
        // Continue with the completable produced for this error
        if (result != null) {
            Consumer transfer = new Consumer(this, 7);
            ((Completable) result).subscribe(transfer);
        } else {
            NullPointerException exception = new NullPointerException("The CompletableConsumable returned is null");
            exception.initCause(error);
            subscriber.onError(exception);
        }
    }

    public ClipUriHolder() {
    }
}
