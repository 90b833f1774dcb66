/*
 * Holds the refresher that a main page refresh calls, and a task type that keeps a reference back
 * to its controller.
 */
package mainpage;

/** The main page's controller; a posted refresh task has its content refreshed. */
public final class MainController {
    public final Refresher refresher;

    public MainController(Refresher refresher) {
        this.refresher = refresher;
    }

    public interface Refresher {
        void refresh();
    }

    /** A refresh of the controller's content, posted to run later. */
    public static final class RefreshTask {
        public final MainController outer;

        public RefreshTask(MainController outer) {
            this.outer = outer;
        }
    }
}
