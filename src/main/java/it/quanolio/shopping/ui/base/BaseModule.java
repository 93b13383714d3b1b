/*
 * Gives each screen's Module companion a settable slot for an interactor and a routing. Subclasses
 * implement interactor() and routing() to return the set instance or build a default.
 */
package it.quanolio.shopping.ui.base;

/**
 * Both start null, and the abstract interactor() and routing() above never assign them.
 * (Java, so callers can read them both as the properties interactor/routing and through
 * getInteractor()/getRouting().)
 */
public abstract class BaseModule<I, R> {

    public abstract I interactor();

    public abstract R routing();

    /**
     * Stays null until setInteractor is called; subclasses read it to decide whether to build a
     * default.
     */
    private I interactor = null;
    private R routing = null;

    public I getInteractor() {
        return interactor;
    }

    public void setInteractor(I interactor) {
        this.interactor = interactor;
    }

    public R getRouting() {
        return routing;
    }

    public void setRouting(R routing) {
        this.routing = routing;
    }
}
