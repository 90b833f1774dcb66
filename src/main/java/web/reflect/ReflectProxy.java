/*
 * Creates JDK dynamic proxies for a single interface, and supplies a handler that forwards each
 * call to a delegate. The handler looks the same method up again by name through the delegate's
 * class loader. This lets an interface loaded by one loader drive an object built against a copy
 * loaded by another.
 */
package web.reflect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.webkit.internal.WebMessageListenerAdapter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ReflectProxy {
    @Nullable
    public static <T> T newProxy(@NonNull Class<T> c, @Nullable InvocationHandler handler) {
        // A null handler yields null instead of a proxy.
        if (handler == null) {
            return null;
        }
        return c.cast(Proxy.newProxyInstance(ReflectProxy.class.getClassLoader(), new Class[]{c}, handler));
    }

    @RequiresApi
    public static final class DelegatingInvocationHandler implements InvocationHandler {
        public final Object delegate;

        public DelegatingInvocationHandler(@NonNull WebMessageListenerAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public final Object invoke(Object o, Method method, Object[] os) throws Throwable {
            Object delegate = this.delegate;
            ClassLoader classLoader = delegate.getClass().getClassLoader();
            try {
                // The declaring class is resolved again by name in the delegate's loader, and the
                // method is matched by name and parameter types. Failures there become a
                // RuntimeException naming the method.
                Class<?> c = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
                Class[] parameterTypes = method.getParameterTypes();
                return c.getDeclaredMethod(method.getName(), parameterTypes).invoke(delegate, os);
            } catch (InvocationTargetException e) {
                // Exceptions thrown by the delegate itself are rethrown unwrapped.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }
}
