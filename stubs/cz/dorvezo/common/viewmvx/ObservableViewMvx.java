// Stand-in for the common view-MVX library: the base type of views that have listeners.
package cz.dorvezo.common.viewmvx;

/**
 * A view (MVX) observed by listeners of the given type.
 *
 * @param <ListenerType> the listener the view notifies
 */
public interface ObservableViewMvx<ListenerType> {
}
