/*
 * Draws a Pokemon portrait into a GUI draw context by reaching Cobblemon's model and GUI code only
 * through reflection. render normalises the name and builds an identifier and a pose state for it,
 * caching both per name. It then pushes the context's matrix stack, translates and scales it,
 * invokes a matching static drawProfile overload and pops again. The helpers try several method,
 * field and constructor shapes in turn, for example both method_22903 and push, so one code path
 * can bind to differently named classes. Any failure ends in false, and only the first failure is
 * printed.
 */
package garbevia.configurable.legendary_birds_galarian.client;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_332;

/**
 * Renders a Pokemon portrait through Cobblemon's GuiUtils.drawProfile, using a freshly
 * constructed floating/posable state. Everything is reflective and degrades to
 * {@code false} (the caller falls back to plain text) rather than crashing the screen.
 */
final class CobblemonIconRenderer {
    /**
     * Identifier per normalised name. It is filled only together with states, so both maps always
     * hold the same keys, and nothing is ever removed.
     */
    private final Map<String, Object> identifiers = new HashMap<>();
    /**
     * Pose state per normalised name, reused on every frame, so drawProfile gets the same state
     * object each time that name is drawn.
     */
    private final Map<String, Object> states = new HashMap<>();
    /**
     * Set on the first failure, so the stack trace prints once per renderer instead of once per
     * frame.
     */
    private boolean errorReported;

    /**
     * Returns true only when drawProfile ran and the matrix stack was popped. The caller treats
     * false as a cue to draw its own placeholder.
     */
    boolean render(class_332 context, String pokemonName, int x, int y, float delta) {
        boolean poseScopePushed = false;
        Object poseStack = null;
        try {
            if (pokemonName == null || pokemonName.isBlank()) {
                return false;
            }

            // For example, " Cobblemon:Zapdos Galar " becomes "zapdos", so namespaced or
            // multi-word names share one cache slot.
            String key = normalizePokemonName(pokemonName);
            Object identifier = identifiers.get(key);
            Object state = states.get(key);
            // Caches are written only after both objects exist. A null identifier or state returns
            // false without caching, so the next frame tries again from scratch.
            if (identifier == null || state == null) {
                identifier = createIdentifier("cobblemon", key);
                if (identifier == null) {
                    return false;
                }

                state = newPosableState();
                if (state == null) {
                    return false;
                }

                identifiers.put(key, identifier);
                states.put(key, state);
            }

            // tryCall yields null rather than throwing, so a context without either accessor
            // simply falls back to text.
            poseStack = tryCall(context, "method_51448", "getMatrices");
            if (poseStack == null) {
                return false;
            }

            // The flag is set only after push returns, so the catch block pops only a scope that
            // was really opened.
            callAny(poseStack, "method_22903", "push");
            poseScopePushed = true;
            // Moves the origin to (x, y + 3) and to depth 100 before the portrait is drawn.
            callAny(poseStack, new String[] { "method_22904", "translate" }, new Class<?>[] {
                double.class, double.class, double.class
            }, (double) x, y + 3.0D, 100.0D);
            // Enlarges the portrait 2.55 times on both screen axes and leaves depth unscaled.
            callAny(poseStack, new String[] { "method_22905", "scale" }, new Class<?>[] {
                float.class, float.class, float.class
            }, 2.55F, 2.55F, 1.0F);

            // The overload is looked up again on every call, using the runtime classes of the
            // cached objects.
            Method drawProfile = findDrawProfileMethod(identifier.getClass(), poseStack.getClass(), state.getClass());
            // Static call with identifier, pose stack, state, the partial tick and a fixed 4.5F as
            // the final float argument.
            drawProfile.invoke(null, identifier, poseStack, state, delta, 4.5F);
            callAny(poseStack, "method_22909", "pop");
            // Cleared right after the pop, so an exception now cannot trigger a second pop in the
            // catch block.
            poseScopePushed = false;
            return true;
        } catch (Throwable throwable) {
            // Balances a push that succeeded before the failure, so later drawing on this screen
            // is not left translated and scaled.
            if (poseScopePushed && poseStack != null) {
                try {
                    callAny(poseStack, "method_22909", "pop");
                } catch (Throwable ignored) {
                }
            }

            if (!errorReported) {
                errorReported = true;
                System.err.println("[Cobblemon Legendary Birds Galarian] Pokemon icon rendering failed:");
                // Walks to the innermost cause. Reflective invoke wraps the real error in
                // InvocationTargetException, and this prints the underlying one.
                Throwable cause = throwable;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                cause.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Examples: "cobblemon:moltres" gives "moltres", and "articuno galar" gives "articuno".
     */
    private static String normalizePokemonName(String value) {
        String name = value.trim().toLowerCase(Locale.ROOT);
        int colon = name.indexOf(':');
        // A trailing colon, as in "cobblemon:", leaves the whole string unchanged, because nothing
        // follows the colon.
        if (colon >= 0 && colon + 1 < name.length()) {
            name = name.substring(colon + 1);
        }

        int space = name.indexOf(' ');
        // Keeps only the first word. A space at index 0 cannot occur here, because the string was
        // trimmed.
        if (space > 0) {
            name = name.substring(0, space);
        }
        return name;
    }

    /**
     * The class of the repository's fallback value is used as the identifier type. Four strategies
     * are tried in order: a static (String, String) factory, a (String, String) constructor, a
     * static factory taking "namespace:path", and a (String) constructor. The first non-null
     * result wins, and null is returned when all four fail.
     */
    private static Object createIdentifier(String namespace, String path) throws Exception {
        Object fallback = getModelRepositoryFallback();
        if (fallback == null) {
            return null;
        }

        Class<?> fallbackClass = fallback.getClass();
        for (Method method : fallbackClass.getMethods()) {
            // A candidate factory must be static and return the fallback class or a subtype of it.
            if (!Modifier.isStatic(method.getModifiers()) || !fallbackClass.isAssignableFrom(method.getReturnType())) {
                continue;
            }

            Class<?>[] params = method.getParameterTypes();
            if (params.length != 2 || params[0] != String.class || params[1] != String.class) {
                continue;
            }

            // A factory that throws or returns null is skipped, and the next candidate is tried.
            try {
                Object result = method.invoke(null, namespace, path);
                if (result != null) {
                    return result;
                }
            } catch (Throwable ignored) {
            }
        }

        try {
            Constructor<?> constructor = fallbackClass.getDeclaredConstructor(String.class, String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(namespace, path);
        } catch (Throwable ignored) {
        }

        // Single-string form, for example "cobblemon:zapdos" for the later one-argument factories
        // and constructor.
        String full = namespace + ":" + path;
        for (Method method : fallbackClass.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || !fallbackClass.isAssignableFrom(method.getReturnType())) {
                continue;
            }

            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || params[0] != String.class) {
                continue;
            }

            try {
                Object result = method.invoke(null, full);
                if (result != null) {
                    return result;
                }
            } catch (Throwable ignored) {
            }
        }

        try {
            Constructor<?> constructor = fallbackClass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(full);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The fallback value is fetched only to learn its class. getFallback() is tried, then
     * fallback(), then a public fallback field. Class.forName throws when the repository class is
     * absent, and that exception reaches render's catch.
     */
    private static Object getModelRepositoryFallback() throws Exception {
        Class<?> repositoryClass = Class.forName(
            "com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository"
        );
        Object repository = null;

        try {
            // When there is no INSTANCE field, repository stays null. Only static members can then
            // succeed; instance calls throw and are ignored.
            repository = repositoryClass.getField("INSTANCE").get(null);
        } catch (Throwable ignored) {
        }

        for (String name : new String[] { "getFallback", "fallback" }) {
            try {
                Method method = repositoryClass.getMethod(name);
                Object value = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : repository);
                if (value != null) {
                    return value;
                }
            } catch (Throwable ignored) {
            }
        }

        try {
            Field field = repositoryClass.getField("fallback");
            return field.get(Modifier.isStatic(field.getModifiers()) ? null : repository);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * FloatingState is tried before PosableState, and each needs a no-argument constructor. The
     * result is null when neither can be built.
     */
    private static Object newPosableState() {
        for (String className : new String[] {
            "com.cobblemon.mod.common.client.render.models.blockbench.FloatingState",
            "com.cobblemon.mod.common.client.render.models.blockbench.PosableState"
        }) {
            try {
                Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Accepts a static drawProfile with five parameters whose first three are assignable to or
     * from the given runtime classes and whose last two are float. Otherwise it throws, and render
     * catches the exception.
     */
    private static Method findDrawProfileMethod(
        Class<?> identifierClass,
        Class<?> poseStackClass,
        Class<?> stateClass
    )
        throws Exception {
        Class<?> guiUtils = Class.forName("com.cobblemon.mod.common.api.gui.GuiUtilsKt");
        for (Method method : guiUtils.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || !method.getName().equals("drawProfile")) {
                continue;
            }

            Class<?>[] params = method.getParameterTypes();
            // Assignability is checked in both directions, so a parameter declared as a subtype of
            // the runtime class also matches.
            if (params.length == 5 && (
                params[0].isAssignableFrom(identifierClass) || identifierClass.isAssignableFrom(params[0])
            ) && (
                params[1].isAssignableFrom(poseStackClass) || poseStackClass.isAssignableFrom(params[1])
            ) && (
                params[2].isAssignableFrom(stateClass) || stateClass.isAssignableFrom(params[2])
            ) && params[3] == float.class && params[4] == float.class) {
                return method;
            }
        }

        throw new NoSuchMethodException("Cobblemon 1.8.0 GuiUtils.drawProfile overload not found");
    }

    /**
     * Tries each no-argument method name in order. Only NoSuchMethodException moves on to the next
     * name; an exception from the call itself propagates.
     */
    private static Object callAny(Object target, String... names) throws Exception {
        for (String name : names) {
            try {
                Method method = target.getClass().getMethod(name);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException("No compatible method found on " + target.getClass().getName());
    }

    /**
     * Same search as the no-argument overload, but each name is matched with the given parameter
     * types. The names come as an array because the call arguments take the varargs slot.
     */
    private static Object callAny(Object target, String[] names, Class<?>[] params, Object... args) throws Exception {
        for (String name : names) {
            try {
                Method method = target.getClass().getMethod(name, params);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException("No compatible method found on " + target.getClass().getName());
    }

    /**
     * Returns null when no name matches or the call throws, and also when the method itself
     * returns null.
     */
    private static Object tryCall(Object target, String... names) {
        try {
            return callAny(target, names);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
