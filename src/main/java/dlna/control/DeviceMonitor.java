/*
 * Observer that mirrors DLNA media renderers into the shared ControlPoint.INSTANCE device list.
 * Added devices of any other type are ignored, and a renderer whose UUID already appears in the
 * list, compared case-insensitively, is not added twice. Removal deletes the first entry with a
 * matching UUID and notifies the listener only if an entry was removed. Both callbacks lock
 * ControlPoint.INSTANCE, so their list changes and listener calls are serialized with any code
 * that locks the same object.
 */
package dlna.control;

import upnp.DlnaDevice;

import observer.DeviceObserver;

import app.dlna.DeviceListListener;

import android.util.Log;

public final class DeviceMonitor implements DeviceObserver
    {

       public DeviceMonitor()
       {
       }

       @Override
       public final void onDeviceAdded(DlnaDevice device)
       {
         AppTrafficInfo.logger.debug("control point add a device..." + device.description.getValue("deviceType") + device.getName());
         ControlPoint controlPoint = ControlPoint.INSTANCE;
         synchronized (controlPoint)
         {
           // Only media renderers are tracked
           if(!("urn:schemas-upnp-org:device:MediaRenderer:1".equalsIgnoreCase(device.description.getValue("deviceType")))){
             return;
           }
           // Linear scan: a duplicate UUID returns before the list or the listener is touched.
           int len = controlPoint.devices.size();
           String uuid;
           for(int i = 0; i < len; i++)
           {
             uuid = ((DlnaDevice)controlPoint.devices.get(i)).getUuid();
             if(device.getUuid().equalsIgnoreCase(uuid))
             {
               return;
             }
           }

           controlPoint.devices.add(device);
           Log.d("DLNAContainer", "Devices add a device" + device.description.getValue("deviceType"));
           // The listener field is cast to DeviceListListener, so any listener assigned to it must
           // implement that type.
           if(controlPoint.listener != null)
           {
             ((DeviceListListener) controlPoint.listener).addDevice(device);
           }
         }
       }

       @Override
       public final void onDeviceRemoved(DlnaDevice device)
       {
               AppTrafficInfo.logger.debug("control point remove a device");
	           ControlPoint controlPoint = ControlPoint.INSTANCE;
	           synchronized (controlPoint)
	           {
	             if(!("urn:schemas-upnp-org:device:MediaRenderer:1".equalsIgnoreCase(device.description.getValue("deviceType")))){
	               return;
	             }
	             boolean removed = false;
	             String uuid;
	             int len = controlPoint.devices.size();
	             for(int i = 0; i < len; i++)
	             {
	               uuid = ((DlnaDevice)controlPoint.devices.get(i)).getUuid();

	               if(device.getUuid().equalsIgnoreCase(uuid))
	               {
	                 controlPoint.devices.remove(i);
	                 removed = true;
	                 // Breaking right after the removal stops the loop from reading past the
	                 // shortened list, whose size no longer matches len.
	                 break;
	               }
	             }

	             if(!removed){
	               return;
	             }

	             Log.d("DLNAContainer", "Devices remove a device");
	             if(controlPoint.listener != null)
	             {
	               ((DeviceListListener) controlPoint.listener).removeDevice(device);
	             }
	           }
     }
}
