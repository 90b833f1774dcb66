/*
 * Supplies a new, empty ConcurrentSkipListMap every time the ObjectConstructor contract asks for
 * an instance.
 */
package com.moloco.sdk.internal.publisher.nativead;

import java.util.concurrent.ConcurrentSkipListMap;

public class ConcurrentMapFactory implements app.reflect.construct.ObjectConstructor {
  @Override
  public Object construct() {
    return new ConcurrentSkipListMap<>();
  }
}
