// Stand-in for the loader's ModContainer: one loaded mod, its mod bus and its extension points.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.bus.api.IEventBus;

public class ModContainer {
    public final IEventBus modBus;
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(IEventBus modBus) {
        this.modBus = modBus;
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }
}
