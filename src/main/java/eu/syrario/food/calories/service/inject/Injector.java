/*
 * One shared instance, given its context and modules by setup, serves every inject call. inject
 * walks the target's whole class hierarchy and sets each annotated field from provide. provide
 * finds a provider by exact return type and builds that provider's own parameters the same way.
 * Until setup runs, the module list is empty, so only Context resolves, and only to null.
 */
package eu.syrario.food.calories.service.inject;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fills {@link InjectField} fields from the modules' {@link InjectMethod} providers, resolving the
 * providers' parameters the same way; a Context parameter gets the app context.
 */
public class Injector {

    private static final Injector instance = new Injector();

    private Context context;
    private Module[] modules = new Module[0];

    public static Injector getInstance() {
        return instance;
    }

    public void setup(Context context, Module... modules) {
        this.context = context;
        this.modules = modules;
    }

    public void inject(Object target) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(InjectField.class)) {
                    field.setAccessible(true);
                    try {
                        field.set(target, provide(field.getType()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private Object provide(Class<?> type) {
        if (type == Context.class) {
            return context;
        }
        // Modules are searched in setup order and each module's public methods in getMethods
        // order; the first exact match wins, so subtypes never match, and the provider is invoked
        // again on every request. A provider needing its own type, directly or through others,
        // recurses until the stack overflows.
        for (Module module : modules) {
            for (Method method : module.getClass().getMethods()) {
                if (method.isAnnotationPresent(InjectMethod.class) && method.getReturnType() == type) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Object[] arguments = new Object[parameterTypes.length];
                    for (int i = 0; i < arguments.length; i++) {
                        arguments[i] = provide(parameterTypes[i]);
                    }
                    try {
                        return method.invoke(module, arguments);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("Nothing provides " + type.getName());
    }
}
