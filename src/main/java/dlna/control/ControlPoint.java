/*
 * Process-wide singleton built in a static initializer that holds the discovered device list and
 * one optional listener.
 */
package dlna.control;

import java.util.ArrayList;

public final class ControlPoint
{

  public ControlPointListener listener;

  public static final ControlPoint INSTANCE;
  public ArrayList devices;

  static {
    ControlPoint controlPoint = new ControlPoint();
    controlPoint.devices = new ArrayList();
    INSTANCE = controlPoint;
  }

  public static abstract interface ControlPointListener  {
  }

}
