package textrecognition;

import components.ComponentContainer;
import components.ComponentRegistrar;

public final class ProviderRegistrar implements ComponentRegistrar {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Takes the EngineFactory and the d_2 executor provider from the container.
        return new RecognizerProvider(componentContainer.get(EngineFactory.class), componentContainer.get(com.google.mlkit.common.sdkinternal.d_2.class));
    }
}
