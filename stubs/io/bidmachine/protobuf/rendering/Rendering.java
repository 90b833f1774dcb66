package io.bidmachine.protobuf.rendering;

/** Stand-in for Rendering of the BidMachine SDK (not served): only the members this app calls. */
public class Rendering {
    public static class Orientation {
    }
    public static class Phase {
        public static class Event {
            public static class Task {
                public static class TaskName {
                }
            }
        }
        public static class ViewComponent {
            public static class Layout {
                public static class Constraint {
                    public static class Anchor {
                    }
                }
            }
            public static class ViewComponentType {
            }
        }
    }
}
