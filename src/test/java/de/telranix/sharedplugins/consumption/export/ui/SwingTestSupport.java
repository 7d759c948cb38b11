package de.telranix.sharedplugins.consumption.export.ui;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Runs test steps on the EDT, where the plug-in's panels live, and finds their inner components.
 */
public final class SwingTestSupport {

    /**
     * Must not be called on the EDT itself, where invokeAndWait throws. An exception from the step
     * is rethrown unchanged; an Error from the step arrives wrapped in an
     * InvocationTargetException.
     */
    public static <T> T onEdt(Callable<T> step) throws Exception {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(step.call());
            } catch (Exception ex) {
                failure.set(ex);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /**
     * Waits until the EDT has run what is queued now, twice, so that work queued by that work has
     * run too.
     */
    public static void flushEdt() throws Exception {
        onEdt(() -> null);
        onEdt(() -> null);
    }

    /**
     * Waits, up to ten seconds, until the background work of a page has brought about
     * {@code condition}.
     */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // The condition is checked on the EDT because it reads components. There are 100 tries
        // with 100 ms between them, then one last check.
        for (int i = 0; i < 100 && !onEdt(condition::getAsBoolean); i++) {
            Thread.sleep(100);
        }
        if (!onEdt(condition::getAsBoolean)) {
            throw new AssertionError("condition not met in time");
        }
    }

    /**
     * @return the components of {@code type} inside {@code root}, in the order of the component tree
     */
    public static <T extends Component> List<T> find(Container root, Class<T> type) {
        final List<T> found = new ArrayList<>();
        // Depth first, and a matching container is searched as well.
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    private SwingTestSupport() {
    }
}
