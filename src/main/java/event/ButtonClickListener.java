/*
 * Event object that carries nothing but the permission type, for the subscribers that react to the
 * guide being opened.
 */
package event;

/**
 * Posted on the EventBus when the guide of a permission has been opened, with the permission's
 * type.
 */
public final class ButtonClickListener {
    public final int permissionType;

    public ButtonClickListener(int permissionType) {
        this.permissionType = permissionType;
    }
}
