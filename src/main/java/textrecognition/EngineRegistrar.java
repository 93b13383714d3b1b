package textrecognition;

import components.ComponentContainer;
import components.ComponentRegistrar;

public final class EngineRegistrar implements ComponentRegistrar {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Builds the EngineFactory from the i_2 context source taken from the container.
        return new EngineFactory(componentContainer.get(com.google.mlkit.common.sdkinternal.i_2.class));
    }
}
